package com.talrolix.blueduino.text2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public final class StreamUtils {

	/**
	 * Select bits from a word. When set is true the bit will be added to word
	 * and removed if false. Returns a new integer value.
	 *
	 * @param word the base word (non modified l-value)
	 * @param bits the bit mask to add/remove the word
	 * @param set flag if the bits shall be added
	 * @return a new generated word
	 */
	public static int selectBits(final int word, final int bits, final boolean set) {
		return set ? word | bits : word & ~bits;
	}

	/**
	 * Reads the whole stream as UTF-8 and closes it, even when it is empty or a read fails.
	 */
	public static String readStream(final InputStream is) throws IOException {
		final InputStreamReader in = new InputStreamReader(is, Charset.forName("UTF8"));
		StringBuilder buf = new StringBuilder();
		final char[] chars = new char[512];
		// The first pass appends zero characters because read starts at 0. The loop ends when read
		// returns -1.
		try {
			for (int read = 0; read >= 0; read = in.read(chars))
				buf = buf.append(chars, 0, read);
		} finally {
			in.close();
		}
		return buf.toString();
	}

	public static boolean hasFlags(final int flags, final int mask) {
		// True only when every bit of mask is set. A mask of 0 always gives true.
		return (flags & mask) == mask;
	}
}

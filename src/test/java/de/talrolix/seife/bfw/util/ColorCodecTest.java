/*
 * Checks ColorCodec's hex text form of WColor: round trips with and without alpha, opaque red for
 * malformed text, and NullPointerException for null.
 */
package de.talrolix.seife.bfw.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorCodecTest {

    private static void assertColor(int r, int g, int b, int a, WColor c) {
        assertEquals(r, c.getRed());
        assertEquals(g, c.getGreen());
        assertEquals(b, c.getBlue());
        assertEquals(a, c.getAlpha());
    }

    @Test
    public void decodeAndEncodeRoundTrip() {
        // Hex pairs are read as red, green, blue and alpha: 0a=10, 14=20, 1e=30, 80=128.
        WColor c = ColorCodec.decode("#0a141e80");
        assertColor(10, 20, 30, 128, c);
        assertEquals("#0a141e80", ColorCodec.encode(c));
        // encodeRgb drops alpha and writes six digits only.
        assertEquals("#0a141e", ColorCodec.encodeRgb(new WColor(10, 20, 30)));
    }

    @Test
    public void malformedTextDecodesToOpaqueRed() {
        // Bad digits and a bare "#" both decode to opaque red instead of throwing.
        assertColor(255, 0, 0, 255, ColorCodec.decode("#zz0000"));
        assertColor(255, 0, 0, 255, ColorCodec.decode("#"));
    }

    @Test(expected = NullPointerException.class)
    public void nullTextThrows() {
        ColorCodec.decode(null);
    }
}

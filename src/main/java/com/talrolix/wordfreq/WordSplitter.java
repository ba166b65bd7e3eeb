/*
 * Splits a lower-case word into syllable-like pieces and tallies each piece in a CountMap. split
 * walks the word into buffer. At the second and every later vowel, it moves letters from the
 * buffer's end into temp until a consonant or a listed cluster has gone, emits the buffer as a
 * piece, then restarts the buffer with the moved letters. buffer is a field shared by all calls,
 * so one splitter must not run split on two threads at once.
 */
package com.talrolix.wordfreq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class WordSplitter
{
	private final CountMap counts;
	private final Language language;

	private final StringBuilder buffer;
	private final StringBuilder remainder;

	public WordSplitter(Language language)
	{
		this(language, new CountMap());
	}

	private WordSplitter(Language language, CountMap counts)
	{
		this.buffer = new StringBuilder(6);
		this.remainder = new StringBuilder(6);
		this.counts = counts;
		this.language = language;
	}

	/**
	 * Adds the builder's text to words, counts it and clears the builder; an empty builder adds
	 * nothing and returns null.
	 */
	private String flushWord(List<String> words, StringBuilder b)
	{
		String word;
		if (b.length() > 0)
		{
			word = b.toString();
			if (null != this.counts)
			{
				CountMap map = this.counts;
				AtomicInteger counter = (AtomicInteger) map.get(word);
				if (null == counter)
				{
					counter = new AtomicInteger();
					map.put(word, counter);
				}
				counter.getAndIncrement();
			}

			words.add(word);
			b.setLength(0);
		}
		else
		{
			word = null;
		}
		return word;
	}

	/**
	 * Matching is exact, so an upper-case 'A' is not a vowel.
	 */
	public static boolean isVowel(char c)
	{
		boolean vowel = false;
		char[] vowels = Language.getVowels();
		for (int i=0, iLen=vowels.length; (i<iLen) && !vowel; ++i)
		{
			if (c == vowels[i])
			{
				vowel = true;
			}
		}
		
		if (!vowel)
		{
			vowel = false;
			char[] diacritics = Language.getDiacritics();
			for (int i=0, iLen=diacritics.length; (i<iLen) && !vowel; ++i)
			{
				if (c == diacritics[i])
				{
					vowel = true;
				}
			}
		}
		return vowel;
	}

	// compares the end of the buffer, lower-cased, with the suffix
	private static boolean endsWithIgnoreCase(StringBuilder buffer, String suffix)
	{
		boolean result = false;
		if (null != suffix)
		{
			int suffixIndex = suffix.length();
			int bufferIndex = buffer.length();
			if (bufferIndex >= suffixIndex)
			{
				--bufferIndex;
				--suffixIndex;
				for (; suffixIndex >= 0; --suffixIndex)
				{
					if (suffix.charAt(suffixIndex) != Character.toLowerCase(buffer.charAt(bufferIndex)))
					{
						return false;
					}
					--bufferIndex;
				}
				result = true;
			}
		}
		return result;
	}

	public final Language getLanguage()
	{
		return this.language;
	}

	public final List split(String word)
	{
		final List words; // list<string>
		if (null == word)
		{
			words = Collections.emptyList();
		}
		else
		{
			List clusters = this.language.getClusters();

			words = new ArrayList(word.length() / 2);

			StringBuilder temp = new StringBuilder();
			// Counts the vowels seen so far in this word. It is never reset, so every vowel after
			// the first starts a split.
			int vowelParserState = 0;
			for (int it = 0; it < word.length(); ++it)
			{
				char prepend, current, append;

				current = word.charAt(it);
				append = current;
				this.buffer.append(append);
				boolean vowel = isVowel(current);

				if (vowel)
				{
					++vowelParserState;
				}

				// Example, English: "water" reaches "wate"; e moves to temp, then t as the first
				// consonant, giving the piece "wa" and buffer "te", ending as [wa, ter]. In
				// "mother" the cluster th moves whole, giving [mo, ther].
				if ((vowelParserState > 1) && vowel)
				{
					int truncatedEnding = 0;

					temp.setLength(0);

					while ((this.buffer.length() > 0) && (truncatedEnding <= 0))
					{
						current = this.buffer.charAt(this.buffer.length() - 1);

						boolean clusterFound = false;
						Iterator iterator = clusters.iterator();
						while (iterator.hasNext())
						{
							String cluster = (String) iterator.next();

							if (endsWithIgnoreCase(this.buffer, cluster))
							{
								clusterFound = true;
								temp.insert(0, this.buffer.substring(this.buffer.length() - cluster.length()));
								this.buffer.setLength(this.buffer.length() - cluster.length());
								truncatedEnding++;
								break;
							}
						}
						if (!clusterFound)
						{
							if (!isVowel(current))
							{
								truncatedEnding++;
							}

							this.buffer.setLength(this.buffer.length() - 1);
							temp.insert(0, current);

							// A lone first letter joins temp instead of becoming a piece. "idea"
							// never splits, since at each later vowel the buffer empties back to
							// that point and flushWord adds nothing.
							if (this.buffer.length() == 1)
							{
								prepend = this.buffer.charAt(0);
								temp.insert(0, prepend);
								this.buffer.setLength(0);
							}
						}
					}

					flushWord(words, this.buffer);

					this.buffer.append(temp);
					temp.setLength(0);
				}
			}

			// Emits the trailing piece, such as "ter" in "water".
			flushWord(words, this.buffer);

			// purge buffers
			this.buffer.setLength(6);
			this.buffer.trimToSize();
			this.buffer.setLength(0);

			this.remainder.setLength(6);
			this.remainder.trimToSize();
			this.remainder.setLength(0);
		}
		return words;
	}
}

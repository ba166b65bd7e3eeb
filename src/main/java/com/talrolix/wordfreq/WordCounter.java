package com.talrolix.wordfreq;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Counts words per language and scales counts against the number of valid words seen for that
 * language.
 */
public final class WordCounter
{
	private final static Pattern NUMBER_PATTERN;
	private final static Pattern EMAIL_PATTERN;
	
	static
	{
		NUMBER_PATTERN = Pattern.compile("\\d+(\\.\\d+)?");
		EMAIL_PATTERN = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+", Pattern.CASE_INSENSITIVE);
	}

	// to scale counts to a workable range
	protected final double scale = 536870911.0;

	private final HashMap words; // keyed by language + "_" + word
	final Map languageTotals; // How many words have been processed for each language?

	public WordCounter()
	{
		this.words = new HashMap();
		this.languageTotals = new HashMap();
	}

	private int scaleCount(int count, double max)
	{
		return (int)((((double) count) / max) * this.scale);
	}

	public final Map getWords()
	{
		return this.words;
	}

	@SuppressWarnings("boxing")
	protected final void countWords(String[] tokens, WordSplitter tokenizer)
	{
		final Language lang = tokenizer.getLanguage();
		final String code = lang.getCode();
		final Locale locale = lang.getLocale();
		int validWordCount = 0;
		WordNode previousNode = null;

		for (String rawWord : tokens)
		{
			// Tokens that are empty after trimming are skipped and do not break the follower
			// chain.
			String word = rawWord.trim();
			if (0 != word.length())
			{
				// strip leading '-' and '*' characters and a single leading quote
				while (word.startsWith("-"))
				{
					word = word.substring(1);
				}
				while (word.startsWith("*"))
				{
					word = word.substring(1);
				}
				if (word.startsWith("'"))
				{
					word = word.substring(1);
				}
				if (0 == word.length())
				{
					continue;
				}
	
				// Check if the word isn't a number or email address etc
				if (NUMBER_PATTERN.matcher(word).find())
				{
					continue;
				}
	
				if (EMAIL_PATTERN.matcher(word).find())
				{
					continue;
				}
	
				// keep the word as a candidate for future processing, and build the relationship
				final String lowerWord = word.toLowerCase(locale);
				if (lang.isLowerCase())
				{
					word = lowerWord;
				}
				tokenizer.split(lowerWord);
				validWordCount++;

				// The key includes the language code, so the same spelling is counted separately
				// for each language.
				final String key = code + "_" + word;
				WordNode node = (WordNode) this.words.get(key);
				if (null == node)
				{
					node = new WordNode(word, code);
					this.words.put(key, node);
				}
				node.increment();
				node.clearPending();

				// Only the previous valid word in the same token array gets a follower; skipped
				// numbers and emails do not reset the chain.
				if (null != previousNode)
				{
					previousNode.addFollower(word, code);
				}
				previousNode = node;
			}
		}

		Double languageTotal = (Double) this.languageTotals.get(code);
		if (null != languageTotal)
		{
			// add the words to the existing count
			languageTotal = languageTotal + ((double) validWordCount);
		}
		else
		{
			// start a count for this language
			languageTotal = Double.valueOf(validWordCount);
		}
		this.languageTotals.put(code, languageTotal);
	}

	public final void normalizeCounts()
	{
		for (final Iterator iterator = this.words.values().iterator(); iterator.hasNext(); )
		{
			final WordNode node = (WordNode) iterator.next();
			// Followers are scaled by the total of the parent's language; a word with a total of 0
			// would divide by zero.
			double max = (Double) this.languageTotals.get(node.getLanguage());
			node.setCount(scaleCount(node.getCount(), max));

			for (final Iterator citer = node.getFollowers().values().iterator(); citer.hasNext(); )
			{
				final WordNode child = (WordNode) citer.next();
				child.setCount(scaleCount(child.getCount(), max));
			}
		}
	}
}

/*
 * Holds one word with its language code, an occurrence count and a map of the words seen right
 * after it, each kept as its own node.
 */
package com.talrolix.wordfreq;

import java.util.HashMap;

public final class WordNode
{
	private final String word;
	private final String language;
	private boolean pending;
	private int count;
	private HashMap followers; // words that follow this word, keyed by language + "_" + word

	public WordNode(String word, String language)
	{
		this.word = word;
		this.language = language;
		this.followers = new HashMap();
	}

	public final HashMap getFollowers()
	{
		return this.followers;
	}
	
	public final void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * Follower nodes are separate objects from the top-level nodes, so a follower's count is how
	 * often this pair occurred, starting at 1 on first sight.
	 */
	public final void addFollower(String word, String language)
	{
		final String key = language + "_" + word;
		WordNode node = (WordNode) this.followers.get(key);
		if(null == node)
		{
			node = new WordNode(word, language);
			this.followers.put(key, node);
		}
		node.increment();
	}

	public final String getWord()
	{
		return this.word;
	}

	public final String getLanguage()
	{
		return this.language;
	}

	public final void increment()
	{
		this.count++;
	}

	public final int getCount()
	{
		return this.count;
	}
	
	public final void clearPending()
	{
		this.pending = false;
	}
}

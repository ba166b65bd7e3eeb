/*
 * Builds one WordSplitter per language from Language.createLanguages, each with its own count map,
 * and hands them out by code.
 */
package com.talrolix.wordfreq;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SplitterRegistry
{
	private Map splitters; // <String, WordSplitter>
	private WordSplitter defaultSplitter;
	
	public SplitterRegistry()
	{
		this.splitters = new HashMap();
		for (Iterator iterator = Language.createLanguages().entrySet().iterator(); iterator.hasNext(); )
		{
		    Map.Entry<String,Language> language = (Map.Entry<String,Language>) iterator.next();
			WordSplitter splitter = new WordSplitter(language.getValue());
			this.splitters.put(language.getKey(), splitter);
		}
		this.defaultSplitter = (WordSplitter) this.splitters.get("en");
	}
	
	/**
	 * An unknown or null code falls back to the English splitter.
	 */
	public final WordSplitter forLanguage(String lang)
	{
		final WordSplitter splitter = (WordSplitter) this.splitters.get(lang);
		return (null != splitter)?splitter:this.defaultSplitter;
	}
}

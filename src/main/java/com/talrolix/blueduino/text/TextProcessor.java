/*
 * Expands bracketed keys in text, acting itself as a synchronous TextActionHandler, using the name
 * shortcuts and handler instances held by ShortcutRegistry. Each pass replaces every non-greedy
 * [key] match, then feeds the whole result into another pass, so replacements that contain
 * brackets are expanded in turn. The shared AtomicInteger carries a state id through nested calls
 * and into handlers, and finished handlers leave a token built from it by formatToken.
 */
package com.talrolix.blueduino.text;

import android.content.Context;

import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.SearchOptions;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Processes text brackets
 */
public class TextProcessor implements TextActionHandler
{
	private static final String TOKEN_PREFIX = "[";
	private static final String TOKEN_SUFFIX = "]";
	private final Pattern bracketMatch = Pattern.compile("\\[(.+?)\\]", Pattern.DOTALL);
	/**
	 * Levels 0 to 20 each run a pass, so at most 21 passes happen before text is returned as is.
	 */
	private final int maxRecursion = 20;
	private final KeyLayoutDatabase dbHelper;
	private final ShortcutRegistry shortcutMap;

	public TextProcessor(final KeyLayoutDatabase dbHelper, final ShortcutRegistry shortcutMap)
	{
		this.dbHelper = dbHelper;
		this.shortcutMap = shortcutMap;
	}
	
	/**
	 * Zero-pads to two digits: 7 gives [07], while 123 gives [123].
	 */
	public static String formatToken(int stateId)
	{
		return TOKEN_PREFIX+String.format("%02d", stateId)+TOKEN_SUFFIX;
	}
	
	protected KeyLayoutDatabase getDbHelper()
	{
		return dbHelper;
	}
	
	public ProcessResult processText(final Context context, final String text, final String argument,
			final TextRange range, final CharSequence fulltext)
	{
		// Starts at recursion level 0 with a fresh state id of 0.
		return processText(context, text, argument, range, fulltext, 0, new AtomicInteger());
	}
	
	@Override
	public ProcessResult processText(final Context context, final String text, final String argument, final TextRange range,
			final CharSequence fulltext, final int recursionLevel, final AtomicInteger stateId)
	{
		ProcessResult result;
		// A null text or an exhausted recursion level returns the text unchanged.
		if ((text == null) || (recursionLevel > maxRecursion))
		{
			result = new ProcessResult(text);
		}
		else
		{
			String newText;
			final StringBuffer sb = new StringBuffer();
			final Matcher matcher = bracketMatch.matcher(text);
			boolean found = false;
			while (matcher.find())
			{
				String bracketentry = matcher.group();
				final String keyString = bracketentry.substring(1, bracketentry.length() - 1);
				found = true;

				// A name shortcut takes precedence over a text action, and only its first hit is
				// used.
				final List<SearchOptions> shortcuts = shortcutMap.findShortcutsByName(keyString);
				SearchOptions shortcut = null;
				if ((shortcuts != null) && (shortcuts.size() > 0))
				{
					shortcut = shortcuts.get(0);
				}
				TextActionHandler textAction = null;
				String actionArg = "";
				if (shortcut == null)
				{
					// parse argument
					int separatorPos = keyString.indexOf(':');
					String actionClass;
					if (separatorPos < 0)
					{
						actionClass = keyString;
					}
					else
					{
						actionClass = keyString.substring(0, separatorPos);
					}
					textAction = shortcutMap.getTextActionBySimpleName(actionClass);
					if ((textAction != null) && (separatorPos >= 0))
					{
						actionArg = keyString.substring(separatorPos + 1);
					}
				}
				if (shortcut != null)
				{
					String replaceText;
					replaceText = shortcut.getKey();
					matcher.appendReplacement(sb, Matcher.quoteReplacement(replaceText));
				}
				else if (textAction != null)
				{
					// The handler receives the full current text, not only the bracket contents.
					ProcessResult actionResult = textAction.processText(context, text, actionArg, range, fulltext, recursionLevel, stateId);
					if (actionResult.isFinished())
					{
						// A finished result replaces the bracket with the token for the current
						// state id, e.g. [03], which the next pass scans again.
						matcher.appendReplacement(sb, formatToken(stateId.get()));
					}
					else
					{
						newText = actionResult.getText();
						matcher.appendReplacement(sb, Matcher.quoteReplacement(newText));
					}
				}
				else
				{
					// Unknown keys stay in place; since found is set, such text is rescanned until
					// the recursion limit is passed.
					matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group()));
				}
			}
			if (found)
			{
				matcher.appendTail(sb);
				newText = sb.toString();
				// start again for nested actions
				result = processText(context, newText, argument, range, fulltext, recursionLevel + 1, stateId);
			}
			else
			{
				result = new ProcessResult(text);
			}
		}
		return result;
	}

	@Override
	public boolean isAsynchronous()
	{
		return false;
	}

	protected String performActionsOfShortcut(final String key, final SearchOptions shortcut, final int recursionLevel)
	{
		return key;
	}
}

/*
 * Keeps one shared in-memory index of shortcut rows and text-action handlers, and writes the
 * bundled preset assets into the database. importPresets parses each asset with readPresets and
 * inserts all entries in a single transaction, so one failed insert rolls back every preset. load
 * must run before any lookup: it stores the locale and case rule that name lookups reuse, splits
 * rows into key-code and name indexes, collects the characters of names, and instantiates the
 * handler classes named by the rows. The lookup methods then read only these caches.
 */
package com.talrolix.blueduino.text;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.view.KeyEvent;

import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.dbo.DataException;
import com.talrolix.blueduino.dbo.MatchMode;
import com.talrolix.blueduino.dbo.QueryBuilder;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.blueduino.text2.ListMultiMap;
import com.talrolix.blueduino.text2.StreamUtils;

import de.talrolix.Log2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.sqlite.database.sqlite.SQLiteDatabase;

/**
 * Loads shortcuts from the database into a cache for fast access and imports preset files into the database.
 */
public final class ShortcutRegistry
{
	/**
	 * Process-wide registry created when the class initializes; the public constructor still
	 * allows separate instances.
	 */
	private final static ShortcutRegistry instance;
	static
	{
		instance = new ShortcutRegistry();
	}
	/**
	 * Name shortcuts keyed by title, lowercased with the load locale unless case sensitive.
	 */
	private final ListMultiMap shortcutsByName;
	/**
	 * Key-code shortcuts keyed by their Integer key code.
	 */
	private final ListMultiMap shortcutsByKey;
	/**
	 * Handler instances keyed by fully qualified class name.
	 */
	private final Map textActionsByClassName;
	/**
	 * Loaded handler classes keyed by the class name stored in the action column.
	 */
	private final Map textActionClasses;
	/**
	 * Handler instances keyed by simple class name, the form TextProcessor looks up inside
	 * brackets.
	 */
	private final Map textActionsBySimpleName;
	/**
	 * Every character of every loaded name title, after case folding.
	 */
	private final Set shortcutCharacters;
	private Locale locale;
	private boolean caseSensitive;

	public static ShortcutRegistry getInstance()
	{
		return instance;
	}
	public ShortcutRegistry()
	{
		shortcutsByName = new ListMultiMap();
		shortcutsByKey = new ListMultiMap();
		textActionClasses = new TreeMap();
		textActionsByClassName = new TreeMap();
		textActionsBySimpleName = new TreeMap();
		shortcutCharacters = new HashSet();
	}
	/**
	 * Keeps only key-code shortcuts whose modifiers match state exactly: for function, shift,
	 * ctrl, alt and meta, the shortcut's ON bit must equal whether state has that modifier, so
	 * extra or missing modifiers both drop a shortcut.
	 */
	public final List findShortcuts(final int keyCode, final int state)
	{
		List hits;
		hits = shortcutsByKey.getValues(keyCode);
		if (hits.isEmpty())
		{
			// A key code with no registered shortcuts yields an immutable empty list.
			hits = Collections.emptyList();
		}
		else
		{
			// check on modifiers
			for (final ListIterator it = hits.listIterator(); it.hasNext();)
			{
				final SearchOptions sc = (SearchOptions) it.next();
				final int shortcutFlags = sc.getMetaState();
				boolean testBit;

				testBit = (shortcutFlags & KeyEvent.META_FUNCTION_ON) != 0;
				if (testBit != ((state & KeyEvent.META_FUNCTION_ON) != 0))
				{
					// Removal goes through the iterator so the loop can keep walking the same
					// list.
					it.remove();
					continue;
				}

				// Shift, ctrl, alt and meta are tested against the MASK constant, so either a left
				// or right key counts; e.g. a shortcut with only META_SHIFT_ON matches
				// META_SHIFT_LEFT_ON but is removed if META_CTRL_LEFT_ON is also set.
				testBit = (shortcutFlags & KeyEvent.META_SHIFT_ON) != 0;
				if (testBit != ((state & KeyEvent.META_SHIFT_MASK) != 0))
				{
					it.remove();
					continue;
				}

				testBit = (shortcutFlags & KeyEvent.META_CTRL_ON) != 0;
				if (testBit != ((state & KeyEvent.META_CTRL_MASK) != 0))
				{
					it.remove();
					continue;
				}

				testBit = (shortcutFlags & KeyEvent.META_ALT_ON) != 0;
				if (testBit != ((state & KeyEvent.META_ALT_MASK) != 0))
				{
					it.remove();
					continue;
				}

				testBit = (shortcutFlags & KeyEvent.META_META_ON) != 0;
				if (testBit != ((state & KeyEvent.META_META_MASK) != 0))
				{
					it.remove();
					continue;
				}
			}
		}
		return hits;
	}

	/**
	 * Folding must match what load applied to titles, so this uses the locale and caseSensitive
	 * flag stored by load; a null name is passed to the map unchanged.
	 */
	public final List findShortcutsByName(String keyName)
	{
		if (!caseSensitive && (keyName != null))
		{
			keyName = keyName.toLowerCase(locale);
		}
		return shortcutsByName.getValues(keyName);
	}

	/**
	 * Parses a preset asset into SearchOptions entries: a header line '##label//note//flags' is
	 * split on '//', and the lines up to the next header form its body, joined with CRLF. An I/O
	 * failure yields an empty list.
	 */
	private static List readPresets(final Context context, final String filename)
	{
		String content, line;
		final List rv;
		rv = new ArrayList();
		final AssetManager assets = context.getAssets();
		try
		{
			content = StreamUtils.readStream(assets.open(filename));
		}
		catch (IOException exc)
		{
			new StringBuilder().append("Could not open preset file from assets '")
					.append(filename)
					.append("'");
			return rv;
		}

		// Splitting on an optional CR before LF accepts both CRLF and LF line endings.
		final String[] lines = content.split("\\r?\\n");
		int pos;

		// ignore leading lines starting with .
		for (pos = 0; ; pos++)
		{
			// Leading lines starting with '.' are skipped before parsing starts.
			line = lines[pos];
			if (!line.startsWith("."))
			{
				break;
			}
		}

		// Body lines seen before the first header are discarded, because the buffer is cleared at
		// each header.
		final StringBuilder subtext = new StringBuilder();
		SearchOptions sc = null;
		String[] parts = null;
		while (pos < lines.length)
		{
			line = lines[pos++];
			if (line.startsWith("##"))
			{
				// subtext is filled, add shortcut to result
				if (sc != null)
				{
					// Drops the last CRLF: body lines a and b collect as a+CRLF+b+CRLF (6 chars)
					// and are stored as a+CRLF+b. A buffer of 2 chars or fewer holds at most one
					// empty line, so the trimmed note is used instead when the header has one.
					if (subtext.length() > 2)
					{
						subtext.setLength(subtext.length() - 2);
						sc.setParam(subtext.toString());
					}
					else if ((parts != null) && (parts.length > 1))
					{
						sc.setParam(parts[1].trim());
					}
					rv.add(sc);
					sc = null;
				}
				parts = line.split("\\/\\/");
				if (parts.length > 0)
				{
					// create new shortcut entry
					sc = new SearchOptions();
					// The label is the header after its two leading '#' characters, e.g.
					// '##hi//greeting' gives label 'hi' and note 'greeting'.
					sc.setLabel(parts[0].substring(2));
				}
				if (parts.length > 1)
				{
					// parse comment into a note
					sc.setNote(parts[1]);
				}
				if (parts.length > 2)
				{
					// Flag markers are found anywhere in the third part and OR'd together, so
					// '+ow+fv' yields 0x2000 | 4 = 0x2004.
					int flags = 0;
					// parse flags
					String part = parts[2];
					if (part.contains("+ow"))
					{
						flags |= 0x2000;
					}
					if (part.contains("+ei"))
					{
						flags |= 0x1000;
					}
					if (part.contains("+fv"))
					{
						flags |= 4;
					}
					sc.setFlags(flags);
				}
				subtext.setLength(0);
			}
			else
			{
				subtext.append(line).append("\r\n");
			}
		}
		if (sc != null)
		{
			// As for entries closed by a following header, the trailing CRLF is dropped and an empty
			// body falls back to the trimmed header comment.
			if (subtext.length() > 2)
			{
				subtext.setLength(subtext.length() - 2);
			}
			else if ((parts != null) && (parts.length > 1))
			{
				subtext.replace(0, subtext.length(), parts[1].trim());
			}
			sc.setParam(subtext.toString());
			rv.add(sc);
		}
		return rv;
	}

	/**
	 * Each insert failure throws DataException before the transaction is marked successful, so
	 * endTransaction discards every row inserted so far.
	 */
	public final static void importPresets(final Context context, final SQLiteDatabase db)
			throws DataException
	{
		final String[] presets = {"default", "uihidden", "smileys", "dede", "usen", "gben",};
		db.beginTransaction();
		try
		{
			for (final String preset : presets)
			{
				final List shortcuts = readPresets(context, preset + ".preset");
				final Locale presetLocale;
				// Only four-letter preset names carry a locale: the first two letters become the
				// country and the last two the language, so 'usen' gives language en, country us.
				if (preset.length() == 4)
				{
					presetLocale = new Locale(preset.substring(2), preset.substring(0, 2));
				}
				else
				{
					presetLocale = null;
				}
				// Entries of the uihidden and smileys presets get bit 1 added to the value passed
				// to setFlags.
				int flag = 0;
				if ("uihidden".equals(preset) || "smileys".equals(preset))
				{
					flag |= 1;
				}
				for (final Iterator scit = shortcuts.iterator(); scit.hasNext();)
				{
					final SearchOptions sc = (SearchOptions) scit.next();
					sc.setFlags(sc.getCount() | flag);
					if (presetLocale != null)
					{
						sc.setCountry(presetLocale.getCountry());
						sc.setLanguage(presetLocale.getLanguage());
					}
					else
					{
						// Presets without a locale are stored with null country and language.
						sc.setCountry((String) null);
						sc.setLanguage((String) null);
					}
					final ContentValues cv = ShortcutTable.getInstance().toContentValues(sc);
					if (db.insert(ShortcutTable.tableName, null, cv) == -1)
					{
						throw new DataException("Could not insert preset");
					}
				}
			}
			db.setTransactionSuccessful();
		}
		finally
		{
			db.endTransaction();
		}
	}

	/**
	 * Rebuilds the caches in two passes over the same query: the first fills the key-code and name
	 * indexes and the character set, the second instantiates handler classes from the action
	 * column. The indexes are cleared before rows are read, so an empty table leaves them empty.
	 */
	public final void load(final SQLiteDatabase db, final Locale locale, final boolean caseSensitive)
	{
		this.locale = locale;
		this.caseSensitive = caseSensitive;
		Cursor c = null;
		try
		{
			c = new QueryBuilder(locale).query(db, MatchMode.ALL);
			shortcutsByName.clear();
			shortcutsByKey.clear();
			shortcutCharacters.clear();
			if (c.moveToFirst())
			{
				ShortcutTable.getInstance().setCache((int[]) null);
				do
				{
					final SearchOptions sc = new SearchOptions();
					ShortcutTable.getInstance().readRowWithIndexes(c, sc);
					final Integer keyCode = sc.getKeyCode();
					// Rows with a key code are key-code shortcuts; rows without are name
					// shortcuts, whose characters also count as shortcut characters.
					if (keyCode != null)
					{
						// register this shortcut by its key code
						shortcutsByKey.addValue(keyCode, sc);
					}
					else
					{
						final String title = sc.getTitle();
						if (title != null)
						{
							String canonicalTitle = title;
							if (!this.caseSensitive)
							{
								// Titles are folded with the same locale that findShortcutsByName
								// later uses, e.g. 'Sig' is stored under 'sig'.
								canonicalTitle = canonicalTitle.toLowerCase(locale);
							}
							shortcutsByName.addValue(canonicalTitle, sc);

							// register each character
							char c0;
							for (int i = 0; i < canonicalTitle.length(); i++)
							{
								c0 = canonicalTitle.charAt(i);
								shortcutCharacters.add(c0);
							}
						}
					}
				} while (c.moveToNext());
			}
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
		// load all textaction classes
		try
		{
			c = new QueryBuilder(locale).query(db, MatchMode.ALL);
			textActionClasses.clear();
			textActionsByClassName.clear();
			// With no rows the handler maps stay cleared and the method returns here; the finally
			// block still closes the cursor.
			if (!c.moveToFirst())
			{
				return;
			}
			final int actionColumnIndex = c.getColumnIndex(ShortcutTable.actionColumn);
			do
			{
				final String actionClassName = c.getString(actionColumnIndex);
				if (actionClassName == null)
				{
					// Rows without an action class are skipped; continue in a do-while still
					// evaluates moveToNext.
					continue;
				}

				try
				{
					// check whether class exists
					final Class superClazz = TextActionHandler.class;
					final Class subClazz = Class.forName(actionClassName);
					// Only classes implementing TextActionHandler are kept; any other class name
					// is ignored without logging.
					if (superClazz.isAssignableFrom(subClazz))
					{
						textActionClasses.put(actionClassName, subClazz);
						try
						{
							// The no-argument constructor creates one instance per class; rows
							// naming the same class replace the earlier instance in both maps.
							final TextActionHandler taInstance = (TextActionHandler) subClazz.newInstance();
							textActionsByClassName.put(subClazz.getName(), taInstance);
							textActionsBySimpleName.put(subClazz.getSimpleName(), taInstance);
						}
						catch (final InstantiationException exc)
						{
							Log2.errorWithCause("Could not instantiate text action '"
									+ subClazz.getName() + "'", exc);
						}
						catch (final IllegalAccessException exc)
						{
							Log2.errorWithCause("Access restriction during instantiation of text action '"
									+ subClazz.getName() + "'", exc);
						}
					}
				}
				catch (final ClassNotFoundException exc)
				{
					Log2.error("Textaction class not found '"+actionClassName+"'");
				}
			} while (c.moveToNext());
		}
		finally
		{
			if (c != null)
			{
				c.close();
			}
		}
	}

	/**
	 * Accepts ASCII letters, digits and '.', plus any character seen in a loaded name title, e.g.
	 * a title 'é-1' adds 'é' and '-'.
	 */
	public final boolean isShortcutCharacter(char c)
	{
		return ((c >= 'a') && (c <= 'z')) || ((c >= 'A') && (c <= 'Z')) || ((c >= '0') && (c <= '9'))
				|| (c == '.') || (shortcutCharacters.contains(Character.valueOf(c)));
	}
	/**
	 * Returns null for a null name or a class that load did not instantiate.
	 */
	public final TextActionHandler getTextActionByClassName(final String className)
	{
		if (className == null)
		{
			return null;
		}
		return (TextActionHandler) textActionsByClassName.get(className);
	}
	public final TextActionHandler getTextActionBySimpleName(final String className)
	{
		if (className == null)
		{
			return null;
		}
		return (TextActionHandler) textActionsBySimpleName.get(className);
	}
}

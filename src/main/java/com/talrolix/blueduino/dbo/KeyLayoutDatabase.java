/*
 * Builds and migrates the SQLite database of locales, keyboard layouts, key mappings, shortcuts
 * and related tables, through one lazily created helper instance. When the database is new,
 * onCreate creates every table. Then loadLocales records each available country and language pair,
 * and insertLocales adds one layout row per locale. Each layout is filled with key entries merged
 * from the locale's layout and the default layout, written by insertKeyLayouts. Default shortcuts
 * go in last. onUpgrade applies numbered steps in ascending order, and the step past version 10
 * rebuilds the key mapping and layout data with the same helpers.
 */
package com.talrolix.blueduino.dbo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.talrolix.blueduino.action.TextInsert;
import com.talrolix.blueduino.action.clipboard.ClipCopy;
import com.talrolix.blueduino.action.clipboard.ClipCut;
import com.talrolix.blueduino.action.clipboard.ClipPaste;
import com.talrolix.blueduino.action.clipboard.SelectAllCopy;
import com.talrolix.blueduino.action.clipboard.SelectExpand;
import com.talrolix.blueduino.action.pick.PickContact;
import com.talrolix.blueduino.action.pick.PickDate;
import com.talrolix.blueduino.action.pick.PickTime;
import com.talrolix.blueduino.action.regex.RegexUrlAction;
import com.talrolix.blueduino.action.search.SearchSelectedAction;
import com.talrolix.blueduino.action.search.TranslateSelectedAction;
import com.talrolix.blueduino.action.search.WikipediaSelectedAction;
import com.talrolix.blueduino.action.smile.PickFavorite;
import com.talrolix.blueduino.action.spec.MacroDate;
import com.talrolix.blueduino.action.spec.MacroTime;
import com.talrolix.blueduino.action.spec.Text2Morse;
import com.talrolix.blueduino.action.spec.TextExchange;
import com.talrolix.blueduino.action.spec.TextReader;
import com.talrolix.blueduino.dbo.schema.ElementTable;
import com.talrolix.blueduino.dbo.schema.ItemTable;
import com.talrolix.blueduino.dbo.schema.KeyCharTable;
import com.talrolix.blueduino.dbo.schema.LocaleNameTable;
import com.talrolix.blueduino.dbo.schema.LocaleTable;
import com.talrolix.blueduino.dbo.schema.SettingTable;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.blueduino.dbo.schema.SyllableTable;
import com.talrolix.blueduino.service.KeyboardLayouts;
import com.talrolix.blueduino.text.ShortcutRegistry;
import com.talrolix.blueduino.text2.KeyExtractor;
import com.talrolix.blueduino.text2.SparseIndexer;
import com.talrolix.util.StringUtils;
import de.talrolix.Log2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

/**
 * This class is used to create all needed database tables and load preconfigured values in the database.
 */
public final class KeyLayoutDatabase extends SQLiteOpenHelper {
	/** The name of the database. */
	public static final String DATABASE_NAME = KeyDatabase.class.getSimpleName();

	/**
	 * The following open, create statements generate the tables for the app's
	 * db.
	 */
	private static final String CREATE_LOCALE_TABLE  = "create table " + LocaleTable.tableName + " (" +
		LocaleTable.countryColumn + " text," +
		LocaleTable.languageColumn + " text," +
		LocaleTable.nameColumn + " text," +
		LocaleTable.flagColumn + " text," +
		"PRIMARY KEY (" + LocaleTable.countryColumn + "," +
		LocaleTable.languageColumn + "))";
	/**
	 * Lets layout rows be found by their country and language pair; "if not exists" makes the
	 * statement harmless when the index is already present.
	 */
	private static final String CREATE_LAYOUT_INDEX = "create index if not exists " + LocaleNameTable.tableName + "_idx ON " +
			LocaleNameTable.tableName + "(" + LocaleNameTable.countryIdColumn +"," + LocaleNameTable.languageIdColumn +")";
	/**
	 * Each row is one layout for a locale, and its autoincrement id becomes the layout id stored
	 * in the key mapping rows that insertKeyLayouts writes.
	 */
	private static final String CREATE_LAYOUT_TABLE  = "create table " + LocaleNameTable.tableName + " (" +
		LocaleNameTable.idColumn + " integer primary key autoincrement," +
		LocaleNameTable.countryIdColumn + " text," +
		LocaleNameTable.languageIdColumn + " text," +
		LocaleNameTable.textColumn + " text," +
		"FOREIGN KEY(" + ShortcutTable.countryIdColumn + "," + ShortcutTable.languageIdColumn + ")" +
		"REFERENCES " + LocaleTable.tableName + "(" + LocaleTable.countryColumn + "," + LocaleTable.languageColumn + "))";
	/**
	 * Indexes key mappings by layout id, which is not the leading column of their composite
	 * primary key.
	 */
	private static final String CREATE_KEY_INDEX = "create index if not exists " + ElementTable.tableName + "_idx ON " +
			ElementTable.tableName + "(" + ElementTable.foreignKeyColumn +")";
	private static final String CREATE_CATEGORY_TABLE  = "create table " + KeyCharTable.tableName + " (" +
		KeyCharTable.idColumn + " integer primary key autoincrement," +
		KeyCharTable.textColumn + " text)";
	/**
	 * A layout holds at most one row per key code, enforced by the composite primary key on
	 * key code and layout id.
	 */
	private static final String CREATE_KEY_MAPPING_TABLE = "create table " + ElementTable.tableName + " (" +
	ElementTable.codeColumn + " integer," +
	ElementTable.foreignKeyColumn + " text," +
	ElementTable.modeColumn + " integer not null default 1," +
	ElementTable.textColumn + " text," +
	ElementTable.flagsColumn + " integer not null," +
	ElementTable.createdTimeColumn + " integer," +
	"PRIMARY KEY(" + ElementTable.codeColumn + "," + ElementTable.foreignKeyColumn + ")" +
	"FOREIGN KEY(" + ElementTable.foreignKeyColumn + ")" +
	"REFERENCES " + LocaleNameTable.tableName + "(" + LocaleNameTable.idColumn + ")" +
	"FOREIGN KEY(" + ElementTable.createdTimeColumn + ")" +
	"REFERENCES " + KeyCharTable.tableName + "(" + KeyCharTable.idColumn + "))";
	/**
	 * Created by onCreate and also by the upgrade step past version 1; the text table below is
	 * likewise created by the step past version 2.
	 */
	private static final String CREATE_ACTION_TABLE = "create table " +
		ItemTable.tableName + " (" +
		ItemTable.idColumn + " integer primary key autoincrement," +
		ItemTable.textColumn + " text," +
		ItemTable.typeColumn + " text," +
		ItemTable.timeColumn + " integer)";
	private static final String CREATE_TEXT_TABLE  = "create table " + SettingTable.tableName + " (" +
		SettingTable.idColumn + " integer primary key autoincrement," +
		SettingTable.keyColumn + " text," +
		SettingTable.valueColumn + " text," +
		SettingTable.categoryColumn + " text," +
		SettingTable.timeColumn + " integer)";

	/**
	 * Removes only shortcut rows that have an action and leaves rows whose action is null;
	 * insertDefaultShortcuts then puts the defaults back.
	 */
	private static final String DELETE_DEFAULT_SHORTCUTS = "delete from " + ShortcutTable.tableName + " where " +
		ShortcutTable.actionColumn + " is not null";

	/** Extracts the key code used to index the key entries of a layout. */
	private static final KeyExtractor KEY_CODE_EXTRACTOR = new KeyCodeExtractor();

	/** The database object for the Keylayouts. */
	private static KeyLayoutDatabase instance;
	/** The current context. */
	private final Context context;
	static {
		// Loads the native library that the org.sqlite.database classes call into, once at class
		// initialisation and so before any helper is constructed.
		System.loadLibrary("sqliteX");
	}

	/**
	 * Private constructor so that a single database connection is shared
	 * throughout the whole application.
	 */
	private KeyLayoutDatabase(Context context) {
		// The helper compares version 13 with the stored version when the database is opened, to
		// choose between onCreate, onUpgrade or neither; null selects the default cursor factory.
		super(context, DATABASE_NAME, null, 13);
		this.context = context;
	}

	/**
	 * Get the instance of the database.
	 * @return The active database connection.
	 */
	public static synchronized KeyLayoutDatabase getInstance(Context context) {
		// Only the context from the first call is kept, and later callers get the same helper
		// whatever context they pass; synchronized stops two threads from building two helpers.
		if (instance == null) {
			instance = new KeyLayoutDatabase(context);
		}
		return instance;
	}

	/**
	 * Inserts one shortcut row per action class, built from that action's default shortcut. Used
	 * by onCreate and by upgrade steps right after DELETE_DEFAULT_SHORTCUTS, so each default is
	 * stored once.
	 */
	private static void insertDefaultShortcuts(SQLiteDatabase db) {
		// insert the default shortcuts
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(ClipCopy.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(ClipCut.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(ClipPaste.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(SelectAllCopy.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(SelectExpand.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(TextInsert.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(PickDate.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(PickTime.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(PickContact.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(TextExchange.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(TextReader.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(MacroDate.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(MacroTime.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(Text2Morse.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(RegexUrlAction.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(SearchSelectedAction.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(TranslateSelectedAction.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(WikipediaSelectedAction.getDefaultShortcut()));
		db.insert(ShortcutTable.tableName, null, ShortcutTable.getInstance().toContentValues(PickFavorite.getDefaultShortcut()));
	}

	/**
	 * Insert the key mappings of a layout. In REPLACE mode an existing mapping
	 * with the same key code is deleted first.
	 *
	 * @param layout The id of the layout to load.
	 * @param mappings A collection of mappings to insert.
	 * @param mode The loading mode: APPEND will just add new mappings to the
	 * layout. REPLACE will replace any duplicates found.
	 *
	 * @see LoadMode
	 */
	private static void insertKeyLayouts(SQLiteDatabase db, long layout, List mappings, int mode) throws DataException {
		int size = mappings.size();
		String where = ElementTable.foreignKeyColumn + "=? AND " +
			ElementTable.codeColumn + "=?";
		// The bind arguments are shared by the whole loop: args[0] holds the layout id for every
		// entry and args[1] is overwritten with each entry's code, e.g. layout 7 and code 29
		// select the row with layout 7 and code 29.
		String[] args = new String[2];
		args[0] = Long.toString(layout);

		for (int i = 0; i < size; i++) {
			// setId stamps the layout id onto the entry before toContentValues reads it; entries
			// shared between layouts, such as the defaults in insertLocales, are re-stamped on
			// every call.
			KeyEntry entry = (KeyEntry) mappings.get(i);
			entry.setId(layout);
			args[1] = Integer.toString(entry.getCode());
			Cursor cur = null;

			try {
				// In REPLACE mode an existing row with the same layout and code is deleted first,
				// so the insert below does not collide with the composite primary key; in APPEND
				// mode such a collision makes insert return -1.
				if (mode == LoadMode.REPLACE) {
					cur = db.query(ElementTable.tableName, ElementTable.columns, where, args, null, null, null);

					if (cur.moveToFirst()) {
						// The cursor is closed and nulled before the delete so the finally block
						// does not close it a second time.
						cur.close();
						cur = null;
						db.delete(ElementTable.tableName, where, args);
					}
				}

				ContentValues values = ElementTable.getInstance().toContentValues(entry);
				long rowid = db.insert(ElementTable.tableName, null, values);

				// A failed insert stops the load with DataException; rows already inserted in this
				// loop are not removed here.
				if (rowid == -1) {
					throw new DataException("Could not insert keylayout");
				}
			} finally {
				// Closes the cursor on every path, including when the exception from a failed
				// insert propagates.
				if (cur != null) {
					cur.close();
				}
			}
		}
	}

	/**
	 * Adds one layout row per locale in the map and fills it with key entries. The default layout
	 * is loaded once with a null locale and reused for every locale.
	 */
	private void insertLocales(SQLiteDatabase db, Map locales) throws DataException {
		List deflayout = KeyboardLayouts.getInstance().loadLayout(context, null);
		List mappings = new ArrayList();

		for (Iterator i = locales.values().iterator(); i.hasNext();) {
			Locale locale = (Locale) i.next();
			List layout = KeyboardLayouts.getInstance().loadLayout(context, locale);
			// index the layout of the locale
			SparseArray byCode = SparseIndexer.indexBy(layout, KEY_CODE_EXTRACTOR);

			// The layout row stores the locale codes and an English label, e.g. "Germany German"
			// for de_DE; its generated row id is the layout id handed to insertKeyLayouts.
			ContentValues values = new ContentValues();
			values.put(LocaleNameTable.countryIdColumn, locale.getCountry());
			values.put(LocaleNameTable.languageIdColumn, locale.getLanguage());
			values.put(LocaleNameTable.textColumn, locale.getDisplayCountry(Locale.US) + " " + locale.getDisplayLanguage(Locale.US));
			long rowid = db.insert(LocaleNameTable.tableName, null, values);

			// Without a row id no key mapping could reference this layout, so loading stops here.
			if (rowid == -1) {
				throw new DataException("Could not insert keylayout");
			}

			// load the default mapping
			for (Iterator j = deflayout.iterator(); j.hasNext();) {
				KeyEntry cur = (KeyEntry) j.next();
				// Default entries fill only the codes the locale's own layout leaves free.
				if (byCode.indexOfKey(cur.getCode()) < 0) {
					byCode.put(cur.getCode(), cur);
				}
			}

			// Locales with an empty country re-apply their own entries over the defaults as well.
			if ((locale.getCountry() != null) && locale.getCountry().isEmpty()) {
				// locales without a country keep their own mappings
				for (Iterator j = layout.iterator(); j.hasNext();) {
					KeyEntry cur = (KeyEntry) j.next();
					byCode.put(cur.getCode(), cur);
				}
			}

			// The list is reused across locales, so it is emptied and refilled from the merged
			// array in ascending key-code order. APPEND suffices because the array holds at most
			// one entry per code.
			mappings.clear();

			for (int j = 0, size = byCode.size(); j < size; j++) {
				mappings.add(byCode.valueAt(j));
			}

			// insert layout in DB
			insertKeyLayouts(db, rowid, mappings, LoadMode.APPEND);
		}
	}

	/**
	 * Returns one Locale per distinct country_language key among the available locales with both
	 * codes non-empty, the first found winning; e.g. de_DE gives key DE_de. It also writes a
	 * locale table row for each locale whose codes contain no quote. A null db yields an empty map
	 * and no rows.
	 */
	private static Map loadLocales(SQLiteDatabase db) {
		Map rv = new HashMap();

		if (db != null) {
			// collect all locales
			List available = Arrays.asList(Locale.getAvailableLocales());

			for (Iterator it = available.iterator(); it.hasNext();) {
				Locale loc = (Locale) it.next();
				String country = loc.getCountry();
				String language = loc.getLanguage();

				if (!StringUtils.isEmpty(country) && !StringUtils.isEmpty(language)) {
					String key = country + "_" + language;

					if (!rv.containsKey(key)) {
						rv.put(key, loc);

						// The codes and name are spliced straight into the SQL literal, so codes
						// containing a quote are left out of the table and quotes are stripped
						// from the name; INSERT OR IGNORE keeps any row already stored for the
						// pair.
						if (!country.contains("'") && !language.contains("'")) {
							// For de_DE this gives "Germany German (Germany)": the English country
							// name followed by the full English display name.
							String name = loc.getDisplayCountry(Locale.ENGLISH) + " " + loc.getDisplayName(Locale.ENGLISH);
							if (name.contains("'")) {
								name = name.replace("'", "");
							}

							db.execSQL("INSERT OR IGNORE INTO " +
								LocaleTable.tableName + "(" +
								LocaleTable.countryColumn + "," +
								LocaleTable.languageColumn + "," +
								LocaleTable.nameColumn +
								") VALUES ('" + country + "','" + language + "','" + name + "')");
						}
					}
				}
			}
		}

		return rv;
	}

	/**
	 * Tables are created before any data is written. The locale table comes before the layout
	 * table, and the layout table before the key mapping table, each ahead of the table that
	 * points at it.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_LOCALE_TABLE);
		for (String stm : ShortcutTable.getInstance().getCreateStatements()) {
			db.execSQL(stm);
		}
		db.execSQL(CREATE_LAYOUT_TABLE);
		db.execSQL(CREATE_LAYOUT_INDEX);
		db.execSQL(CREATE_CATEGORY_TABLE);
		db.execSQL(CREATE_KEY_MAPPING_TABLE);
		db.execSQL(CREATE_KEY_INDEX);
		db.execSQL(CREATE_ACTION_TABLE);
		db.execSQL(CREATE_TEXT_TABLE);
		// create the syllable tables
		for (String stm : SyllableTable.getInstance().getCreateStatements()) {
			db.execSQL(stm);
		}
        db.rawQuery("PRAGMA journal_mode=OFF", null);
		// Must follow table creation, since loadLocales writes locale rows and insertLocales
		// writes layout and key mapping rows.
		Map locales = loadLocales(db);
		try {
			// insert keyboards for all found locales
			insertLocales(db, locales);
			// insert default shortcuts
			ShortcutRegistry.getInstance().importPresets(context, db);
		} catch (DataException dbe) {
			// A failed layout load is logged and rethrown unchecked, so creation fails rather than
			// leaving a database without key mappings.
			String msg = "Could not create tables with key mappings: " + dbe.getMessage();
			Log2.fatal(msg);
			throw new RuntimeException(msg, dbe);
		}
        db.rawQuery("PRAGMA journal_mode=DELETE", null);
		// Default shortcuts are inserted after the presets imported by ShortcutRegistry.
		insertDefaultShortcuts(db);
	}

	/**
	 * A step runs when the stored version is at or below its threshold and the target is above it,
	 * so upgrading from version 1 runs every step in order. Apart from the step past version 10,
	 * the steps create tables or replace default shortcuts.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if ((oldVersion <= 1) && (newVersion > 1)) {
			db.execSQL(CREATE_ACTION_TABLE);
		}

		if ((oldVersion <= 2) && (newVersion > 2)) {
			db.execSQL(CREATE_TEXT_TABLE);
		}

		if ((oldVersion <= 6) && (newVersion > 6)) {
			// create the syllable tables
			for (String stm : SyllableTable.getInstance().getCreateStatements()) {
				db.execSQL(stm);
			}
		}

		if ((oldVersion <= 9) && (newVersion > 9)) {
			db.execSQL(CREATE_CATEGORY_TABLE);
		}

		if ((oldVersion <= 10) && (newVersion > 10)) {
			// Drops and rebuilds the key mapping table, deletes the layout rows and replaces
			// shortcuts that have an action, then loads every locale's layouts again. Locale rows
			// remain, because loadLocales uses INSERT OR IGNORE.
			db.execSQL("drop table " + ElementTable.tableName);
			db.execSQL(CREATE_KEY_MAPPING_TABLE);
			db.execSQL(CREATE_KEY_INDEX);
			// The layout rows are inserted anew below, so the old ones go with their mappings.
			db.execSQL("delete from " + LocaleNameTable.tableName);
			db.execSQL(DELETE_DEFAULT_SHORTCUTS);
			insertDefaultShortcuts(db);
			// reinitialize locales
			Map locales = loadLocales(db);
			try {
				// insert keyboards for all found locales
				insertLocales(db, locales);
			} catch (DataException dbe) {
				String msg = "Could not create tables with key mappings: " + dbe.getMessage();
				Log2.fatal(msg);
				throw new RuntimeException(msg, dbe);
			}
		}

		if ((oldVersion <= 13) && (newVersion > 13)) {
			db.execSQL(DELETE_DEFAULT_SHORTCUTS);
			insertDefaultShortcuts(db);
		}
	}
}

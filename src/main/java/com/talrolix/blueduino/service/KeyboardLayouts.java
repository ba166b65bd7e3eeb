/*
 * Provides key definitions from two sources: plain-text layout assets bundled with the app and a
 * per-locale key map read from SQLite. loadLayout picks an asset by locale, reads it whole and
 * parses each line into a KeyEntry; loadKeyMap replaces the in-memory map that getKeyByCode and
 * getKeyForEvent search by integer code. The map starts empty, so lookups return null until
 * loadKeyMap has run.
 */
package com.talrolix.blueduino.service;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.view.KeyEvent;

import com.talrolix.blueduino.dbo.KeyEntry;
import com.talrolix.blueduino.dbo.schema.ElementTable;
import com.talrolix.blueduino.dbo.schema.LocaleNameTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteQueryBuilder;

public final class KeyboardLayouts {

    /**
     * Each prefix becomes an asset name with .layout appended, and only these names are ever
     * opened.
     */
    private static final String[] LAYOUT_PREFIXES = {"sym_default", "be", "de", "en", "es", "fr", "it", "lu", "pl"};

    private static final KeyboardLayouts instance = new KeyboardLayouts();

    /**
     * Maps each integer code to its KeyEntry.
     */
    private Map keyMap = new TreeMap();

    private Set layoutNameCache;

    /**
     * Returns null for null input, for lines starting with '#', for lines with fewer than two
     * space-separated cells, or when the first cell is not hex. For "1e a" the code is 0x1e = 30
     * and the text is "a"; any cells after the second are ignored.
     */
    private static KeyEntry parseLine(String inputText) {
        if (inputText != null && inputText.charAt(0) != '#') {
            String[] cells = inputText.split(" ");
            if (cells.length >= 2) {
                try {
                    int code = Integer.parseInt(cells[0], 16);
                    String text = cells[1];
                    KeyEntry entry = new KeyEntry();
                    entry.setCode(code);
                    entry.setText(text);
                    return entry;
                } catch (NumberFormatException nf) {
                    new StringBuilder("Could not parse: '").append(inputText).append("'");
                    return null;
                }
            }
        }

        return null;
    }

    public static KeyboardLayouts getInstance() {
        return instance;
    }

    private Set getLayoutNames() {
        if (layoutNameCache != null) {
            return layoutNameCache;
        }

        layoutNameCache = new HashSet(LAYOUT_PREFIXES.length);
        for (String layoutPrefix : LAYOUT_PREFIXES) {
            layoutNameCache.add(layoutPrefix + ".layout");
        }

        return layoutNameCache;
    }

    public final KeyEntry getKeyByCode(int code) {
        return (KeyEntry) keyMap.get(code);
    }

    /**
     * Looks up by the event's scan code and returns a new KeyEntry whose flags carry the event's
     * meta state, so the map's own entry is not handed out.
     */
    public final KeyEntry getKeyForEvent(KeyEvent keyEvent) {
        KeyEntry entry = (KeyEntry) keyMap.get(keyEvent.getScanCode());
        if (entry == null) {
            return null;
        }
        KeyEntry clone = new KeyEntry(entry);
        clone.setFlags(keyEvent.getMetaState());
        return clone;
    }

    /**
     * The name is language plus country, lowercased: en_US gives "enus.layout", which is not
     * listed, so it falls back to "en.layout". A null locale uses "sym_default.layout". If the
     * name is still not listed, or any read fails, the result is an empty list.
     */
    public final List loadLayout(Context context, Locale locale) {
        int readLength;
        List collection = new ArrayList();

        Locale defaultLocale = Locale.getDefault();
        AssetManager assets = context.getAssets();

        String layoutName;
        if (locale != null) {
            layoutName = locale.getLanguage().toLowerCase(defaultLocale) + locale.getCountry().toLowerCase(defaultLocale) + ".layout";
        } else {
            layoutName = "sym_default.layout";
        }

        Set layouts = getLayoutNames();

        String layoutString;
        try {
            if (!layouts.contains(layoutName)) {
                layoutName = locale.getLanguage().toLowerCase(defaultLocale) + ".layout";
            }
            if (!layouts.contains(layoutName)) {
                return collection;
            }

            InputStream inputStream = assets.open(layoutName);
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF8"));

            StringBuilder builder = new StringBuilder();

            char[] buffer = new char[512];

            readLength = 0;

            // The first pass appends zero characters; after that, each chunk is appended on the
            // pass after it is read, and a read of -1 ends the loop.
            do {
                builder = builder.append(buffer, 0, readLength);
                readLength = inputStreamReader.read(buffer);
            } while (readLength >= 0);

            inputStreamReader.close();

            layoutString = builder.toString();
        } catch (IOException ioException) {
            new StringBuilder("Could not open layout file from assets '").append(layoutName).append("'");
            return collection;
        }

        // Splitting on carriage return and line feed handles either line ending and drops blank
        // lines, because StringTokenizer returns no empty tokens.
        StringTokenizer st = new StringTokenizer(layoutString, "\r\n");

        while (st.hasMoreElements()) {
            String currentLine = st.nextToken();
            KeyEntry entry = parseLine(currentLine);
            if (entry != null) {
                collection.add(entry);
            }
        }
        return collection;
    }

    /**
     * Selects elements joined to the locale names table whose country and language match the
     * target and whose mode is above zero, ordered by the text column. A later row with the same
     * code overwrites an earlier one, so the last in text order wins. The new map replaces the old
     * one only after the cursor has been read through.
     */
    public final void loadKeyMap(SQLiteDatabase database, Locale targetLocale) {
        Map localKeyMap = new TreeMap();

        String[] columns = new String[]{LocaleNameTable.countryIdColumn, LocaleNameTable.languageIdColumn, ElementTable.foreignKeyColumn, ElementTable.createdTimeColumn, ElementTable.codeColumn, ElementTable.textColumn, ElementTable.flagsColumn, ElementTable.modeColumn};

        String table = ElementTable.tableName + " left join " + LocaleNameTable.tableName + " on (" + ElementTable.foreignKeyColumn + " = " + (LocaleNameTable.tableName + "." + LocaleNameTable.idColumn + ")");

        String[] selectionArgs = new String[]{targetLocale.getCountry(), targetLocale.getLanguage()};

        String selection = LocaleNameTable.countryIdColumn + "=? AND " + LocaleNameTable.languageIdColumn + "=? AND " + ElementTable.modeColumn + ">0";

        String query = SQLiteQueryBuilder.buildQueryString(false, table, columns, selection, null, null, ElementTable.textColumn, null);

        Cursor cursor = database.rawQuery(query, selectionArgs);

        while (cursor.moveToNext()) {
            KeyEntry entry = new KeyEntry();
            ElementTable.getInstance();
            ElementTable.fillFromCursor(cursor, entry);
            localKeyMap.put(entry.getCode(), entry);
        }
        cursor.close();

        keyMap = localKeyMap;
    }
}

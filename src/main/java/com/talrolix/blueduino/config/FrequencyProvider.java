package com.talrolix.blueduino.config;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.talrolix.blueduino.dbo.schema.FrequencyTable;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.blueduino.dbo.schema.SyllableBigramTable;
import com.talrolix.blueduino.dbo.schema.SyllableTable;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.LanguageIndex;
import com.talrolix.blueduino.dbo.LinkSchema;
import com.talrolix.blueduino.dbo.MatchMode;
import com.talrolix.blueduino.dbo.NamedItem;
import com.talrolix.blueduino.dbo.QueryBuilder;
import com.talrolix.blueduino.dbo.SpellfixDatabase;
import com.talrolix.blueduino.dbo.SpellingColumns;
import com.talrolix.blueduino.dictionary.UserDictionaryQuery;
import com.talrolix.wordfreq.SplitterRegistry;
import com.talrolix.wordfreq.WordSplitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteQueryBuilder;
import org.sqlite.os.CancellationSignal;

public class FrequencyProvider extends ContentProvider {
    /**
     * The package name plus ".frequency", e.g. "com.talrolix.blueduino.config.frequency".
     */
    public static final String authority = FrequencyProvider.class.getPackage().getName() + ".frequency";
    /**
     * All URI getters append to this value, and setBaseUri replaces it for every instance. The
     * matcher is built from authority and the table name instead, so URIs from a replaced base
     * only match if they keep both.
     */
    private static Uri baseUri;
    /**
     * One signal per query thread, so concurrent queries cancel independently; it is null when the
     * caller gave no signal.
     */
    final ThreadLocal<CancellationSignal> cancellationSignal = new ThreadLocal<CancellationSignal>();
    /**
     * Supplies the per-language splitter used by syllable suggestion (kind s).
     */
    private final SplitterRegistry segmenters = new SplitterRegistry();
    /**
     * Holds the shortcut table; every other table is read from wordDb.
     */
    private KeyLayoutDatabase dbHelper;

    private SpellfixDatabase wordDb;

    private UriMatcher uriMatcher;


    static {
        baseUri = Uri.parse("content://" + authority + "/" + FrequencyTable.tableName);
    }

    /**
     * Builds a prefix-match clause for the word in SHORTCUT mode for the language's locale and
     * reads shortcuts sorted by text, tagging each row with type '2'. The seven columns line up
     * with the word queries' columns so MergeCursor can stack the results.
     */
    private Cursor queryShortcuts(String language, String word) {
        Locale locale = new Locale(language);
        SQLiteQueryBuilder srBuilder = new SQLiteQueryBuilder();
        QueryBuilder frBuilder = new QueryBuilder(locale);
        frBuilder.enablePrefixMatch();

        String sortOrder = ShortcutTable.textColumn + " ASC";

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        int matchMode = MatchMode.SHORTCUT;


        String whereSr = frBuilder.buildQuery(word, matchMode);
        srBuilder.setTables(ShortcutTable.tableName);
        long t = System.currentTimeMillis();
        Cursor c = srBuilder.query(db,
                new String[]{ShortcutTable.idColumn, ShortcutTable.textColumn,
                        ShortcutTable.descColumn, ShortcutTable.paramColumn,
                        ShortcutTable.actionColumn, "'2' as type",
                        ShortcutTable.flagsColumn},
                whereSr, frBuilder.getBindArgs(), null, null, sortOrder, null, cancellationSignal.get());
        Log.d("MAD_TI", (System.currentTimeMillis() - t) + "ms shortcuts, query: " + whereSr);
        return c;
    }

    /**
     * The caller appends a row id, e.g. ".../<table>/id/15", which the matcher gives code 4, and
     * delete removes word 15.
     */
    public static Uri getIdUri() {
        return Uri.withAppendedPath(baseUri, "id");
    }

    public static void setBaseUri(Uri baseUri) {
        FrequencyProvider.baseUri = baseUri;
    }

    /**
     * Callers append language and word, e.g. "en" and "ha" give ".../<table>/q/en/ha", matched as
     * code 0.
     */
    public static Uri getQueryUri() {
        return Uri.withAppendedPath(baseUri, "q");
    }

    public static Uri getWordUri() {
        return Uri.withAppendedPath(baseUri, "w");
    }

    public static Uri getSuggestionUri() {
        return Uri.withAppendedPath(baseUri, "s");
    }

    public static Uri getPredictionUri() {
        return Uri.withAppendedPath(baseUri, "p");
    }

    public static Uri getNextWordUri() {
        return Uri.withAppendedPath(baseUri, "n");
    }

    /**
     * Only code 4 deletes. In one transaction it removes every link row where the word is either
     * side, then its frequency row, then its spelling index row; a failure in any step rolls all
     * three back. The count covers link and frequency rows only, e.g. a word in 3 links returns 4.
     * Other URIs return 0.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int rowCount = 0;
        switch (getUriMatcher().match(uri)) {
            case 4:
                SQLiteDatabase db = wordDb.getWritableDatabase();
                // Start a transaction.
                db.beginTransaction();
                try {
                    String lastPath = uri.getLastPathSegment();
                    rowCount += db.delete(LinkSchema.tableName, LinkSchema.wordIdColumn + " = ?  OR " + LinkSchema.nextWordIdColumn + " = ?", new String[]{lastPath, lastPath});
                    rowCount += db.delete(FrequencyTable.tableName, FrequencyTable.idColumn + " = ?", new String[]{lastPath});
                    // The spelling index is rebuilt only once per process, so the word leaves it here.
                    db.delete(SpellingColumns.tableName, SpellingColumns.rowIdColumn + " = ?", new String[]{lastPath});
                    // Mark the transaction successful.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                break;
        }
        return rowCount;
    }

    /**
     * Built lazily on first use. Each "*" matches one path segment, so the query kinds need
     * exactly a language and a word after the kind letter.
     */
    protected UriMatcher getUriMatcher() {
        if (uriMatcher == null) {
            uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            uriMatcher.addURI(authority, FrequencyTable.tableName + "/id/*", 4);
            uriMatcher.addURI(authority, FrequencyTable.tableName + "/q/*/*", 0);
            uriMatcher.addURI(authority, FrequencyTable.tableName + "/w/*/*", 1);
            uriMatcher.addURI(authority, FrequencyTable.tableName + "/s/*/*", 5);
            uriMatcher.addURI(authority, FrequencyTable.tableName + "/p/*/*", 2);
            uriMatcher.addURI(authority, FrequencyTable.tableName + "/n/*/*", 3);
        }
        return uriMatcher;

    }


    /**
     * Only kinds q, w, p and n (codes 0 to 3) get a type; id URIs (code 4) and syllable URIs (code
     * 5) get null.
     */
    @Override
    public String getType(Uri uri) {
        int match = getUriMatcher().match(uri);
        switch (match) {
            case 0:
            case 1:
            case 2:
            case 3:
                return "vnd.android.cursor.item/vnd." + NamedItem.class.getPackage().getName() + "." + FrequencyTable.tableName;
        }
        return null;
    }

    /**
     * Nothing is inserted; the result is always null.
     */
    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        getUriMatcher().match(uri);
        return null;

    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        // Each provider instance opens its own SpellfixDatabase, while KeyLayoutDatabase is shared
        // through getInstance.
        wordDb = new SpellfixDatabase(context);
        dbHelper = KeyLayoutDatabase.getInstance(getContext());
        return true;
    }

    /**
     * Cancellation is recognised by simple class name, so an OperationCanceledException from
     * either the platform or the SQLite library returns null; any other runtime exception is
     * rethrown.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            return queryInternal(uri, projection, selection, selectionArgs, sortOrder);
        } catch (RuntimeException e) {
            if ("OperationCanceledException".equals(e.getClass().getSimpleName())) {
                Log.v("FrequencyProvider", "FrqQuery cancelled " + e.getMessage());
                return null;
            }
            throw e;
        }
    }

    /**
     * Links the framework signal to a fresh library signal through CancelListener and stores it
     * for this thread before delegating, so every query in queryInternal can be interrupted.
     * Without a signal, the thread's entry is cleared.
     */
    @SuppressLint("NewApi")
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder, android.os.CancellationSignal cancellationSignal) {
        if (cancellationSignal != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // Each query thread keeps its own library signal, which its listener cancels.
                final CancellationSignal signal = new CancellationSignal();
                this.cancellationSignal.set(signal);
                cancellationSignal.setOnCancelListener(new CancelListener(signal));
            }

        } else {
            this.cancellationSignal.set(null);
        }
        return query(uri, projection, selection, selectionArgs, sortOrder);

    }

    /**
     * The URI must have exactly four path segments, e.g. [<table>, q, en, ha]; anything else,
     * including an id URI with three, returns null. Kinds that match no case leave the cursor
     * null.
     */
    private Cursor queryInternal(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(ShortcutTable.tableName);
        if (uri.getPathSegments().size() != 4) {
            return null;
        }

        String language = uri.getPathSegments().get(2);
        String word = uri.getPathSegments().get(3);
        StringBuilder sql = new StringBuilder();
        SQLiteQueryBuilder sqb = new SQLiteQueryBuilder();
        String[] cols = new String[]{FrequencyTable.idColumn, FrequencyTable.wordColumn, "null as dsc", "null as param", "null as action", "'0' as type"};
        Cursor cursor = null;
        Cursor shortcuts = null;
        Cursor userdict = null;
        switch (getUriMatcher().match(uri)) {
            //q: prefix query.
            case 0:
            // Kinds q and w search the spelling table with full-text MATCH on the word plus "*",
            // so "ha" becomes the prefix query "ha*". The language id is looked up
            // case-insensitively through LanguageIndex. Results are distinct, use the caller's
            // sort order and stop at 9 rows.
            case 1:
                sqb.setTables(SpellingColumns.tableName);
                sqb.setDistinct(true);
                cols = new String[]{SpellingColumns.rowIdColumn, SpellingColumns.wordColumn, "null as dsc", "null as param", "null as action", "'0' as type", "'0' as " + ShortcutTable.flagsColumn};
                String[] args = new String[]{word + "*", String.valueOf(LanguageIndex.LANGUAGE_INDEX.getIgnoreCase(language))};

                sql.append(SpellingColumns.wordColumn).append(" MATCH ? AND ").append(SpellingColumns.langIdColumn).append("=?");

                // Shortcuts and user dictionary entries are only looked up for words of at least
                // two characters.
                if (word.length() >= 2) {
                    shortcuts = queryShortcuts(language, word);
                    UserDictionaryQuery userDictionary = new UserDictionaryQuery(getContext(), new Locale(language));
                    long t = System.currentTimeMillis();
                    userdict = userDictionary.query(word);
                    Log.d("MAD_TI", (System.currentTimeMillis() - t) + "ms userdict, word: " + word);
                }

                long t = System.currentTimeMillis();
                cursor = sqb.query(wordDb.getReadableDatabase(), cols,// The columns to return from the query
                        sql.toString(),     // The where
                        args,                     // The where args
                        "",                       // Don't group the rows
                        null,                       // Don't filter by row groups
                        sortOrder, "9", cancellationSignal.get());
                Log.d("MAD_TI", (System.currentTimeMillis() - t) + "ms match, query: " + sql.toString());
                break;
            //p: prediction query.
            case 2:
                sqb.setTables(FrequencyTable.tableName);
                cols = new String[]{FrequencyTable.idColumn, FrequencyTable.wordColumn, "null as dsc", "null as param", "null as action", "'0' as type", "'0' as " + ShortcutTable.flagsColumn};
                sql.append(FrequencyTable.localeColumn).append("=? and (").append(FrequencyTable.wordColumn).append(" like ?");
                String[] xargs = new String[selectionArgs.length + 1];
                xargs[0] = language;
                xargs[1] = selectionArgs[0] + "%";
                for (int i = 1; i < selectionArgs.length; i++) {
                    sql.append(" or ").append(FrequencyTable.wordColumn).append(" like ?");
                    xargs[i + 1] = selectionArgs[i] + "%";
                }
                sql.append(")");
                if (word.length() >= 2) {
                    shortcuts = queryShortcuts(language, word);
                    UserDictionaryQuery userDictionary = new UserDictionaryQuery(getContext(), new Locale(language));
                    long t2 = System.currentTimeMillis();
                    userdict = userDictionary.query(word);
                    Log.d("MAD_TI", (System.currentTimeMillis() - t2) + "ms userdict, word: " + word);
                }
                cursor = sqb.query(wordDb.getReadableDatabase(), cols,
                        sql.toString(), xargs, "", null, sortOrder, "1500", cancellationSignal.get());
                break;
            // Next-word lookup joins each matching word to its link rows and from there to the
            // following word. The URI word is compared with LIKE, so wildcards in it apply, and
            // rows with no language also count. Only pairs with a following word are kept. The
            // caller's sort order is replaced by word frequency, then link count, then following
            // word, and at most 9 rows come back. This cursor has three columns and is never
            // merged.
            case 3:
                String frq = FrequencyTable.tableName;
                cols = new String[]{frq + "." + FrequencyTable.wordColumn, "nxt._fk_nid", "nextword.w"};
                xargs = new String[]{word, language};
                sortOrder = frq + "." + FrequencyTable.frequencyColumn + " desc, nxt.cnt desc, nextword." + FrequencyTable.wordColumn + " asc";
                sqb.setTables("frq left join nxt on frq._id=nxt._fk_fid left join frq as nextword on nxt._fk_nid=nextword._id");
                t = System.currentTimeMillis();
                cursor = sqb.query(wordDb.getReadableDatabase(), cols,
                        "frq.w like ? and (frq.l is null or frq.l=?) and nextword.w is not null", xargs, "", null, sortOrder, "9", cancellationSignal.get());
                Log.d("MAD_TI", (System.currentTimeMillis() - t) + "ms next, select: " + sqb.getTables() + " WHERE frq.w like ? and (frq.l is null or frq.l=?) and nextword.w is not null (" + word + ")");
                break;
            // Syllable suggestion: a word ending in a non-vowel gets "e" appended before
            // splitting, e.g. "tabl" is split as "tabl" plus "e". An empty split returns null.
            case 5:
                WordSplitter splitter = segmenters.forLanguage(language);
                int wordLength = word.length();
                String toSplit = null;
                if (wordLength > 0 && !WordSplitter.isVowel(word.charAt(wordLength - 1))) {
                    toSplit = word + "e";
                } else {
                    toSplit = word;
                }
                List<String> words = splitter.split(toSplit);

                if (words.isEmpty()) {
                    return null;
                }

                String idColumn = SyllableTable.tableName + "." + SyllableTable.idColumn;
                String syllableColumn = SyllableTable.tableName + "." + SyllableTable.spellingColumn;

                cols = new String[]{idColumn, syllableColumn,
                        "null as dsc", "null as param", "null as action", "'3' as type",
                        "'8192' as " + ShortcutTable.flagsColumn};


                // At least two syllables are needed; the last-but-one must equal a preceding
                // syllable, and the last is matched as a prefix. With syllables [ta, ble], the
                // arguments are [language, "ta", "bl%"]. Candidates are ranked by bigram
                // frequency, at most 4 rows.
                if (words.size() >= 2) {

                    String fromTables = SyllableTable.tableName +
                            " left join " + SyllableBigramTable.tableName + " p_l on p_l." + SyllableBigramTable.nextSyllableIdColumn + "=" + idColumn +
                            " left join " + SyllableTable.tableName + " p on p." + SyllableTable.idColumn + "=p_l." + SyllableBigramTable.syllableIdColumn;
                    sqb.setTables(fromTables);

                    String frequencyColumn = "p_l." + SyllableBigramTable.frequencyColumn;

                    sql.append(SyllableTable.tableName + "." + SyllableTable.languageColumn + "=?")
                            .append(" and p." + SyllableTable.spellingColumn + "=?")
                            .append(" and " + SyllableTable.tableName + "." + SyllableTable.spellingColumn + " LIKE ?");

                    sortOrder = frequencyColumn + " desc";

                    StringBuilder lastSyllable = new StringBuilder(words.get(words.size() - 1));
                    // Replacing the final character with "%" lets any completion of the partly
                    // typed last syllable match.
                    lastSyllable.setCharAt(lastSyllable.length() - 1, '%');
                    // The language goes into the language column here as the first bind argument.
                    xargs = new String[]{language, words.get(words.size() - 2), lastSyllable.toString()};

                    cursor = sqb.query(wordDb.getReadableDatabase(), cols,
                            sql.toString(), xargs, "", null, sortOrder, "4", cancellationSignal.get());
                } else {
                    return null;
                }
                break;


        }
        // Only reached with shortcut or user dictionary results, i.e. kinds q, w and p with a word
        // of two or more characters. Shortcuts come first, then user dictionary rows, then the
        // word rows.
        if (shortcuts != null || userdict != null) {
            List<Cursor> cursors = new ArrayList<Cursor>(2);
            if (shortcuts != null) {
                cursors.add(shortcuts);
            }

            if (userdict != null) {
                cursors.add(userdict);
            }

            cursors.add(cursor);
            return new MergeCursor(cursors.toArray(new Cursor[cursors.size()]));
        }

        return cursor;
    }


    /**
     * Updates are not supported; nothing changes and 0 is returned.
     */
    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }


}

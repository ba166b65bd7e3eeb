/*
 * Assembles SQL text and matching bind arguments for the shortcut table from a locale, a match
 * mode, a scope, an optional search text and optional flag and group-count filters. Callers
 * configure it with withScope, withFilter, withFullMatch or enablePrefixMatch, then call
 * buildQuery or buildStandaloneQuery and read getBindArgs right after, because each build call
 * replaces the stored arguments. query combines building and running the statement on a
 * SQLiteDatabase. Placeholders and arguments are produced in separate passes, so their order must
 * be kept in step whenever either side changes.
 */
package com.talrolix.blueduino.dbo;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.util.StringUtils;
import org.sqlite.database.sqlite.SQLiteDatabase;

public final class QueryBuilder {
	private final Locale locale;
	private int excludedFlags;
	private int sortMode;
	private QueryOperator filter;
	private int scope;
	private boolean prefixOnly;
	private String[] bindArgs;
	private int filterCount;
	/**
	 * Matches rows with the exact country and language, binding country first and then language,
	 * or rows where both are null.
	 */
	public static final String localeClause;

	static {
		localeClause = "((" + ShortcutTable.countryIdColumn + "= ? AND " + ShortcutTable.languageIdColumn + " = ?)"
				+ " OR (" + ShortcutTable.countryIdColumn + " IS NULL " + " AND " + ShortcutTable.languageIdColumn
				+ " IS NULL))";
	}

	public QueryBuilder(final Locale locale) {
		excludedFlags = 0;
		sortMode = 0;
		filter = null;
		scope = 0;
		prefixOnly = false;
		bindArgs = null;
		this.locale = locale;
		// excludedFlags ends up as 1 no matter what was assigned above; buildQuery passes it as the
		// flag mask.
		excludedFlags = 1;
	}

	/**
	 * Fills bindArgs before writing any SQL: locale values first, then the two LIKE patterns when
	 * text is given. The branches below must emit their placeholders in that same order; for
	 * example, COUNTRY_AND_LANGUAGE with text binds country, language, pattern, pattern.
	 */
	private String buildSelection(final String text, int mode, final int flags) {
		if (mode == 0) {
			mode = MatchMode.NO_KEY_CODE;
		}
		final ArrayList<String> list = new ArrayList<String>();
		// bind arguments for the locale part of the selection
		if (mode == MatchMode.COUNTRY_AND_LANGUAGE || mode == MatchMode.LOCALE_SELECT) {
			list.add(locale.getCountry());
			list.add(locale.getLanguage());
		} else if (mode != MatchMode.UNLOCALIZED && mode != MatchMode.NO_KEY_CODE) {
			list.add(locale.getLanguage());
		}
		if (!StringUtils.isEmpty(text)) {
			addLikeArgs(list, text);
			addLikeArgs(list, text);
		}
		bindArgs = list.toArray(new String[list.size()]);
		String selection;
		// NO_KEY_CODE, which mode 0 falls back to, ignores scope, flags and filter, keeping only
		// rows with no key code, optionally narrowed by text.
		if (mode == MatchMode.NO_KEY_CODE) {
			final StringBuilder sb = new StringBuilder();
			sb.append(ShortcutTable.keyCodeColumn + " IS NULL");
			if (!StringUtils.isEmpty(text)) {
				sb.append(" AND ").append(textLikeClause());
			}
			selection = sb.toString();
		} else if (mode == MatchMode.LOCALE_SELECT) {
			selection = "SELECT * FROM " + ShortcutTable.tableName + " WHERE " + "((" + ShortcutTable.countryIdColumn
					+ "= ? AND " + ShortcutTable.languageIdColumn + " = ?)" + " OR (" + ShortcutTable.countryIdColumn
					+ " IS NULL " + " AND " + ShortcutTable.languageIdColumn + " IS NULL))";
			if (!StringUtils.isEmpty(text)) {
				selection = selection + " AND " + textLikeClause();
			}
			if (flags != 0) {
				selection = selection + " AND " + buildFlagClause(Scope.EXCLUDE, flags);
			}
		} else {
			// The remaining modes build a WHERE fragment step by step, and each step checks the
			// builder length to decide whether it needs a joining AND or OR.
			final StringBuilder builder = new StringBuilder();
			if (mode != MatchMode.UNLOCALIZED) {
				builder.append(ShortcutTable.textColumn + " IS NOT NULL ");
			}
			// With INCLUDE scope, rows with an action also qualify. grouped is true whenever this
			// branch runs, because the text test was just appended, giving "(text IS NOT NULL OR
			// action IS NOT NULL) ".
			if ((scope == Scope.INCLUDE) && (mode != MatchMode.UNLOCALIZED)) {
				final boolean grouped = builder.length() > 0;
				if (grouped) {
					builder.insert(0, '(');
					builder.append(" OR ");
				}
				builder.append(ShortcutTable.actionColumn).append(" IS NOT NULL");
				if (grouped) {
					builder.append(')');
				}
				builder.append(' ');
			} else if (scope == Scope.EXCLUDE) {
				if (builder.length() > 0) {
					builder.append(" AND ");
				}
				builder.append(ShortcutTable.actionColumn).append(" IS NULL");
			}
			// Locale getters return empty strings rather than null, so with a locale present both
			// placeholders are written, matching the two arguments added earlier.
			if (mode == MatchMode.COUNTRY_AND_LANGUAGE) {
				String country;
				String language;
				if (locale != null) {
					country = locale.getCountry();
					language = locale.getLanguage();
				} else {
					country = null;
					language = null;
				}
				if (country != null) {
					if (builder.length() > 0) {
						builder.append(" AND ");
					}
					builder.append(ShortcutTable.countryIdColumn + "=?");
				}
				if (language != null) {
					if (builder.length() > 0) {
						builder.append(" AND ");
					}
					builder.append(ShortcutTable.languageIdColumn + "=?");
				}
			} else if (mode == MatchMode.LANGUAGE) {
				String language;
				if (locale != null) {
					language = locale.getLanguage();
				} else {
					language = null;
				}
				if (language != null) {
					if (builder.length() > 0) {
						builder.append(" AND ");
					}
					builder.append(ShortcutTable.languageIdColumn + "=?");
				}
			} else if (mode == MatchMode.LANGUAGE_OR_NONE) {
				String language;
				if (locale != null) {
					language = locale.getLanguage();
				} else {
					language = null;
				}
				if (language != null) {
					if (builder.length() > 0) {
						builder.append(" AND ");
					}
					builder.append('(').append(ShortcutTable.languageIdColumn).append(" IS NULL OR ")
							.append(ShortcutTable.languageIdColumn + "=?").append(')');
				}
			} else if (mode == MatchMode.UNLOCALIZED) {
				if (builder.length() > 0) {
					builder.insert(0, '(').append(") OR ");
				}
				builder.append("(").append(ShortcutTable.countryIdColumn).append(" IS NULL AND ")
						.append(ShortcutTable.languageIdColumn)
						.append(" IS NULL AND " + ShortcutTable.textColumn + " IS NOT NULL)");
			}
			if (!StringUtils.isEmpty(text)) {
				// Wraps everything built so far so the text test applies to the whole OR group.
				builder.insert(0, '(').append(") AND ").append(textLikeClause());
			}
			// The flag test wraps the whole expression again so that it constrains every OR
			// branch. buildQuery passes excludedFlags here, so rows with any of those bits set
			// drop out.
			if (flags != 0) {
				builder.insert(0, '(').append(") AND ").append(buildFlagClause(Scope.EXCLUDE, flags));
			}
			// The filter adds group by and having, which needs withFilter to have set
			// filterCount to 1; e.g. an operator symbol ">" gives "having count(text)>1".
			if (filter != null) {
				if (scope == Scope.INCLUDE) {
					builder.append(
							" group by " + ShortcutTable.textColumn + "," + ShortcutTable.actionColumn + " having "
									+ "count(" + ShortcutTable.textColumn + ")" + "+" + "count("
									+ ShortcutTable.actionColumn + ")");
				} else {
					builder.append(" group by " + ShortcutTable.textColumn + " having " + "count("
							+ ShortcutTable.textColumn + ")");
				}
				builder.append(filter.getSymbol()).append(filterCount);
			}
			selection = builder.toString();
		}
		return selection;
	}

	/**
	 * Prefix mode turns "abc" into "abc%", and otherwise into "%abc%". The text is bound
	 * unchanged, while the clause lowers only the column values.
	 */
	private void addLikeArgs(final List list, final String text) {
		if (prefixOnly) {
			list.add(text + '%');
		} else {
			list.add('%' + text + '%');
		}
	}

	/**
	 * Has two placeholders, text then description, which is why every caller adds the LIKE pattern
	 * twice.
	 */
	private static String textLikeClause() {
		return "(lower(" + ShortcutTable.textColumn + ") like ? OR lower(" + ShortcutTable.descColumn + ") like ?)";
	}

	/**
	 * Passes no text and no flags, so only locale args are bound; a WHERE clause mode gets the
	 * SELECT of the shortcut table in front.
	 */
	public final Cursor query(final SQLiteDatabase sqLiteDatabase, final int mode) {
		String selection = buildSelection(null, mode, 0);
		if (mode != MatchMode.LOCALE_SELECT) {
			selection = "SELECT * FROM " + ShortcutTable.tableName + " WHERE " + selection;
		}
		// For the two locale modes the country and language arguments are rebuilt directly from
		// the locale, so locale must be non-null in those modes.
		String[] array = bindArgs;
		if (mode == MatchMode.COUNTRY_AND_LANGUAGE || mode == MatchMode.LOCALE_SELECT) {
			array = new String[] { locale.getCountry(), locale.getLanguage() };
		}
		return sqLiteDatabase.rawQuery(selection, array);
	}

	/**
	 * Switches the excluded flag mask from 1 to 32 for later buildQuery calls.
	 */
	public final QueryBuilder withFullMatch() {
		excludedFlags = 32;
		return this;
	}

	public final QueryBuilder withScope(final int scope) {
		this.scope = scope;
		return this;
	}

	/**
	 * Also sets filterCount to 1, the number that the having clause compares against.
	 */
	public final QueryBuilder withFilter(final QueryOperator filter) {
		this.filter = filter;
		filterCount = 1;
		return this;
	}

	/**
	 * Searches rows with no key code and flag bit 1 clear, adding localeClause when a locale
	 * exists. Its arguments run pattern, pattern, country, language, matching the placeholder
	 * order. Scope, filter and excludedFlags are ignored here, but prefix mode still applies.
	 */
	public final String buildStandaloneQuery(final String text) {
		final StringBuilder sb = new StringBuilder();
		final ArrayList<String> list = new ArrayList<String>();
		sb.append(textLikeClause()).append(" AND ");
		sb.append(ShortcutTable.keyCodeColumn + " IS NULL");
		sb.append(" AND ").append(buildFlagClause(Scope.EXCLUDE, 1));
		addLikeArgs(list, text);
		addLikeArgs(list, text);
		if (locale != null) {
			list.add(getCountry());
			list.add(getLanguage());
			sb.append(" AND ").append(QueryBuilder.localeClause);
		}
		bindArgs = list.toArray(new String[list.size()]);
		return sb.toString();
	}

	/**
	 * Uses excludedFlags, which is 1 or 32 after withFullMatch, and the arguments for the returned
	 * SQL are then read from getBindArgs.
	 */
	public final String buildQuery(final String text, final int mode) {
		return buildSelection(text, mode, excludedFlags);
	}

	public final void enablePrefixMatch() {
		prefixOnly = true;
	}

	/**
	 * Holds only the arguments of the most recent build call and is null before any call.
	 */
	public final String[] getBindArgs() {
		return bindArgs;
	}

	/**
	 * getCountry and getLanguage fall back to "US" and "en" only when locale is null; an empty
	 * locale value is returned as it is.
	 */
	public final String getCountry() {
		String country;
		if (locale != null && (country = locale.getCountry()) != null) {
			return country;
		}
		return "US";
	}

	public final String getLanguage() {
		String language;
		if (locale != null && (language = locale.getLanguage()) != null) {
			return language;
		}
		return "en";
	}

	// flags masked with the given bits must be zero (EXCLUDE) or non-zero
	private static String buildFlagClause(final int mode, final int flags) {
		final StringBuilder sb = new StringBuilder();
		sb.append(ShortcutTable.flagsColumn).append('&').append(flags).append((mode == Scope.EXCLUDE) ? "==0" : "!=0");
		// The result is parenthesized; for example, mask 32 with EXCLUDE gives "(flags&32==0)".
		if (sb.length() > 0) {
			sb.insert(0, '(').append(')');
		}
		return sb.toString();
	}
}

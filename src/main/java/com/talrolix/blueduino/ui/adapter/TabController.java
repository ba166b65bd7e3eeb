/*
 * Drives the tabbed list inside the key view's blue layout. bindViews finds the tab toggles, gives
 * each an icon and a TabTypeClickListener, and shows a starting tab. Choosing a tab goes through
 * showTab, which checks the matching toggle, stores the choice in AppPreferences, and picks a
 * content URI, selection, arguments and sort order. setQuery keeps those in fields, and reloadList
 * builds a new cursor adapter over them and sets it on the list. Item clicks come back through a
 * shared TabClickListener to onItemClick, which passes a tagged ConfigEntry to the key view's
 * candidate listener.
 */
package com.talrolix.blueduino.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.talrolix.blueduino.DrawableIds;
import com.talrolix.blueduino.ViewIds;
import com.talrolix.blueduino.b.ConfigEntry;
import com.talrolix.blueduino.clipboard.ClipboardProvider;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.BlueTab;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.QueryBuilder;
import com.talrolix.blueduino.dbo.query.QuerySpec;
import com.talrolix.blueduino.dbo.schema.ItemTable;
import com.talrolix.blueduino.dbo.schema.ShortcutTable;
import com.talrolix.blueduino.ui.CandidateSelectedListener;
import com.talrolix.blueduino.ui.KeyView;

import java.util.Locale;

public final class TabController {
    
    /**
     * One listener instance is shared by every adapter that reloadList builds, so all item clicks
     * reach onItemClick.
     */
    private final View.OnClickListener clickListener = new TabClickListener(this);
    private final KeyView keyView;
    /**
     * The password and filter toggles may be null when the layout lacks them; the picker,
     * clipboard and favorites toggles are used without a null check, so the layout must provide
     * them.
     */
    private ToggleButton  passwdToggle, filterAhToggle, filterIpToggle, filterQzToggle, operationsToggle, clipboardToggle, favoritesToggle;
    /**
     * The query last passed to setQuery; reloadList reruns it, so a reload keeps showing the
     * current tab's rows.
     */
    private Uri queryUri;
    private String selection;
    private String[] selectionArgs;
    private String sortOrder;
    /**
     * Null until the first showTab; reloadList reads it to pick the adapter, and bindViews reads
     * it to decide whether to show the picker tab.
     */
    private BlueTab tabType;
    /**
     * Cursor held by the current adapter; it is closed when the next query runs, so only one stays
     * open.
     */
    private Cursor cursor;

    public TabController(KeyView keyView) {
        this.keyView = keyView;
    }

    /**
     * Stores the query and reloads at once; callers set tabType first so the reload builds the
     * right adapter.
     */
    private void setQuery(Uri uri, String where, String[] args, String order) {
        queryUri = uri;
        selection = where;
        selectionArgs = args;
        sortOrder = order;
        reloadList();
    }

    /**
     * A null URI falls back to the shortcut base URI, so a reload before any tab is chosen still
     * lists shortcuts. The caller hands the returned cursor to an adapter; the cursor of the
     * previous adapter is closed here.
     */
    private Cursor queryCursor() {
        Context ctx = keyView.getContext();
        if (queryUri == null) {
            queryUri = ShortcutProvider.getBaseUri();
        }
        if (cursor != null) {
            cursor.close();
        }
        // A null projection asks the provider for every column.
        cursor = ctx.getContentResolver().query(queryUri, null, selection, selectionArgs, sortOrder);
        return cursor;
    }

    /**
     * Checks only the toggle for the given tab and unchecks the rest, then saves the tab in
     * AppPreferences so bindViews can read it back later.
     */
    private void applyTabChecks(BlueTab blueTab) {
        operationsToggle.setChecked(blueTab == BlueTab.RT_TAB_PICKER);
        clipboardToggle.setChecked(blueTab == BlueTab.RT_TAB_CLIPBOARD);
        favoritesToggle.setChecked(blueTab == BlueTab.RT_TAB_FAVORITES);
        // The password and filter toggles are optional in the layout.
        if (passwdToggle != null) {
            passwdToggle.setChecked(blueTab == BlueTab.RT_TAB_PASSWD);
        }
        if (filterAhToggle != null) {
            filterAhToggle.setChecked(blueTab == BlueTab.RT_TAB_FILTER_AH);
        }
        if (filterIpToggle != null) {
            filterIpToggle.setChecked(blueTab == BlueTab.RT_TAB_FILTER_IP);
        }
        if (filterQzToggle != null) {
            filterQzToggle.setChecked(blueTab == BlueTab.RT_TAB_FILTER_QZ);
        }
        AppPreferences.getInstance();
        AppPreferences.setBlueTabSel(keyView.getContext(), blueTab);
    }

    /**
     * Builds a fresh adapter and a fresh cursor on every call. The clipboard tab gets
     * ClipboardCursorAdapter; every other tab, including a null tabType, gets KeyCursorAdapter.
     */
    @SuppressLint("NewApi")
	private void reloadList() {
        ViewGroup blueLayout = keyView.getBlueLayout();
        // The list has the platform list id and may be a ListView or a GridView, hence the cast to
        // their common base.
        AbsListView adapterView = (AbsListView) blueLayout.findViewById(android.R.id.list);
        BaseAdapter cursorAdapter;
        if (tabType == BlueTab.RT_TAB_CLIPBOARD) {
            ClipboardCursorAdapter clipboardCursorAdapter = new ClipboardCursorAdapter(keyView.getContext(), queryCursor());
            clipboardCursorAdapter.setItemClickListener(clickListener);
            cursorAdapter = clipboardCursorAdapter;
        } else {
            KeyCursorAdapter keyCursorAdapter = new KeyCursorAdapter(keyView.getContext(), queryCursor());
            keyCursorAdapter.setClickListener(clickListener);
            cursorAdapter = keyCursorAdapter;
        }
        // AbsListView.setAdapter is only available from API 11 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            adapterView.setAdapter(cursorAdapter);
        } else if (adapterView instanceof GridView) {
            ((GridView) adapterView).setAdapter(cursorAdapter);
        } else if (adapterView instanceof ListView) {
            ((ListView) adapterView).setAdapter(cursorAdapter);
        }
        // The empty view is looked up on the key view itself, not only inside the blue layout.
        View emptyView = keyView.findViewById(android.R.id.empty);
        adapterView.setEmptyView(emptyView);
    }

    /**
     * Must run before showTab or any click, since applyTabChecks dereferences the toggles found
     * here.
     */
    public final void bindViews() {
		ViewGroup blueLayout = keyView.getBlueLayout();
        AppPreferences.getInstance();
		// The stored tab is read here but only applied when a tab was already shown; on the first
		// bind the picker tab is shown instead.
		BlueTab blueTab = AppPreferences.getBlueTabSel(keyView.getContext());       
        passwdToggle = (ToggleButton) blueLayout.findViewById(ViewIds.blueCsvPasswd);
        filterAhToggle = (ToggleButton) blueLayout.findViewById(ViewIds.blueCsvFilterAH);
        filterIpToggle = (ToggleButton) blueLayout.findViewById(ViewIds.blueCsvFilterIP);
        filterQzToggle = (ToggleButton) blueLayout.findViewById(ViewIds.blueCsvFilterQZ);
        operationsToggle = (ToggleButton) blueLayout.findViewById(ViewIds.blueCsvOperations);
        clipboardToggle = (ToggleButton) blueLayout.findViewById(ViewIds.blueCsvClipboard);
        favoritesToggle = (ToggleButton) blueLayout.findViewById(ViewIds.blueCsvFavorites);
        Context context = keyView.getContext();
		
        // The single "X" character is drawn as the toggle's icon
        ImageSpan icon = new ImageSpan(context, DrawableIds.icon_picker);
        SpannableString span = new SpannableString("X");
        // The span covers the one "X" character, index 0 up to 1.
        span.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        operationsToggle.setText(span);
        // The same span is set as the plain, on and off text, so the icon stays the same whatever
        // the checked state.
        operationsToggle.setTextOn(span);
        operationsToggle.setTextOff(span);

        icon = new ImageSpan(context, DrawableIds.pickpaste);
        span = new SpannableString("X");
        span.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        clipboardToggle.setText(span);
        clipboardToggle.setTextOn(span);
        clipboardToggle.setTextOff(span);

        icon = new ImageSpan(context, DrawableIds.icon_fav);
        span = new SpannableString("X");
        span.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        favoritesToggle.setText(span);
        favoritesToggle.setTextOn(span);
        favoritesToggle.setTextOff(span);
		
        // Each optional toggle gets its icon and its tab listener only when the layout has it.
        if (passwdToggle != null) {            
            icon = new ImageSpan(context, DrawableIds.icon_key);
            span = new SpannableString("X");
            span.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            passwdToggle.setText(span);
            passwdToggle.setTextOn(span);
            passwdToggle.setTextOff(span);
			passwdToggle.setOnClickListener(new TabTypeClickListener(this, BlueTab.RT_TAB_PASSWD));
        }
		
		if (filterAhToggle != null) {            
            icon = new ImageSpan(context, DrawableIds.icon_aah);
            span = new SpannableString("X");
            span.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            filterAhToggle.setText(span);
            filterAhToggle.setTextOn(span);
            filterAhToggle.setTextOff(span);
			filterAhToggle.setOnClickListener(new TabTypeClickListener(this, BlueTab.RT_TAB_FILTER_AH));
        }
		
		if (filterIpToggle != null) {            
            icon = new ImageSpan(context, DrawableIds.icon_aip);
            span = new SpannableString("X");
            span.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            filterIpToggle.setText(span);
            filterIpToggle.setTextOn(span);
            filterIpToggle.setTextOff(span);
			filterIpToggle.setOnClickListener(new TabTypeClickListener(this, BlueTab.RT_TAB_FILTER_IP));
        }
		
		if (filterQzToggle != null) {            
            icon = new ImageSpan(context, DrawableIds.icon_aqz);
            span = new SpannableString("X");
            span.setSpan(icon, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            filterQzToggle.setText(span);
            filterQzToggle.setTextOn(span);
            filterQzToggle.setTextOff(span);
			filterQzToggle.setOnClickListener(new TabTypeClickListener(this, BlueTab.RT_TAB_FILTER_QZ));
        }

        // The three required toggles get their listeners here, each bound to its own tab.
        if (operationsToggle != null) {
            operationsToggle.setOnClickListener(new TabTypeClickListener(this, BlueTab.RT_TAB_PICKER));
        }
		
		if (clipboardToggle != null) {
            clipboardToggle.setOnClickListener(new TabTypeClickListener(this, BlueTab.RT_TAB_CLIPBOARD));
        }
		
		if (favoritesToggle != null) {
            favoritesToggle.setOnClickListener(new TabTypeClickListener(this, BlueTab.RT_TAB_FAVORITES));
        }
		
		// With no tab yet, showTab checks the picker toggle, saves it and loads its query;
		// otherwise only the toggle states are restored from the stored tab.
		if (tabType == null) {
            showTab(BlueTab.RT_TAB_PICKER);
        } else {
            applyTabChecks(blueTab);
        }
        // Reloads with the stored query so the new views get a fresh adapter; on the first bind
        // this runs after showTab has already loaded once.
        reloadList();
    }

    /**
     * Adapters route item clicks here; views tagged with something other than a ConfigEntry, or
     * clicks while the key view has no candidate listener, are ignored.
     */
    protected final void onItemClick(View view) {
        CandidateSelectedListener onCandidateSelectedListener = keyView.getOnCandidateSelectedListener();
        if (onCandidateSelectedListener != null) {
            Object tag = view.getTag();
            if (tag instanceof ConfigEntry) {
                onCandidateSelectedListener.onCandidateSelected((ConfigEntry) tag);
            }
        }
    }

    /**
     * A null tab does nothing. The filter tabs set tabType and the query and return early.
     */
    public final void showTab(BlueTab blueTab) {
        String[] args;
        String sortOrder;
        if (blueTab != null) {
            applyTabChecks(blueTab);

			// args stays null for the non-filter tabs, which is how the check below tells the two
			// groups apart.
			args = null;
			
            // Country and language from the saved locale follow the two text bounds in each filter
            // query's arguments.
            Locale locale = AppPreferences .getInstance() .getLocale(keyView.getContext());
            QueryBuilder queryBuilder = new QueryBuilder(locale);

            // The arguments give the lower and upper text bounds first, then country and language.
            String basicSelection = ShortcutTable.textColumn + " >= ? AND " + ShortcutTable.textColumn + " <= ? AND " + QuerySpec.BASE_SELECTION + " AND " + QueryBuilder.localeClause;
            String country = queryBuilder.getCountry();
            String language = queryBuilder.getLanguage();
			
			switch (blueTab) {
                case RT_TAB_PASSWD:
					// Rows whose text sorts from "a" up to exactly "g" match; for example "cat"
					// matches, while "go" sorts after "g" and does not.
					args = new String[] {"a", "g", country, language};
                    break;
                case RT_TAB_FILTER_AH:
					// String bounds are inclusive and compare as strings; an upper bound with
					// \uffff appended keeps the words that start with its letter, such as "hat".
					args = new String[] {"a", "h\uffff", country, language};
                    break;
                case RT_TAB_FILTER_IP:
                    args = new String[] {"i", "p\uffff", country, language};
                    break;
                case RT_TAB_FILTER_QZ:
                    args = new String[] {"q", "z\uffff", country, language};
                    break;
                default:
                    break;
            }
			
            // The filter tabs all share the shortcut URI and the basic selection, ordered by text.
            if (args != null) {
                // Set before setQuery because reloadList picks the adapter from tabType.
                tabType = blueTab;
                setQuery(ShortcutProvider.getBaseUri(), basicSelection, args, ShortcutTable.textColumn);
                return;
            }
			
            String selection;
            Uri uri;
            switch (blueTab) {
                case RT_TAB_CLIPBOARD:
                    uri = ClipboardProvider.getContentUri();
                    selection = "";
                    args = null;
                    // Newest clipboard items come first.
                    sortOrder = ItemTable.timeColumn + " desc";
                    break;
                case RT_TAB_FAVORITES:
                    // Favorites use the default query's URI and selection, with the locale's
                    // country and language as arguments.
                    uri = QuerySpec.DEFAULT.getUri();
                    selection = QuerySpec.DEFAULT.getSelection();
                    args = new String[] {country, language};
                    sortOrder = ShortcutTable.textColumn;
                    break;
                // The picker and any other tab list shortcuts that have an action and whose flags
                // contain the value 16: flags 48 gives 48&16=16 and matches, while flags 8 gives 0
                // and does not.
                default:
					uri = ShortcutProvider.getBaseUri();
					// shortcuts with an action and bit 16 set in their flags
					selection = ShortcutTable.actionColumn + " is not null AND (" + ShortcutTable.flagsColumn + "&16=16)";
                    args = null;
                    sortOrder = ShortcutTable.textColumn;
                    break;
            }
            // Set before the query for the same reason as above, so the clipboard tab gets
            // ClipboardCursorAdapter.
            tabType = blueTab;
            setQuery(uri, selection, args, sortOrder);
        }
    }
}

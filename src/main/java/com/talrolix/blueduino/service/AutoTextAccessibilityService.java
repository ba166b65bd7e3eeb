/*
 * Watches editable fields in other apps, applies stored text actions and replacement rules to
 * them, and shows a suggestion panel for shortcuts that match the word at the cursor.
 * onServiceConnected sets up the event subscription, database, shortcut registry, panel and
 * observers once, guarded by connected, and onUnbind hides the panel and closes the database. Each
 * event is narrowed to a matching editable node by a time-boxed tree search. Queued actions and
 * spec actions run on that node, and then the word at the cursor decides whether the panel is
 * hidden, shown, or a single shortcut is applied directly.
 */
package com.talrolix.blueduino.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.util.Patterns;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.talrolix.blueduino.action.ActionProvider;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.text.ShortcutRegistry;
import com.talrolix.blueduino.ui.edit.AccessibilityAction;
import com.talrolix.blueduino.ui.edit.AccessibilityActionHandler;
import com.talrolix.blueduino.ui.edit.ActionQueue;
import com.talrolix.blueduino.ui.edit.SuggestionMode;
import com.talrolix.blueduino.ui.edit.TextSuggestPanel;
import com.talrolix.blueduino.ui.edit.WordEditor;
import com.talrolix.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AutoTextAccessibilityService extends AccessibilityService implements Handler.Callback {

    /**
     * Registered on ActionProvider.BASE_URI in onServiceConnected and unregistered in onDestroy.
     */
    private final AutoTextSyncObserver preferenceObserver = new AutoTextSyncObserver(this);
    boolean textChanged = false;
	/**
	 * Replaced with a fresh tracker for the event types in the mask used in onAccessibilityEvent.
	 * Otherwise it carries over between events, so the cursor position and text it holds build up
	 * across events.
	 */
	private TextTracker textTracker = new TextTracker();
    private final AutoTextObserver shortcutObserver = new AutoTextObserver(this);
	private KeyLayoutDatabase database;
    /**
     * WordEditor is given this queue. Any action left in it is drained and performed on the next
     * matched node in onAccessibilityEvent.
     */
    private ActionQueue suggestionQueue = new ActionQueue();
    private TextSuggestPanel suggestions;

	/**
	 * Keeps the setup in onServiceConnected to one run per binding; onUnbind clears it.
	 */
	private boolean connected;
    /**
     * Maps a "package/class" key of a field to the last time, in milliseconds, that a text event
     * showed the panel for it. Being a ConcurrentHashMap, it lets pruneSeenTimes remove entries
     * while iterating over its keySet.
     */
    private Map lastSeenTimes = new ConcurrentHashMap();
    private long lastCleanupTime = 0L;
    /**
     * Rules are tried in list order on every node. The first matches by widget class in any
     * package; the others match by view id, and two of them are limited to one package each.
     */
    private final List targetRules = Arrays.asList(new NodeMatcher[] { new NodeMatcher(this, null, "android.widget.EditText", new String[0]),
            new NodeMatcher(this, null, null, new String[] { "com.android.email:id/composer_html_content" }),
            new NodeMatcher(this, null, null, new String[] { "com.android.email:id/recipient_to_summary_text" }),
            new NodeMatcher(this, "org.mozilla.firefox", null,
                    new String[] { "org.mozilla.firefox:id/url_edit_text", "org.mozilla.firefox:id/url_bar_title" }),
            new NodeMatcher(this, "com.android.chrome", null, new String[] { "com.android.chrome:id/url_bar" }) });

    // Searches the node tree depth first for a node accepted by one of the rules, giving up at the deadline.
	private MatchedNode findEditableNode(final AccessibilityNodeInfo node, final List rules, final int depth, final long deadline)
    {
        // deadline is an absolute time in wall-clock milliseconds. Once it passes, the search gives
        // up and returns null.
        if (System.currentTimeMillis() >= deadline) {
            return null;
        }
        // All rules are checked on this node before any child is visited, so a match on an outer
        // node wins over matches deeper in its subtree. depth counts levels below the node where
        // the search started, not below the window root.
        for (final NodeMatcher nodematcher : (List<NodeMatcher>) rules) {
            final String packageName = nodematcher.getPackageName();
            // A null package in a rule means the rule applies to nodes of any package.
            if (packageName != null && !packageName.equals(node.getPackageName())) {
                continue;
            }
            // Ids are available because onServiceConnected requests FLAG_REPORT_VIEW_IDS. A null
            // id never equals a rule's id.
            final String viewId = new AccessibilityNodeInfoCompat(node).getViewIdResourceName();
            // A rule's class name matches a node of that class, with or without a view id.
            if (nodematcher.matches(node)) {
                return new MatchedNode(this, node, nodematcher);
            }
            final List viewIds = nodematcher.getViewIds();
            // Example: a rule with ids [x, y] has idCount 2, so it can match only at depth 1, and
            // only on a node whose id is y; x itself is never compared.
            final int idCount = viewIds.size();
            // An id rule only matches when the node at this depth in the tree carries the last id
            // in the rule's list.
            if (depth <= idCount - 1 && ((String) viewIds.get(depth)).equals(viewId) && depth == idCount - 1) {
                return new MatchedNode(this, node, nodematcher);
            }
        }

        final int childCount = node.getChildCount();
        for (int index = 0; index < childCount; index++) {
            final AccessibilityNodeInfo child;
            try {
                // If reading a child throws SecurityException, the whole search ends with null
                // instead of trying the remaining children.
                child = node.getChild(index);
            } catch (SecurityException e) {
                return null;
            }
            if (child != null) {
                final MatchedNode match = findEditableNode(child, rules, depth + 1, deadline);
                if (match != null) {
                    // On a match, each node above it is recycled as the search unwinds. Only the
                    // matched node is left to the caller, who must recycle it.
                    node.recycle();
                    return match;
                }
                // A child whose subtree held no match is recycled here. When nothing matches at
                // all, the start node is left for the caller to recycle.
                child.recycle();
            }
        }

		// null covers three cases: no rule matched, the deadline passed, or a child could not be
		// read.
		return null;
    }

    /**
     * Prunes at most once per 2500 ms. Because lastCleanupTime starts at 0, the first call always
     * prunes. Example: with now = 10000, an entry seen at 7500 is 2500 ms old (more than 2000) and
     * is removed, while one seen at 8500 stays.
     */
    private void pruneSeenTimes(final long now)
    {
        if (now - lastCleanupTime >= 2500L) {
            for (final String key : (Set<String>) lastSeenTimes.keySet()) {
                if (now - (Long) lastSeenTimes.get(key) > 2000L) {
                    lastSeenTimes.remove(key);
                }
            }
            lastCleanupTime = now;
        }
    }


    /**
     * Runs each "spec" and "speb" profile through the handler registered for it, then rewrites the
     * node's text with every replacement rule from ActionProvider.getItems(this). The text is set
     * only when at least one rule changed it.
     */
    @SuppressLint("NewApi")
	private void applySpecActions(final Context context, final AccessibilityNodeInfo accessibilitynodeinfo)
    {
        // "spec" and "speb" profiles must name accessibility handlers. Any other handler is skipped.
        final List<Profile> actions = new ArrayList<Profile>(ActionProvider.getItems(context, "spec"));
        actions.addAll(ActionProvider.getItems(context, "speb"));
        for (final Profile profile : actions)
        {
            // The profile's name is looked up in ShortcutRegistry as a handler class name.
            final TextActionHandler handler = ShortcutRegistry.getInstance().getTextActionByClassName(profile.getName());
            if (handler instanceof AccessibilityActionHandler) {
                ((AccessibilityActionHandler) handler).performAccessibilityAction(context, profile, accessibilitynodeinfo);
                continue;
            }
            new StringBuilder("Spec actions can only be accessibility related, ignoring ").append(handler);
        }

        final CharSequence text = accessibilitynodeinfo.getText();
        final List replacements = ActionProvider.getItems(this);
        if (!replacements.isEmpty() && text != null)
        {
            String replaced = text.toString();
            for (final Profile replacement : (List<Profile>) replacements)
            {
                final String target = replacement.getName();
                final String substitute = replacement.getDescription();
                // Rules apply in list order, each to the result of the one before, and a rule with
                // a null name or description is skipped. Example: "btw ok" with the rule btw → "by
                // the way" becomes "by the way ok".
                replaced = target != null && substitute != null ? replaced.replace(target, substitute) : replaced;
            }
            // Text that no rule changed is left as it is, with its cursor.
            if (replaced.equals(text.toString())) {
                return;
            }

            final CharSequence charsequence = accessibilitynodeinfo.getText();
            final Bundle bundle = new Bundle();
            bundle.putInt("ACTION_ARGUMENT_SELECTION_START_INT", 0);
            // The selection end is the node's current text length, or the new text's length when
            // the node's text now reads null.
            bundle.putInt("ACTION_ARGUMENT_SELECTION_END_INT", charsequence != null ? charsequence.length() : replaced.length());
            // This selects all the text, so the set-text action that follows replaces everything.
            accessibilitynodeinfo.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, bundle);
            final Bundle setText = new Bundle();
            setText.putCharSequence("ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE", replaced);
            accessibilitynodeinfo.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, setText);
            final Bundle movement = new Bundle();
            movement.putInt("ACTION_ARGUMENT_MOVEMENT_GRANULARITY_INT", AccessibilityNodeInfo.MOVEMENT_GRANULARITY_LINE);
            // After the text is set, the cursor moves forward by one line.
            accessibilitynodeinfo.performAction(AccessibilityNodeInfo.ACTION_NEXT_AT_MOVEMENT_GRANULARITY, movement);

            // The text is read back only when the refresh succeeded.
            final boolean notRefreshed = executeTorefresh(accessibilitynodeinfo);
            if (!notRefreshed)
            {
                final CharSequence refreshed = accessibilitynodeinfo.getText();
                if (refreshed != null)
                {
                    final Bundle cursor = new Bundle();
                    // Both ends sit just before the last character. For refreshed text 10
                    // characters long, start and end are both 9.
                    cursor.putInt("ACTION_ARGUMENT_SELECTION_START_INT", refreshed.length() - 1);
                    cursor.putInt("ACTION_ARGUMENT_SELECTION_END_INT", refreshed.length() - 1);
                    accessibilitynodeinfo.performAction(AccessibilityNodeInfo.ACTION_SET_SELECTION, cursor);
                }
            }
        }
    }

    /**
     * Runs the newly queued action records on the editable field of the active window.
     */
    static void syncTargets(final AutoTextAccessibilityService service)
    {
        final AccessibilityNodeInfo root = service.getRootInActiveWindow();
        // The search starts at the active window's root with a 30 ms budget. With no root, nothing
        // runs.
        final MatchedNode matchednode = root != null ? service.findEditableNode(root, service.targetRules, 0, System.currentTimeMillis() + 30L) : null;
        if (matchednode != null)
        {
            service.applySpecActions(service, matchednode.getNode());
            // findEditableNode has already recycled the nodes above the match, so only the matched
            // node is released here.
            matchednode.getNode().recycle();
        }
    }

    // Returns true when the node could not be refreshed.
    private boolean executeTorefresh(
            final AccessibilityNodeInfo node)
    {
        try {
            // refresh() reports success, so its result is negated. A SecurityException counts as a
            // failed refresh.
            return !node.refresh();
        } catch (SecurityException e)
        {
            return true;
        }
    }

	/**
	 * Reloads the shortcut registry from the readable database with the current locale and case
	 * setting. It does nothing while prediction is blocked, or while database is null, which is
	 * before onServiceConnected and after onUnbind.
	 */
	public final void refreshDatabase() {
        if (!AppPreferences.getInstance().isPredictionBlocked(this) && database != null)
        {
            final Locale locale = AppPreferences.getInstance().getLocale(this);
            final boolean caseSensitive = AppPreferences.getInstance().isCaseSensitiveMatch(this);
            ShortcutRegistry.getInstance().load(database.getReadableDatabase(), locale, caseSensitive);
        }
	}

	@Override
	public boolean handleMessage(final Message msg) {
		// Returning false tells the Handler that this callback did not handle the message.
		return false;
	}

	@Override
	@SuppressLint("NewApi")
	public void onAccessibilityEvent(final AccessibilityEvent event) {
        if (!AppPreferences.getInstance().isAtLeastJellyBeanMr2()) {
            return;
        }
        final int eventType = event.getEventType();
        event.getEventType();
        final StringBuilder stringbuilder = new StringBuilder();
        final List<CharSequence> eventText = event.getText();
        // text is the event's first text item, or the empty string when the event has none; it is
        // never null.
        if (eventText.size() > 0) {
            stringbuilder.append(eventText.get(0));
        }
        final String text = stringbuilder.toString();
        event.getClassName();
        final Context context = getBaseContext();
        boolean queuedActionPerformed = false;
        final AccessibilityNodeInfo source = event.getSource();
        if (source == null) {
            return;
        }
        // Disabled fields and password fields are dropped before any search.
        if (!source.isEnabled() || source.isPassword()) {
            source.recycle();
            return;
        }
        // This search starts at the event's source with a 30 ms budget, so depth counts from the
        // source and not from the window root.
        final MatchedNode matchednode = findEditableNode(source, targetRules, 0, System.currentTimeMillis() + 30L);
        final AccessibilityNodeInfo accessibilitynodeinfo = matchednode != null ? matchednode.getNode() : null;
        if (accessibilitynodeinfo == null) {
            source.recycle();
            return;
        }
        // A matched descendant can be a password field even when the source was not.
        if (accessibilitynodeinfo.isPassword()) {
            accessibilitynodeinfo.recycle();
            return;
        }
        final long now = System.currentTimeMillis();
        pruneSeenTimes(now);
        // Every queued action is drained and run on this node before the spec actions. The flag
        // records that at least one ran, and it later stops the lastSeenTimes update.
        for (AccessibilityAction accessibilityaction = suggestionQueue.poll(); accessibilityaction != null; accessibilityaction = suggestionQueue.poll())
        {
            accessibilityaction.performAccessibilityAction(context, null, accessibilitynodeinfo);
            queuedActionPerformed = true;
        }

        // Spec actions and replacements run for every event type that gets this far, before the
        // type filter below.
        applySpecActions(context, accessibilitynodeinfo);
        if (AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED != eventType && AccessibilityEvent.TYPE_VIEW_CLICKED != eventType
                && AccessibilityEvent.TYPE_VIEW_FOCUSED != eventType && AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED != eventType) {
            accessibilitynodeinfo.recycle();
            return;
        }
        int mode = 0;
        // For event types in this bit mask the tracker starts over, and TEXT_TOOLS is chosen when
        // isXsTextTools is on. Other event types keep the tracker from earlier events.
        if ((eventType & 0x2009) > 0)
        {
            textTracker = new TextTracker();
            if (AppPreferences.getInstance().isXsTextTools(context))
                mode = SuggestionMode.TEXT_TOOLS;
        }
        final int selectionStart = accessibilitynodeinfo.getTextSelectionStart();
        // Only a collapsed cursor past position 0 updates the tracker. A selection, or a cursor at
        // 0, leaves the earlier position in place.
        if (selectionStart == accessibilitynodeinfo.getTextSelectionEnd() && selectionStart > 0)
            textTracker.setCursorPosition(selectionStart);
        if (AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED == eventType && text != null)
            textTracker.setText(text);
        final WordEditor wordEditor = new WordEditor(textTracker, accessibilitynodeinfo, text, suggestionQueue);
        // TEXT_TOOLS falls back to 0 when the panel says it cannot suggest for this word.
        if (mode == SuggestionMode.TEXT_TOOLS)
        {
            suggestions.loadEntries();
            if (!suggestions.canSuggest(wordEditor))
                mode = 0;
        }
        int matchCount = 0;
        List matches = Collections.emptyList();
        if (!StringUtils.isEmpty(wordEditor.getWord()))
        {
            matches = ShortcutRegistry.getInstance().findShortcutsByName(wordEditor.getWord());
            matchCount = matches.size();
            if (matchCount == 1)
            {
                final SearchOptions searchoptions = (SearchOptions) matches.get(0);
                // A single match is applied at once, without showing the panel, only when three
                // things hold: the event is a text change, the tracker delta is not negative, and
                // the match's count has the bit mask set.
                if (textTracker.getDelta() >= 0 && AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED == eventType && (searchoptions.getCount() & 0x1000) > 0)
                {
                    suggestions.applyEntry(wordEditor, searchoptions);
                    wordEditor.recycle();
                    return;
                }
            }
        }
        // The match count overrides any TEXT_TOOLS choice. One match gives SINGLE_MATCH, several
        // give MULTIPLE_MATCHES, and none keeps the mode chosen so far.
        if (matchCount == 1)
            mode = SuggestionMode.SINGLE_MATCH;
        else
        if (matchCount > 1)
            mode = SuggestionMode.MULTIPLE_MATCHES;
        final int shownMode = suggestions.getMode();
        // With mode 0 the panel is hidden, unless it is currently showing TEXT_TOOLS.
        if (mode == 0)
        {
            if (shownMode != SuggestionMode.TEXT_TOOLS)
                suggestions.hide();
        } else
        if (shownMode != SuggestionMode.TOOLS_EXPANDED || mode != SuggestionMode.TEXT_TOOLS)
        {
            // This branch is reached unless the panel is already TOOLS_EXPANDED and the new mode
            // is TEXT_TOOLS, so an expanded tool panel is left as it is.
            final Rect rect = new Rect();
            accessibilitynodeinfo.getBoundsInScreen(rect);
            // No panel is shown for an EditText from the package named here when its whole text is
            // a web URL according to Patterns.WEB_URL.
            if ("com.android.chrome".equals(accessibilitynodeinfo.getPackageName()) && "android.widget.EditText".equals(accessibilitynodeinfo.getClassName()))
            {
                final CharSequence url = accessibilitynodeinfo.getText();
                if (url != null && Patterns.WEB_URL.matcher(url).matches())
                {
                    wordEditor.recycle();
                    return;
                }
            }
            suggestions.show(context, rect, wordEditor, mode, matches);
            // The field's "package/class" key records now as its last-seen time only for text
            // events, and only when no queued action ran.
            if (!queuedActionPerformed && AccessibilityEvent.TYPE_VIEW_CLICKED != eventType && AccessibilityEvent.TYPE_VIEW_FOCUSED != eventType)
            {
                final String key = accessibilitynodeinfo.getPackageName() + "/" + accessibilitynodeinfo.getClassName();
                final Long lastSeen = (Long) lastSeenTimes.get(key);
                lastSeenTimes.put(key, now);
                if (lastSeen != null && lastSeen + 1000L < now)
                    getBaseContext();
            }
        }
	}

    @Override
	public void onCreate() {
		super.onCreate();
        // The shortcut observer lives from create to destroy, while the preference observer and
        // the clipboard monitor are set up in onServiceConnected.
        getContentResolver().registerContentObserver(ShortcutProvider.getBaseUri(), true, shortcutObserver);
	}

	@Override
	public void onDestroy() {
        getContentResolver().unregisterContentObserver(shortcutObserver);
        // The key passed to detach matches the one passed to attach in onServiceConnected.
        ClipboardMonitor.getInstance().detach("a");
		getContentResolver().unregisterContentObserver(preferenceObserver);
		super.onDestroy();
	}

	@Override
	public void onInterrupt() {
	}

	@Override
	public void onServiceConnected() {
		super.onServiceConnected();
		if (!connected) {
			final AccessibilityServiceInfo accessibilityserviceinfo = new AccessibilityServiceInfo();
            // The view ids are reported for the id rules; every event type is subscribed to.
            accessibilityserviceinfo.flags = AccessibilityServiceInfo.DEFAULT | AccessibilityServiceInfo.FLAG_REPORT_VIEW_IDS;
			accessibilityserviceinfo.eventTypes = AccessibilityEvent.TYPES_ALL_MASK;
			accessibilityserviceinfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
			setServiceInfo(accessibilityserviceinfo);
			// Here the registry loads from the writable database; refreshDatabase uses the
			// readable one.
			database = KeyLayoutDatabase.getInstance(this);
            final Locale locale = AppPreferences.getInstance().getLocale(this);
            final boolean caseSensitive = AppPreferences.getInstance().isCaseSensitiveMatch(this);
			ShortcutRegistry.getInstance().load(database.getWritableDatabase(), locale, caseSensitive);
			suggestions = TextSuggestPanel.create(this, database);
			// Passing true also reports changes to URIs below ActionProvider.BASE_URI.
			getContentResolver().registerContentObserver(ActionProvider.BASE_URI, true, preferenceObserver);
            ClipboardMonitor.getInstance().attach("a", this);
			connected = true;
		}
	}

	@Override
	public boolean onUnbind(final Intent intent) {
		if (connected) {
			suggestions.hide();
			suggestions = null;
			// With database null afterwards, refreshDatabase does nothing until the service
			// connects again.
			database.close();
			database = null;
			getBaseContext();
			connected = false;
		}
		// Returning false means onRebind is not called on a later bind.
		return false;
	}
}

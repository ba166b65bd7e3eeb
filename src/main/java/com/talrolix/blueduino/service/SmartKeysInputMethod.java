/*
 * Runs an input method that turns hardware key presses into text, shortcut candidates and text
 * actions. onCreate opens the key layout database, loads lookup data for the preferred locale and
 * builds the suggestion engine. It also registers preference, content and clipboard listeners,
 * which onDestroy and onWindowHidden release again. Except for DPad and modifier keys, each key
 * down is mapped through the loaded key map and added to a composing shortcut name when it is a
 * shortcut character; it is then looked up by that name or by key combination, and matches are
 * committed at once or shown in a popup. Picked candidates go through resolveCandidateAction into
 * registered text action handlers or a TextProcessor, and results are written through a fresh
 * InputConnectionWrapper around the current connection.
 */
package com.talrolix.blueduino.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import org.sqlite.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;

import com.talrolix.blueduino.action.ActionProvider;
import com.talrolix.blueduino.action.GuiTextAction;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextActionPerformer;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.config.BlueTab;
import com.talrolix.blueduino.config.ShortcutProvider;
import com.talrolix.blueduino.dbo.schema.ElementTable;
import com.talrolix.blueduino.dbo.KeyEntry;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.dbo.Profile;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.blueduino.b.ConfigEntry;
import com.talrolix.blueduino.suggestion.CandidateInputSink;
import com.talrolix.blueduino.suggestion.Suggestion;
import com.talrolix.blueduino.suggestion.SuggestionEngine;
import com.talrolix.blueduino.suggestion.WordSource;
import com.talrolix.blueduino.text.ShortcutRegistry;
import com.talrolix.blueduino.text.TextProcessor;
import com.talrolix.blueduino.ui.ActivityLauncher;
import com.talrolix.blueduino.ui.CandidateSelectedListener;
import com.talrolix.blueduino.ui.CandidatesListener;
import com.talrolix.blueduino.ui.KeyLayoutChangeListener;
import com.talrolix.blueduino.ui.KeyView;
import com.talrolix.blueduino.text2.InputConnectionWrapper;
import com.talrolix.blueduino.text2.StreamUtils;
import com.talrolix.ui.SuggestionPopup;
import com.talrolix.ui.fragments.KeyboardLayoutController;

import de.talrolix.Log2;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Input method service that maps hardware keys and offers shortcut candidates
 * and text actions for the current input.
 */
public abstract class SmartKeysInputMethod extends InputMethodService implements CandidateInputSink {
	/**
	 * Key layout database set in onCreate. It feeds the lookup data, the suggestion engine's store
	 * and TextProcessor, and is closed in onDestroy.
	 */
	private KeyLayoutDatabase database;
    /**
	 * Default shared preferences
	 */
	private SharedPreferences prefs;
	/**
	 * Stored pressed key events to match further key up events
	 */
	private final List<KeyEvent> keyEvents = new ArrayList<KeyEvent>(10);
	/**
	 * Shortcut characters typed since the last non-shortcut character.
	 */
	private final StringBuilder composing = new StringBuilder();
	/**
	 * Usual keystrokes performed for whole installation time
	 */
	private int keystrokesUsual = 0;
	/**
	 * Quick (Actions based instead of full text typing) keystrokes performed for whole installation time.
	 */
	private int keystrokesQuick = 0;


	/**
	 * Whether showing the input view was granted; the back key then hides the window.
	 */
	private boolean inputViewRequested = false;
	/**
	 * Layout code used once on the next candidate flags update instead of the requested one.
	 */
	int pendingCandidateFlags = -1;
	/**
	 * Whether candidates are shown for the current editor.
	 */
	private boolean candidatesAllowed = true;
	/**
	 * Package-visible flag that onStartInput resets to false once the input has started.
	 */
	boolean restartPending;
    /**
     * Whether the input window is currently shown.
     */
    private boolean windowShown;
    /**
	 * Reacts on preference updates.
	 */
	private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = new PreferenceChangeListener(this);
	/**
	 * Listener handed to the suggestion popup that onKeyDown opens for several matches.
	 */
	private final CandidateSelectedListener candidateSelectListener = new StyledKeyListener(this);
	/**
	 * Reacts on shortcut changes.
	 */
	private final KeyboardSettingsObserver shortcutObserver = new KeyboardSettingsObserver(this);
	/**
	 * Reacts on text action changes.
	 */
	private final InputContextObserver actionObserver = new InputContextObserver(this);
	/**
	 * Receives the current KeyView layout whenever the view is built or switches layout. onCreate
	 * gives it this service and the suggestion engine as input listener.
	 */
	final KeyboardLayoutController layoutHolder = new KeyboardLayoutController();
	/**
	 * The same instance serves as layout listener of layoutHolder and as UI transition listener of
	 * keyView.
	 */
	private final ActivityLauncher uiTransitionListener = new SmartKeysLauncher(
			this, this);

	/**
	 * Set as the touch listener of every KeyView built by buildKeyboardView.
	 */
	private final View.OnTouchListener touchListener = new KeyTouchListener(this);

	/**
	 * Registered both as symbol page listener of layoutHolder and as key layout change listener of
	 * keyView.
	 */
	private final KeyLayoutChangeListener keyLayoutListener = new KeyLayoutChangeHandler(this);
	/**
	 * Created in onCreate and reset from the field's text on every onStartInput.
	 */
	SuggestionEngine suggestionEngine;
	/**
	 * Current on-screen keyboard. It stays null until buildKeyboardView creates one and is
	 * released before each rebuild.
	 */
	KeyView keyView;
	/**
	 * Result listener of the suggestion engine, set in onCreate.
	 */
	private final CandidatesListener actionListener = new CandidatesUpdater(this);
	/**
	 * Candidate listener of keyView; picks on the keyboard view reach onSuggestionPicked through
	 * it.
	 */
	private final CandidateSelectedListener candidateClickListener = new SuggestionPickedListener(this);

	/**
	 * Returns at once for a null info. The caps mode is queried only with a live connection and a
	 * current editor whose input type is not TYPE_NULL.
	 */
	private void updateCapsMode(EditorInfo info) {
		if (info == null) {
			return;
		}
		EditorInfo ei = getCurrentInputEditorInfo();

		InputConnection ic = getCurrentInputConnection();
		if ((ic != null) && (ei != null) && ei.inputType != InputType.TYPE_NULL) {
			ic.getCursorCapsMode(info.inputType);
		}
	}

	/**
	 * Load base for items search
	 */
	public static void initLookupData(KeyLayoutDatabase db, Context context, Locale locale) {
		// Shortcuts are loaded from the writable database using the case sensitivity preference,
		// and the key map from the readable one. applyLocale calls this again on every locale
		// change.
		ShortcutRegistry.getInstance().load(db.getWritableDatabase(), locale, AppPreferences.isCaseSensitiveMatch(context));
		KeyboardLayouts.getInstance().loadKeyMap(db.getReadableDatabase(), locale);
	}

	/**
	 * Applies a changed preference to the running keyboard.
	 * @param key preference key
	 */
	void onPreferenceChanged(String key) {
		// A changed keyboard locale reloads lookup data first, then prepares the suggestion
		// engine.
		if ("kl".equals(key)) {
			applyLocale();
			if (suggestionEngine != null) {
				SuggestionEngine.prepare();
			}
		} else if ("prefKeyVibrateMs".equals(key)) {
			suggestionEngine.setVibrateMs(AppPreferences.getInstance().getVibrateMs(this));
		} else if ("prefKeySound".equals(key)) {
			suggestionEngine.setKeySound(AppPreferences.getInstance().getKeySound(this));
		} else if ("prefCandidates".equals(key)) {
			keyView.setCandidatesShowing(AppPreferences.getInstance().isCandidatesShown(this));
		} else if ("prefSyllables".equals(key)) {
			suggestionEngine.setUseUserDictionary(AppPreferences.getInstance().isSyllables(this));
		} else if ("prefTransparentKeyboard".equals(key)) {
			// The transparent setting decides whether the keyboard lives in the candidates view or
			// the input view, so the views are shown again.
			refreshCandidateView();
		} else if (!"prefKeySize".equals(key) && !"prefKeyFont".equals(key) && !"prefBluetabBackgroundColor".equals(key)
				&& !"prefBluetabBackgroundColor".equals(key) && !"prefKeyColor".equals(key)
				&& !"prefKeyLetterColor".equals(key) && !"prefKeyboardBackgroundColor".equals(key)) {
			// Of the remaining keys, only the clipboard, BlueTab and key-hiding preferences have
			// an action here; any other key is ignored.
			if ("prefClipClear".equals(key)) {
				// Detaches and re-attaches the clipboard monitor under the same tag "i" used by
				// onCreate and onDestroy.
				ClipboardMonitor.getInstance().detach("i");
				ClipboardMonitor.getInstance().attach("i", this);
			} else if ("blueTabShow".equals(key)) {
				BlueTab setting = AppPreferences.getBlueTabShow(this);
				if (setting != null && keyView != null) {
					// The layout code with bit 0x20 set is stored as pendingCandidateFlags. The
					// next applyCandidateFlags call uses it once instead of its own argument.
					pendingCandidateFlags = setting.getLayoutCode() | 0x20;
					keyView.showLayoutForCode(pendingCandidateFlags);
					setCandidatesViewShown(true);
				}
			} else if ("prefKeysHide".equals(key)) {
				// Only turning key hiding off shows the candidates view; turning it on waits for
				// the next view build or show request.
				if (!AppPreferences.getInstance().isKeysHidden(this)) {
					setCandidatesViewShown(true);
				}
			}
		} else {
			// Key size, font and color preferences land here and redraw the keyboard through
			// refreshCandidateView.
			refreshCandidateView();
		}
	}

	/**
	 * True only for a keyboard that is neither absent nor a 12-key pad and is not hidden. Then no
	 * soft keyboard view is built and showing input is refused.
	 */
	private static boolean isHardKeyboardOpen(Resources resources) {
		final Configuration c = resources.getConfiguration();
		return c.keyboard != Configuration.KEYBOARD_NOKEYS
            && c.keyboard != Configuration.KEYBOARD_12KEY
            && c.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO;
	}
	/**
	 * Process highlighted text from input connection and apply given action to it.
	 */
	private ProcessResult resolveCandidateAction(ConfigEntry entry) {
		ProcessResult pr = null;
		final ShortcutRegistry registry = ShortcutRegistry.getInstance();
		InputConnection ic = getCurrentInputConnection();
		if (ic == null) {
			return null;
		}
        InputConnectionWrapper inputConn = getInputHelper();
		// Selection, cursor position and extracted text are read before the handler runs. Without
		// a connection or extracted text the method returns null.
		CharSequence selText = ic.getSelectedText(0);
		int cursorPos = inputConn.textBeforeCursorLength();
        ExtractedText et = inputConn.getExtractedText();
		if (et == null) {
			return null;
		}
		// Offsets are made absolute by adding startOffset, and a backward selection is swapped so
		// that selStart <= selEnd. For example, startOffset 100 with selectionStart 7 and
		// selectionEnd 3 gives 103 and 107.
		int selStart = et.startOffset + et.selectionStart;
		int selEnd = et.startOffset + et.selectionEnd;
		if (selStart > selEnd) {
			int tmp = selStart;
			selStart = selEnd;
			selEnd = tmp;
		}
		String text = null;
		if (et.text != null) {
			text = et.text.toString();
		}
		// The entry summary names the handler class. When no handler is registered under it, the
		// entry key is processed by a TextProcessor over the database and registry.
		TextActionHandler handler = registry.getTextActionByClassName(entry.getSummary());
		TextRange range = new TextRange(cursorPos, selStart, selEnd);
		if (handler != null) {
			// Synchronous handlers return a result directly. Asynchronous ones leave pr null, and
			// only a GuiTextAction shows its own view over keyView.
			if (!handler.isAsynchronous()) {
				pr = handler.processText(this, text, entry.getKey(), range, selText, 0, new AtomicInteger());
			} else {
				if (handler instanceof GuiTextAction) {
					((GuiTextAction) handler).show(keyView, this, text, entry.getKey(), range, selText, 0);
				}
			}
		} else {
			pr = new TextProcessor(database, registry).processText(this, entry.getKey(), "", range, selText);
		}
		
		// When the range reports itself expanded, its start and end become the field's selection
		// after processing.
		if (range.isExpanded() && ic != null) {
			ic.setSelection(range.getStart(), range.getEnd());
		}
		return pr;
		
	}

	/**
	 * Loads lookup data for the preferred locale, then switches the suggestion engine to it, then
	 * resets the key views of layoutHolder.
	 */
	private void applyLocale() {
		Context context = getBaseContext();
		Locale selLocale = AppPreferences.getInstance().getLocale(context);
		
		initLookupData(database, context, selLocale);
		
		if (suggestionEngine != null) {
			suggestionEngine.setLocale(selLocale);
		}
		
		layoutHolder.resetKeyViews();
	}

	/**
	 * Restarts the suggestions from the field's text after queued actions changed it.
	 */
	static void updateCandidates(SmartKeysInputMethod ime) {
		if (ime.suggestionEngine != null) {
			// Passes restarting=true with the extracted text of the current connection, like
			// onStartInput does on a restart.
			ime.suggestionEngine.resetWithText(true, ime.getInputHelper().getExtractedText());
		}
	}

	/**
	 * Request view rebuild except creating new {@link KeyView} instance but calling
	 * setCandidatesViewShown(false) with followed setCandidatesViewShown(true) call.
	 */
	final void refreshCandidateView() {
		this.setCandidatesViewShown(false);
		if (keyView != null && layoutHolder != null) {
			// Between hiding and showing, the key view gets fresh layouts and layoutHolder is set
			// up with its current layout.
			keyView.initLayouts();
			layoutHolder.setupKeys(keyView.getCurrentLayout());
		}
		this.setCandidatesViewShown(true);
		// Shows the candidates view once more after a delay.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setCandidatesViewShown(true);

			}
		}, 2500);
	}

	private View buildKeyboardView() {
		if (keyView != null) {
			// The previous view is released before anything else, including the early return
			// below.
			keyView.release();
		}
		AppPreferences prefs = AppPreferences.getInstance();
		if (AppPreferences.getInstance().isFirstRun(this)) {
			prefs.setFirstRun(this);
		}
		// With an open hard keyboard or keys hidden by preference, no view is built and null is
		// returned.
		if (isHardKeyboardOpen(getResources()) || AppPreferences.getInstance().isKeysHidden(this)) {
			return null;
		}

		// The new view is wired to layoutHolder in both directions. layoutHolder gets its layout
		// and measurements, and the view reports candidate picks, layout changes and UI
		// transitions through the shared listeners.
		keyView = new KeyView(this);
		layoutHolder.setupKeys(keyView.getCurrentLayout());
		layoutHolder.setSymbolPageListener(keyLayoutListener);
		layoutHolder.setLayoutListener(uiTransitionListener);

		keyView.setOnTouchListener(touchListener);
		keyView.setViewMeasureListener(layoutHolder);
		keyView.setOnCandidateSelectedListener(candidateClickListener);
		keyView.setKeyLayoutChangeListener(keyLayoutListener);
		keyView.setUiTransitionRequestListener(uiTransitionListener);
		// Starts without candidates; their visibility follows candidatesAllowed of the current
		// editor.
		keyView.setCandidates(null);
		keyView.setCandidatesShowing(candidatesAllowed);

		return keyView;
	}

    private InputConnectionWrapper getInputHelper() {
        // A new wrapper is made on every call around whatever connection is current at that
        // moment, which may be null.
        return new InputConnectionWrapper(getCurrentInputConnection());
    }

    @Override
    public final void commit() {
        getInputHelper().commit();
	}

    @Override
    public final void onKeyCode(int keyCode) {
        getInputHelper().onKeyCode(keyCode);
	}

    @Override
    public final void onKeyEvent(KeyEvent keyEvent) {
        getInputHelper().onKeyEvent(keyEvent);
	}
	/**
	 * Process text action for profiles belonging to action category.
	 * @param connection target for operations
	 * @param category action category, "spec" when null
	 */
	public final void applyTextActions(InputConnection connection, String category) {
		// Profiles of one category are applied inside a single batch edit. endBatchEdit runs in
		// finally even if a handler throws.
		List<Profile> profiles = ActionProvider.getItems(this, category == null ? "spec" : category);
		if (!profiles.isEmpty()) {
			try {
				connection.beginBatchEdit();
				for (Profile profile : profiles) {
					TextActionHandler handler = ShortcutRegistry.getInstance().getTextActionByClassName(profile.getName());
					// Only handlers implementing TextActionPerformer act; any other handler found
					// for a profile is skipped.
					if (handler instanceof TextActionPerformer) {
						((TextActionPerformer)handler).performAction(this, profile, connection);
					}
				}
			}
			finally {
				connection.endBatchEdit();
			}
		}
		/* Profiles applied to the whole text. */
		if (category == null) {
			profiles = ActionProvider.getItems(this);
			if (!profiles.isEmpty()) {
				ExtractedTextRequest request = new ExtractedTextRequest();
				request.token = new Random(System.currentTimeMillis() ^ 0x34a0b42b846ad3fcL).nextInt();
				ExtractedText et = connection.getExtractedText(request, 0);
				// Nothing is replaced when no extracted text comes back or its startOffset is -1.
				if (et == null || et.startOffset == -1) {
					return;
				}
				String s = null;

				if (et.text != null) {
					s = et.text.toString();
				}
				int len = s.length();
				for (Profile profile : profiles) {
					// Each occurrence of each profile name is replaced by its description, in
					// profile order, so later profiles see earlier output. For example, "a"->"b"
					// then "b"->"c" turns "ab" into "cc".
					s = s.replace(profile.getName(), profile.getDescription());
				}
				// Text that no profile changed is left as it is, with its cursor.
				if (s.equals(et.text.toString())) {
					return;
				}
				connection.beginBatchEdit();
				try {
					// The cursor moves to the text start, the old length len is deleted forward,
					// and the new text is committed in its place.
					connection.setSelection(et.startOffset, et.startOffset);
					connection.deleteSurroundingText(0, len);
					connection.commitText(s, 0);
					connection.finishComposingText();
					int newLength = s.length();
					// The cursor ends after the new text: startOffset 10 and a 25-character result
					// put it at 35.
					connection.setSelection(et.startOffset + newLength, et.startOffset + newLength);
				}
				finally {
					connection.endBatchEdit();
				}
			}
		}
	}
	/**
	 * Commits the text or the action result of a picked candidate.
	 * @param entry picked candidate
	 */
	@Override
	public final void onSuggestionPicked(ConfigEntry entry) {
		// An entry with a key goes through resolveCandidateAction. An entry with neither key nor
		// summary just commits its title.
		final boolean isKeypad = entry.getKey() != null;
		String text = null;
		ProcessResult pr = null;

		if (!isKeypad && entry.getSummary() == null) {
			text = entry.getTitle();
		} else {
			text = entry.getKey();
			pr = resolveCandidateAction(entry); 
		}
		
		// Nothing is committed when the action copied its result, or when there is neither a
		// result nor text.
		if (pr != null && pr.isCopied() || (pr == null && text == null)) {
			new StringBuilder("No text for candidate ").append(entry);
			return;
		}
		boolean isDynamic = false;
		if (entry instanceof Suggestion) {
			// Candidates from the SYLLABLE word source replace the composing text instead of being
			// committed, and do not become the previous text.
			isDynamic = ((Suggestion) entry).getWordSource() == WordSource.SYLLABLE;
		}
		if (suggestionEngine != null && !isDynamic) {
			// Keypad entries record an empty previous text; others record the text they commit.
			suggestionEngine.setPreviousText(isKeypad ? "" : text);
		}
		// No separator is appended for entries flagged with 8192
		String separator = StreamUtils.hasFlags(entry.getCount(), 8192) ? "" : " ";
		InputConnectionWrapper inputConn = getInputHelper();
		if (pr != null) {
			if (!pr.isCopied()) {
				String result = pr.getText();
				// A dismissed result replaces the whole field; otherwise the result is committed
				// followed by the separator.
				if (pr.isDismissed()) {
					replaceWholeText(inputConn, result);
				} else {
					String insertedText = result + separator;
					inputConn.commitPlainText(insertedText);
				}
			}
		} else if (isDynamic && suggestionEngine != null) {
			String composing = suggestionEngine.getComposing();
			String s = suggestionEngine.buildSuggestion(entry.getTitle());
			suggestionEngine.replaceComposing(s);
			InputConnection ic = inputConn.getConnection();
			ExtractedText et = inputConn.getExtractedText();
			if (et != null && et.text != null) {
				// The region starts where the old composing text began, counted from the end of
				// the extracted text. For example, length 20 and composing "ab" give pos 18 and a
				// region of 18 to 18 plus the new length.
				int pos = et.text.length() - composing.length();
				SpannableString ss = new SpannableString(s);
				ss.setSpan(new BackgroundColorSpan(Color.YELLOW), 0, s.length(), 0);
				ic.setComposingText(ss, 1);
				ic.setComposingRegion(pos, pos + s.length());
			}
		} else {
			inputConn.commitPlainText(text + separator);
		}
	}

	/**
	 * The cursor moves to 0, the extracted length is deleted forward, and the result is set and
	 * finished as composing text, all in one batch edit. Without extracted text, the batch opens
	 * and closes with no change.
	 */
	private static void replaceWholeText(InputConnectionWrapper inputConn, String result) {
		InputConnection ic = inputConn.getConnection();
		ic.beginBatchEdit();
		ExtractedText et = inputConn.getExtractedText();
		if (et != null && et.text != null) {
			int length = et.text.length();
			ic.setSelection(0, 0);
			ic.deleteSurroundingText(0, length);
			ic.setComposingText(result, 0);
			ic.finishComposingText();
		}
		ic.endBatchEdit();
	}

	protected final void commitCandidateWithMode(ConfigEntry entry, int mode) {
		ProcessResult pr = resolveCandidateAction(entry);
		// An asynchronous action gives no result here: its own screen delivers the text.
		if (pr != null && !pr.isCopied()) {

			String result = pr.getText();
			if (pr.isDismissed()) {
				replaceWholeText(getInputHelper(), result);
				// A whole-field replacement also ends the current shortcut name.
				composing.setLength(0);
				return;
			}
			// A title longer than one character counts as a typed shortcut code, and its length is
			// added to the quick keystroke count.
			boolean fullCodeComplete = entry.getTitle() != null && entry.getTitle().length() > 1;
			if (fullCodeComplete) {
				int delete = entry.getTitle().length();
				keystrokesQuick += delete;
				// For title "abc", WORD mode deletes 2 characters before the cursor, KEY mode
				// deletes none and SELECT mode deletes 3.
				if (mode == InputMode.WORD) {
					delete -= 1;
				}
				if (mode != InputMode.KEY) {
					getInputHelper().deleteBeforeCursor(delete);
				}
			}
			// Both branches clear composing so the next key starts a new shortcut name. Any other
			// mode value leaves the field and composing untouched.
			if (mode == InputMode.WORD) {
				getInputHelper().textBeforeCursorLength();
				getInputHelper().replaceComposing(result);
				composing.setLength(0);
			} else if (mode == InputMode.KEY || mode == InputMode.SELECT) {
				getInputHelper().replaceComposing(result);
				composing.setLength(0);
			}
		}
	}

    @Override
	public final void onText(String text) {
        getInputHelper().commitTextWithCursor(text, 1);
	}

    @Override
	public final void onComposing(String text, int position) {
        InputConnectionWrapper inputConn = getInputHelper();
        inputConn.onComposing(text, position);
	}

	protected final void saveKeystrokeStats() {
		// Writes both counters with a synchronous commit. onDestroy calls it so the totals read in
		// onCreate keep growing across runs.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("keystrokesUsual", keystrokesUsual);
		editor.putInt("keystrokesQuick", keystrokesQuick);
		editor.commit();
	}


	protected final void applyCandidateFlags(int flags) {
		// Without a keyView nothing happens and a pending code stays for a later call.
		if (keyView != null) {
			if (pendingCandidateFlags != -1) {
				flags = pendingCandidateFlags;
				pendingCandidateFlags = -1;
			}
			// Keys are set up again only when the view reports that it switched layout.
			if (keyView.showLayoutForCode(flags)) {
				layoutHolder.setupKeys(keyView.getCurrentLayout());
			}
			keyView.setCandidatesShowing(candidatesAllowed);
		}
	}

	public final void refreshLocaleIfNeeded() {
		// Skips reloading lookup data while prediction is blocked by preference.
		if (!AppPreferences.getInstance().isPredictionBlocked(this)) {
			applyLocale();
		}
	}

    @Override
    public void hideWindow() {
        super.hideWindow();
        // Clearing the flag sends the next back key to the default handling instead of hiding
        // again.
        inputViewRequested = false;
    }

    @Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Only a shown window is redrawn and gets its candidates view shown again.
        if (windowShown) {
            if (keyView != null) {
                keyView.postInvalidate();
            }
            setCandidatesViewShown(true);
        }
	}

	@Override
	public void onCreate() {
		super.onCreate();
		KeyLayoutDatabase db = KeyLayoutDatabase.getInstance(getApplicationContext());
		database = db;
		SQLiteDatabase wdb = db.getWritableDatabase();
		wdb.query(ElementTable.tableName, new String [] { ElementTable.codeColumn }, ElementTable.textColumn + "=?", new String[] { "1"}, null, null, null, null);
		// Defaults are written before the preferences are read and listened to.
		AppPreferences.getInstance().initDefaults(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.registerOnSharedPreferenceChangeListener(prefsListener);
		keystrokesUsual = prefs.getInt("keystrokesUsual", 0);
		keystrokesQuick = prefs.getInt("keystrokesQuick", 0);

		// The engine must exist before applyLocale, so that it receives the locale, and before
		// layoutHolder takes it as input listener.
		suggestionEngine = new SuggestionEngine(this, new Handler());
		suggestionEngine.setCandidateSink(this);
		suggestionEngine.setResultListener(actionListener);
		suggestionEngine.setStore(database);

		layoutHolder.setInputMethod(this);
		applyLocale();
		ContentResolver resolver = getContentResolver();
		// Shortcut provider changes are observed for the whole service life. The action observer
		// is registered per input in onStartInput instead.
		resolver.registerContentObserver(ShortcutProvider.getBaseUri(), true, shortcutObserver);
		AppPreferences.getInstance();
		this.layoutHolder.loadSettings();
		this.layoutHolder.setInputListener(this.suggestionEngine);

		ClipboardMonitor monitor = ClipboardMonitor.getInstance();
		monitor.attach("i", this);
	}

	@Override
	public View onCreateCandidatesView() {
		// The transparent preference decides which view holds the keyboard. Exactly one of
		// onCreateCandidatesView and onCreateInputView builds it for a given setting.
		if (AppPreferences.getInstance().isTransparentKeyboard(this)) {
			return buildKeyboardView();	
		} else {
			return null;
		}
	}
    @Override
    public View onCreateInputView() {
        if (!AppPreferences.getInstance().isTransparentKeyboard(this)) {
            return buildKeyboardView();
        } else {
            return null;
        }
    }

	@Override
	public void onDestroy() {
		// Undoes onCreate: the clipboard tag is detached, stats are saved, and observers and the
		// preference listener are removed. The database is closed last before the superclass.
		ClipboardMonitor monitor = ClipboardMonitor.getInstance();
		monitor.detach("i");
		saveKeystrokeStats();
		ContentResolver resolver = getContentResolver();
		resolver.unregisterContentObserver(shortcutObserver);
		resolver.unregisterContentObserver(actionObserver);
		if (prefs != null) {
			prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
		}
		database.close();
		super.onDestroy();
	}

    @Override
	public boolean onEvaluateFullscreenMode() {
		// Never switches to fullscreen extract mode.
		return false;
	}

    @Override
	public void onFinishInput() {
		if (suggestionEngine != null) {
			// Word state is cleared before the superclass finishes the input.
			suggestionEngine.clearWordState();
		}
		super.onFinishInput();
	}

    @Override
	public void onInitializeInterface() {
		super.onInitializeInterface();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/* Events from the DPad source skip all mapping. */
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && event.getSource() == InputDevice.SOURCE_DPAD) {
			return super.onKeyDown(keyCode, event);
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			// Down events are kept until onKeyUp removes them by scan code.
			keyEvents.add(event);
		}

		event.getUnicodeChar(0);
		event.getUnicodeChar(1);
		event.getUnicodeChar(32);
		event.getUnicodeChar(8192);
		SuggestionPopup popup = SuggestionPopup.getInstance();
		// Key from the loaded key map, or null when the event is not mapped.
		KeyEntry entry = KeyboardLayouts.getInstance().getKeyForEvent(event);
		// An open popup gets first chance at the key; when it consumes the key, nothing else runs.
		if (popup.isShowing() && popup.handleKey(keyCode, event)) {
			return true;
		}
		switch (event.getKeyCode()) {
		case KeyEvent.KEYCODE_BACK: {
			// Back hides the window only when showing input was granted; otherwise it falls
			// through to return false.
			if (inputViewRequested) {
				hideWindow();
				return true;
			}
			break;
		}
		/* Do not map certain combinations.*/
		case KeyEvent.KEYCODE_CTRL_RIGHT:
		case KeyEvent.KEYCODE_CTRL_LEFT:
		case KeyEvent.KEYCODE_ALT_LEFT:
		case KeyEvent.KEYCODE_ALT_RIGHT:
		case KeyEvent.KEYCODE_META_RIGHT:
		case KeyEvent.KEYCODE_META_LEFT:
		case KeyEvent.KEYCODE_SHIFT_LEFT:
		case KeyEvent.KEYCODE_SHIFT_RIGHT:{
			return super.onKeyDown(keyCode, event);
		}
		default: {
			// Every key reaching the default branch counts as a usual keystroke.
			keystrokesUsual++;
			// A mapped key uses its primary character; otherwise the event's unicode char is used
			// with the sign bit masked off.
			char ch = (char)(entry == null ? 0x7fffffff & event.getUnicodeChar() : entry.getPrimaryChar());
			boolean shortcutChar = ShortcutRegistry.getInstance().isShortcutCharacter(ch);
			// A space or any non-shortcut character ends the shortcut name. For a space, the
			// cursor is also set at the length of the text before it.
			if (!shortcutChar || ' ' == ch) {
				composing.setLength(0);
				int pos = getInputHelper().textBeforeCursorLength();
				if (' ' == ch && pos >= 0) {
					getInputHelper().setCursorAt(pos);
				}
			} else {
				composing.append(ch);
			}
			int mode = 0;
			List<SearchOptions> items = null;
			ShortcutRegistry shortcutRegistry = ShortcutRegistry.getInstance(); 
			// A name lookup needs at least two composed characters. Typing "b" then "r" looks up
			// "br" (WORD mode), and only when that finds nothing are the key code and meta state
			// looked up (KEY mode).
			if (composing.length() >= 2 && !(items = shortcutRegistry.findShortcutsByName(composing.toString())).isEmpty()) {
				mode = InputMode.WORD;
			}
			if (mode == 0) {
				items = shortcutRegistry.findShortcuts(event.getKeyCode(), event.getMetaState());
				if (items != null && items.size() > 0) {
					mode = InputMode.KEY;
				}
			}
			if (items != null && items.size() > 0) {
				// A single key-combination match is committed at once and the key consumed.
				// Several matches, or any name match, open the popup instead.
				if (items.size() == 1 && mode == InputMode.KEY) {
					SearchOptions so = items.get(0);
					commitCandidateWithMode(so, mode);
					return true;
				}
				popup.clearItems();
				popup.addItems(items);
				popup.show(this, candidateSelectListener);
			}
			// A mapped key commits its character for the current meta state and is consumed, even
			// after the popup opened.
			if (entry != null) {
				onText(Character.toString(entry.charForState(event.getMetaState())));
				return true;
			}
			// Only unmapped keys get this far, so they always pass to the superclass with the
			// given keyCode.
			if (entry != null) {
				return super.onKeyDown(event.getKeyCode(), event);
			} else {
				return super.onKeyDown(keyCode, event);
			}
		}
		}
		// Reached only for back without a granted input view; false leaves the event unconsumed.
		return false;
	}

    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Removes every stored down event with the same scan code, so repeated downs of one key
		// are cleared by one up.
		if ((event.getAction() & KeyEvent.ACTION_UP) > 0) {
			for (ListIterator<KeyEvent> i = keyEvents.listIterator(); i.hasNext();) {
				KeyEvent ev = i.next();
				if (ev.getScanCode() == event.getScanCode()) {
					i.remove();
				}
			}
		}
		SuggestionPopup popup = SuggestionPopup.getInstance();
		KeyEntry entry = KeyboardLayouts.getInstance().getKeyForEvent(event);
		// As on key down, an open popup handles the key up first.
		if (popup.isShowing() && popup.handleKeyUp(keyCode)) {
			return true;
		}
		// Key ups of mapped keys are consumed, matching their consumed downs.
		if (entry != null) {
			return true;
		}
		if (entry != null) {
			return super.onKeyUp(event.getKeyCode(), event);
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

    @Override
    public boolean onShowInputRequested(int flags, boolean configChange) {
        // Showing is refused while a hard keyboard is open or keys are hidden. The final answer is
        // remembered for back-key handling.
        boolean superResult = super.onShowInputRequested(flags, configChange);
        boolean suppressed = false;
        if (isHardKeyboardOpen(getResources())) {
            suppressed = true;
        } else if (AppPreferences.getInstance().isKeysHidden(this)) {
            suppressed = true;
        }
        boolean result = superResult && !suppressed;
        inputViewRequested = result;
        return result;
    }


    @Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);
		// Each input starts with an empty shortcut name.
		composing.setLength(0);
		if (suggestionEngine != null) {
			// On a restart the engine continues from the field's current text; a fresh start
			// passes null.
			ExtractedText et = restarting ? getInputHelper().getExtractedText() : null;
			suggestionEngine.resetWithText(restarting, et);
		}
		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		/* Plain simple text editor */
		case InputType.TYPE_CLASS_TEXT: {
			/* Show suggestions unless it's a password or auto-complete field */
			candidatesAllowed = AppPreferences.getInstance().isCandidatesShown(this);
			// Password variations and auto-complete fields never show candidates, whatever the
			// preference says.
			int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD) {
				candidatesAllowed = false;
			}
			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				candidatesAllowed = false;
			}
			// Each input class passes its own layout code: 0 for text and unlisted classes, 64 for
			// numbers, and 16 for phone and date/time.
			applyCandidateFlags(0);
			updateCapsMode(attribute);
			break;
		}
		/**
		 * Number
		 */
		case InputType.TYPE_CLASS_NUMBER: {
			candidatesAllowed = false;
			applyCandidateFlags(64);
			break;
		}
		/**
		 * Phone number
		 */
		case InputType.TYPE_CLASS_PHONE: {
			// Phone fields keep candidatesAllowed as the previous input left it.
			applyCandidateFlags(16);
			break;
		}
		/**
		 * Date and time
		 */
		case InputType.TYPE_CLASS_DATETIME: {
			candidatesAllowed = false;
			applyCandidateFlags(16);
			break;
		}
		default: {
			candidatesAllowed = AppPreferences.getInstance().isCandidatesShown(this);
			applyCandidateFlags(0);
			updateCapsMode(attribute);
		}
		}
		// The action observer is registered on each input start and removed when the window hides.
		getContentResolver().registerContentObserver(ActionProvider.BASE_URI, true, actionObserver);
		InputConnection ic = getCurrentInputConnection();
		if (ic == null) {
			Log2.error("No connection to the input service, cannot update selected values");
		} else {
			// A null category applies the "spec" profiles and then the whole-text replacements to
			// the new field.
			applyTextActions(ic, null);
		}
	    if (restartPending) {
		    restartPending = false;	
	    }
	}

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                  int newSelStart, int newSelEnd,
                                  int candidatesStart, int candidatesEnd) {

        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd,
                candidatesStart, candidatesEnd);
        // The engine follows the new selection and the end of the candidates region.
        if (suggestionEngine != null) {
            suggestionEngine.onCursorMoved(newSelStart, newSelEnd, candidatesEnd);
        }


    }

    @Override
	public void onWindowHidden() {
		// Drops the per-input action observer and marks the window hidden, so configuration
		// changes stop redrawing it.
		getContentResolver().unregisterContentObserver(actionObserver);
        windowShown = false;
        super.onWindowHidden();
	}

    @Override
	public void onWindowShown() {
		super.onWindowShown();
        // The candidates view is shown every time the window appears.
        setCandidatesViewShown(true);
        windowShown = true;
	}
}

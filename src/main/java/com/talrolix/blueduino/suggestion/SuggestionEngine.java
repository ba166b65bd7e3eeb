/*
 * Turns keyboard input into a composing word and keeps suggestion queries running for it. onInput
 * updates the composing buffer and previous text, talks to the candidate sink, then calls
 * startQuery. startQuery refreshes the WordState and submits a new QueryTask after cancelling the
 * last one. Tasks run on one static single-thread executor, fill that thread's list from
 * ResultHolder and call publishResults, which posts a copy to the handler. ResultDelivery then
 * calls the listener while holding this object's lock, the same lock used by setResultListener and
 * hasListener.
 */
package com.talrolix.blueduino.suggestion;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;

import com.talrolix.blueduino.config.AppPreferences;
import com.talrolix.blueduino.dbo.KeyLayoutDatabase;
import com.talrolix.blueduino.ui.CandidatesListener;
import com.talrolix.keyboard.KeyboardSettings;
import com.talrolix.util.StringUtils;
import com.talrolix.wordfreq.Language;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class SuggestionEngine implements SuggestionListener {
    /**
     * Static, so all engines share one worker. Tasks run one at a time in submit order, and a task
     * cancelled before it starts never runs.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final com.talrolix.wordfreq.SplitterRegistry splitterRegistry = new com.talrolix.wordfreq.SplitterRegistry();
    com.talrolix.blueduino.ui.CandidatesListener resultListener;
    private final StringBuilder composing = new StringBuilder();
    private String previousText = "";
    private final ThreadLocal resultHolder = new ResultHolder(this);
    /**
     * Set to null whenever the word is reset or replaced, so the next startQuery builds a fresh
     * one.
     */
    private WordState wordState;
    private CandidateInputSink candidateSink;
    private Future pending;
    private QueryTask currentTask;
    private final Vibrator vibrator;
    private final KeyboardSettings keyboardSettings;
    private short vibrateMs;
    /**
     * Copied into each new task; its starting value comes from AppPreferences.isSyllables.
     */
    private boolean useUserDictionary;
    private String keySound;
    private Locale locale;
    private com.talrolix.blueduino.dbo.KeyLayoutDatabase store;
    private com.talrolix.wordfreq.WordSplitter defaultBundle;
    private Map bundles;
    private final Handler handler;
    private final Context context;

    public SuggestionEngine(Context context, Handler handler) {
        this.bundles = new HashMap();
        this.context = context;
        this.handler = handler;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        keyboardSettings = new KeyboardSettings(context);
        keyboardSettings.init();
        vibrateMs = AppPreferences.getInstance().getVibrateMs(context);
        useUserDictionary = AppPreferences.getInstance().isSyllables(context);
        keySound = AppPreferences.getInstance().getKeySound(context);
        loadBundles();
    }

    public static void prepare() {
    }

    /**
     * Builds one WordSplitter per language under the same key; defaultBundle is the "en" entry, or
     * null if there is no such key.
     */
    private void loadBundles() {
        for (Map.Entry entry : (Set<Map.Entry>) Language.createLanguages().entrySet()) {
            com.talrolix.wordfreq.WordSplitter bundle = new com.talrolix.wordfreq.WordSplitter((Language) entry.getValue());
            bundles.put(entry.getKey(), bundle);
        }
        defaultBundle = (com.talrolix.wordfreq.WordSplitter) bundles.get("en");
    }

    /**
     * keyInput is null when called from replaceComposing or setPreviousText. A state created here
     * already holds the composing word, so update sees no one-character change and sets no anchor.
     * Only an existing state records the added or removed character.
     */
    private void startQuery(KeyInput keyInput) {
        if (wordState == null) {
            wordState = WordState.create(this);
        }
        wordState.update(composing.toString(), previousText, keyInput);
        // The task's cancel aborts a DeferredQueryTask query in flight, while Future.cancel(true)
        // drops a queued task or interrupts a running one.
        if (currentTask != null) {
            currentTask.cancel();
        }
        if (pending != null && !pending.isDone()) {
            pending.cancel(true);
        }
        // CancellationSignal queries need API 16
        currentTask = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? new QueryTask(this, wordState) : new DeferredQueryTask(this, wordState);
        currentTask.setUseUserDictionary(useUserDictionary);
        pending = executor.submit(currentTask);
    }

    protected final Context getContext() {
        return this.context;
    }

    /**
     * Commits and resets only when a selection opens at the old cursor position. Old 5, start 5,
     * end 8 commits; a plain move to 7, with start equal to end, does not.
     */
    public final void onCursorMoved(int old, int start, int end) {
        if (end != start && old == start) {
            candidateSink.commit();
            reset();
        }
    }

    public final void setCandidateSink(CandidateInputSink candidateSink) {
        this.candidateSink = candidateSink;
    }

    @Override
    public final void onInput(KeyInput keyInput) {
        Character c = keyInput.getCharacter();
        String t = keyInput.getText();
        // Vibration needs a duration of 1 to 149 ms, and a key sound that is not a whole number is
        // ignored.
        if (keyInput.getMode() != KeyMode.KEYCODE) {
            if (vibrateMs > 0 && vibrateMs < 150) {
                vibrator.vibrate(vibrateMs);
            }
            if (keySound != null) {
                try {
                    int effectType = Integer.parseInt(keySound);
                    keyboardSettings.playKeySound(effectType);
                } catch (NumberFormatException e) {
                }
            }
        }
        // The character is checked before the text, and the text before the key event, so each
        // call handles only one of them.
        if (c != null) {
            if (Character.isWhitespace(c)) {
                // reset runs before commit, so previousText already holds the finished word when
                // the sink commits.
                reset();
                candidateSink.commit();
            } else if (keyInput.isHardware()) {
                char character = c;
                // Appended before the switch, so even unsupported hardware characters end up in
                // the composing word.
                composing.append(character);
                int command;
                // Digits 0 to 9 go to the sink as KEYCODE_0 to KEYCODE_9; any other character is
                // logged and nothing is sent.
                switch (character) {
                    case '0':
                        command = KeyEvent.KEYCODE_0;
                        candidateSink.onKeyCode(command);
                        break;
                    case '1':
                        command = KeyEvent.KEYCODE_1;
                        candidateSink.onKeyCode(command);
                        break;
                    case '2':
                        command = KeyEvent.KEYCODE_2;
                        candidateSink.onKeyCode(command);
                        break;
                    case '3':
                        command = KeyEvent.KEYCODE_3;
                        candidateSink.onKeyCode(command);
                        break;
                    case '4':
                        command = KeyEvent.KEYCODE_4;
                        candidateSink.onKeyCode(command);
                        break;
                    case '5':
                        command = KeyEvent.KEYCODE_5;
                        candidateSink.onKeyCode(command);
                        break;
                    case '6':
                        command = KeyEvent.KEYCODE_6;
                        candidateSink.onKeyCode(command);
                        break;
                    case '7':
                        command = KeyEvent.KEYCODE_7;
                        candidateSink.onKeyCode(command);
                        break;
                    case '8':
                        command = KeyEvent.KEYCODE_8;
                        candidateSink.onKeyCode(command);
                        break;
                    case '9':
                        command = KeyEvent.KEYCODE_9;
                        candidateSink.onKeyCode(command);
                        break;
                    default:
                        de.talrolix.Log2.error("No raw key support for '" + character + "', ignored.");
                        break;
                }
            } else {
                composing.append(c);
                candidateSink.onComposing(composing.toString(), 1);
            }
        } else if (t != null) {
            composing.append(t);
            candidateSink.onComposing(composing.toString(), 1);
        } else {
            KeyEvent keyEvent = keyInput.getKeyEvent();
            // Only key-up events change state; a key-down or null event is still forwarded below.
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                switch (keyEvent.getKeyCode()) {
                    case KeyEvent.KEYCODE_SPACE:
                    case KeyEvent.KEYCODE_ENTER:
                        reset();
                        candidateSink.commit();
                        break;
                    case KeyEvent.KEYCODE_DEL:
                        // Trims one character and keeps the word state, so when at least one
                        // character remains the next query records a removed-character anchor.
                        if (!StringUtils.isEmpty(composing)) {
                            composing.setLength(composing.length() - 1);
                        }
                        break;
                    default:
                        reset();
                        break;
                }
            }
            candidateSink.onKeyEvent(keyEvent);
        }
        new StringBuilder("curw:").append((Object) composing).append(" prev:").append(previousText);
        // Every input ends in a new query, including key events that only reset the word.
        startQuery(keyInput);
    }

    public final void setStore(KeyLayoutDatabase keyLayoutDatabase) {
        this.store = keyLayoutDatabase;
    }

    public final void setResultListener(CandidatesListener candidatesListener) {
        synchronized (this) {
            this.resultListener = candidatesListener;
        }
    }

    public final void setKeySound(String keySound) {
        this.keySound = keySound;
    }

    public final void setLocale(Locale locale) {
        this.locale = locale;
    }

    public final void setVibrateMs(short vibrateMs) {
        this.vibrateMs = vibrateMs;
    }

    public final void setUseUserDictionary(boolean useUserDictionary) {
        this.useUserDictionary = useUserDictionary;
    }

    /**
     * Composing "hello" becomes the previous text and composing turns empty, ready for the next
     * word.
     */
    private void reset() {
        previousText = composing.toString();
        composing.setLength(0);
        wordState = null;
    }

    /**
     * When createWordState is false and extractedText is given, wordState must already exist,
     * since setText is called on it.
     */
    public final void resetWithText(boolean createWordState, ExtractedText extractedText) {
        composing.setLength(0);
        if (createWordState) wordState = WordState.create(this);
        if (extractedText != null) {
            wordState.setText(extractedText.text);
        }
    }

    public final String getComposing() {
        return composing.toString();
    }

    /**
     * The word state is dropped first, so the new text gets a fresh state with no edit anchor.
     */
    public final void replaceComposing(String composingText) {
        composing.setLength(0);
        composing.append(composingText);
        wordState = null;
        startQuery(null);
    }

    protected final String getPrevious() {
        return previousText;
    }

    /**
     * Clearing the composing word means the next query runs with an empty word and the given
     * previous text.
     */
    public final void setPreviousText(String prev) {
        previousText = prev;
        composing.setLength(0);
        wordState = null;
        startQuery(null);
    }

    /**
     * Splits the composing word with "e" appended, using the splitter for the locale's language,
     * or null when no locale is set. It joins the parts before the last one and adds letter if it
     * is non-null. A split into "ca" and "te" gives "ca" followed by letter, and a single part
     * gives only letter.
     */
    public final String buildSuggestion(String letter) {
        StringBuilder buffer = new StringBuilder();
        String lang = this.locale != null ? this.locale.getLanguage() : null;
        List parts = splitterRegistry.forLanguage(lang).split(composing.toString() + "e");
        // every part except the last one
        for (int i = 0; i < parts.size() - 1; ++i) {
            buffer.append((String) parts.get(i));
        }
        if (letter != null) {
            buffer.append(letter);
        }
        return buffer.toString();
    }

    protected final ThreadLocal getResultHolder() {
        return resultHolder;
    }

    public final Locale getLocale() {
        return locale;
    }

    /**
     * Posts a copy because the worker clears and refills its list in the next task, which may run
     * before the handler delivers this one.
     */
    protected final void publishResults() {
        List list = (List) resultHolder.get();
        List copy = new ArrayList(list.size());
        copy.addAll(list);
        handler.post(new ResultDelivery(this, copy));
    }

    public final CandidateInputSink getCandidateSink() {
        return candidateSink;
    }

    public final void clearWordState() {
        wordState = null;
    }

    /**
     * Locked like setResultListener, so the worker sees a listener set on another thread.
     */
    public final boolean hasListener() {
        synchronized (this) {
            return resultListener != null;
        }
    }
}

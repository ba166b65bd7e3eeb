package com.talrolix.blueduino.action.spec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;

import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.SearchOptions;

import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * output the text as morse code
 */
public class Text2Morse implements TextActionHandler {
    /**
     * Keyed by Character so a lowercased character can be looked up directly; TreeMap is not
     * thread-safe, hence the synchronized reads.
     */
    private static final Map funSquared;
    private static final Map funReverse;

    static {
        funSquared = new TreeMap();
        funReverse = new TreeMap();
        initFunSquared();
    }

    /**
     * the default shortcut to use
     */
    public static SearchOptions getDefaultShortcut() {
        final SearchOptions result = new SearchOptions();

        result.setAction(Text2Morse.class.getCanonicalName());
        result.setKeyCode(KeyEvent.KEYCODE_M);
        result.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
        result.setFlags(16);
        result.setNote("actMorsecode");

        return result;
    }

    private static void initFunSquared() {
        funSquared.put('a', ".-");
        funSquared.put('b', "-...");
        funSquared.put('c', "-.-.");
        funSquared.put('d', "-..");
        funSquared.put('e', ".");
        funSquared.put('f', "..-.");
        funSquared.put('g', "--.");
        funSquared.put('h', "....");
        funSquared.put('i', "..");
        funSquared.put('j', ".---");
        funSquared.put('k', "-.-");
        funSquared.put('l', ".-..");
        funSquared.put('m', "--");
        funSquared.put('n', "-.");
        funSquared.put('o', "---");
        funSquared.put('p', ".--.");
        funSquared.put('q', "--.-");
        funSquared.put('r', ".-.");
        funSquared.put('s', "...");
        funSquared.put('t', "-");
        funSquared.put('u', "..-");
        funSquared.put('v', "...-");
        funSquared.put('w', ".--");
        funSquared.put('x', "-..-");
        funSquared.put('y', "-.--");
        funSquared.put('z', "--..");
        funSquared.put('1', ".----");
        funSquared.put('2', "..---");
        funSquared.put('3', "...--");
        funSquared.put('4', "....-");
        funSquared.put('5', ".....");
        funSquared.put('6', "-....");
        funSquared.put('7', "--...");
        funSquared.put('8', "---..");
        funSquared.put('9', "----.");
        funSquared.put('0', "-----");

        // Builds the code-to-character map; each code is unique, so no entry is lost.
        for (final Character character : new HashSet<Character>(funSquared.keySet())) {
            final String sequence = (String) funSquared.get(character);

            funReverse.put(sequence, character);
        }
    }

    @Override
    public boolean isAsynchronous() {
        return false;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public ProcessResult processText(final Context context, final String lastText,
                                     final String argument,
                                     final TextRange textRange,
                                     final CharSequence textOrNull,
                                     final int recursionLevel,
                                     final AtomicInteger stateId) {
        ProcessResult result = new ProcessResult();

        if (null == lastText) {
            result = new ProcessResult();
        } else {
            int i = 0;
            int length = lastText.length();

            // A selection converts only its range; start and end are used as loop bounds, so start
            // must not exceed end.
            if (textRange.getStart() != textRange.getEnd()) {
                if (textRange.getStart() >= 0 && textRange.getEnd() >= 0) {
                    i = textRange.getStart();
                    length = textRange.getEnd();
                }
            } else {
                // no selection: the whole text is converted
                result.dismiss();
            }

            final StringBuilder builder = new StringBuilder();

            for (; i < length; i++) {
                // Keys are lowercase, so uppercase letters are lowercased before lookup and
                // unmapped characters are emitted lowercased.
                final Character ch = Character.toLowerCase(lastText.charAt(i));
                final String mapValue;

                synchronized (funSquared) {
                    mapValue = (String) funSquared.get(ch);
                }

                if (null != mapValue) {
                    // Each code is preceded by a space, e.g. "so" gives " ... ---".
                    builder.append(' ');
                    builder.append(mapValue);
                } else {
                    builder.append(ch.charValue());
                }
            }

            // Only the converted range is returned; text outside the selection is dropped.
            result.setText(builder.toString());
        }

        return result;
    }
}

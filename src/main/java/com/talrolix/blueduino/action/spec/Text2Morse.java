/*
 * Converts text to Morse code. Each letter a to z and each digit 0 to 9, compared in lowercase,
 * becomes a space followed by its dot-and-dash sequence, and every other character is copied
 * through in lowercase. Only the selection is converted when the text range has distinct ends that
 * are both non-negative. With no selection, the whole text is converted and the result is
 * dismissed. Two static maps are filled once at class load: one from character to sequence, and
 * one back from sequence to character.
 */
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
     * Keys are boxed lowercase Characters and values are code strings; it is filled once in the
     * static block.
     */
    private static final Map morseCodes;
    /**
     * Reverse lookup from code to character; all 36 sequences are distinct, so no entry overwrites
     * another.
     */
    private static final Map charactersByCode;

    static {
        morseCodes = new TreeMap();
        charactersByCode = new TreeMap();
        // Must run after both maps exist, since it writes to each of them.
        initMorseCodes();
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

    private static void initMorseCodes() {
        morseCodes.put('a', ".-");
        morseCodes.put('b', "-...");
        morseCodes.put('c', "-.-.");
        morseCodes.put('d', "-..");
        morseCodes.put('e', ".");
        morseCodes.put('f', "..-.");
        morseCodes.put('g', "--.");
        morseCodes.put('h', "....");
        morseCodes.put('i', "..");
        morseCodes.put('j', ".---");
        morseCodes.put('k', "-.-");
        morseCodes.put('l', ".-..");
        morseCodes.put('m', "--");
        morseCodes.put('n', "-.");
        morseCodes.put('o', "---");
        morseCodes.put('p', ".--.");
        morseCodes.put('q', "--.-");
        morseCodes.put('r', ".-.");
        morseCodes.put('s', "...");
        morseCodes.put('t', "-");
        morseCodes.put('u', "..-");
        morseCodes.put('v', "...-");
        morseCodes.put('w', ".--");
        morseCodes.put('x', "-..-");
        morseCodes.put('y', "-.--");
        morseCodes.put('z', "--..");
        morseCodes.put('1', ".----");
        morseCodes.put('2', "..---");
        morseCodes.put('3', "...--");
        morseCodes.put('4', "....-");
        morseCodes.put('5', ".....");
        morseCodes.put('6', "-....");
        morseCodes.put('7', "--...");
        morseCodes.put('8', "---..");
        morseCodes.put('9', "----.");
        morseCodes.put('0', "-----");

        // Keys are copied into a set before iterating; the order does not matter because each
        // sequence maps back to exactly one character.
        for (final Character character : new HashSet<Character>(morseCodes.keySet())) {
            final String sequence = (String) morseCodes.get(character);

            charactersByCode.put(sequence, character);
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

            // Distinct start and end mean a selection exists.
            if (textRange.getStart() != textRange.getEnd()) {
                // If either end is negative, the defaults stay in place and the whole text is
                // converted without dismissing.
                if (textRange.getStart() >= 0 && textRange.getEnd() >= 0) {
                    i = textRange.getStart();
                    // The end index becomes the loop bound, so only characters from start up to
                    // end (exclusive) are output; for "sos now" with range 0 to 3, the text
                    // becomes " ... --- ...".
                    length = textRange.getEnd();
                }
            } else {
                // no selection: the whole text is converted
                result.dismiss();
            }

            final StringBuilder builder = new StringBuilder();

            for (; i < length; i++) {
                // Lowercasing makes "A" and "a" map alike; for "Hi!" the loop yields " .... ..!".
                final Character ch = Character.toLowerCase(lastText.charAt(i));
                final String mapValue;

                // Reads lock on the map, which is only written during class initialisation.
                synchronized (morseCodes) {
                    mapValue = (String) morseCodes.get(ch);
                }

                if (null != mapValue) {
                    // Each code gets a leading space, so a space in the input doubles the gap: "a
                    // b" becomes " .-  -...".
                    builder.append(' ');
                    builder.append(mapValue);
                } else {
                    // Unmapped characters are copied through already lowercased, for example "!"
                    // stays "!" and "É" becomes "é".
                    builder.append(ch.charValue());
                }
            }

            result.setText(builder.toString());
        }

        return result;
    }
}

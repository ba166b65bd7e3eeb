/*
 * Turns text upside down. The selected span, or the whole text when no usable selection exists,
 * first has its accented letters replaced by plain spellings from umlautsMap. It is then read back
 * to front, with each character swapped through flippedChars. Both tables are filled once in the
 * static initializer, and initFlippedChars adds reverse pairs wherever the flipped character is
 * not already a key. getDefaultShortcut supplies a Ctrl+Shift+U binding, and isApplicable offers
 * the action for any non-empty text.
 */
package com.talrolix.blueduino.action.spec;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.KeyEvent;

import com.talrolix.blueduino.action.ActionApplicability;
import com.talrolix.blueduino.action.ProcessResult;
import com.talrolix.blueduino.action.TextActionHandler;
import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.SearchOptions;
import com.talrolix.util.StringUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TextExchange implements TextActionHandler, ActionApplicability {

    /**
     * Maps a character to its upside-down look-alike; characters missing from it pass through
     * processText unchanged. It is filled once during class initialization and only read after
     * that.
     */
    private static final Map<Character, Character> flippedChars = new TreeMap<Character, Character>();
    /**
     * Maps an accented letter to one or two plain letters, e.g. 'ü' to "ue". Only lowercase forms
     * are keys, so uppercase accented letters are left as they are.
     */
    private static final Map<Character, String> umlautsMap = new TreeMap<Character, String>();

    static {
        // Runs during class initialization, so both maps are full before any processText call
        // reads them.
        initFlippedChars();
        initUmlauts();
    }

    /**
     * Builds the default binding: Ctrl+Shift+U triggers the action named by this class's canonical
     * name, with "actFliptext" as its note.
     */
    public static SearchOptions getDefaultShortcut()
    {
        SearchOptions result = new SearchOptions();
        result.setAction(TextExchange.class.getCanonicalName());
        result.setKeyCode(KeyEvent.KEYCODE_U);
        result.setMetaState(KeyEvent.META_CTRL_ON | KeyEvent.META_SHIFT_ON);
        result.setFlags(80);
        result.setNote("actFliptext");
        return result;
    }

    @Override
    public boolean isApplicable(Context context, String text, TextRange selRange, CharSequence selectedText) {
        // Offered only when there is text.
        return (!StringUtils.isEmpty(text));
    }

    private static void initFlippedChars() {
        flippedChars.put('a', 'ɐ');
        flippedChars.put('b', 'q');
        flippedChars.put('c', 'ɔ');
        flippedChars.put('d', 'p');
        flippedChars.put('e', 'ə');
        flippedChars.put('f', 'ɟ');
        flippedChars.put('g', 'ɓ');
        flippedChars.put('h', 'ɥ');
        flippedChars.put('i', 'ɿ');
        flippedChars.put('j', 'ɾ');
        flippedChars.put('k', 'ʞ');
        flippedChars.put('l', 'ʅ');
        flippedChars.put('m', 'ɯ');
        flippedChars.put('n', 'u');
        flippedChars.put('p', 'd');
        flippedChars.put('q', 'b');
        flippedChars.put('r', 'ɹ');
        flippedChars.put('t', 'ʇ');
        flippedChars.put('u', 'n');
        flippedChars.put('v', 'ʌ');
        flippedChars.put('w', 'ʍ');
        flippedChars.put('y', 'ʎ');
        flippedChars.put('A', '∀');
        flippedChars.put('B', 'q');
        flippedChars.put('C', 'ɔ');
        flippedChars.put('D', 'p');
        flippedChars.put('E', 'ə');
        flippedChars.put('F', 'ɟ');
        flippedChars.put('G', 'ɓ');
        flippedChars.put('J', 'ſ');
        flippedChars.put('K', 'ʞ');
        flippedChars.put('L', 'ʅ');
        flippedChars.put('M', 'W');
        flippedChars.put('P', 'Ԁ');
        flippedChars.put('Q', 'Ό');
        flippedChars.put('R', 'ɹ');
        flippedChars.put('T', '⊥');
        flippedChars.put('U', '∩');
        flippedChars.put('V', 'ʌ');
        flippedChars.put('W', 'M');
        flippedChars.put('Y', 'ʎ');
        flippedChars.put('/', '\\');
        flippedChars.put('\\', '/');
        flippedChars.put(',', '\'');
        flippedChars.put('\"', '„');
        flippedChars.put('.', 'ˑ');
        flippedChars.put('?', '¿');
        flippedChars.put('!', '¡');
        flippedChars.put('&', '⅋');
        // Digits map one way here, e.g. '9' to '6'. The loop below then adds '6' to '9', because
        // '6' is not yet a key.
        flippedChars.put('9', '6');
        flippedChars.put('7', 'ㄥ');
        flippedChars.put('5', '5');
        flippedChars.put('4', 'ㄣ');
        flippedChars.put('3', 'Ɛ');
        flippedChars.put('2', 'ᄅ');
        flippedChars.put('1', '|');
        // Map the inverses as well
        // concurrent modification workaround
        for (Character key :
                new HashSet<Character>(flippedChars.keySet())) {
            // HashSet order is unspecified, so where two keys share a value, as 'c' and 'C' both
            // do with 'ɔ', whichever is visited first claims the reverse entry. A value that is
            // already a key, like 'q' from 'B', keeps its own mapping ('q' to 'b').
            Character value = flippedChars.get(key);
            if (!flippedChars.containsKey(value)) {
                flippedChars.put(value, key);
            }
        }
    }

    /**
     * ä, ö and ü expand to two letters and ß to "ss", so the work text can be longer than the span
     * it came from.
     */
    private static void initUmlauts() {
        umlautsMap.put('é', "e");
        umlautsMap.put('è', "e");
        umlautsMap.put('é', "e");
        umlautsMap.put('ê', "e");
        umlautsMap.put('ë', "e");
        umlautsMap.put('à', "a");
        umlautsMap.put('á', "a");
        umlautsMap.put('â', "a");
        umlautsMap.put('ã', "a");
        umlautsMap.put('ä', "ae");
        umlautsMap.put('å', "a");
        umlautsMap.put('æ', "a");
        umlautsMap.put('ì', "i");
        umlautsMap.put('í', "i");
        umlautsMap.put('î', "i");
        umlautsMap.put('ï', "i");
        umlautsMap.put('ò', "o");
        umlautsMap.put('ó', "o");
        umlautsMap.put('ô', "o");
        umlautsMap.put('õ', "o");
        umlautsMap.put('ö', "oe");
        umlautsMap.put('ù', "u");
        umlautsMap.put('ú', "u");
        umlautsMap.put('û', "u");
        umlautsMap.put('ü', "ue");
        umlautsMap.put('ß', "ss");
        umlautsMap.put('ý', "y");
        umlautsMap.put('ÿ', "y");
    }

    @Override
    @SuppressLint("DefaultLocale")
    public ProcessResult processText(Context context, String text, String argument, TextRange selRange, CharSequence selectedText, int recursionLevel, AtomicInteger stateId) {
        // startPos and endPos bound the span to convert, and startPos also serves as the cursor of
        // the first pass.
        int startPos = 0;
        int endPos = 0;

        ProcessResult result = new ProcessResult();

        // A null text yields an empty result with no text set.
        if (text == null) {
            result = new ProcessResult();
        }
        else
        {
            startPos = 0;
            endPos = text.length();

            // With an empty range the whole text is still processed; the result is only
            // marked dismissed.
            if (selRange.getStart() == selRange.getEnd()) {
                // nothing selected
                result.dismiss();
            } else {
                // Negative bounds fall back to the full text, 0 to its length.
                if (selRange.getStart() >= 0 && (selRange.getEnd() >= 0))
                {
                    // The bounds are used as given. A start past the end leaves the first loop
                    // idle and yields empty text, and the end must not exceed the text length,
                    // since charAt reads up to end - 1.
                    startPos = selRange.getStart();
                    endPos = selRange.getEnd();
                }
            }

            // First pass: copies the span into workBuilder, replacing each accented letter with
            // its umlautsMap spelling; e.g. "Mä" becomes "Mae".
            StringBuilder workBuilder = new StringBuilder();
            while (startPos < endPos) {
                synchronized (umlautsMap) {
                    Character currChar = text.charAt(startPos);
                    String converted = umlautsMap.get(currChar);
                    if (converted != null)
                        workBuilder.append(converted);
                    else
                        workBuilder.append(currChar);
                    startPos++;
                }
            }

            StringBuilder resultBuilder = new StringBuilder();

            // Second pass: walks workBuilder from its last character to its first and flips each
            // one. For "Mae", 'e' gives 'ə', 'a' gives 'ɐ' and 'M' gives 'W', producing "əɐW".
            for (int currPos = workBuilder.length()-1; currPos >= 0; currPos--) {
                Character currChar = workBuilder.charAt(currPos);
                Character newChar;
                synchronized (flippedChars) {
                    newChar = flippedChars.get(currChar);
                }
                // Characters with no flipped form, such as a space or 'x', are copied unchanged.
                if (newChar == null)
                    newChar = currChar;
                resultBuilder.append(newChar.charValue());
            }

            // Only the converted span becomes the result text; text outside the selection is not
            // included.
            result.setText(resultBuilder.toString());
        }

        return result;
        }

    /**
     * Returns false because the flipped text is fully built before processText returns.
     */
    @Override
    public boolean isAsynchronous() {
        return false;
    }
}

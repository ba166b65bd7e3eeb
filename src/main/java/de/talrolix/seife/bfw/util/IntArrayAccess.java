/*
 * Reads and writes one int array element as decimal text through java.lang.reflect.Array.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

import java.lang.reflect.Array;

public final class IntArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        int i = Array.getInt(array, index);
        return Integer.toString(i);
    }

    @Override
    public final void write(Object array, int index, String string) throws SeifeException {
        try {
            // parseInt rejects text outside the int range, such as "2147483648", with
            // NumberFormatException, which becomes a SeifeException.
            int i = Integer.parseInt(string);
            Array.setInt(array, index, i);
        } catch (NumberFormatException e) {
            throw new SeifeException(COULD_NOT_PARSE +
                    string + "'");
        }
    }
}

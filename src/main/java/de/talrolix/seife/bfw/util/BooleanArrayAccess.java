/*
 * Reads and writes one boolean array element as text through java.lang.reflect.Array, giving
 * "true" or "false" on read.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

import java.lang.reflect.Array;

public final class BooleanArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        boolean b = Array.getBoolean(array, index);
        return Boolean.toString(b);
    }

    @Override
    public final void write(Object array, int index, String string) throws SeifeException {
        try {
            // Boolean.parseBoolean yields true only for "true" in any letter case; any other text,
            // null included, stores false.
            boolean b = Boolean.parseBoolean(string);
            Array.setBoolean(array, index, b);
        } catch (NumberFormatException e) {
            throw new SeifeException(COULD_NOT_PARSE +
                    string + "'");
        }
    }
}

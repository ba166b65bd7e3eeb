/*
 * Reads and writes one long array element as decimal text through java.lang.reflect.Array.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

import java.lang.reflect.Array;

public final class LongArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        // Array.getLong also widens byte, short, char and int elements, so read works on those
        // arrays too.
        long i = Array.getLong(array, index);
        return Long.toString(i);
    }

    @Override
    public final void write(Object array, int index, String string) throws SeifeException {
        try {
            long i = Long.parseLong(string);
            Array.setLong(array, index, i);
        } catch (NumberFormatException e) {
            throw new SeifeException(COULD_NOT_PARSE +
                    string + "'");
        }
    }
}

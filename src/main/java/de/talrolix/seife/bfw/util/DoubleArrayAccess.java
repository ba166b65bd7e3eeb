/*
 * Reads and writes one double array element as text, with MathCodec encoding and decoding the
 * number.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

import java.lang.reflect.Array;

public final class DoubleArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        // Array.getDouble also widens elements of byte, short, char, int, long and float arrays;
        // Array.setDouble accepts only a double array.
        double d = Array.getDouble(array, index);
        return MathCodec.encodeDouble(d);
    }

    @Override
    public final void write(Object array, int index, String string) throws SeifeException {
        try {
            double d = MathCodec.decodeDouble(string);
            Array.setDouble(array, index, d);
        } catch (NumberFormatException e) {
            throw new SeifeException(COULD_NOT_PARSE +
                    string + "'");
        }
    }
}

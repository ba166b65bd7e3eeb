/*
 * Reads and writes one float array element as text, with MathCodec encoding and decoding the
 * number.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

import java.lang.reflect.Array;

public final class FloatArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        float d = Array.getFloat(array, index);
        return MathCodec.encodeFloat(d);
    }

    @Override
    public final void write(Object array, int index, String string) throws SeifeException {
        try {
            float d = MathCodec.decodeFloat(string);
            // Array.setFloat widens, so a double array also accepts the value; narrower arrays
            // make it throw IllegalArgumentException.
            Array.setFloat(array, index, d);
        } catch (NumberFormatException e) {
            throw new SeifeException(COULD_NOT_PARSE +
                    string + "'");
        }
    }
}

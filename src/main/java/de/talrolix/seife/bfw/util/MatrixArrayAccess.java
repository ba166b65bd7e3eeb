/*
 * Reads and writes one Matrix element as text via MathCodec; write catches nothing, so any
 * exception from decodeMatrix reaches the caller as is.
 */
package de.talrolix.seife.bfw.util;

import java.lang.reflect.Array;

public final class MatrixArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        Matrix m = (Matrix) Array.get(array, index);
        return MathCodec.encodeMatrix(m);
    }

    @Override
    public final void write(Object array, int index, String string) {
        Matrix m = MathCodec.decodeMatrix(string);
        Array.set(array, index, m);
    }
}

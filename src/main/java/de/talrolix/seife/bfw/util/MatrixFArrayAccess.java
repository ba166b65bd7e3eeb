/*
 * Stores MatrixF elements of an array as text: read encodes the element at an index with
 * MathCodec, and write decodes text and stores it there.
 */
package de.talrolix.seife.bfw.util;

import java.lang.reflect.Array;

public final class MatrixFArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        MatrixF m = (MatrixF) Array.get(array, index);
        return MathCodec.encodeMatrixF(m);
    }

    @Override
    public final void write(Object array, int index, String string) {
        MatrixF m = MathCodec.decodeMatrixF(string);
        Array.set(array, index, m);
    }
}

/*
 * Stores Vec3F elements of an array as text: read encodes the element at the index with MathCodec,
 * and write decodes and sets it.
 */
package de.talrolix.seife.bfw.util;

import java.lang.reflect.Array;

public final class Vec3FArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        Vec3F v = (Vec3F) Array.get(array, index);
        return MathCodec.encodeV3F(v);
    }

    @Override
    public final void write(Object array, int index, String string) {
        Vec3F v = MathCodec.decodeV3F(string);
        Array.set(array, index, v);
    }
}

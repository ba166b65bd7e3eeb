/*
 * Stores Vec3 elements of an array as text: read encodes the element at the index with MathCodec,
 * and write decodes and sets it.
 */
package de.talrolix.seife.bfw.util;

import java.lang.reflect.Array;

public final class Vec3ArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        Vec3 v = (Vec3) Array.get(array, index);
        return MathCodec.encodeV3(v);
    }

    @Override
    public final void write(Object array, int index, String string) {
        Vec3 v = MathCodec.decodeV3(string);
        Array.set(array, index, v);
    }
}

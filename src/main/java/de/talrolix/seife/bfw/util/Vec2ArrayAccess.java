/*
 * Stores Vec2 elements of an array as text: read encodes the element at the index with MathCodec,
 * and write decodes and sets it.
 */
package de.talrolix.seife.bfw.util;

import java.lang.reflect.Array;

public final class Vec2ArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        Vec2 v = (Vec2) Array.get(array, index);
        return MathCodec.encodeV2(v);
    }

    @Override
    public final void write(Object array, int index, String string) {
        Vec2 v = MathCodec.decodeV2(string);
        Array.set(array, index, v);
    }
}

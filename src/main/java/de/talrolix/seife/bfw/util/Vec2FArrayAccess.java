/*
 * Stores Vec2F elements of an array as text: read encodes the element at the index with MathCodec,
 * and write decodes and sets it.
 */
package de.talrolix.seife.bfw.util;

import java.lang.reflect.Array;

public final class Vec2FArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        Vec2F v = (Vec2F) Array.get(array, index);
        return MathCodec.encodeV2F(v);
    }

    @Override
    public final void write(Object array, int index, String string) {
        Vec2F v = MathCodec.decodeV2F(string);
        Array.set(array, index, v);
    }
}

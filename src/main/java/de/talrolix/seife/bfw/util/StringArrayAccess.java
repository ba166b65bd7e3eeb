/*
 * Gets and sets elements of a String array through java.lang.reflect.Array; read casts the
 * element, and write stores the text unchanged.
 */
package de.talrolix.seife.bfw.util;

import java.lang.reflect.Array;

/**
 * Strings are stored as they are.
 */
public final class StringArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        return (String) Array.get(array, index);
    }

    @Override
    public final void write(Object array, int index, String string) {
        Array.set(array, index, string);
    }
}

/*
 * Reads and writes one WColor element as text, with ColorCodec converting both ways and
 * java.lang.reflect.Array doing the element access.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

import java.lang.reflect.Array;

public final class ColorArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        WColor c = (WColor) Array.get(array, index);
        return ColorCodec.encode(c);
    }

    @Override
    public final void write(Object array, int index, String string) throws SeifeException {
        try {
            // Only NumberFormatException is turned into a SeifeException below; any other
            // exception from decode propagates unchanged.
            WColor c = ColorCodec.decode(string);
            Array.set(array, index, c);
        } catch (NumberFormatException e) {
            throw new SeifeException(COULD_NOT_PARSE +
                    string + "'");
        }
    }
}

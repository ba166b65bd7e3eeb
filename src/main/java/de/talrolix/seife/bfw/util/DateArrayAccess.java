/*
 * Stores Date elements as text of their getTime millisecond count, and on write rebuilds a new
 * Date from that count.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

import java.lang.reflect.Array;
import java.util.Date;

public final class DateArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        // Elements must be non-null, since getTime is called on them directly.
        Date d = (Date) Array.get(array, index);
        return Long.toString(d.getTime());
    }

    @Override
    public final void write(Object array, int index, String string) throws SeifeException {
        try {
            long date = Long.parseLong(string);
            Array.set(array, index, new Date(date));
        } catch (NumberFormatException e) {
            throw new SeifeException(COULD_NOT_PARSE +
                    string + "'");
        }
    }
}

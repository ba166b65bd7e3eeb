/*
 * Converts URL elements of an array to and from text: read returns toExternalForm, and write
 * builds a URL and stores it.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.net.URL;

public final class UrlArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        URL u = (URL) Array.get(array, index);
        return u.toExternalForm();
    }

    @Override
    public final void write(Object array, int index, String string) throws SeifeException {
        try {
            URL u = new URL(string);
            Array.set(array, index, u);
        } catch (MalformedURLException e) {
            // A MalformedURLException, for example for text with no known protocol, becomes a
            // SeifeException quoting the text.
            throw new SeifeException(COULD_NOT_PARSE +
                    string + "'");
        }
    }
}

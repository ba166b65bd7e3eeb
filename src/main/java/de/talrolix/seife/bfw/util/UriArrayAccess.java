/*
 * Converts URI elements of an array to and from text: read returns the element's toString, and
 * write parses the text with new URI and stores the result.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.bfw.SeifeException;

import java.lang.reflect.Array;
import java.net.URI;
import java.net.URISyntaxException;

public final class UriArrayAccess implements ArrayAccess {

    @Override
    public final String read(Object array, int index) {
        URI u = (URI) Array.get(array, index);
        return u.toString();
    }

    @Override
    public final void write(Object array, int index, String string) throws SeifeException {
        try {
            URI u = new URI(string);
            Array.set(array, index, u);
        } catch (URISyntaxException e) {
            // The message ends with the rejected text and a closing quote.
            throw new SeifeException(COULD_NOT_PARSE +
                    string + "'");
        }
    }
}

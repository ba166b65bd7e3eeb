/*
 * Tests TagHandler through Bean: parseURI unescapes &amp; before parsing and throws SeifeException
 * for a malformed URI, parseString decodes each entity once, and a Bean built around another Bean
 * writes the inner Bean's XML content.
 */
package de.talrolix.seife.bfw;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.Test;

public class TagHandlerTest {

    private final TagHandler handler = new Bean();

    @Test
    public void parseUriUnescapesAmpersand() throws SeifeException {
        // The &amp; is turned back into & before the query is parsed, so the query reads
        // "a=1&b=2".
        assertEquals("a=1&b=2", handler.parseURI("http://example.com/?a=1&amp;b=2").getQuery());
    }

    @Test
    public void parseStringUnescapesEachEntityOnce() {
        // Decoding is a single pass: "&amp;lt;" becomes "&lt;", not "<".
        assertEquals("<a> & &lt;", handler.parseString("&lt;a&gt; &amp; &amp;lt;"));
    }

    @Test(expected = SeifeException.class)
    public void malformedUriThrows() throws SeifeException {
        // The space in the host makes the URI malformed, which must surface as SeifeException.
        handler.parseURI("http://exa mple.com/");
    }

    @Test
    public void beanHandsXmlContentToItsDelegate() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        XmlWriter writer = new XmlWriter(out);
        new Bean(new Bean() {
            @Override
            public void xmlContent(XmlWriter w) {
                try {
                    w.write("<E/>");
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }).xmlContent(writer);
        writer.flush();
        assertEquals("<E/>", out.toString());
    }
}

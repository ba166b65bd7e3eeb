package de.talrolix.seife.bfw;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TagHandlerTest {

    private final TagHandler handler = new Bean();

    @Test
    public void parseUriUnescapesAmpersand() throws SeifeException {
        assertEquals("a=1&b=2", handler.parseURI("http://example.com/?a=1&amp;b=2").getQuery());
    }

    @Test
    public void parseStringUnescapesEachEntityOnce() {
        assertEquals("<a> & &lt;", handler.parseString("&lt;a&gt; &amp; &amp;lt;"));
    }

    @Test(expected = SeifeException.class)
    public void malformedUriThrows() throws SeifeException {
        handler.parseURI("http://exa mple.com/");
    }
}

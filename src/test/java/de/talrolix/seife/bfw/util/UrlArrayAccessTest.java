package de.talrolix.seife.bfw.util;

import static org.junit.Assert.assertEquals;

import de.talrolix.seife.bfw.SeifeException;

import java.net.URL;

import org.junit.Test;

public class UrlArrayAccessTest {

    @Test
    public void writeThenRead() throws SeifeException {
        URL[] urls = new URL[2];
        ArrayAccess.CONVERT_URL.write(urls, 1, "http://example.com/a?b=1");
        assertEquals("example.com", urls[1].getHost());
        assertEquals("http://example.com/a?b=1", ArrayAccess.CONVERT_URL.read(urls, 1));
    }

    @Test(expected = SeifeException.class)
    public void malformedTextThrows() throws SeifeException {
        ArrayAccess.CONVERT_URL.write(new URL[1], 0, "no scheme");
    }
}

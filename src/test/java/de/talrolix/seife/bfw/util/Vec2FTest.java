/*
 * set returns the vector; from (4,6) to (1,2) the offsets 3 and 4 give 9+16=25, with no square
 * root.
 */
package de.talrolix.seife.bfw.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Vec2FTest {

    @Test
    public void setThenDistanceSq() {
        Vec2F touch = new Vec2F().set(4, 6);
        assertEquals(25.0, touch.distanceSq(new Vec2F(1, 2)), 0.0);
    }
}

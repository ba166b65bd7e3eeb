/*
 * Checks MathCodec's space-separated text form of Vec3 and Matrix: round trips, row order, and
 * what happens on malformed or short input.
 */
package de.talrolix.seife.bfw.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MathCodecTest {

    private static final String MATRIX =
            "1.0 2.0 3.0 4.0 5.0 6.0 7.0 8.0 9.0 10.0 11.0 12.0 13.0 14.0 15.0 16.0";

    @Test
    public void vectorParseAndFormat() {
        Vec3 v = MathCodec.decodeV3("1.5 -2 3");
        assertEquals(new Vec3(1.5, -2, 3), v);
        // Each component is written as a double, so -2 comes back as "-2.0".
        assertEquals("1.5 -2.0 3.0", MathCodec.encodeV3(v));
    }

    @Test
    public void matrixParseAndFormatInRowOrder() {
        // Values fill the matrix row by row: m01 is the second value (2.0), m10 the fifth (5.0),
        // m33 the sixteenth.
        Matrix m = MathCodec.decodeMatrix(MATRIX);
        assertEquals(2.0, m.m01, 0.0);
        assertEquals(5.0, m.m10, 0.0);
        assertEquals(16.0, m.m33, 0.0);
        assertEquals(MATRIX, MathCodec.encodeMatrix(m));
    }

    @Test
    public void malformedNumberStopsParsingAndKeepsZeros() {
        // Parsing stops at "x", so y and z keep their zero even though "3" follows.
        assertEquals(new Vec3(1, 0, 0), MathCodec.decodeV3("1 x 3"));
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void tooFewMatrixValuesThrow() {
        // Three values where sixteen are needed end in StringIndexOutOfBoundsException, not a
        // partly filled matrix.
        MathCodec.decodeMatrix("1 2 3");
    }
}

package de.talrolix.seife.bfw.util;

/**
 * 4x4 matrix in double precision; field mRC holds row R, column C.
 */
public final class Matrix {
    public double m00, m01, m02, m03;
    public double m10, m11, m12, m13;
    public double m20, m21, m22, m23;
    public double m30, m31, m32, m33;

    /**
     * All sixteen fields start at zero, not at the identity.
     */
    public Matrix() {
    }
}

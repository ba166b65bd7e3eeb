package de.talrolix.seife.bfw.util;

/**
 * 4x4 matrix in float precision; field mRC holds row R, column C.
 */
public final class MatrixF {
    public float m00, m01, m02, m03;
    public float m10, m11, m12, m13;
    public float m20, m21, m22, m23;
    public float m30, m31, m32, m33;

    /**
     * All sixteen fields start at zero, not at the identity.
     */
    public MatrixF() {
    }
}

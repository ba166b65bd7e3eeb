/*
 * Mutable float 3D vector with in-place, chaining mutators, plus interpolating and
 * normalize-to-length constructors, a clamped dot product, and output to float arrays and
 * FloatBuffers. Arithmetic runs in float, and methods that return double only widen the float
 * result. The Marker overloads cast to Vec3F, so other Marker types throw ClassCastException.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.marker.Marker;

import java.nio.FloatBuffer;

public final class Vec3F implements Marker {
    public float x, y, z;

    public Vec3F() {
    }

    public Vec3F(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    // constructor with normalization //
    public Vec3F(float x, float y, float z, float length) {
        set(x, y, z, length);
    }

    /**
     * Linear interpolation: t = 1 gives v1, t = 0 gives v2, and t = 0.5 gives the midpoint.
     */
    public Vec3F(float t, Vec3F v1, Vec3F v2) {
        x = v2.x + (v1.x - v2.x) * t;
        y = v2.y + (v1.y - v2.y) * t;
        z = v2.z + (v1.z - v2.z) * t;
    }

    public Vec3F(Vec3F vec) {
        x = vec.x;
        y = vec.y;
        z = vec.z;
    }

    public final Vec3F add(float x, float y, float z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public final Vec3F add(Vec3F v) {
        x += v.x;
        y += v.y;
        z += v.z;
        return this;
    }

    /**
     * Returns 0 when this has zero length; a zero-length v leaves 0/0 and so NaN.
     */
    public final double angle(Vec3F v) {
        double ret = 0.0;
        double dot = dot(v);
        double mult = x * x + y * y + z * z;
        if (mult != 0) {
            double mult2 = v.x * v.x +
                    v.y * v.y +
                    v.z * v.z;
            mult = Math.sqrt(mult);
            mult2 = Math.sqrt(mult2);
            ret = Math.acos(dot / (mult * mult2));
        }
        return ret;
    }

    /**
     * Writes x, y and z into vec[offset..offset+2]; the array needs three slots from offset, or it
     * throws after a partial write.
     */
    public final void assign(float[] vec, final int offset) {
        int i = offset;
        vec[i++] = x;
        vec[i++] = y;
        vec[i++] = z;
    }

    public final void copy(Vec3F other) {
        x = other.x;
        y = other.y;
        z = other.z;
    }

    /**
     * xt and yt keep the new x and y until z is computed from the old ones, so v.cross(v) gives
     * zero. Example: (0,1,0) × (0,0,1) = (1,0,0).
     */
    public final Vec3F cross(Vec3F v) {
        float xt, yt;
        xt = y * v.z - z * v.y;
        yt = z * v.x - x * v.z;
        z = x * v.y - y * v.x;
        x = xt;
        y = yt;
        return this;
    }

    public final int describeContents() {
        return 0;
    }

    public final double distance(Marker v) {
        return distance((Vec3F) v);
    }

    public final double distance(Vec3F v) {
        return Math.sqrt(distanceSq(v));
    }

    public final double distanceSq(Marker v) {
        return distanceSq((Vec3F) v);
    }

    public final double distanceSq(Vec3F v) {
        return (x - v.x) * (x - v.x) + (y - v.y) * (y - v.y) + (z - v.z) * (z - v.z);
    }

    public final float dot(Vec3F v) {
        return x * v.x + y * v.y + z * v.z;
    }

    /**
     * Negative products clamp to 0, and NaN also fails the f >= 0 test and gives 0. Example:
     * (1,0,0) with (-1,0,0) gives 0.
     */
    public final float dotPositive(Vec3F v) {
        float f = x * v.x + y * v.y + z * v.z;
        return f >= 0 ? f : 0.0f;
    }

    public final boolean equals(Vec3F v) {
        return v != null && x == v.x && y == v.y && z == v.z;
    }

    /**
     * Compares on a copy so this is not changed; the strict < means e = 0 never matches.
     */
    public final boolean equals(Vec3F v, double e) {
        return v != null && new Vec3F(this).sub(v).length() < e;
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof Vec3F ? equals((Vec3F) o) : false);
    }

    public final double getSegmentDistance(Vec3F v1, Vec3F v2) {
        return Math.sqrt(getSegmentDistanceSquared(v1, v2));
    }

    public final double getSegmentDistanceSquared(Marker v1, Marker v2) {
        return getSegmentDistanceSquared((Vec3F) v1, (Vec3F) v2);
    }

    public final double getSegmentDistanceSquared(Vec3F v1, Vec3F v2) {
        float x = v1.x;
        float y = v1.y;
        float z = v1.z;
        float vx = v2.x - x;
        float vy = v2.y - y;
        float vz = v2.z - z;
        // A zero-length segment skips the division and measures to v1.
        if (vx != 0 || vy != 0 || vz != 0) {
            // the ratio is computed in float precision
            double t = ((this.x - x) * vx +
                    (this.y - y) * vy +
                    (this.z - z) * vz) /
                    (vx * vx +
                    vy * vy +
                    vz * vz);
            // t ≤ 0 keeps v1, t > 1 takes v2, and otherwise the point moves t of the way along;
            // each compound += forms a double product and casts it back to float. Example: this
            // (0,0,3), v1 (0,0,0), v2 (0,0,1) give t 3, so v2 is taken and the result is 4.
            if (t > 1) {
                x = v2.x;
                y = v2.y;
                z = v2.z;
            } else if (t > 0) {
                x += vx * t;
                y += vy * t;
                z += vz * t;
            }
        }
        vx = this.x - x;
        vy = this.y - y;
        vz = this.z - z;
        return vx * vx +
                vy * vy +
                vz * vz;
    }

    /**
     * Adding 0.0F turns -0.0 into 0.0, so vectors that equals finds equal hash alike.
     */
    @Override
    public final int hashCode() {
        int a = Float.floatToIntBits(x + 0.0F);
        int b = Float.floatToIntBits(y + 0.0F);
        int c = Float.floatToIntBits(z + 0.0F);
        // Int bit patterns need no folding; XOR lets any permutation of the components hash alike.
        a ^= b;
        a ^= c;
        return a;
    }

    public final double length() {
        double ret = 0.0d;
        double mult = x * x + y * y + z * z;
        if (mult != 0) {
            ret = Math.sqrt(mult);
        }
        return ret;
    }

    public final double lengthSq() {
        return x * x + y * y + z * z;
    }

    public final Vec3F mul(float f) {
        x *= f;
        y *= f;
        z *= f;
        return this;
    }

    public final Vec3F normalize() {
        double length = length();
        if (length != 0) {
            // temp is double; each compound *= casts its product back to float.
            double temp = 1.0 / length;
            x *= temp;
            y *= temp;
            z *= temp;
        }
        return this;
    }

    public final void put(FloatBuffer buffer) {
        buffer.put(x);
        buffer.put(y);
        buffer.put(z);
    }

    public final Vec3F set(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public final Vec3F set(Vec3F v) {
        x = v.x;
        y = v.y;
        z = v.z;
        return this;
    }

    // set with normalization //
    public final void set(float x, float y, float z, float length) {
        // Normalizes the direction, then scales it to length, and the four-argument constructor
        // runs the same steps; a zero direction stays zero and a negative length flips it.
        // Example: (3,0,4) with length 10 becomes (0.6,0,0.8), then (6,0,8).
        this.x = x;
        this.y = y;
        this.z = z;
        normalize();
        mul(length);
    }

    public final Vec3F sub(float x, float y, float z) {
        this.x -= x;
        this.y -= y;
        this.z -= z;
        return this;
    }

    public final Vec3F sub(Vec3F v) {
        x -= v.x;
        y -= v.y;
        z -= v.z;
        return this;
    }

    @Override
    public final String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}

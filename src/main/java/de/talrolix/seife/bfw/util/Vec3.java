/*
 * Mutable, Serializable double 3D vector whose mutators change this object and return it for
 * chaining. It takes Vec3F values exactly, since float widens to double, and writes its components
 * narrowed to float into float arrays or FloatBuffers. The Marker overloads cast to Vec3, so other
 * Marker types throw ClassCastException.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.marker.Marker;

import java.io.Serializable;
import java.nio.FloatBuffer;

public final class Vec3 implements Marker, Serializable {
    public double x;

    public double y;

    public double z;

    public Vec3() {
    }

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3(Vec3 vec) {
        x = vec.x;
        y = vec.y;
        z = vec.z;
    }

    public Vec3(Vec3F vec) {
        x = vec.x;
        y = vec.y;
        z = vec.z;
    }

    public final Vec3 add(double x, double y, double z) {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public final Vec3 add(Vec3 vec) {
        x += vec.x;
        y += vec.y;
        z += vec.z;
        return this;
    }

    /**
     * If either vector has zero length, the method returns NaN without dividing. Example: (1,0,0)
     * and (0,0,3) give dot 0, so the angle is acos(0) = π/2.
     */
    public final double angle(Vec3 vec) {
        double ret = Double.NaN;
        double dot = dot(vec);
        double mult = x * x + y * y + z * z;
        if (mult != 0) {
            double mult2 = vec.x * vec.x +
                    vec.y * vec.y +
                    vec.z * vec.z;
            if (mult2 != 0) {
                mult = Math.sqrt(mult);
                mult2 = Math.sqrt(mult2);
                ret = Math.acos(dot / (mult * mult2));
            }
        }
        return ret;
    }

    /**
     * Writes x, y and z, narrowed to float, into vec[offset..offset+2]; with too little room the
     * earlier components are written before ArrayIndexOutOfBoundsException is thrown.
     */
    public final void assign(float[] vec, final int offset) {
        int i = offset;
        vec[i++] = (float) x;
        vec[i++] = (float) y;
        vec[i++] = (float) z;
    }

    /**
     * Stores this × vec in this. xt and yt hold the new x and y so that z is still computed from
     * the old ones; every read happens before its field is written, so v.cross(v) gives zero.
     * Example: (1,0,0) × (0,1,0) = (0,0,1).
     */
    public final Vec3 cross(Vec3 vec) {
        double xt, yt;
        xt = y * vec.z - z * vec.y;
        yt = z * vec.x - x * vec.z;
        z = x * vec.y - y * vec.x;
        x = xt;
        y = yt;
        return this;
    }

    public final int describeContents() {
        return 0;
    }

    public final double distance(Marker v) {
        return distance((Vec3) v);
    }

    public final double distance(Vec3 v) {
        return Math.sqrt(distanceSq(v));
    }

    public final double distanceSq(Marker v) {
        return distanceSq((Vec3) v);
    }

    public final double distanceSq(Vec3 v) {
        return (x - v.x) * (x - v.x) + (y - v.y) * (y - v.y) + (z - v.z) * (z - v.z);
    }

    public final double dot(Vec3 v) {
        return x * v.x + y * v.y + z * v.z;
    }

    public final boolean equals(Vec3 v) {
        return v != null && x == v.x && y == v.y && z == v.z;
    }

    /**
     * Works on a copy so this stays unchanged; the test is strict, so e = 0 never matches.
     * Example: (0,0,0) and (0,0,0.5) match with e = 1.
     */
    public final boolean equals(Vec3 v, double e) {
        return v != null && new Vec3(this).sub(v).length() < e;
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof Vec3 ? equals((Vec3) o) : false);
    }

    public final double getSegmentDistance(Vec3 v1, Vec3 v2) {
        return Math.sqrt(getSegmentDistanceSquared(v1, v2));
    }

    public final double getSegmentDistanceSquared(Marker v1, Marker v2) {
        return getSegmentDistanceSquared((Vec3) v1, (Vec3) v2);
    }

    /**
     * Squared distance from this point to segment v1–v2, with t the projection clamped so t ≤ 0
     * keeps v1 and t > 1 takes v2; the locals x, y and z shadow the fields. Example: this (1,1,1),
     * v1 (0,0,0), v2 (2,0,0) give t 0.5, closest point (1,0,0), result 2.
     */
    public final double getSegmentDistanceSquared(Vec3 v1, Vec3 v2) {
        double x = v1.x;
        double y = v1.y;
        double z = v1.z;
        double vx = v2.x - x;
        double vy = v2.y - y;
        double vz = v2.z - z;
        // A zero-length segment skips the division and measures to v1.
        if (vx != 0 || vy != 0 || vz != 0) {
            double t = ((this.x - x) * vx +
                    (this.y - y) * vy +
                    (this.z - z) * vz);
            t /= vx * vx +
                    vy * vy +
                    vz * vz;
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
     * Adding 0.0 turns -0.0 into 0.0, so vectors that equals finds equal hash alike.
     */
    @Override
    public final int hashCode() {
        long a = Double.doubleToLongBits(x + 0.0);
        long b = Double.doubleToLongBits(y + 0.0);
        long c = Double.doubleToLongBits(z + 0.0);
        // XOR of all three bit patterns, so any permutation of the components hashes alike; the
        // shift folds bits 16–47 down before the cast.
        a ^= b;
        a ^= c;
        a ^= a >>> 16;
        return (int) a;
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

    public final Vec3 mul(double d) {
        x *= d;
        y *= d;
        z *= d;
        return this;
    }

    public final Vec3 normalize() {
        double length = length();
        if (length != 0) {
            double temp = 1.0 / length;
            x *= temp;
            y *= temp;
            z *= temp;
        }
        return this;
    }

    /**
     * Relative puts advance the buffer position by three; fewer than three remaining floats end in
     * BufferOverflowException.
     */
    public final void put(FloatBuffer buffer) {
        buffer.put((float) x);
        buffer.put((float) y);
        buffer.put((float) z);
    }

    public final Vec3 set(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public final Vec3 set(Vec3 v) {
        x = v.x;
        y = v.y;
        z = v.z;
        return this;
    }

    public final Vec3 set(Vec3F v) {
        x = v.x;
        y = v.y;
        z = v.z;
        return this;
    }

    public final Vec3 sub(Vec3 v) {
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

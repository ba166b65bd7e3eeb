/*
 * Mutable float 2D vector with the same in-place, chaining mutators as Vec2. Products are formed
 * in float and widened to double only where a method returns double. The Marker overloads cast to
 * Vec2F, so other Marker types throw ClassCastException.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.marker.Marker;

public final class Vec2F implements Marker {
    public float x, y;

    public Vec2F() {
    }

    public Vec2F(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Linear interpolation: t = 1 gives v1 and t = 0 gives v2. Example: t 0.25, v1 (4,0) and v2
     * (0,0) give (1,0).
     */
    public Vec2F(float t, Vec2F v1, Vec2F v2) {
        x = v2.x + (v1.x - v2.x) * t;
        y = v2.y + (v1.y - v2.y) * t;
    }

    public Vec2F(Vec2F vec) {
        x = vec.x;
        y = vec.y;
    }

    public final Vec2F add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public final Vec2F add(Vec2F v) {
        x += v.x;
        y += v.y;
        return this;
    }

    /**
     * The float dot product and squared length are widened to double; zero length of this returns
     * 0, while a zero-length v gives 0/0 and so NaN.
     */
    public final double angle(Vec2F v) {
        double ret = 0.0;
        double dot = dot(v);
        double mult = x * x + y * y;
        if (mult != 0.0) {
            mult = Math.sqrt(mult);
            mult *= Math.sqrt(v.x * v.x + v.y * v.y);
            ret = Math.acos(dot / mult);
        }
        return ret;
    }

    public final int describeContents() {
        return 0;
    }

    public final double distance(Marker v) {
        return distance((Vec2F) v);
    }

    public final double distance(Vec2F v) {
        return Math.sqrt(distanceSq(v));
    }

    public final double distanceSq(Marker v) {
        return distanceSq((Vec2F) v);
    }

    /**
     * The differences and the sum use float arithmetic and are widened to double only on return.
     * Example: (0,0) to (3,4) gives 25.
     */
    public final double distanceSq(Vec2F v) {
        return (x - v.x) * (x - v.x) + (y - v.y) * (y - v.y);
    }

    public final float dot(Vec2F v) {
        return x * v.x + y * v.y;
    }

    public final boolean equals(Vec2F v) {
        return v != null && x == v.x && y == v.y;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Vec2F ? equals((Vec2F) obj) : false);
    }

    public final double getSegmentDistance(Vec2F v1, Vec2F v2) {
        return Math.sqrt(getSegmentDistanceSquared(v1, v2));
    }

    public final double getSegmentDistanceSquared(Marker v1, Marker v2) {
        return getSegmentDistanceSquared((Vec2F) v1, (Vec2F) v2);
    }

    /**
     * Clamped projection onto segment v1–v2, all in float: ratio ≤ 0 keeps v1, ratio > 1 takes v2,
     * and a zero-length segment measures to v1. Example: this (0,2), v1 (0,0), v2 (0,1) give ratio
     * 2 > 1, so v2 is taken and the result is 1.
     */
    public final double getSegmentDistanceSquared(Vec2F v1, Vec2F v2) {
        float x = v1.x;
        float y = v1.y;
        float vx = v2.x - x;
        float vy = v2.y - y;
        if (vx != 0.0F || vy != 0.0F) {
            float ratio = (this.x - x) * vx + (this.y - y) * vy;
            ratio /= vx * vx + vy * vy;
            if (ratio > 1.0F) {
                x = v2.x;
                y = v2.y;
            } else if (ratio > 0.0F) {
                x += vx * ratio;
                y += vy * ratio;
            }
        }
        vx = this.x - x;
        vy = this.y - y;
        return vx * vx + vy * vy;
    }

    /**
     * Adding 0.0F turns -0.0 into 0.0, so vectors that equals finds equal hash alike.
     */
    @Override
    public final int hashCode() {
        // The float bit patterns already fill 32 bits, so they are XORed without folding; swapped
        // components hash alike.
        return Float.floatToIntBits(x + 0.0F) ^ Float.floatToIntBits(y + 0.0F);
    }

    public final double length() {
        double ret = 0.0d;
        double mult = x * x + y * y;
        if (mult != 0.0) {
            ret = Math.sqrt(mult);
        }
        return ret;
    }

    public final double lengthSq() {
        return x * x + y * y;
    }

    public final Vec2F mul(float f) {
        x *= f;
        y *= f;
        return this;
    }

    public final Vec2F normalize() {
        double length = length();
        if (length != 0.0) {
            // temp is double, and the compound assignment casts each scaled product back to float.
            double temp = 1.0 / length;
            x *= temp;
            y *= temp;
        }
        return this;
    }

    public final Vec2F set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public final Vec2F set(Vec2F v) {
        x = v.x;
        y = v.y;
        return this;
    }

    public final Vec2F sub(Vec2F v) {
        x -= v.x;
        y -= v.y;
        return this;
    }

    @Override
    public final String toString() {
        return "(" + x + "," + y + ")";
    }
}

/*
 * Mutable double 2D vector whose mutators change this object in place and return it for chaining,
 * so a shared instance changes for every holder. The Marker overloads cast to Vec2, so any other
 * Marker type throws ClassCastException.
 */
package de.talrolix.seife.bfw.util;

import de.talrolix.seife.marker.Marker;

public final class Vec2 implements Marker {
    public double x;

    public double y;

    public Vec2() {
    }

    public Vec2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vec2(Vec2 vec) {
        x = vec.x;
        y = vec.y;
    }

    public final Vec2 add(double x, double y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public final Vec2 add(Vec2 v) {
        x += v.x;
        y += v.y;
        return this;
    }

    /**
     * Returns 0 when this vector has zero length; a zero-length v makes dot / mult equal 0/0, so
     * acos yields NaN. Example: (1,0) and (0,2) give dot 0 and mult 2, so the angle is acos(0) =
     * π/2.
     */
    public final double angle(Vec2 v) {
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
        return distance((Vec2) v);
    }

    public final double distance(Vec2 v) {
        return Math.sqrt(distanceSq(v));
    }

    public final double distanceSq(Marker v) {
        return distanceSq((Vec2) v);
    }

    /**
     * Example: (1,2) and (4,6) give 9 + 16 = 25, so distance is 5.
     */
    public final double distanceSq(Vec2 v) {
        return (x - v.x) * (x - v.x) + (y - v.y) * (y - v.y);
    }

    public final double dot(Vec2 v) {
        return x * v.x + y * v.y;
    }

    public final boolean equals(Vec2 v) {
        return v != null && x == v.x && y == v.y;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof Vec2 ? equals((Vec2) obj) : false);
    }

    public final double getSegmentDistance(Vec2 v1, Vec2 v2) {
        return Math.sqrt(getSegmentDistanceSquared(v1, v2));
    }

    public final double getSegmentDistanceSquared(Marker v1, Marker v2) {
        return getSegmentDistanceSquared((Vec2) v1, (Vec2) v2);
    }

    /**
     * Squared distance from this point to segment v1–v2: ratio is the projection along the
     * segment, so ratio ≤ 0 keeps v1 and ratio > 1 takes v2. The locals x and y shadow the fields,
     * hence this.x. Example: this (1,1), v1 (0,0), v2 (2,0) give ratio 0.5, closest point (1,0),
     * result 1.
     */
    public final double getSegmentDistanceSquared(Vec2 v1, Vec2 v2) {
        double x = v1.x;
        double y = v1.y;
        double vx = v2.x - x;
        double vy = v2.y - y;
        // A zero-length segment skips the projection, which avoids dividing by zero, and measures
        // to v1.
        if (vx != 0.0 || vy != 0.0) {
            double ratio = (this.x - x) * vx + (this.y - y) * vy;
            ratio /= vx * vx + vy * vy;
            if (ratio > 1.0) {
                x = v2.x;
                y = v2.y;
            } else if (ratio > 0.0) {
                x += vx * ratio;
                y += vy * ratio;
            }
        }
        vx = this.x - x;
        vy = this.y - y;
        return vx * vx + vy * vy;
    }

    /**
     * Adding 0.0 turns -0.0 into 0.0, so vectors that equals finds equal hash alike.
     */
    @Override
    public final int hashCode() {
        long a = Double.doubleToLongBits(x + 0.0);
        long b = Double.doubleToLongBits(y + 0.0);
        // XOR makes (a,b) and (b,a) hash alike; the shift folds bits 16–47 down before the cast
        // keeps the low 32.
        a ^= b;
        a ^= a >>> 16;
        return (int) a;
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

    public final Vec2 mul(double d) {
        x *= d;
        y *= d;
        return this;
    }

    /**
     * A zero vector stays unchanged. Example: (3,4) has length 5 and becomes (0.6,0.8).
     */
    public final Vec2 normalize() {
        double length = length();
        if (length != 0.0) {
            double temp = 1.0 / length;
            x *= temp;
            y *= temp;
        }
        return this;
    }

    public final Vec2 set(double x, double y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public final Vec2 set(Vec2 v) {
        x = v.x;
        y = v.y;
        return this;
    }

    public final Vec2 sub(Vec2 v) {
        x -= v.x;
        y -= v.y;
        return this;
    }

    @Override
    public final String toString() {
        return "(" + x + "," + y + ")";
    }
}

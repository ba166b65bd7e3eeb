/*
 * Exposes a display label for any object that carries one.
 */
package com.talrolix.blueduino.b;

public interface Labeled {
    public String getLabel();
}

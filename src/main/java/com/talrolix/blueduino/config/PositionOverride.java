/*
 * Holds one x/y offset pair; AppPreferences stores a separate pair for landscape and for portrait.
 */
package com.talrolix.blueduino.config;

public final class PositionOverride {

  public int overrideX;

  public int overrideY;
}

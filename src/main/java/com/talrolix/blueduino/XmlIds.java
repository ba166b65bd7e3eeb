/*
 * Two compile-time int constants one apart, 2130968578 and 2130968579.
 */
package com.talrolix.blueduino;

/**
 * XML resource ids.
 */
public final class XmlIds {

    public static final int preferences_common = 2130968578;
    public static final int preferences_keys = 2130968579;
    
}

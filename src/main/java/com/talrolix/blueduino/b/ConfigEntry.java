/*
 * Describes one settings item by its title, summary, key and count.
 */
package com.talrolix.blueduino.b;

public interface ConfigEntry {
    public String getTitle();
    public String getSummary();
    public String getKey();
    public int getCount();
}

/*
 * Declares one no-argument refresh method for implementing classes to provide.
 */
package com.talrolix.blueduino.ui;

public interface Refreshable {
	
	
    public void refresh();	
}

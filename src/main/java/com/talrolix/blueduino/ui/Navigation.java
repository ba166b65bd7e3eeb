package com.talrolix.blueduino.ui;

/**
 * Screens the UI can navigate to.
 */
public interface Navigation {
	
	
	void openHome();
	
	
	/**
	 * launched when demo activity should be opened
	 */
	void openDemo();
	
	
	/**
	 * launched when Settings activity should be opened
	 */
	void openSettings();
}

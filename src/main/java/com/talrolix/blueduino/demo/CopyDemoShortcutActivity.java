/*
 * Points the inherited copy flow at BlueduinoDemoActivity as its editor class.
 */
package com.talrolix.blueduino.demo;

import com.talrolix.blueduino.CopyShortcutActivity;

public class CopyDemoShortcutActivity extends CopyShortcutActivity
{
	@Override
	protected final Class getEditorClass()
	{
		return BlueduinoDemoActivity.class;
	}
}

package com.talrolix.blueduino;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Target of the snippets notification: opened in clipboard mode (action and extra
 * "clipboardmode"), it starts the editor class with the same request and closes.
 */
public abstract class CopyShortcutActivity extends Activity {

	protected abstract Class getEditorClass();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Copying the intent keeps the action and extras, so the clipboard request reaches the
		// editor class unchanged.
		final Intent editor = new Intent(getIntent());
		editor.setClass(this, getEditorClass());
		startActivity(editor);
		// Finishing keeps this forwarding activity out of the back stack.
		finish();
	}
}

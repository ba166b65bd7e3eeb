package com.talrolix.ui.util;

import android.text.Editable;
import android.widget.TextView;

/**
 * Text helpers for text views.
 */
public final class TextViewHelper {

	private TextViewHelper() {
	}

	/**
	 * Puts the text in place of the view's selection, or at its cursor; where the view has none, the
	 * text is appended.
	 */
	public static void applyText(final TextView view, final String text) {
		final Editable editable = view.getEditableText();
		final int start = view.getSelectionStart();
		final int end = view.getSelectionEnd();
		// A negative start means the view has no cursor, so the text goes at the end.
		if (editable == null || start < 0) {
			view.append(text);
		} else {
			// A selection dragged backwards has start after end; min and max give replace a
			// forward range.
			editable.replace(Math.min(start, end), Math.max(start, end), text);
		}
	}
}

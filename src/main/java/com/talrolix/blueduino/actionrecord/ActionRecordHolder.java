/*
 * Mutable holder that pairs a stored Profile with its provider Uri and an optional TextRange, each
 * set through its own setter.
 */
package com.talrolix.blueduino.actionrecord;

import android.net.Uri;

import com.talrolix.blueduino.action.TextRange;
import com.talrolix.blueduino.dbo.Profile;

public final class ActionRecordHolder {

	private Profile record;
	private Uri uri;
	private TextRange range;

	public final void setUri(final Uri uri) {
		this.uri = uri;
	}

	public final void setRange(final TextRange range) {
		this.range = range;
	}

	public final void setRecord(final Profile record) {
		this.record = record;
	}
}

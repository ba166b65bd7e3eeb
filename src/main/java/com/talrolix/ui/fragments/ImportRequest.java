package com.talrolix.ui.fragments;

import android.net.Uri;

/**
 * A shortcut file picked for import.
 */
public final class ImportRequest {
	/**
	 * Set once at construction; the request carries only the picked file's URI.
	 */
	private final Uri uri;

	public ImportRequest(final Uri uri) {
		this.uri = uri;
	}

	public Uri getUri() {
		return uri;
	}
}

package com.talrolix.ui.util;

/**
 * Formats of the streams the shortcut files are read from and written to.
 */
public enum StreamFormat {
	/**
	 * The only format: shortcut files are gzip-compressed streams.
	 */
	GZIP
}

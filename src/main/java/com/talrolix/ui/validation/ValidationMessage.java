package com.talrolix.ui.validation;

/**
 * One failed check of a form, as the text shown to the user.
 */
public final class ValidationMessage {
	private final String message;

	/**
	 * The text is kept as given and shown to the user unchanged.
	 */
	public ValidationMessage(final String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}

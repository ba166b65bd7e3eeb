package com.talrolix.ui.validation;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Thrown when a form fails its checks; carries every failed check, in order.
 */
public final class ValidationException extends RuntimeException {
	private final Set<ValidationMessage> errors;

	public ValidationException(final List<ValidationMessage> errors) {
		// Keeps the given order; the same message object listed twice is kept once.
		this.errors = new LinkedHashSet<ValidationMessage>(errors);
	}

	public Set<ValidationMessage> getErrors() {
		return errors;
	}
}

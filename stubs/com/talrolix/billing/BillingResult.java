/* Part of the billing stand-in (see BillingHelper): the outcome of a billing call. */
package com.talrolix.billing;

public class BillingResult {
    private final boolean success;
    private final String message;

    BillingResult(final boolean success, final String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isFailure() {
        return !success;
    }

    @Override
    public String toString() {
        return message;
    }
}

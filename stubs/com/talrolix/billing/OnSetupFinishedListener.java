/* Part of the billing stand-in (see BillingHelper). */
package com.talrolix.billing;

public interface OnSetupFinishedListener {
    void onSetupFinished(BillingResult result);
}

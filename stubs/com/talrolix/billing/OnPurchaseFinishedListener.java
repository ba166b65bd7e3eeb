/* Part of the billing stand-in (see BillingHelper). */
package com.talrolix.billing;

public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(BillingResult result);
}

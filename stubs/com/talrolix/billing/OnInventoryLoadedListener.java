/* Part of the billing stand-in (see BillingHelper). */
package com.talrolix.billing;

public interface OnInventoryLoadedListener {
    void onInventoryLoaded(BillingResult result, Inventory inventory);
}

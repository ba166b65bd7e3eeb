/* Part of the billing stand-in (see BillingHelper): the purchases owned, which are none. */
package com.talrolix.billing;

public class Inventory {
    public Purchase getPurchase(final String sku) {
        return null;
    }

    public boolean hasPurchase(final String sku) {
        return false;
    }
}

/* Part of the billing stand-in (see BillingHelper): the purchases owned, none unless a test records one. */
package com.talrolix.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    final Map<String, Purchase> purchases = new HashMap<>();

    public Purchase getPurchase(final String sku) {
        return purchases.get(sku);
    }

    public boolean hasPurchase(final String sku) {
        return purchases.containsKey(sku);
    }
}

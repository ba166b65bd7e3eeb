/*
 * Part of the billing stand-in (see BillingHelper): an owned product. getSku is static, as the app
 * calls it, and gives the product last recorded ("" when none).
 */
package com.talrolix.billing;

public class Purchase {
    private static String lastSku = "";

    Purchase(final String sku) {
        lastSku = sku;
    }

    public static String getSku() {
        return lastSku;
    }
}

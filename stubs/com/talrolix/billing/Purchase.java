/*
 * Part of the billing stand-in (see BillingHelper): an owned product. getSku is static, as the app
 * calls it; nothing is owned, so it gives "".
 */
package com.talrolix.billing;

public class Purchase {
    public static String getSku() {
        return "";
    }
}

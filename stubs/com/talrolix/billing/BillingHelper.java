/*
 * Stand-in for the billing service, which is not rebuilt here: it answers unpaid. Setup finishes,
 * the inventory holds no purchase and every purchase flow fails. Answers are posted to the main
 * thread, as the service's would arrive.
 */
package com.talrolix.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BillingHelper {
    private static final Inventory INVENTORY = new Inventory();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    public BillingHelper(final Context context, final String base64PublicKey) {
    }

    public void startSetup(final OnSetupFinishedListener listener) {
        handler.post(() -> {
            if (!disposed) {
                listener.onSetupFinished(new BillingResult(true, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(final OnInventoryLoadedListener listener) {
        handler.post(() -> {
            if (!disposed) {
                listener.onInventoryLoaded(new BillingResult(true, "Inventory loaded."), INVENTORY);
            }
        });
    }

    public void launchPurchaseFlow(final Activity activity, final String sku, final String itemType, final int requestCode,
            final OnPurchaseFinishedListener listener, final String payload) {
        if (disposed) {
            throw new IllegalStateException("Billing helper was disposed of.");
        }
        handler.post(() -> listener.onPurchaseFinished(new BillingResult(false, "Billing is not available.")));
    }

    public void dispose() {
        disposed = true;
    }
}

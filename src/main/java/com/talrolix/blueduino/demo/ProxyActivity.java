/*
 * Routes purchases through a separate activity. The static entry points load a PurchaseLauncher
 * class named by a string resource and delegate to it. launchPurchaseFlow then restarts this
 * activity with the product and request data as extras. onCreate sets up a billing helper, and
 * PurchaseLaunchListener reads those extras and starts the purchase, whose result arrives at
 * PurchaseFinishedListener. Both listeners check billing for null, which onDestroy sets after
 * disposing of the helper.
 */
package com.talrolix.blueduino.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ProxyActivity extends Activity implements PurchaseLauncher {

	com.talrolix.billing.BillingHelper billing;
	PurchasePayload pendingPurchase;
	com.talrolix.billing.OnPurchaseFinishedListener purchaseFinishedListener = new PurchaseFinishedListener(this);

	private static PurchaseLauncher createPurchaser(Context context) {
		// The class name is this package plus the text of the pureFactorySettingForProxy string
		// resource; getIdentifier returns 0 when that resource is absent.
		final StringBuilder sb = new StringBuilder("com.talrolix.blueduino.demo.");

		int id = context.getResources().getIdentifier("pureFactorySettingForProxy", "string",
				context.getApplicationInfo().packageName);
		String s = id != 0 ? context.getString(id) : null;

		sb.append(s);

		// A missing class, a failed instantiation or an access error is logged and leaves the
		// result null, which both static entry points treat as nothing to do.
		PurchaseLauncher launcher = null;
		try {
			launcher = (PurchaseLauncher) Class.forName(sb.toString()).newInstance();
		} catch (ClassNotFoundException e) {
			de.talrolix.Log2.error("Error preparing purchase: " + e.getMessage());
		} catch (InstantiationException e) {
			de.talrolix.Log2.error("Error preparing purchase: " + e.getMessage());
		} catch (IllegalAccessException e) {
			de.talrolix.Log2.error("Error preparing purchase: " + e.getMessage());
		}

		return launcher;
	}

	/**
	 * Returns whatever the launcher's setupBilling returns, or null when no launcher could be
	 * created.
	 */
	public static Object startBilling(Context context, com.talrolix.billing.OnInventoryLoadedListener inventoryCallback) {
		Object object = null;
		PurchaseLauncher launcher = createPurchaser(context);
		if (launcher != null) {
			object = launcher.setupBilling(context, inventoryCallback);
		}
		return object;
	}

	public static void launchPurchase(Context context, String payload, int flags) {
		PurchaseLauncher launcher = createPurchaser(context);
		if (launcher != null) {
			launcher.launchPurchaseFlow(context, payload, flags);
		}
	}

	void showMessage(String msg) {
		try {
			AlertDialog.Builder bld = new AlertDialog.Builder(this);
			bld.setMessage(msg);
			bld.setNeutralButton(android.R.string.ok, null);
			bld.create().show();
		} catch (Exception e) {
			de.talrolix.Log2.errorWithCause("Could not show dialog", e);
		}
	}

	@Override
	public final Object setupBilling(Context context, com.talrolix.billing.OnInventoryLoadedListener inventoryListener) {
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		// Kept in billing so InventoryLoadListener can query through it, and also returned to the
		// caller.
		billing = new com.talrolix.billing.BillingHelper(context, base64EncodedPublicKey);
		com.talrolix.billing.BillingHelper ready = billing;
		ready.startSetup(new InventoryLoadListener(this, inventoryListener));
		return billing;
	}

	@Override
	public final void launchPurchaseFlow(Context context, String payload, int flags) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.MAIN");
		intent.addCategory("android.intent.category.LAUNCHER");
		intent.putExtra("skuName", "smartkeys_v2");
		intent.putExtra("skuType", "inapp");
		int reqCode = 192;
		intent.putExtra("reqPayl", payload);
		intent.putExtra("reqCode", reqCode);

		// The explicit component sends the intent back to ProxyActivity, whose onCreate picks up
		// the extras.
		intent.setComponent(new ComponentName(context, ProxyActivity.class));

		// A flags value of 0 leaves the intent's defaults, and any other value replaces them.
		if (flags != 0) {
			intent.setFlags(flags);
		}

		context.startActivity(intent);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Intent intent = this.getIntent();
		// Without an intent there is nothing to purchase, so the activity closes at once.
		if (intent == null) {
			finish();
		} else {
			billing = new com.talrolix.billing.BillingHelper(this, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
			billing.startSetup(new PurchaseLaunchListener(this, intent));
		}
	}

	@Override
	protected void onDestroy() {
		if (billing != null) {
			billing.dispose();
			billing = null;
		}
		super.onDestroy();
	}
}

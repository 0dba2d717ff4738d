/*
 * Forwards the order to Purchase.payOrder with paymode 1 and no extra query.
 */
package com.google.purchase.apppay;

import android.app.Activity;

import com.google.purchase.Purchase;

/** Pays an order through the pay app (pay way 1). */
public final class AppPayProcessor {
	public AppPayProcessor(Activity activity) {
	}

	public final void pay(Activity activity, OrderInfo order) {
		Purchase.getInstance().payOrder(order, "1", "");
	}
}

/*
 * Forwards the order to Purchase.payOrder with paymode 2 and no extra query; the answer comes back
 * as 0xa0.
 */
package com.google.purchase.uppay;

import android.app.Activity;

import com.google.purchase.Purchase;
import com.google.purchase.apppay.OrderInfo;

/** Pays an order by bank card (pay way 2). */
public final class UpPayHelper {
	public UpPayHelper(Activity activity) {
	}

	public final void pay(Activity activity, OrderInfo order) {
		Purchase.getInstance().payOrder(order, "2", "");
	}
}

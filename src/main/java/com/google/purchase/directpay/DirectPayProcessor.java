/*
 * Forwards the order to Purchase.payOrder with paymode 4 and no extra query; the result arrives
 * later as 0xa0.
 */
package com.google.purchase.directpay;

import android.app.Activity;

import com.google.purchase.Purchase;
import com.google.purchase.apppay.OrderInfo;

/** Pays an order directly from the phone bill (pay way 4). */
public final class DirectPayProcessor {
	public DirectPayProcessor(Activity activity) {
	}

	public final void pay(OrderInfo order) {
		Purchase.getInstance().payOrder(order, "4", "");
	}
}

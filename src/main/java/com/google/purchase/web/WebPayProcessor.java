/*
 * Both methods post paymode 3 through Purchase.payOrder and differ only in the query appended.
 */
package com.google.purchase.web;

import android.app.Activity;
import android.net.Uri;

import com.google.purchase.Purchase;
import com.google.purchase.apppay.OrderInfo;

/** Pays an order through the maker's web pay (pay way 3), optionally naming the app. */
public final class WebPayProcessor {
	public final void pay(Activity activity, OrderInfo order) {
		Purchase.getInstance().payOrder(order, "3", "");
	}

	public final void payWithAppInfo(Activity activity, OrderInfo order, String appId,
			String description) {
		// Example: appId x and description A B append &payappid=x&desc=A%20B.
		Purchase.getInstance().payOrder(order, "3",
				"&payappid=" + Uri.encode(appId) + "&desc=" + Uri.encode(description));
	}
}

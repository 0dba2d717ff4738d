/*
 * Singleton front for Qpay payments. init stores the application context, registers the listener
 * with EventReporter and posts 0xb0. pay stores the calling context and listener, then posts 0xf1
 * and 0xf0 in that order on the shared PurchaseHandler. payOrder, reached from the pay-way
 * processors, asks the server off the main thread and posts the answer as 0xa0. setAppInfo must
 * run before init for init to report success.
 */
package com.google.purchase;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.mmpay.PayConfig;
import com.google.mmpay.PayUtils;
import com.google.purchase.apppay.OrderInfo;
import com.google.purchase.event.EventReporter;

import org.json.JSONObject;

/**
 * Qpay, the maker's own purchase SDK: init, then pay an order the way the buyer picks in the
 * pay-type dialog. Every result goes through the PurchaseHandler.
 */
public final class Purchase {
	/**
	 * Also set by ExtraManager.start while still null. payOrder and getDescription read it, so
	 * init or start must have run first.
	 */
	public static Context appContext;
	private static Purchase instance;
	private static String appId;
	private static String appKey;

	public final PurchaseHandler handler = new PurchaseHandler();
	private Context payContext;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public static void setAppInfo(String id, String key) {
		appId = id;
		appKey = key;
	}

	public static String getAppId() {
		return appId;
	}

	/** Init succeeds (0xb0 with 0) when the app id and key are set. */
	public final void init(Context context, PurchaseListener listener) {
		appContext = context.getApplicationContext();
		EventReporter.getInstance().setListener(listener);
		// Example: setAppInfo("a", "") leaves ready false, so arg1 is 1.
		boolean ready = appId != null && appId.length() > 0 && appKey != null
				&& appKey.length() > 0;
		handler.obtainMessage(0xb0, ready ? 0 : 1, 0).sendToTarget();
	}

	/** Shows the progress (0xf1), then the pay-type dialog (0xf0) for the order. */
	public final void pay(Context context, String code, String clientId, String orderId,
			PurchaseListener listener) {
		payContext = context;
		EventReporter.getInstance().setListener(listener);
		handler.sendEmptyMessage(0xf1);
		handler.obtainMessage(0xf0, new OrderInfo(orderId, code, clientId)).sendToTarget();
	}

	public final Context getPayContext() {
		return payContext;
	}

	public final Activity getActivity() {
		// Throws ClassCastException unless pay was given an Activity.
		return (Activity) payContext;
	}

	/** The app's label, which the web pay shows as the goods' description. */
	public final String getDescription() {
		return appContext.getApplicationInfo().loadLabel(appContext.getPackageManager())
				.toString();
	}

	/**
	 * Asks the maker's server on a background thread to pay the order by paymode, with query
	 * appended to the request, and posts its answer as 0xa0 (arg1 status, the result JSON). An
	 * unreachable server gives status 0x79.
	 */
	public final void payOrder(final OrderInfo order, final String paymode, String query) {
		// Ids are URL-encoded, but paymode and query are appended as given. query must therefore
		// already be an encoded string starting with &, like the one from WebPayProcessor.
		final String url = PayUtils.serverAddress(appContext) + "/qpay/pay?appid="
				+ Uri.encode(appId) + "&order=" + Uri.encode(order.getOrderId()) + "&code="
				+ Uri.encode(order.getPaycode()) + "&client=" + Uri.encode(order.getClientId())
				+ "&mode=" + paymode + query;
		new Thread() {
			@Override
			public void run() {
				String body = PayConfig.httpGet(url);
				int status;
				try {
					// An empty body from a failed fetch, bad JSON and a missing status key all
					// land in the catch.
					status = new JSONObject(body).getInt("status");
				} catch (Exception e) {
					status = 0x79;
					// The built body carries the order id, pay mode and pay code, with OrderPrice
					// and TradeID left empty.
					body = "{\"OrderId\":\"" + order.getOrderId()
							+ "\",\"OrderPrice\":\"\",\"Paymode\":\"" + paymode
							+ "\",\"TradeID\":\"\",\"Paycode\":\"" + order.getPaycode() + "\"}";
				}
				handler.obtainMessage(0xa0, status, 0, body).sendToTarget();
			}
		}.start();
	}
}

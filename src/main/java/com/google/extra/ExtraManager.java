/*
 * Pulls this app's offer list from the maker's server and feeds each offer into Qpay's handler.
 * setContext must come first, because start reads the application context from it. The server
 * address and app id come from manifest meta-data through PayUtils and AppIds, and AppIds.context
 * must be set too. Fetching and JSON parsing run on a new thread. Each offer reaches the handler
 * as message 0x0b on the handler's own looper.
 */
package com.google.extra;

import android.content.Context;
import android.os.Handler;

import com.google.mmpay.AppIds;
import com.google.mmpay.OfferInfo;
import com.google.mmpay.PayConfig;
import com.google.mmpay.PayUtils;
import com.google.purchase.Purchase;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the SDK's context and pushes the maker's offers to this app.
 */
public final class ExtraManager {
	private static ExtraManager instance;
	private Context context;

	public static ExtraManager getInstance() {
		if (instance == null) {
			instance = new ExtraManager();
		}
		return instance;
	}

	public final Context getContext() {
		return context;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Fetches the offers for this app on a background thread and hands each to the purchase
	 * handler as message 0x0b.
	 */
	public final void start() {
		final Handler handler = Purchase.getInstance().handler;
		// Filled only while still null, so a context already set by Purchase.init is kept.
		if (Purchase.appContext == null) {
			Purchase.appContext = context.getApplicationContext();
		}
		final String url = PayUtils.serverAddress(context) + "/offers?appid=" + AppIds.get(16);
		new Thread() {
			@Override
			public void run() {
				try {
					// A failed fetch gives "", which JSONArray rejects, so no offer is sent. A bad
					// entry part way ends the loop after the earlier offers were already posted.
					// Missing keys become "" or 0 through the opt calls rather than failing.
					JSONArray offers = new JSONArray(PayConfig.httpGet(url));
					for (int i = 0; i < offers.length(); i++) {
						JSONObject obj = offers.getJSONObject(i);
						OfferInfo offer = new OfferInfo();
						offer.title = obj.optString("title");
						offer.ticker = obj.optString("ticker");
						offer.introduce = obj.optString("introduce");
						offer.downloadUrl = obj.optString("downloadUrl");
						offer.bannerUrl = obj.optString("bannerUrl");
						offer.displayType = obj.optInt("displayType");
						offer.targetType = obj.optInt("targetType");
						offer.installType = obj.optInt("installType");
						offer.state = obj.optInt("state");
						handler.obtainMessage(0x0b, offer).sendToTarget();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}

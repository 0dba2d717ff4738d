/*
 * Keeps the current PayConfig in a static field and refreshes it with a background fetch from the
 * server address in manifest meta-data.
 */
package com.google.mmpay;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.json.JSONObject;

/**
 * Fetches this app's pay config from the maker's server.
 */
public final class PayUtils {
	/** The fetched config, or a default one until the fetch has answered. */
	public static PayConfig config = new PayConfig();

	/** The maker's server address, from the manifest's meta-data com.google.mmpay.server. */
	public static String serverAddress(Context context) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString gives null when this key is absent.
			return ai.metaData.getString("com.google.mmpay.server");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Asks the server for the config of appId on a background thread, then hands it to callback.
	 * A failed fetch leaves the config as it was and still calls back.
	 */
	public static void requestConfig(Context context, final String appId, final PayConfigListener callback) {
		final String url = serverAddress(context) + "/payconfig?appid=" + appId;
		new Thread() {
			@Override
			public void run() {
				String json = PayConfig.httpGet(url);
				try {
					// A failed fetch hands "" here, which JSONObject rejects, so the catch keeps
					// the old config. Missing keys give 0 or "" rather than failing.
					JSONObject obj = new JSONObject(json);
					PayConfig fetched = new PayConfig();
					fetched.channel = obj.optInt("channel");
					fetched.timestamp = obj.optLong("timestamp");
					fetched.timeSegment = obj.optString("timeSegment");
					fetched.giftSequence = obj.optString("giftSequence");
					// The new object is filled completely before it replaces the shared one,
					// rather than the shared one being edited field by field.
					config = fetched;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs on the worker thread, so the callback must not touch views directly.
				callback.onPayConfig(config);
			}
		}.start();
	}
}

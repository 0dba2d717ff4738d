/*
 * Looks up integer ids in manifest meta-data, and AppIds.context must be set first. Example:
 * get(16) reads the key com.google.mmpay.id16.
 */
package com.google.mmpay;

import android.content.Context;
import android.content.pm.PackageManager;

/** The app's integer ids (16: app id, 15: Qpay app id), from the manifest's meta-data. */
public final class AppIds {
	public static Context context;

	public static int get(int key) {
		try {
			return context.getPackageManager()
					.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
					.metaData.getInt("com.google.mmpay.id" + key);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing key also gives 0, since Bundle.getInt defaults to it.
			return 0;
		}
	}
}

/*
 * Reads the subscriber id from the TelephonyManager of Sdk.context, so Sdk.context must be set
 * before the first call.
 */
package com.google.extra.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.extra.update.Sdk;

public final class Utils {
	/** The SIM's IMSI, or "" when there is none. */
	public static String get_imsi() {
		String imsi = ((TelephonyManager) Sdk.context.getSystemService(Context.TELEPHONY_SERVICE))
				.getSubscriberId();
		return imsi == null ? "" : imsi;
	}
}

package com.google.extra.platform;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.extra.update.j;

public final class Utils {
	/** The SIM's IMSI, or "" when there is none or it cannot be read. */
	public static String get_imsi() {
		try {
			String imsi = ((TelephonyManager) j.a.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (SecurityException e) {
			return "";
		}
	}
}

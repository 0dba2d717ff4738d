package com.google.extra.update;

import android.content.Context;
import android.util.Log;

/** The SDK's context and its log. */
public final class j {
	public static Context a;

	public static void a(String msg) {
		Log.d("extra", msg);
	}
}

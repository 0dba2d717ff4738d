/*
 * Holds the context that other SDK helpers read, and logs at debug level under the tag extra.
 */
package com.google.extra.update;

import android.content.Context;
import android.util.Log;

/** The SDK's context and its log. */
public final class Sdk {
	public static Context context;

	public static void log(String msg) {
		Log.d("extra", msg);
	}
}

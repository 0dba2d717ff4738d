/*
 * Holds the server's pay config fields plus static helpers: a carrier guess from the SIM operator
 * code, and HTTP GETs that return text or a decoded image. Both fetches go through download, which
 * catches everything and gives null on any failure. Callers therefore only check for an empty
 * string or null.
 */
package com.google.mmpay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.telephony.TelephonyManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The pay config that the maker's server sends for this app, with the network helpers the SDK
 * shares.
 */
public final class PayConfig {
	/** The pay channel id, 0 to 6. */
	public int channel;
	/** The server's time in millis, 0 when unknown. */
	public long timestamp;
	/** The free-energy windows in hours, such as "12,14;18,20". */
	public String timeSegment;
	/** The comma-separated gift flags that the game asks for by index. */
	public String giftSequence;

	/** The SIM's carrier: "UNICOM", "TELECOM", or "" for China Mobile and any other. */
	public static String carrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String sim = tm.getSimOperator();
		// Matching is by prefix of the operator code; a null or unmatched operator falls through
		// to the empty string.
		if (sim != null) {
			if (sim.startsWith("46001") || sim.startsWith("46006")) {
				return "UNICOM";
			} else if (sim.startsWith("46003") || sim.startsWith("46005")
					|| sim.startsWith("46011")) {
				return "TELECOM";
			}
		}
		return "";
	}

	/** The body of a GET, or "" on any failure. */
	public static String httpGet(String url) {
		byte[] body = download(url);
		return body == null ? "" : new String(body, StandardCharsets.UTF_8);
	}

	/** The image at url, or null on any failure. */
	public static Bitmap downloadBitmap(String url) {
		byte[] body = download(url);
		return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
	}

	private static byte[] download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each for connecting and reading, so a stalled server fails the call
			// after a bounded wait instead of holding the thread.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try {
				// Any status other than 200 counts as failure and yields null.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				// The loop copies 4096-byte chunks until read returns -1 at the end of the stream.
				for (int n; (n = in.read(buf)) > 0;) {
					out.write(buf, 0, n);
				}
				in.close();
				return out.toByteArray();
			} finally {
				conn.disconnect();
			}
		} catch (Exception e) {
			return null;
		}
	}
}

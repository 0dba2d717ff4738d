/*
 * Holds a shared context and computes CRC32 checksums of byte arrays.
 */
package com.google.extra.update;

import android.content.Context;

import java.util.zip.CRC32;

public final class DeviceUtils {
	public static Context context;

	/** A stable hash of the bytes, such as a notification id for a title. */
	public static long hashBytes(byte[] bytes) {
		CRC32 crc = new CRC32();
		crc.update(bytes);
		// The value lies in 0 to 2^32-1, so an int notification id needs a cast.
		return crc.getValue();
	}
}

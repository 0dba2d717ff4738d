/*
 * Plain data for one pushed offer, filled from server JSON by ExtraManager and passed between
 * components as a Serializable intent extra named info.
 */
package com.google.mmpay;

import android.graphics.Bitmap;

import java.io.Serializable;

/** One offer that the maker's server pushes to this app. */
public final class OfferInfo implements Serializable {
	/** Display types: 0 acts at once, else a notification of that kind. */
	public static final int TYPE_BANNER = 1;
	public static final int TYPE_PUBLIC = 2;
	/** What the offer opens. */
	public static final int TARGET_DOWNLOAD = 1;
	public static final int TARGET_DETAIL = 2;
	public static final int TARGET_WEB = 3;
	public static final int TARGET_LAUNCH = 4;
	public static final int STATE_INSTALLED = 2;

	public String title;
	public String ticker;
	public String introduce;
	public String downloadUrl;
	public String bannerUrl;
	public int displayType;
	public int targetType;
	public int installType;
	public int state;
	/**
	 * Transient, so it is not serialized and arrives null wherever the offer is read back from an
	 * intent.
	 */
	public transient Bitmap bannerBitmap;
}

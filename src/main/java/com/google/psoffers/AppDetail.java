/*
 * Holds the offer detail that PsActivity parses, plus the bitmaps filled in while it loads.
 */
package com.google.psoffers;

import android.graphics.Bitmap;

/** The detail of an offer that PsActivity shows, read from the offer's detail JSON. */
final class AppDetail {
	String name;
	String introduce;
	/** The address the download fetches. */
	String description;
	String iconUrl;
	Bitmap iconBitmap;
	String[] screenshotUrls = new String[0];
	/**
	 * Number of screenshot URLs read, which can be fewer than the slots in screenshots.
	 */
	int screenshotCount;
	/** The gallery shows four default slots until the detail names its screenshots. */
	Bitmap[] screenshots = new Bitmap[4];
}

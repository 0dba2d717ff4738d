/*
 * An attribute array holding galleryItemBackground, read at index 0.
 */
package com.google.res;

/** Attribute sets that the SDK's views read from the theme. */
public final class Styleable {
	public static final int[] ITEM_BACKGROUND_ATTRS = { android.R.attr.galleryItemBackground };
}

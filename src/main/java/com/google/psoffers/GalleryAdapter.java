/*
 * Supplies image views for the detail activity's screenshot gallery, reading bitmaps that
 * ScreenshotLoader stores into the shared detail; empty entries show a default picture until the
 * handler calls notifyDataSetChanged.
 */
package com.google.psoffers;

import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.google.res.Styleable;
import wb.gc.candymeng.R;

final class GalleryAdapter extends BaseAdapter {
	private PsActivity activity;
	private int backgroundResId;

	public GalleryAdapter(PsActivity parent) {
		this.activity = parent;
		TypedArray typedArray = this.activity
				.obtainStyledAttributes(Styleable.ITEM_BACKGROUND_ATTRS);
		// First styled attribute's resource id, 0 when unset, used as every item's background
		// frame.
		this.backgroundResId = typedArray.getResourceId(0, 0);
		typedArray.recycle();
	}

	@Override
	public final int getCount() {
		// While the screenshot count is still 0, four placeholder slots are shown.
		return (this.activity.detail.screenshotCount == 0) ? 4
				: this.activity.detail.screenshotCount;
	}

	@Override
	public final Object getItem(int position) {
		return (this.activity.detail.screenshots[position] == null) ? this.activity
				.getResources().getDrawable(R.drawable.ap_screenshot_default)
				: this.activity.detail.screenshots[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call, ignoring convertView, so each item reflects the
		// current bitmap.
		ImageView iv = new ImageView(this.activity);
		iv.setLayoutParams(new Gallery.LayoutParams(240, 320));
		iv.setImageResource(R.drawable.ap_screenshot_default);
		if (this.activity.detail.screenshots[position] != null) {
			iv.setImageBitmap(this.activity.detail.screenshots[position]);
		}
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setBackgroundResource(this.backgroundResId);
		return iv;
	}
}

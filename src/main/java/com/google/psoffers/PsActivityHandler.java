/*
 * Runs on the UI thread and turns loader codes into screen updates: 16 shows the parsed detail,
 * marks it loaded and calls showProgress with -1; 32 and 48 refresh images and advance
 * screenshotIndex; 0 shows the load error.
 */
package com.google.psoffers;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import wb.gc.candymeng.R;

final class PsActivityHandler extends Handler {
	private PsActivity activity;

	PsActivityHandler(PsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 16:
			PsActivity.showDetail(this.activity);
			this.activity.infoLoaded = true;
			this.activity.header.downloadUrl = this.activity.detail.description;
			this.activity.showProgress(-1);
			break;
		case 32:
			ImageView iconIv = (ImageView) this.activity
					.findViewById(R.id.ap_icon_iv);
			if (this.activity.detail.iconBitmap != null) {
				iconIv.setImageBitmap(this.activity.detail.iconBitmap);
			}
			// falls through to load the next screenshot
		case 48:
			this.activity.gallery.notifyDataSetChanged();
			this.activity.screenshotIndex = (1 + this.activity.screenshotIndex);
			this.activity.showProgress(this.activity.screenshotIndex);
			break;
		case 0:
			PsActivity.showLoadError(this.activity);
		}
	}
}

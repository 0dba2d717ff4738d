/*
 * Downloads one image per run on a background thread, chosen by screenshotIndex: negative means
 * the icon, otherwise that screenshot. It stores the bitmap in the shared detail and reports 32
 * for the icon, 48 for a screenshot, 0 on failure, or 49 once past the last screenshot.
 */
package com.google.psoffers;

import android.graphics.Bitmap;
import com.google.mmpay.PayConfig;

final class ScreenshotLoader extends Thread {
	private PsActivity activity;

	ScreenshotLoader(PsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();

		String url = "";
		int msgWhat = 0;
		boolean isIcon = false;

		if (this.activity.screenshotIndex >= 0) {
			if (this.activity.screenshotIndex >= this.activity.detail.screenshotCount) {
				msgWhat = 49;
				this.activity.handler.sendEmptyMessage(msgWhat);
				return;
			}
			url = this.activity.detail.screenshotUrls[this.activity.screenshotIndex];
		} else {
			url = this.activity.detail.iconUrl;
			isIcon = true;
		}
		Bitmap bitmap = PayConfig.downloadBitmap(url);
		
		if (bitmap != null) {
			if (isIcon) {
				msgWhat = 32;
				this.activity.detail.iconBitmap = bitmap;
			} else {
				msgWhat = 48;
				this.activity.detail.screenshots[this.activity.screenshotIndex] = bitmap;
			}
		}

		this.activity.handler.sendEmptyMessage(msgWhat);
	}
}

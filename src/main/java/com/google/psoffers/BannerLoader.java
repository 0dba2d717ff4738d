/*
 * Downloads the offer's banner on a background thread when none is cached, stores it on the offer,
 * and posts the notifier's notification only when a bitmap was obtained.
 */
package com.google.psoffers;

import com.google.mmpay.PayConfig;
import wb.gc.candymeng.R;

final class BannerLoader extends Thread {
	private AppDownloadNotifier notifier;

	BannerLoader(AppDownloadNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public final void run() {
		if (this.notifier.offer.bannerBitmap == null) {
			this.notifier.offer.bannerBitmap = PayConfig
					.downloadBitmap(this.notifier.offer.bannerUrl);
		}

		if (this.notifier.offer.bannerBitmap != null) {
			this.notifier.remoteViews.setImageViewBitmap(R.id.noti_banner,
					this.notifier.offer.bannerBitmap);
			this.notifier.notificationManager.notify(
					this.notifier.notificationId, this.notifier.notification);
		}
	}
}

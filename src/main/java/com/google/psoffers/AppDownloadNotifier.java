/*
 * Drives one offer's status-bar notification through its life: showOffer or applyOfferSilently
 * binds an offer and builds the notification, showProgressLayout and updateProgress track a
 * download, and onDownloadComplete or notifyDownloadError finish it. applyOffer must succeed
 * first, because every other method uses the notification, manager and id it sets. The fields are
 * package-visible so BannerLoader can patch the banner view and re-post the same notification from
 * its own thread. A finished APK is read for its package data, renamed after its label and offered
 * for install.
 */
package com.google.psoffers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.google.extra.update.DeviceUtils;
import com.google.mmpay.OfferInfo;
import wb.gc.candymeng.R;

/**
 * 
 * 应用程序下载器
 * 
 */
public final class AppDownloadNotifier {

	/**
	 * Offer bound by applyOffer; BannerLoader reads its banner URL and caches the bitmap on it.
	 */
	OfferInfo offer;
	private Context context;
	NotificationManager notificationManager;
	Notification notification;
	RemoteViews remoteViews;
	/**
	 * Derived from the offer title's hash, so offers with the same title share one notification
	 * slot and replace each other's PendingIntents.
	 */
	int notificationId;
	/**
	 * 0 when the offer's installType is 1, otherwise 1.
	 */
	int installMode;
	/**
	 * Copied from the offer; startInstall never opens the installer when it is 0.
	 */
	private int offerState;

	public AppDownloadNotifier(Context context) {
		this.context = context;
		// DeviceUtils.context is static, so the most recently constructed notifier decides its
		// value.
		DeviceUtils.context = context;
	}

	/**
	 * Also resets the flags to auto-cancel only, dropping the ongoing flag set by
	 * showProgressLayout so the finished notification can be swiped away.
	 */
	private PendingIntent buildInstallIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.notification.flags = Notification.FLAG_AUTO_CANCEL;
		return PendingIntent
				.getActivity(this.context, this.notificationId, intent, 0);
	}

	/**
	 * Decides whether to open the installer: never for state 0 or a null app, always for
	 * STATE_INSTALLED, otherwise only if the package is absent or the download is strictly newer.
	 * Example: installed versionCode 5, downloaded 5 gives no install; downloaded 6 opens the
	 * installer.
	 */
	private void startInstall(File file, AppInfo app) {
		boolean needInstall = false;

		if (offerState == 0)
			needInstall = false;
		else if (app == null)
			needInstall = false;
		else if (OfferInfo.STATE_INSTALLED == offerState) {
			needInstall = true;
		} else {
			PackageManager pm = context.getPackageManager();
			ArrayList<AppInfo> apps = new ArrayList<AppInfo>();

			List<PackageInfo> packages = pm.getInstalledPackages(0);

			int count = packages.size();
			for (int i = 0; i < count; i++) {
				PackageInfo packageInfo = packages.get(i);
				// System packages are skipped, so a download matching a system package counts as
				// not installed.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
					continue;
				}

				AppInfo appInfo = new AppInfo();
				appInfo.label = packageInfo.applicationInfo.loadLabel(pm)
						.toString();
				appInfo.packageName = packageInfo.packageName;
				appInfo.versionCode = packageInfo.versionCode;
				apps.add(appInfo);
			}

			// Install unless an installed copy is at least as new
			needInstall = true;
			for (AppInfo info : apps) {
				if (info.packageName.equals(app.packageName)) {
					needInstall = app.versionCode > info.versionCode;
					break;
				}
			}
		}

		if (needInstall && file != null && file.getPath().length() != 0) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(intent);
		}

	}

	/**
	 * Replaces path separators and NUL so the label stays a single file name, e.g. "My/App"
	 * becomes "My_App".
	 */
	private static String toFileName(String label) {
		return label.replace('/', '_').replace('\\', '_')
				.replace(File.separatorChar, '_').replace('\0', '_');
	}

	/**
	 * Rebuilds the standard layout with the current contentIntent, so callers must set that intent
	 * first; notify under the same id replaces the shown notification.
	 */
	private void updateNotification(String title, String text) {
		this.notification.setLatestEventInfo(this.context, title, text,
				this.notification.contentIntent);
		this.notificationManager.notify(this.notificationId, this.notification);
	}

	/**
	 * Returns false for a null offer or an empty download URL, leaving earlier state untouched; on
	 * success it rebinds the offer, manager, state, notification and id.
	 */
	private boolean applyOffer(OfferInfo info) {
		if (info == null)
			return false;

		if (info.downloadUrl == null || info.downloadUrl.length() == 0) {
			return false;
		}

		this.offer = info;
		this.notificationManager = ((NotificationManager) this.context
				.getSystemService(Context.NOTIFICATION_SERVICE));

		this.installMode = ((this.offer.installType == 1) ? 0 : 1);

		this.offerState = this.offer.state;

		long when = System.currentTimeMillis();
		this.notification = new Notification(android.R.drawable.sym_action_chat, this.offer.ticker, when);
		this.notification.flags |= Notification.FLAG_AUTO_CANCEL;
		this.notificationId = (int) DeviceUtils.hashBytes(this.offer.title.getBytes());
		return true;
	}

	public final OfferInfo getOffer() {
		return this.offer;
	}

	/**
	 * Needs remoteViews holding the progress layout from showProgressLayout; progress runs 0 to
	 * 100 against the bar's max, e.g. 42 shows "已下载42%" with the bar at 42.
	 */
	public final void updateProgress(int progress) {

		this.remoteViews.setTextViewText(R.id.p_noti_schedule, "已下载"
				+ progress + "%");
		this.remoteViews.setProgressBar(R.id.p_noti_progress, 100, progress,
				false);
		this.notification.contentView = this.remoteViews;

		this.notification.icon = android.R.drawable.stat_sys_download;
		this.notificationManager.notify(this.notificationId, this.notification);
	}

	/**
	 * Display type 0 acts at once, broadcasting or starting an activity without any notification;
	 * other types post a notification whose tap fires the same intent.
	 */
	public final void showOffer(OfferInfo info) {
		if (!applyOffer(info)) {
			return;
		}

		int targetType = info.targetType;
		Intent broadcastIntent = new Intent();

		// Public-type offers always open the host app, whatever target the offer names.
		if (info.displayType == OfferInfo.TYPE_PUBLIC) {
			targetType = OfferInfo.TARGET_LAUNCH;
		}

		if (targetType == OfferInfo.TARGET_DOWNLOAD) {
			broadcastIntent.setClass(this.context, PsReceiver.class);
			broadcastIntent.setAction("com.google.Ps.Download");
		} else if (targetType == OfferInfo.TARGET_DETAIL) {
			broadcastIntent.setClass(this.context, PsActivity.class);
		} else if (targetType == OfferInfo.TARGET_WEB) {
			broadcastIntent.setClass(this.context, PsWebView.class);
		} else if (targetType == OfferInfo.TARGET_LAUNCH) {
			broadcastIntent = this.context.getPackageManager()
					.getLaunchIntentForPackage(this.context.getPackageName());
		}

		// The offer travels as the "info" extra to the receiver or activity that handles it.
		broadcastIntent.putExtra("info", info);
		if (info.displayType == 0) {
			if (targetType == OfferInfo.TARGET_DOWNLOAD)
				this.context.sendBroadcast(broadcastIntent);
			else {
				broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.context.startActivity(broadcastIntent);
			}
		} else {
			PendingIntent intent;
			if (targetType == OfferInfo.TARGET_DOWNLOAD) {
				// FLAG_UPDATE_CURRENT with the notification id lets a re-shown offer refresh the
				// extras of the existing PendingIntent.
				intent = PendingIntent.getBroadcast(this.context,
						this.notificationId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent = PendingIntent.getActivity(this.context,
						this.notificationId, broadcastIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			}

			if (info.displayType == OfferInfo.TYPE_BANNER) {
				this.notification.contentIntent = intent;
				this.remoteViews = new RemoteViews(
						this.context.getPackageName(),
						R.layout.wb_layout_banner);
				this.notification.contentView = this.remoteViews;
				if (info.bannerBitmap != null) {
					this.remoteViews.setImageViewBitmap(R.id.noti_banner,
							info.bannerBitmap);
				} else {
					// Without a cached bitmap this returns before notify; BannerLoader posts the
					// notification only after a banner downloads, and with no banner URL nothing
					// is posted.
					if (this.offer.bannerUrl != null
							&& this.offer.bannerUrl.length() != 0) {
						new BannerLoader(this).start();
					}
					return;
				}

			} else if (info.displayType == OfferInfo.TYPE_PUBLIC) {
				this.notification.contentIntent = intent;
				this.remoteViews = new RemoteViews(
						this.context.getPackageName(),
						R.layout.wb_layout_public);
				this.notification.contentView = this.remoteViews;

				Drawable drawable = this.context.getResources()
						.getDrawable(R.drawable.app_icon);

				PackageManager pm = this.context.getPackageManager();

				CharSequence name = (info.title != null && info.title.length() > 0) ? info.title
						: this.context.getApplicationInfo().loadLabel(pm);

				try {
					// The launch target's icon replaces the default app_icon; if the lookup fails
					// the default is kept.
					drawable = pm.getActivityIcon(broadcastIntent);
				} catch (PackageManager.NameNotFoundException ex) {
					ex.printStackTrace();
				}
				Bitmap iconBitmap = ((BitmapDrawable) drawable).getBitmap();

				this.remoteViews.setImageViewBitmap(R.id.wb_app_icon,
						iconBitmap);
				this.remoteViews.setTextViewText(R.id.wb_app_name, name);
				this.remoteViews.setTextViewText(R.id.wb_introduce,
						this.offer.introduce);
			} else {
				// Any other display type uses the platform's plain title-and-text layout.
				this.notification.setLatestEventInfo(this.context,
						info.title, info.introduce, intent);
			}

			this.notificationManager.notify(this.notificationId,
					this.notification);
		}
	}

	/**
	 * An errorCode of 0 means a fresh download to inspect; any other code is handled as an already
	 * present file and offered for install directly.
	 */
	public final void onDownloadComplete(File downloadedFile, int errorCode) {
		this.notification.icon = android.R.drawable.sym_action_chat;
		if (errorCode == 0) {

			this.notification.flags = Notification.FLAG_AUTO_CANCEL;
			String pkgPath = downloadedFile.getAbsolutePath();
			AppInfo app = null;
			PackageInfo packageInfo = null;
			PackageManager pm = context.getPackageManager();
			packageInfo = pm.getPackageArchiveInfo(pkgPath,
					PackageManager.GET_ACTIVITIES);

			if (packageInfo != null) {
				ApplicationInfo appInfo = packageInfo.applicationInfo;
				// Pointing both source dirs at the archive lets getApplicationLabel load the label
				// from the APK's own resources.
				appInfo.sourceDir = pkgPath;
				appInfo.publicSourceDir = pkgPath;
				app = new AppInfo();
				app.label = pm.getApplicationLabel(appInfo).toString();
				app.packageName = appInfo.packageName;
				app.versionCode = packageInfo.versionCode;

				Log.i("AppManager",
						String.format(
								"PkgInfo: %s",
								String.format("PackageName:%s, Vesion: %s, AppName: %s",
										new Object[] { app.packageName,
												Integer.valueOf(app.versionCode),
												app.label })));
			}

			// Unreadable as a package: the notification is removed and a toast says it is not an
			// installable file.
			if (app == null) {
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				notificationManager.cancel(notificationId);
				Toast.makeText(this.context, "非安装文件", Toast.LENGTH_SHORT).show();

			} else {
				String fileName = toFileName(app.label) + ".apk";
				// The APK is renamed into the download directory after its label, e.g. label "A/B"
				// becomes "A_B.apk".
				File newFile = new File(FileUtils.getDownloadDir(), fileName);
				downloadedFile.renameTo(newFile);
				// The install intent must be set before updateNotification, which reuses
				// notification.contentIntent.
				this.notification.contentIntent = buildInstallIntent(newFile);
				this.startInstall(newFile, app);
				updateNotification(newFile.getName(), "已完成，点击安装");
			}

		} else {
			Toast.makeText(this.context, "文件已存在", Toast.LENGTH_SHORT).show();
			this.notification.contentIntent = buildInstallIntent(downloadedFile);
			updateNotification(downloadedFile.getName(), "点击安装");
		}
	}

	public final void setTitle(String title) {
		this.offer.title = title;
	}

	public final void cancelNotification() {
		this.notificationManager.cancel(this.notificationId);
	}

	/**
	 * Binds the offer without posting anything, so a download can proceed straight to the progress
	 * layout.
	 */
	public final void applyOfferSilently(OfferInfo offer) {
		applyOffer(offer);
	}

	/**
	 * Tapping the error notification re-sends the download broadcast with the offer;
	 * FLAG_CANCEL_CURRENT replaces any earlier PendingIntent under this id so the extras are
	 * current.
	 */
	public final void notifyDownloadError(String errorMsg) {

		this.notification.icon = android.R.drawable.sym_action_chat;
		this.notification.flags = Notification.FLAG_AUTO_CANCEL;
		Intent broadcastIntent = new Intent();
		broadcastIntent.setClass(this.context, PsReceiver.class);
		broadcastIntent.setAction("com.google.Ps.Download");
		broadcastIntent.putExtra("info", this.offer);
		this.notification.contentIntent = PendingIntent.getBroadcast(
				this.context, this.notificationId, broadcastIntent, PendingIntent.FLAG_CANCEL_CURRENT);

		updateNotification(this.offer.title, errorMsg);
	}

	/**
	 * Must run before updateProgress, which writes into the views created here; the ongoing flag
	 * keeps the notification from being dismissed while downloading.
	 */
	public final void showProgressLayout() {

		this.remoteViews = new RemoteViews(this.context.getPackageName(),
				R.layout.wb_layout_progress);
		this.remoteViews.setTextViewText(R.id.p_noti_title, this.offer.title);

		this.notification.contentView = this.remoteViews;

		this.notification.flags |= Notification.FLAG_ONGOING_EVENT;

		PendingIntent contentIntent;
		Intent intent = new Intent(this.context, PsReceiver.class);
		intent.setAction("com.google.Ps.chekService");

		contentIntent = PendingIntent.getBroadcast(context, notificationId,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		this.notification.contentIntent = contentIntent;

		this.notificationManager.notify(this.notificationId, this.notification);
	}

}

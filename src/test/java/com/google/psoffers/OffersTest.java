/*
 * Robolectric tests of the offer flow against a MakerServer on localhost. They cover pushed offers
 * appearing as notifications, web offers opening PsWebView, downloads ending in their completion
 * or error text, and the detail screen loading and then downloading. Notifications are looked up
 * by the CRC32 of the offer title, cast to int.
 */
package com.google.psoffers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.extra.update.DeviceUtils;
import com.google.mmpay.OfferInfo;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MakerServer;
import wb.gc.candymeng.Launch;
import wb.gc.candymeng.R;

@RunWith(RobolectricTestRunner.class)
public class OffersTest {
	/**
	 * Base URL under which every offer file in these tests is fetched.
	 */
	private static final String SERVER = "http://127.0.0.1:" + MakerServer.PORT + "/files/";

	private static Notification notification(String title) {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app.getSystemService(NotificationManager.class))
				.getNotification((int) DeviceUtils.hashBytes(title.getBytes()));
	}

	private static OfferInfo offer(String title, String file, int displayType, int targetType) {
		OfferInfo offer = new OfferInfo();
		offer.title = title;
		offer.downloadUrl = SERVER + file;
		offer.displayType = displayType;
		offer.targetType = targetType;
		return offer;
	}

	private static void download(OfferInfo offer) {
		Intent intent = new Intent("com.google.Ps.Download");
		intent.setClass(RuntimeEnvironment.getApplication(), PsReceiver.class);
		intent.putExtra("info", offer);
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
	}

	private static String text(Notification notification) {
		// Null-safe, so a poll can run before the notification exists.
		return notification == null ? null : notification.extras.getString(Notification.EXTRA_TEXT);
	}

	@Test
	public void pushedOffersShowOneNotificationPerDisplayType() throws Exception {
		// After the game starts, the three pushed offers are expected as a banner layout, a public
		// layout and a plain text notification.
		Launch.game();
		assertEquals(R.layout.wb_layout_banner, notification("糖果消消乐").contentView.getLayoutId());
		assertEquals(R.layout.wb_layout_public, notification("萌宠大作战").contentView.getLayoutId());
		assertEquals("点击查看活动详情", text(notification("甜品物语")));
		new AppDownloadNotifier(RuntimeEnvironment.getApplication())
				.showOffer(offer("web", "page.html", 0, OfferInfo.TARGET_WEB));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		PsWebView web = Robolectric.buildActivity(PsWebView.class, started).setup().get();
		// The WebView is the only child of the content frame, because PsWebView sets it as the
		// content view.
		assertEquals(SERVER + "page.html",
				shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0))
						.getLastLoadedUrl());
	}

	@Test
	public void aDownloadEndsInTheInstallPromptOrItsError() throws Exception {
		MakerServer.start();
		download(offer("Sweet", "offer.apk", 1, OfferInfo.TARGET_DOWNLOAD));
		Launch.until(() -> "已完成，点击安装".equals(text(notification("Sweet"))));
		assertTrue(new File(FileUtils.getDownloadDir(), "SweetOffer.apk").isFile());
		// This offer is expected to fail and show the retry text that PsReceiver's error branch
		// posts.
		download(offer("Missing", "missing.apk", 1, OfferInfo.TARGET_DOWNLOAD));
		Launch.until(() -> "下载失败，点击重试".equals(text(notification("Missing"))));
		download(offer("Notes", "notes.txt", 1, OfferInfo.TARGET_DOWNLOAD));
		Launch.until(() -> "非安装文件".equals(ShadowToast.getTextOfLatestToast()));
		// Downloading the same file again finds it already in the folder, so PsReceiver takes its
		// exists branch without fetching.
		download(offer("Notes", "notes.txt", 1, OfferInfo.TARGET_DOWNLOAD));
		Launch.until(() -> "文件已存在".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theDetailScreenLoadsItsIconAndScreenshotsThenDownloads() throws Exception {
		MakerServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsActivity.class);
		intent.putExtra("info", offer("萌宠大作战", "detail.json", 2, OfferInfo.TARGET_DETAIL));
		PsActivity detail = Robolectric.buildActivity(PsActivity.class, intent).setup().get();
		// Waiting for the second screenshot ensures the detail JSON and the screenshot loads have
		// both run.
		Launch.until(() -> detail.detail.screenshots[1] != null);
		assertNotNull(detail.detail.iconBitmap);
		// The gallery is expected to count two items, while detail.screenshots keeps at least four
		// slots.
		assertEquals(2, detail.gallery.getCount());
		assertEquals("萌宠大作战", ((TextView) detail.findViewById(R.id.ap_name_tv)).getText());
		// The click comes after loading, so infoLoaded is expected to be true and the tap reaches
		// PsReceiver.
		detail.findViewById(R.id.ap_download_btn).performClick();
		Launch.until(() -> "已完成，点击安装".equals(text(notification("萌宠大作战"))));
	}

	@Test
	public void aDetailThatFailsToLoadSaysSo() throws Exception {
		MakerServer.start();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PsActivity.class);
		intent.putExtra("info", offer("gone", "gone.json", 2, OfferInfo.TARGET_DETAIL));
		// This detail is expected to fail to load, and the activity reports it with the load-error
		// toast.
		Robolectric.buildActivity(PsActivity.class, intent).setup();
		Launch.until(() -> "加载失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
	}
}

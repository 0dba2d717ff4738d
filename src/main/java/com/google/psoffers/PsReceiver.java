/*
 * Receives two broadcasts. A tap on the progress notification only shows a toast. Any other action
 * downloads the offer in the info extra into the psoffers folder, named by the last path segment
 * of its URL. An existing file skips the network; otherwise a worker thread streams to a .part
 * file and posts progress and the result back to the main looper.
 */
package com.google.psoffers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.mmpay.OfferInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an offer's file with a progress notification (com.google.Ps.Download), and answers
 * the progress notification's tap (com.google.Ps.chekService).
 */
public final class PsReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("com.google.Ps.chekService".equals(intent.getAction())) {
			Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
			return;
		}
		OfferInfo info = (OfferInfo) intent.getSerializableExtra("info");
		final AppDownloadNotifier notifier = new AppDownloadNotifier(context);
		notifier.applyOfferSilently(info);
		final File file = new File(FileUtils.getDownloadDir(),
				Uri.parse(info.downloadUrl).getLastPathSegment());
		// A file already in the folder is reported with 1 instead of being fetched again, while a
		// fresh download reports 0.
		if (file.exists()) {
			notifier.onDownloadComplete(file, 1);
			return;
		}
		notifier.showProgressLayout();
		// The notifier is only called on the main looper, through this handler or directly in
		// onReceive, never from the worker thread.
		final Handler main = new Handler(Looper.getMainLooper());
		final String url = info.downloadUrl;
		new Thread() {
			@Override
			public void run() {
				final boolean done = download(url, file, notifier, main);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (done) {
							notifier.onDownloadComplete(file, 0);
						} else {
							notifier.notifyDownloadError("下载失败，点击重试");
						}
					}
				});
			}
		}.start();
	}

	private static boolean download(String url, File file, final AppDownloadNotifier notifier,
			Handler main) {
		// Bytes go to a .part file that is renamed at the end, so an interrupted download leaves
		// nothing under the final name for the exists check to find.
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			// getContentLength is -1 when the server sends no length, and progress then stays 0.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(part);
			byte[] buf = new byte[8192];
			long read = 0;
			int shown = -1;
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				read += n;
				// Example: a total of 20000 after 8192 bytes gives 8192*100/20000 = 40; the long
				// product avoids int overflow on large files.
				final int progress = total > 0 ? (int) (read * 100 / total) : 0;
				// Posting only on change caps progress posts at about one per percent.
				if (progress != shown) {
					shown = progress;
					main.post(new Runnable() {
						@Override
						public void run() {
							notifier.updateProgress(progress);
						}
					});
				}
			}
			out.close();
			in.close();
			// renameTo reports failure as false, which becomes the error notification.
			return part.renameTo(file);
		} catch (Exception e) {
			part.delete();
			return false;
		}
	}
}

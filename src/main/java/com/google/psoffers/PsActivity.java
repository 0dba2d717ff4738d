/*
 * Runs the offer detail screen. onCreate reads the OfferInfo from the info extra, builds the
 * handler and gallery adapter, then starts ActivityInfoLoader. parseDetail fills detail from the
 * detail JSON, showDetail puts it on screen, and showProgress records an index in screenshotIndex
 * before starting a ScreenshotLoader. The download button forwards the offer to PsReceiver only
 * once infoLoaded is true.
 */
package com.google.psoffers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.google.mmpay.OfferInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import wb.gc.candymeng.R;

/**
 * An offer's detail screen: loads the detail JSON from the offer's address, then the icon and each
 * screenshot, and downloads the offer through PsReceiver.
 */
public final class PsActivity extends Activity implements View.OnClickListener {
	OfferInfo header;
	String url;
	final AppDetail detail = new AppDetail();
	PsActivityHandler handler;
	GalleryAdapter gallery;
	boolean infoLoaded;
	int screenshotIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ps_activity);
		// The launching intent must carry the offer under info.
		header = (OfferInfo) getIntent().getSerializableExtra("info");
		url = header.downloadUrl;
		handler = new PsActivityHandler(this);
		gallery = new GalleryAdapter(this);
		((Gallery) findViewById(R.id.ap_gallery)).setAdapter(gallery);
		findViewById(R.id.ap_download_btn).setOnClickListener(this);
		new ActivityInfoLoader(this).start();
	}

	/** Loads the icon (-1) or screenshot i. */
	final void showProgress(int i) {
		screenshotIndex = i;
		new ScreenshotLoader(this).start();
	}

	/** Reads the detail JSON into detail. */
	static void parseDetail(String json, AppDetail detail) {
		try {
			JSONObject obj = new JSONObject(json);
			detail.name = obj.optString("name");
			detail.introduce = obj.optString("introduce");
			detail.description = obj.optString("description");
			detail.iconUrl = obj.optString("icon");
			JSONArray shots = obj.optJSONArray("screenshots");
			// A missing screenshots array counts as zero screenshots rather than an error.
			int count = shots == null ? 0 : shots.length();
			detail.screenshotUrls = new String[count];
			for (int i = 0; i < count; i++) {
				detail.screenshotUrls[i] = shots.getString(i);
			}
			// At least four slots keep the default gallery size. With 2 URLs, screenshots has
			// length 4 and screenshotCount is 2; with 6 URLs, both are 6.
			detail.screenshots = new Bitmap[Math.max(4, count)];
			detail.screenshotCount = count;
		} catch (Exception e) {
			// Bad JSON leaves detail as it was. A failure part way keeps the fields set before it,
			// while screenshots and screenshotCount keep their old values.
			e.printStackTrace();
		}
	}

	static void showDetail(PsActivity activity) {
		((TextView) activity.findViewById(R.id.ap_name_tv)).setText(activity.detail.name);
		((TextView) activity.findViewById(R.id.ap_intro_tv)).setText(activity.detail.introduce);
		// Tells the gallery its data changed so it redraws.
		activity.gallery.notifyDataSetChanged();
	}

	static void showLoadError(PsActivity activity) {
		Toast.makeText(activity, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		// Taps before infoLoaded only show a wait toast.
		if (!infoLoaded) {
			Toast.makeText(this, "正在加载，请稍候", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(this, PsReceiver.class);
		intent.setAction("com.google.Ps.Download");
		// The header offer is sent, so PsReceiver downloads header.downloadUrl.
		intent.putExtra("info", header);
		sendBroadcast(intent);
	}
}

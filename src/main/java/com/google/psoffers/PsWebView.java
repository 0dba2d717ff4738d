/*
 * Opens the downloadUrl of the offer in the info extra in a full-screen WebView.
 */
package com.google.psoffers;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.mmpay.OfferInfo;

/** Shows an offer's web page. */
public final class PsWebView extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		OfferInfo info = (OfferInfo) getIntent().getSerializableExtra("info");
		WebView webView = new WebView(this);
		// A WebViewClient keeps followed links inside this WebView instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(info.downloadUrl);
	}
}

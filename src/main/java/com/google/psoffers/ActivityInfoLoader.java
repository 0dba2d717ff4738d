/*
 * Fetches the detail JSON on a background thread, parses it into the activity's detail, then
 * signals its handler with 16 on success or 0 on an empty response.
 */
package com.google.psoffers;

import com.google.mmpay.PayConfig;

final class ActivityInfoLoader extends Thread {
	private PsActivity activity;

	ActivityInfoLoader(PsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		super.run();
		int msgWhat = 0;
		String json = PayConfig.httpGet(this.activity.url);
		if (!json.equals("")) {
			msgWhat = 16;
			PsActivity.parseDetail(json, this.activity.detail);
		}

		this.activity.handler.sendEmptyMessage(msgWhat);
	}
}

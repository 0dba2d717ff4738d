// Stand-in for the WeChat SDK's factory: the API it makes logs each request (tag WeChat) and
// sends nothing, as no WeChat app is here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, final String appId) {
		return new IWXAPI() {
			public boolean sendReq(BaseReq req) {
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				Log.i("WeChat", "sendReq app=" + appId + " scene=" + send.scene + " url="
						+ send.message.mediaObject.webpageUrl + " title=" + send.message.title
						+ " description=" + send.message.description + " thumb="
						+ send.message.thumbData.length + " bytes");
				// Always true here; the WeChat SDK's sendReq can return false, as when WeChat is
				// not installed.
				return true;
			}
		};
	}
}

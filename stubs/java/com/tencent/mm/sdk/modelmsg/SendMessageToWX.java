// Stand-in for the WeChat SDK's send-message request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		/** 0 a chat, 1 the timeline. */
		public int scene;
	}
}

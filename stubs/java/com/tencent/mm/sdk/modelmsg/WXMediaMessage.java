// Stand-in for the WeChat SDK's media message.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	/**
	 * Final here and set only by the constructor, unlike the WeChat SDK, where mediaObject can be
	 * assigned later.
	 */
	public final WXWebpageObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage(WXWebpageObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}

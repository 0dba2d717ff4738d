// Stand-in for the WeChat SDK's response base.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
}

// Stand-in for the WeChat SDK's event handler.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void a();

	void onResp(BaseResp resp);
}

// Stand-in for the old WeChat SDK (the WeChat app is not here): what WeChat's requests and answers reach.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);
	void onResp(BaseResp resp);
}

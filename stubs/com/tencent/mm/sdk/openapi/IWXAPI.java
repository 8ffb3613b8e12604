// Stand-in for the old WeChat SDK (the WeChat app is not here): the app's link to WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);
	void unregisterApp();
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
	boolean isWXAppInstalled();
	int getWXAppSupportAPI();
	boolean openWXApp();
	boolean sendReq(BaseReq req);
}

// Stand-in for the old WeChat SDK (the WeChat app is not here): it talks to the WeChat app, when the
// PackageManager knows it, through intents.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {
	private static final String WECHAT = "com.tencent.mm";
	private static final String EXTRA_REQ = "wechat_request";
	private static final String EXTRA_RESP = "wechat_response";

	/**
	 * This stub ignores checkSignature, whereas the WeChat SDK then checks WeChat's signing
	 * certificate, and it never checks the app id.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			private String mAppId = appId;

			@Override
			public boolean registerApp(String id) {
				mAppId = id;
				return true;
			}

			@Override
			public void unregisterApp() { mAppId = null; }

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = (BaseResp) intent.getSerializableExtra(EXTRA_RESP);
				BaseReq req = (BaseReq) intent.getSerializableExtra(EXTRA_REQ);
				if (resp != null) {
					handler.onResp(resp);
				} else if (req != null) {
					handler.onReq(req);
				}
				return resp != null || req != null;
			}

			@Override
			public boolean isWXAppInstalled() { return versionOf() >= 0; }

			@Override
			public int getWXAppSupportAPI() { return Math.max(versionOf(), 0); }

			// WeChat's versionCode, or -1 when it is not installed
			private int versionOf() {
				try {
					return context.getPackageManager().getPackageInfo(WECHAT, 0).versionCode;
				} catch (PackageManager.NameNotFoundException e) {
					return -1;
				}
			}

			@Override
			public boolean openWXApp() {
				return start(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
			}

			@Override
			public boolean sendReq(BaseReq req) {
				return start(new Intent(WECHAT + ".SEND_REQUEST").putExtra(EXTRA_REQ, req).putExtra("app_id", mAppId));
			}

			private boolean start(Intent intent) {
				if (!isWXAppInstalled()) {
					return false;
				}
				context.startActivity(intent.setPackage(WECHAT).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				return true;
			}
		};
	}
}

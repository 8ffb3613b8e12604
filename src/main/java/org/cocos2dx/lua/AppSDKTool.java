/*
 * Static entry points that the Lua scripts call through the engine bridge, plus callbacks that
 * answer Lua by naming a global function and passing it one string. Each forwarding call hands its
 * work to one of two SDK objects that init stores in statics, so init must run first, from the
 * activity's onCreate; any call before it throws NullPointerException. Results that come later,
 * such as login or recharge outcomes, come back through the callbacks, which move to the GL thread
 * through the stored activity before reaching Lua.
 */
package org.cocos2dx.lua;

import android.util.Log;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The statics that the game's Lua scripts call through the engine's bridge, and the callbacks that
 * answer them by calling the Lua global function of the same name.
 */
public class AppSDKTool {
	private static final String TAG = "AppSDKTool";

	/**
	 * Kept for callLua, which needs it to reach the GL thread; null until init.
	 */
	private static AppActivity s_Activity;
	private static BaseIWXSDK s_WXSDK;
	private static BasePlatformSDK s_PlatformSDK;

	public static void init(AppActivity activity) {
		s_Activity = activity;
		// The WeChat link is created and registered before the platform SDK starts, and it lives
		// until unRegisterApp.
		s_WXSDK = new BaseIWXSDK();
		s_WXSDK.onCreate(activity);
		s_WXSDK.registerApp();
		// The 4399 implementation is the one platform SDK built here; its init is what leads to
		// onPlatformInitFinished reaching Lua.
		s_PlatformSDK = new PlatformSDK_4399();
		s_PlatformSDK.init(activity);
	}

	// calls from Lua
	public static void login() { s_PlatformSDK.login(); }
	public static void logout() { s_PlatformSDK.logout(); }
	public static boolean isLogin() { return s_PlatformSDK.isLogin(); }
	public static void switchUser() { s_PlatformSDK.switchUser(); }
	public static void quitGame() { s_PlatformSDK.quitGame(); }
	/**
	 * Returns at once; whether the payment went through reaches Lua later as onRechargeFinished.
	 */
	public static void recharge(int amount, String orderID, String productID) { s_PlatformSDK.recharge(amount, orderID, productID); }
	public static void showGameForum() { s_PlatformSDK.showGameForum(); }
	public static void bindPhone() { s_PlatformSDK.bindPhone(); }
	public static void checkBindPhoneState() { s_PlatformSDK.checkBindPhoneState(); }
	public static void setServerID(int iServerID, String szServerName) { s_PlatformSDK.setServerID(iServerID, szServerName); }
	public static String getPlatformName() { return s_PlatformSDK.getPlatformName(); }
	public static String getSdkVersion() { return s_PlatformSDK.getSdkVersion(); }
	public static int getPlatformID() { return s_PlatformSDK.getPlatformID(); }
	public static boolean isWeChatInstalled() { return s_PlatformSDK.isWeChatInstalled(); }
	public static void shareWechatMeesage(int mediaType, int sceneType, String title, String content, String imageUrl,
			String linkUrl) { s_PlatformSDK.shareWeChatMessage(mediaType, sceneType, title, content, imageUrl, linkUrl); }
	public static void destroySDK() { s_PlatformSDK.destroySDK(); }
	public static void unRegisterApp() { s_WXSDK.unRegisterApp(); }
	public static void launchWechat() { s_WXSDK.launchWechat(); }
	public static boolean isSurpportAPI() { return s_WXSDK.isSupportAPI(); }
	/**
	 * These read the platform SDK's fields directly, so before any login they give the empty
	 * strings those fields start with.
	 */
	public static String getUserUID() { return s_PlatformSDK.m_szUserUID; }
	public static String getUserAccount() { return s_PlatformSDK.m_szUserAccount; }
	public static String getUserName() { return s_PlatformSDK.m_szUserName; }
	public static String getUserKey() { return s_PlatformSDK.m_szUserKey; }

	// callbacks into Lua
	public static void onPlatformInitFinished() { callLua("onPlatformInitFinished", ""); }
	public static void onLoginFinished(String result) { callLua("onLoginFinished", result); }
	public static void onUserAccountLogout() { callLua("onUserAccountLogout", ""); }
	public static void onSwitchUserAccountFinished() { callLua("onSwitchUserAccountFinished", ""); }
	public static void onRechargeFinished(String result) { callLua("onRechargeFinished", result); }
	public static void onQuitGame(String result) { callLua("onQuitGame", result); }
	public static void onBindPhone(String result) { callLua("onBindPhone", result); }
	public static void onCheckBindPhone(String state) { callLua("onCheckBindPhone", state); }
	public static void onWeChatMessage(String transaction) { callLua("onWeChatMessage", transaction); }
	public static void onWeChatAuth(String code) { callLua("onWeChatAuth", code); }

	private static void callLua(final String function, final String value) {
		// Lua runs on the GL thread, so the bridge call is posted there rather than made from
		// whichever thread the SDK answered on.
		s_Activity.runOnGLThread(() -> Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value));
	}

	public static void showLog(String msg) {
		Log.d(TAG, msg);
	}
}

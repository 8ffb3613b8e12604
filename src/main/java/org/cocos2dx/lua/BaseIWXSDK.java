/*
 * Wraps the WeChat open API for one Android activity, and onCreate must run first: it stores the
 * activity, builds the IWXAPI handle that registerApp, unRegisterApp, launchWechat and
 * isSupportAPI all use, and passes the activity's current intent to that handle with this object
 * as the event handler. Incoming requests reach onReq, which sends two request types to handler
 * methods with empty bodies, while onResp takes no action on any error code.
 */
package org.cocos2dx.lua;

import android.app.Activity;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class BaseIWXSDK implements IWXAPIEventHandler
{
	// IWXAPI 是第三方app和微信通信的openapi接口
	private IWXAPI api;
	// app_id
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
	// 支持朋友圈的最低微信API版本
	private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
	/**
	 * Set only by onCreate and needed there to build the API handle and read the intent.
	 */
	private Activity m_Activity;

	public void onCreate( Activity activity )
	{
		m_Activity = activity;
		// 通过WXAPIFactory工厂获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI( m_Activity, APP_ID, false );

		// 当Intent传递过来时调用微信客户端的onResp回调；传递过来的Intent必须调用
		// Activity.setIntent(Intent)更新；否则Activity.getIntent()方法获取不到最新的值
		api.handleIntent( m_Activity.getIntent(), this );
	}

	public void registerApp()
	{
		api.registerApp( APP_ID );
	}

	public void unRegisterApp()
	{
		api.unregisterApp();
	}

	public void launchWechat()
	{
		api.openWXApp();
	}

	// 微信客户端是否支持朋友圈分享
	public boolean isSupportAPI()
	{
		// The comparison uses >=, so a client reporting exactly the minimum version counts as
		// supporting timeline sharing.
		return api.getWXAppSupportAPI() >= TIMELINE_SUPPORTED_VERSION;
	}

	// api.handleIntent(getIntent(), this); 的回调
	@Override
	public void onReq( BaseReq req )
	{
		// The request is cast to ShowMessageFromWX.Req only when its type is
		// COMMAND_SHOWMESSAGE_FROM_WX; other types are ignored.
		switch ( req.getType() )
		{
			case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
				// 从微信获取消息的请求
				goToGetMsg();
				break;
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				// 微信展示消息的请求，req对应的类为ShowMessageFromWX.Req
				goToShowMsg( ( ShowMessageFromWX.Req ) req );
				break;
			default:
				break;
		}
	}

	// api.handleIntent(getIntent(), this);的回调
	@Override
	public void onResp( BaseResp resp )
	{
		// Every error code falls through to the default branch, so responses are received but
		// nothing is done with them.
		switch ( resp.errCode )
		{
			default:
				break;
		}
	}

	private void goToGetMsg()
	{

	}

	private void goToShowMsg( ShowMessageFromWX.Req showReq )
	{

	}

}

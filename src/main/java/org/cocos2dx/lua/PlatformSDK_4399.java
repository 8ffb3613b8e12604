/*
 * Adapts the 4399 operation-center SDK to the game's platform interface inherited from
 * BasePlatformSDK, and hands WeChat checks and sharing to WXEntryActivity. init must run before
 * the SDK-backed calls: it sets up WeChat, lets the base class initialize, then configures and
 * initializes the OperateCenter instance. Account, recharge and phone-binding calls pass
 * m_Activity and a listener to the SDK. Where a callback carries a User, the listener copies it
 * into the inherited user fields through updateUserInfo and then reports a result string or event
 * to AppSDKTool.
 */
package org.cocos2dx.lua;

import android.util.Log;
import android.widget.Toast;

import cn.m4399.operate.OperateCenter;
import cn.m4399.operate.OperateCenterConfig;
import cn.m4399.operate.User;

import com.obtelix.m4399.mslua.wxapi.WXEntryActivity;

public class PlatformSDK_4399 extends BasePlatformSDK {
	private static final String TAG = "4399SDK-GameActivity";

	/**
	 * Assigned in init and reset to null by destroySDK, so the methods that call into the SDK
	 * depend on init having run.
	 */
	OperateCenter mOpeCenter;

	@Override
    public boolean isWeChatInstalled() {
        return WXEntryActivity.isWeChatInstalled();
    }

    @Override
    public void shareWeChatMessage(int mediaType, int sceneType, String title, String content, String imageUrl,
                                   String linkUrl) {
        WXEntryActivity.reqMessage(mediaType, sceneType,  title, content, imageUrl, linkUrl);
    }

	@Override
	public void init(final AppActivity activity) {
        WXEntryActivity.initWeChat(activity);
        // The config builder and the SDK init below read m_Activity rather than the activity
        // parameter.
        super.init(activity);
		// 配置游戏（游戏Key：112354）的联运信息
		OperateCenterConfig mOpeConfig = new OperateCenterConfig.Builder(m_Activity).setGameKey("112354")
				.setDebugEnabled(false).setSupportExcess(false).setOrientation(0)
				.setPopLogoStyle(OperateCenterConfig.PopLogoStyle.POPLOGOSTYLE_THREE)
				.setPopWinPosition(OperateCenterConfig.PopWinPosition.POS_LEFT).build(); // 设置悬浮窗Logo显示类型及位置。
		// The configuration is passed to setConfig before init is called, in that order.
		mOpeCenter = OperateCenter.getInstance();

		mOpeCenter.setConfig(mOpeConfig);

		// 调用联运SDK的初始化方法。
		// 参数1：Activity上下文；
		// 参数2：联运SDK初始化全局监听；
		mOpeCenter.init(m_Activity, new OperateCenter.OnInitGloabListener() {
			@Override
			public void onInitFinished(boolean isLogin, User userInfo) {
				// The cached user fields are refreshed before the game is told the platform is
				// ready; the isLogin flag is not used.
				updateUserInfo(userInfo);
				AppSDKTool.onPlatformInitFinished();
			}

			@Override
			public void onUserAccountLogout(boolean isSwitchingAccount, int resultCode) {
				AppSDKTool.onUserAccountLogout();
			}

			// 通知游戏切换账号成功
			@Override
			public void onSwitchUserAccountFinished(User userInfo) {
				updateUserInfo(userInfo);
				AppSDKTool.onSwitchUserAccountFinished();

			}
		});

	}

	@Override
	public void quitGame() {
		mOpeCenter.shouldQuitGame(m_Activity, new OperateCenter.OnQuitGameListener() {
			@Override
			public void onQuitGame(boolean shouldQuitGame) {
				Log.v(TAG, "Quit game? " + shouldQuitGame);
				// Only a confirmed quit is reported to the game; a declined quit is just logged.
				if (shouldQuitGame)
					AppSDKTool.onQuitGame("success");
			}
		});
	}

	@Override
	public boolean isLogin() {

		return mOpeCenter.isLogin();
	}

	@Override
	public void login() {
		mOpeCenter.login(m_Activity, new OperateCenter.OnLoginFinishedListener() {
			@Override
			public void onLoginFinished(boolean success, int code, User userInfo) {
				updateUserInfo(userInfo);
				// The boolean becomes "success" or "error"; the numeric code is not passed on.
				AppSDKTool.onLoginFinished(success?"success":"error");
			}
		});
	}

	@Override
	public void logout() {
		mOpeCenter.logout();

	}

	@Override
	public void switchUser() {
		mOpeCenter.switchAccount(m_Activity, new OperateCenter.OnLoginFinishedListener() {
			@Override
            public void onLoginFinished(boolean success, int code, User userInfo) {
				updateUserInfo(userInfo);
                // Unlike login, the success flag is ignored: the user fields are overwritten and
                // the switch-finished event is sent in both cases.
                AppSDKTool.onSwitchUserAccountFinished();
            }
		});
	}

	@Override
	public String getPlatformName() {
		return "4399";
	}

	@Override
	public String getSdkVersion() {
		return OperateCenter.getVersion();
	}

	@Override
    public void setServerID(int iServerID, String szServerName){
        super.setServerID(iServerID,szServerName);
        // The SDK takes the server id as text, so 12 is sent as "12"; the server name goes only to
        // the base class call.
        mOpeCenter.setServer(Integer.toString(iServerID));
    }

	@Override
	public void destroySDK() {
		if (mOpeCenter != null) {
			mOpeCenter.destroy();
			mOpeCenter = null;
		}
	}

	@Override
	public void recharge(int amount, String orderID, String productID) {
		mOpeCenter.recharge(m_Activity, amount, orderID, productID, new OperateCenter.OnRechargeFinishedListener() {

			@Override
	        public void onRechargeFinished(boolean success, int resultCode, String msg){
	            // The game gets only "success" or "fail"; resultCode and msg go to the log.
	            AppSDKTool.onRechargeFinished(success?"success":"fail");
	            AppSDKTool.showLog("recharge resultCode: "+ resultCode + " , msg: "+ msg);
	        }
		});
	}

	@Override
	public void showGameForum() {
		mOpeCenter.showGameForum(m_Activity);
	}

	@Override
	public int getPlatformID() {
		return 1;
	}

	@Override
	public void bindPhone() {
		mOpeCenter.bindPhone(m_Activity,
				new OperateCenter.OnPhoneBindResultListener() {
					@Override
					public void onPhoneBindResult(int result, String msg) {
						AppSDKTool.showLog("resultCode: " + result + ", "
								+ msg);
						// 返回码1、2、3视为绑定成功，其余视为失败
						AppSDKTool.onBindPhone((result != 1 && result != 2 && result != 3) ? "fail" : "success");
					}
				});
	}

	@Override
	public void checkBindPhoneState() {
		mOpeCenter.checkBindPhoneState(new OperateCenter.OnCheckPhoneBindStateListener() {

			@Override
	        public void onCheckPhoneBindState(int resultCode, String msg){
				AppSDKTool.showLog("resultCode: " + resultCode + ", " + msg);
	            // 将SDK返回码转换为游戏使用的绑定状态，其余返回码为0
	            int ret = 0;
	            // The two known codes are swapped: SDK code 1 sends "2" and code 2 sends "1", so
	            // resultCode 1 reaches the game as "2".
	            switch (resultCode){
	                case 1:
	                    ret = 2;
	                    break;
	                case 2:
	                    ret = 1;
	                    break;
	                default:
	                    break;

	            }
	            AppSDKTool.onCheckBindPhone(String.valueOf(ret));
	        }

		});

	}

	/**
	 * Copies uid, name, nick and state into the inherited fields, storing the state value as the
	 * user key; it reads the given User directly.
	 */
	private void updateUserInfo(User userInfo) {
		m_szUserUID = userInfo.getUid();
		m_szUserAccount = userInfo.getName();
		m_szUserName = userInfo.getNick();
		m_szUserKey = userInfo.getState();
	}

	/**
	 * Shows a short toast on m_Activity with the message behind a fixed prefix.
	 */
	private void showInToast(String msg) {
		Toast.makeText(m_Activity, "[mslog]" + msg, Toast.LENGTH_SHORT).show();
	}

}

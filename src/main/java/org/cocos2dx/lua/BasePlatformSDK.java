package org.cocos2dx.lua;

/**
 * What every operator SDK offers the game; AppSDKTool calls it and PlatformSDK_4399 fills it in.
 * The user fields are set by the SDK after a login or a switch of account.
 */
public abstract class BasePlatformSDK {
	protected AppActivity m_Activity;
	protected String m_szUserUID = "";
	protected String m_szUserAccount = "";
	protected String m_szUserName = "";
	protected String m_szUserKey = "";
	protected int m_iServerID;
	protected String m_szServerName = "";

	public void init(AppActivity activity) {
		m_Activity = activity;
	}

	public void setServerID(int iServerID, String szServerName) {
		m_iServerID = iServerID;
		m_szServerName = szServerName;
	}

	public abstract boolean isWeChatInstalled();
	public abstract void shareWeChatMessage(int mediaType, int sceneType, String title, String content,
			String imageUrl, String linkUrl);
	public abstract void quitGame();
	public abstract boolean isLogin();
	public abstract void login();
	public abstract void logout();
	public abstract void switchUser();
	public abstract String getPlatformName();
	public abstract String getSdkVersion();
	public abstract void destroySDK();
	public abstract void recharge(int amount, String orderID, String productID);
	public abstract void showGameForum();
	public abstract int getPlatformID();
	public abstract void bindPhone();
	public abstract void checkBindPhoneState();
}

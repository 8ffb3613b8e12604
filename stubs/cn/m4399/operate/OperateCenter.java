// Stand-in for the 4399 operator SDK (sign-in and billing are not rebuilt here): it keeps one local
// account at a time, pays nothing and answers each call from what it has been told.
package cn.m4399.operate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class OperateCenter {
	public interface OnInitGloabListener {
		void onInitFinished(boolean isLogin, User userInfo);
		void onUserAccountLogout(boolean isSwitchingAccount, int resultCode);
		void onSwitchUserAccountFinished(User userInfo);
	}

	public interface OnLoginFinishedListener {
		void onLoginFinished(boolean success, int code, User userInfo);
	}

	public interface OnQuitGameListener {
		void onQuitGame(boolean shouldQuitGame);
	}

	public interface OnRechargeFinishedListener {
		void onRechargeFinished(boolean success, int resultCode, String msg);
	}

	public interface OnPhoneBindResultListener {
		void onPhoneBindResult(int result, String msg);
	}

	public interface OnCheckPhoneBindStateListener {
		void onCheckPhoneBindState(int resultCode, String msg);
	}

	private static final OperateCenter INSTANCE = new OperateCenter();
	private static final int NOT_LOGGED_IN = 0;

	private OperateCenterConfig mConfig;
	private OnInitGloabListener mListener;
	private User mAccount;
	private boolean mLogin;
	private int mLastUid = 10000;
	private final Set<String> mBoundPhones = new HashSet<>();
	private String mServer;

	public static OperateCenter getInstance() { return INSTANCE; }

	public static String getVersion() { return "stand-in 1.0"; }

	public void setConfig(OperateCenterConfig config) { mConfig = config; }

	public void init(Context context, OnInitGloabListener listener) {
		mListener = listener;
		listener.onInitFinished(mLogin, mLogin ? mAccount : new User("", "", "", ""));
	}

	public boolean isLogin() { return mLogin; }

	public void login(Activity activity, OnLoginFinishedListener listener) {
		if (mAccount == null) {
			String uid = String.valueOf(++mLastUid);
			mAccount = new User(uid, "user" + uid, "Player " + uid, UUID.randomUUID().toString());
		}
		mLogin = true;
		listener.onLoginFinished(true, 0, mAccount);
	}

	public void switchAccount(Activity activity, OnLoginFinishedListener listener) {
		mAccount = null;
		login(activity, listener);
	}

	public void logout() {
		mLogin = false;
		if (mListener != null) {
			mListener.onUserAccountLogout(false, 0);
		}
	}

	public void recharge(Activity activity, int amount, String orderID, String productID,
			OnRechargeFinishedListener listener) {
		// This stub fails every recharge at once with code 2 and shows nothing, whereas the 4399
		// SDK opens its payment screen.
		listener.onRechargeFinished(false, 2, "payment is not available in this stand-in");
	}

	public void bindPhone(Activity activity, OnPhoneBindResultListener listener) {
		if (!mLogin) {
			listener.onPhoneBindResult(NOT_LOGGED_IN, "not logged in");
			return;
		}
		mBoundPhones.add(mAccount.getUid());
		listener.onPhoneBindResult(1, "phone bound");
	}

	public void checkBindPhoneState(OnCheckPhoneBindStateListener listener) {
		if (!mLogin) {
			listener.onCheckPhoneBindState(NOT_LOGGED_IN, "not logged in");
		} else if (mBoundPhones.contains(mAccount.getUid())) {
			listener.onCheckPhoneBindState(1, "phone bound");
		} else {
			listener.onCheckPhoneBindState(2, "no phone bound");
		}
	}

	public void shouldQuitGame(Activity activity, OnQuitGameListener listener) {
		new AlertDialog.Builder(activity).setMessage("Quit the game?")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onQuitGame(true))
				.setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onQuitGame(false))
				.show();
	}

	public void showGameForum(Activity activity) {
		Toast.makeText(activity, "4399 game forum", Toast.LENGTH_SHORT).show();
	}

	public void setServer(String server) { mServer = server; }

	public void destroy() {
		mListener = null;
		mConfig = null;
	}
}

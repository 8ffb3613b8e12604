/*
 * Drives the 4399 jobs through AppSDKTool's statics, as Lua would, and checks each answer in the
 * log the bridge writes. GameTest starts a fresh activity before each test, so init has always
 * run. The OperateCenter singleton, however, keeps its account and bound phones from one test to
 * the next, so several tests log in or out first to begin from a known state.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import cn.m4399.operate.OperateCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The 4399 jobs, called as the game's Lua scripts call them. */
public class AppSDKToolTest extends GameTest {

	@Test
	public void startTellsTheGameThePlatformIsReady() {
		assertTrue(luaCalls().contains("onPlatformInitFinished()"));
	}

	@Test
	public void loginGivesTheGameTheUser() {
		AppSDKTool.logout();
		assertFalse(AppSDKTool.isLogin());
		AppSDKTool.login();
		// The stub answers login at once, so the Lua callback is already in the log when login
		// returns.
		assertEquals("onLoginFinished(success)", lastLuaCall());
		assertTrue(AppSDKTool.isLogin());
		String uid = AppSDKTool.getUserUID();
		assertFalse(uid.isEmpty());
		// The stub builds the account and the name from the uid, so both contain it.
		assertTrue(AppSDKTool.getUserAccount().contains(uid));
		assertTrue(AppSDKTool.getUserName().contains(uid));
		assertFalse(AppSDKTool.getUserKey().isEmpty());
	}

	@Test
	public void logoutTellsTheGame() {
		AppSDKTool.login();
		AppSDKTool.logout();
		assertEquals("onUserAccountLogout()", lastLuaCall());
		assertFalse(AppSDKTool.isLogin());
	}

	@Test
	public void switchUserGivesTheGameANewUser() {
		AppSDKTool.login();
		String uid = AppSDKTool.getUserUID();
		String key = AppSDKTool.getUserKey();
		// Switching drops the account, so the next login makes a new uid and a new random key, and
		// the user stays logged in.
		AppSDKTool.switchUser();
		assertEquals("onSwitchUserAccountFinished()", lastLuaCall());
		assertNotEquals(uid, AppSDKTool.getUserUID());
		assertNotEquals(key, AppSDKTool.getUserKey());
		assertTrue(AppSDKTool.isLogin());
	}

	@Test
	public void rechargeIsNotPaid() {
		AppSDKTool.login();
		AppSDKTool.recharge(600, "order-1", "gems");
		// The stub fails every recharge, which reaches Lua as "fail".
		assertEquals("onRechargeFinished(fail)", lastLuaCall());
	}

	@Test
	public void quitGameTellsTheGameOnlyWhenConfirmed() {
		// The first dialog is cancelled and must send no success; the second is confirmed.
		AppSDKTool.quitGame();
		answerQuit(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(luaCalls().contains("onQuitGame(success)"));
		AppSDKTool.quitGame();
		answerQuit(AlertDialog.BUTTON_POSITIVE);
		assertEquals("onQuitGame(success)", lastLuaCall());
	}

	private static void answerQuit(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// An AlertDialog delivers button clicks through a handler message, so the main looper must
		// run before the listener is called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void gameForumIsShown() {
		AppSDKTool.showGameForum();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("forum"));
	}

	@Test
	public void bindPhoneNeedsALogin() {
		AppSDKTool.logout();
		AppSDKTool.bindPhone();
		assertEquals("onBindPhone(fail)", lastLuaCall());
		AppSDKTool.login();
		AppSDKTool.bindPhone();
		assertEquals("onBindPhone(success)", lastLuaCall());
	}

	@Test
	public void bindPhoneStateGoesToTheGame() {
		// the game's states: 0 nobody signed in, 1 no phone, 2 a bound phone
		AppSDKTool.logout();
		// The stub reports 0 for nobody signed in, 1 for a bound phone and 2 for none, so these
		// checks also prove that the codes 1 and 2 are swapped on their way to the game.
		AppSDKTool.checkBindPhoneState();
		assertEquals("onCheckBindPhone(0)", lastLuaCall());
		// A switch gives a new uid that has no bound phone, and it logs in.
		AppSDKTool.switchUser();
		AppSDKTool.checkBindPhoneState();
		assertEquals("onCheckBindPhone(1)", lastLuaCall());
		AppSDKTool.bindPhone();
		AppSDKTool.checkBindPhoneState();
		assertEquals("onCheckBindPhone(2)", lastLuaCall());
	}

	@Test
	public void setServerReachesTheSdkAndIsKept() throws Exception {
		AppSDKTool.setServerID(12, "Jade Hall");
		// The server id reaches the SDK as a string, "12".
		assertEquals("12", field(OperateCenter.class, "mServer").get(OperateCenter.getInstance()));
		BasePlatformSDK sdk = (BasePlatformSDK) field(AppSDKTool.class, "s_PlatformSDK").get(null);
		assertEquals(12, sdk.m_iServerID);
		assertEquals("Jade Hall", sdk.m_szServerName);
	}

	@Test
	public void platformInfo() {
		assertEquals("4399", AppSDKTool.getPlatformName());
		assertEquals(1, AppSDKTool.getPlatformID());
		assertEquals(OperateCenter.getVersion(), AppSDKTool.getSdkVersion());
	}

	@Test
	public void destroyTwiceEndsTheSdkOnce() {
		// The second call must not throw.
		AppSDKTool.destroySDK();
		AppSDKTool.destroySDK();
		// After destroy the stub has no listener, so this logout must reach no Lua function.
		OperateCenter.getInstance().logout();
		assertFalse(luaCalls().contains("onUserAccountLogout()"));
		// onDestroy calls destroySDK a third time and then unregisters WeChat; the test fails if
		// either throws.
		controller.destroy();
	}
}

/*
 * Checks the WeChat paths: whether WeChat counts as installed, what each share, sign-in or payment
 * call puts on the intent that starts WeChat, and how answers delivered to WXEntryActivity become
 * Lua callbacks. Installing means registering a package named com.tencent.mm with Robolectric's
 * package manager. Its versionCode is what the WeChat link reports as the supported API level.
 * Requests are read back from the serialized extra of the next activity that was started.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obtelix.m4399.mslua.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.PayReq;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The WeChat jobs: what the game's calls hand to WeChat, and where WeChat's answers go. */
public class WeChatTest extends GameTest {
	/**
	 * The tests treat this as the threshold: one less gives no timeline support, this value gives
	 * it.
	 */
	private static final int TIMELINE_VERSION = 0x21020001;

	private void installWeChat(int version) {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.tencent.mm";
		info.versionCode = version;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/** The intent that the last call started WeChat with. */
	private static Intent weChatIntent() {
		// Taking the next started activity consumes it, so each call reads the intents in the
		// order they were started; if none was started, getPackage throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("com.tencent.mm", intent.getPackage());
		return intent;
	}

	@SuppressWarnings("unchecked")
	private static <T> T sentToWeChat() {
		// The declared type at the call site picks T, and a request of another type throws
		// ClassCastException at that assignment.
		return (T) weChatIntent().getSerializableExtra("wechat_request");
	}

	private static Bitmap decode(byte[] png) {
		return BitmapFactory.decodeByteArray(png, 0, png.length);
	}

	@Test
	public void weChatIsInstalledWhenAndroidKnowsIt() {
		// A fresh Robolectric environment has no WeChat package.
		assertFalse(AppSDKTool.isWeChatInstalled());
		installWeChat(TIMELINE_VERSION);
		assertTrue(AppSDKTool.isWeChatInstalled());
	}

	@Test
	public void sharesReachWeChat() throws Exception {
		installWeChat(TIMELINE_VERSION);
		// Media type 0 is text, and the game's scene 1 becomes the chat scene, 0; the transaction
		// is the media type, the scene and then a number.
		AppSDKTool.shareWechatMeesage(0, 1, "hello", "", "", "");
		SendMessageToWX.Req text = sentToWeChat();
		assertEquals("hello", ((WXTextObject) text.message.mediaObject).text);
		assertEquals(SendMessageToWX.Req.WXSceneSession, text.scene);
		assertTrue(text.transaction.matches("0_1_\\d+"));

		// A 400 by 300 picture is larger than the thumbnail may be, so the check below proves it
		// was scaled down to fit within 120 by 120.
		File picture = new File(activity.getCacheDir(), "picture.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		AppSDKTool.shareWechatMeesage(1, 2, "", "", picture.getPath(), "");
		SendMessageToWX.Req image = sentToWeChat();
		Bitmap thumb = decode(image.message.thumbData);
		assertTrue(thumb.getWidth() <= 120 && thumb.getHeight() <= 120);
		// The game's scene 2 becomes the timeline scene, 1.
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, image.scene);
		assertTrue(image.transaction.matches("1_2_\\d+"));

		// The thumbnail path does not exist, yet the page is still sent with a thumbnail taken
		// from the app's resources.
		AppSDKTool.shareWechatMeesage(2, 1, "News", "Read it", "/no/such/thumb.png", "https://example.com/");
		SendMessageToWX.Req page = sentToWeChat();
		assertEquals("https://example.com/", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
		assertEquals("News", page.message.title);
		assertEquals("Read it", page.message.description);
		assertEquals(64, decode(page.message.thumbData).getWidth()); // drawable/small
		assertTrue(page.transaction.matches("2_1_\\d+"));
	}

	/**
	 * Starts WXEntryActivity the way WeChat would answer, with the response serialized on the
	 * intent, which the link hands to the activity's onResp.
	 */
	private static WXEntryActivity answer(int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		resp.transaction = "0_1_7";
		Intent intent = new Intent().putExtra("wechat_response", resp);
		return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
	}

	@Test
	public void weChatAnswersReachTheGameAndCloseTheActivity() {
		// A successful share hands its transaction to Lua.
		assertTrue(answer(BaseResp.ErrCode.ERR_OK).isFinishing());
		assertEquals("onWeChatMessage(0_1_7)", lastLuaCall());
		int calls = luaCalls().size();
		// A cancelled share still closes the activity but adds no Lua call, so the count stays the
		// same.
		assertTrue(answer(BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
		assertEquals(calls, luaCalls().size());
	}

	@Test
	public void authAndPayReachWeChatAndTheAuthCodeReachesTheGame() {
		installWeChat(TIMELINE_VERSION);
		WXEntryActivity.reqAuth();
		SendAuth.Req auth = sentToWeChat();
		assertEquals("snsapi_userinfo", auth.scope);
		assertEquals("wechat_auth", auth.state);
		assertTrue(auth.transaction.matches("wechat_auth_\\d+"));
		SendAuth.Resp approved = new SendAuth.Resp();
		approved.code = "code1";
		// A sign-in answer hands its code to Lua.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra("wechat_response", approved)).setup();
		assertEquals("onWeChatAuth(code1)", lastLuaCall());

		WXEntryActivity.reqPay("partner", "prepay", "Sign=WXPay", "nonce", "1700000000", "sign");
		PayReq pay = sentToWeChat();
		// The app id comes from WXEntryActivity; every other field is the matching argument, in
		// order.
		assertArrayEquals(new String[] {"YOUR_WECHAT_APP_ID", "partner", "prepay", "Sign=WXPay", "nonce", "1700000000", "sign"},
				new String[] {pay.appId, pay.partnerId, pay.prepayId, pay.packageValue, pay.nonceStr, pay.timeStamp, pay.sign});
	}

	@Test
	public void launchWeChatAndTimelineSupport() {
		// One below the threshold still counts as installed, so WeChat can be launched even
		// without timeline support.
		installWeChat(TIMELINE_VERSION - 1);
		assertFalse(AppSDKTool.isSurpportAPI());
		// Launching starts WeChat's main activity in its own package.
		AppSDKTool.launchWechat();
		assertEquals(Intent.ACTION_MAIN, weChatIntent().getAction());
		installWeChat(TIMELINE_VERSION);
		assertTrue(AppSDKTool.isSurpportAPI());
	}
}

/*
 * Bridges the game to the WeChat SDK: the static methods build authorization, share and payment
 * requests and send them through one shared IWXAPI handle, and this activity receives WeChat's
 * callback and passes the outcome back to AppSDKTool. initWeChat must run before any request
 * method, because each request method does nothing while the handle is null. Successful share and
 * auth responses are reported with their transaction or auth code. Other outcomes are only logged.
 * The activity closes as soon as the intent has been handled.
 */
package com.obtelix.m4399.mslua.wxapi;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.ConstantsAPI;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.PayReq;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;
import java.io.File;

import org.cocos2dx.lua.AppSDKTool;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String APP_ID = "YOUR_WECHAT_APP_ID";
	private static final String OPT_AUTH = "wechat_auth";
	private static final int THUMB_SIZE = 120;
	
	/**
	 * Shared by every instance and by the static request methods. Both fields are written once, by
	 * the first initWeChat call.
	 */
	private static IWXAPI m_WeChat = null;
	private static Activity m_Activity = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// m_WeChat is static and set only by initWeChat. If this activity starts before that call,
		// the intent is ignored and the activity closes at once.
		if (m_WeChat != null) {
			m_WeChat.handleIntent(getIntent(), this);
		} else {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Each response is sorted by its error code. Only ERR_OK reaches code that reports
		// anything beyond the log.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				dealRespSucc(resp);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				dealRespDenied(resp);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				dealRespCancel(resp);
				break;
			default:
				dealRespError(resp);
				break;
		}
		// Called after every branch, so the activity never stays open once a response has been
		// handled.
		finish();
	}
	
	public static void initWeChat(Activity activity) {
		// Only the first call takes effect. Later calls keep the first activity and handle, even
		// if they pass a different activity.
		if (m_WeChat == null) {
			m_Activity = activity;
			
			m_WeChat = WXAPIFactory.createWXAPI(activity, APP_ID, true); 
			m_WeChat.registerApp(APP_ID);
		}
	}
	
	public static boolean isWeChatInstalled() {
		// Reports false when initWeChat has not run yet, rather than failing.
		boolean ret = m_WeChat != null && m_WeChat.isWXAppInstalled();
		AppSDKTool.showLog("[WeChat] isWeChatInstalled: "+ret);
		return ret;
	}
	
	public static void reqAuth() {
		AppSDKTool.showLog("[WeChat] reqAuth ...");
		if (m_WeChat != null) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = OPT_AUTH;
			// Appending the current millisecond time keeps each auth transaction distinct, giving
			// for example "wechat_auth_" followed by the millisecond count.
			req.transaction = OPT_AUTH + "_" + System.currentTimeMillis();
			m_WeChat.sendReq(req);
		}
	}
	
	public static void reqMessage(int mediaType, int sceneType, 
			String content, String desc, String path, String url) {
		AppSDKTool.showLog("[WeChat] reqMessage ...");
		if (m_WeChat != null) {
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction carries both type codes: mediaType 1 and sceneType 2 give "1_2_"
			// plus the millisecond time. A successful response hands this string back to
			// AppSDKTool.onWeChatMessage.
			req.transaction = mediaType + "_" + sceneType + "_" + System.currentTimeMillis();
			req.message = getMediaMsg(mediaType, content, desc, path, url);
			req.scene = getSceneType(sceneType);
			m_WeChat.sendReq(req);
		}
	}
	
	public static void reqPay(String partnerid, String prepayid, 
			String packageName, String noncestr, String timestamp, String sign) {
		AppSDKTool.showLog("[WeChat] reqPay ...");
		if (m_WeChat != null) {
			PayReq req = new PayReq();
			// The app ID always comes from the constant. The other six fields are taken from the
			// caller unchanged.
			req.appId = APP_ID;
			req.partnerId = partnerid;
			req.prepayId = prepayid;
			req.packageValue = packageName;
			req.nonceStr = noncestr;
			req.timeStamp = timestamp;
			req.sign = sign;
			m_WeChat.sendReq(req);
		}
	}
	
	private static void dealRespSucc(BaseResp resp) {
		AppSDKTool.showLog("[WeChat] onResp success: "+resp.getType());
		// The casts below depend on getType: each response type is cast only to its matching
		// response class.
		switch(resp.getType()) {
			// Message-send and auth successes are reported onward. Other successes are only logged.
			case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
				AppSDKTool.onWeChatMessage(((SendMessageToWX.Resp)resp).transaction);
				break;	
			case ConstantsAPI.COMMAND_SENDAUTH:
				AppSDKTool.onWeChatAuth(((SendAuth.Resp)resp).code);
				break;
				
			default:
				break;
		}
	}

	private static void dealRespCancel(BaseResp resp) {
		AppSDKTool.showLog("[WeChat] onResp cancel: "+resp.getType());
	}
	
	private static void dealRespDenied(BaseResp resp) {
		AppSDKTool.showLog("[WeChat] onResp denied: "+resp.getType());
	}
	
	private static void dealRespError(BaseResp resp) {
		AppSDKTool.showLog("[WeChat] onResp error："+resp.errCode+"，"+resp.errStr);
	}
	
	
	private static WXMediaMessage getMediaHtml(String title, String desc, String path, String url) {
		WXMediaMessage msg = null;
		
		Bitmap thumbBmp = null;
		// Path must not be null, since File rejects a null path with NullPointerException.
		File file = new File(path);
		if (file.exists()) {
			thumbBmp = BitmapFactory.decodeFile(path);
		}
		// fall back to the bundled "small" drawable as thumbnail
		if (thumbBmp == null && m_Activity != null) {
			Resources res = m_Activity.getResources();
			// When no drawable with this name exists, no bitmap is decoded and the method ends up
			// returning null.
			int resID = res.getIdentifier("small", "drawable", m_Activity.getPackageName());
			thumbBmp = BitmapFactory.decodeResource(res, resID);	
		}
		
		// The web page message is built only when some thumbnail was found, so a missing thumbnail
		// means no message at all.
		if (thumbBmp != null) {
			WXWebpageObject objWeb = new WXWebpageObject();
			objWeb.webpageUrl = url;
			msg = new WXMediaMessage(objWeb);
			msg.mediaObject = objWeb;
			msg.thumbData = bmpToByteArray(thumbBmp, true);
			msg.title = title;
			msg.description = desc;
		}
		
		if (msg == null) {
			AppSDKTool.showLog("[WeChat] getMediaHtml fail: "+path);
		}
		else {
			AppSDKTool.showLog("[WeChat] getMediaHtml: "+thumbBmp.getByteCount()+"  "+path);
		}
		return msg;
	}

	private static WXMediaMessage getMediaImage(String path) {
		File file = new File(path);
		if (file.exists()) {
			AppSDKTool.showLog("[WeChat] getMediaImage exists");
			Bitmap bmp = BitmapFactory.decodeFile(path);
			
			if (bmp != null) {
				// The thumbnail is scaled down to THUMB_SIZE.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);

				WXImageObject imgObj = new WXImageObject(bmp);
				WXMediaMessage message = new WXMediaMessage();
				message.mediaObject = imgObj;
				message.thumbData = bmpToByteArray(thumbBmp, true);
				// The full bitmap is recycled only after both the image object and the thumbnail
				// have been made from it.
				bmp.recycle();
				
				AppSDKTool.showLog("[WeChat] getMediaImage success: "+path);
				return message;
			}
		}
		
		AppSDKTool.showLog("[WeChat] getMediaImage fail: "+path);
		return null;
	}

	private static WXMediaMessage getMediaText(String text) {
		WXTextObject txtObj = new WXTextObject();
		txtObj.text = text;
		
		WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = txtObj;
        return msg;
	}
	
	// mediaType: 1 = image, 2 = web page, anything else = text
	private static WXMediaMessage getMediaMsg(int mediaType, 
			String content, String desc, String path, String url) {
		WXMediaMessage ret;
		// A case with no match falls to text, so a mediaType of 0 or 3 sends content as plain
		// text.
		switch(mediaType) {
			case 1:
				// For images, path is the file path of the picture.
				ret = getMediaImage(path);
				break;
			case 2:
				ret = getMediaHtml(content, desc, path, url);
				break;
			default:
				ret = getMediaText(content);
		}
		return ret;
	}
	
	// sceneType: 1 = session, 2 = timeline; defaults to session
	private static int getSceneType(int sceneType) {
		int ret = SendMessageToWX.Req.WXSceneSession;
		// Unmatched values keep the session default, so a sceneType of 3 shares to a session.
		switch(sceneType) {
			case 1:
				ret = SendMessageToWX.Req.WXSceneSession;
				break;
			case 2:
				ret = SendMessageToWX.Req.WXSceneTimeline;
				break;
		}
		return ret;
	}

	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();       
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// With needRecycle true, the bitmap is unusable after this call. It is freed only after
		// compress has already written the bytes.
		if (needRecycle) {
			bmp.recycle();
		}
		byte[] result = output.toByteArray();
		try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}

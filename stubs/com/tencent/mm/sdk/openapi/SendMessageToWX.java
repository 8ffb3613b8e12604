// Stand-in for the old WeChat SDK (the WeChat app is not here): the share request and its answer.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() { return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX; }
	}

	public static class Resp extends BaseResp {
		@Override
		public int getType() { return ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX; }
	}
}

// Stand-in for the old WeChat SDK (the WeChat app is not here): WeChat's request to show a message.
package com.tencent.mm.sdk.openapi;

public class ShowMessageFromWX {
	public static class Req extends BaseReq {
		@Override
		public int getType() { return ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX; }
	}
}

// Stand-in for the old WeChat SDK (the WeChat app is not here): the sign-in request and its answer.
package com.tencent.mm.sdk.openapi;

public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() { return ConstantsAPI.COMMAND_SENDAUTH; }
	}

	public static class Resp extends BaseResp {
		public String code;

		@Override
		public int getType() { return ConstantsAPI.COMMAND_SENDAUTH; }
	}
}

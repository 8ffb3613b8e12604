// Stand-in for the old WeChat SDK (the WeChat app is not here): the payment request.
package com.tencent.mm.sdk.openapi;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;

	@Override
	public int getType() { return ConstantsAPI.COMMAND_PAY_BY_WX; }
}

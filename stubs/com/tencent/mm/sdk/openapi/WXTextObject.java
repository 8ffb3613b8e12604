// Stand-in for the old WeChat SDK (the WeChat app is not here): a shared text.
package com.tencent.mm.sdk.openapi;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;
}

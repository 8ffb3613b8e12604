// Stand-in for the old WeChat SDK (the WeChat app is not here): a shared message.
package com.tencent.mm.sdk.openapi;

import java.io.Serializable;

public class WXMediaMessage implements Serializable {
	public interface IMediaObject extends Serializable {}

	public IMediaObject mediaObject;
	public byte[] thumbData;
	public String title;
	public String description;

	public WXMediaMessage() {}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}
}

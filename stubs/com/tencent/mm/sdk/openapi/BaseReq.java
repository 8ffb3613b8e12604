// Stand-in for the old WeChat SDK (the WeChat app is not here): a request handed to WeChat.
package com.tencent.mm.sdk.openapi;

import java.io.Serializable;

public abstract class BaseReq implements Serializable {
	public String transaction;

	public abstract int getType();
}

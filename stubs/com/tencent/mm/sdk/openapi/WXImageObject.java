// Stand-in for the old WeChat SDK (the WeChat app is not here): a shared image, kept as PNG bytes.
package com.tencent.mm.sdk.openapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public byte[] imageData;

	public WXImageObject(Bitmap bmp) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		imageData = out.toByteArray();
	}
}

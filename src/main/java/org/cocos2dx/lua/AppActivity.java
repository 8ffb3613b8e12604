package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/** The game's launcher activity: it starts the SDKs and ends them when it is destroyed. */
public class AppActivity extends Cocos2dxActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppSDKTool.init(this);
	}

	@Override
	protected void onDestroy() {
		AppSDKTool.destroySDK();
		AppSDKTool.unRegisterApp();
		super.onDestroy();
	}
}

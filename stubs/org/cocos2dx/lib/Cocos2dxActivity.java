// Stand-in for the cocos2d-x engine's activity: no engine runs here, so GL-thread work runs at once.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}

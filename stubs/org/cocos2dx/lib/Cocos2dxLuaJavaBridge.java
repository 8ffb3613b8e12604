// Stand-in for the cocos2d-x Lua bridge: no Lua runs here, so each call is written to the log.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		Log.i("Cocos2dxLua", luaFunctionName + "(" + value + ")");
	}
}

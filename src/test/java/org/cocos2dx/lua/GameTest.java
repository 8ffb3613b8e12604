package org.cocos2dx.lua;

import static java.util.stream.Collectors.toList;

import com.obtelix.m4399.mslua.wxapi.WXEntryActivity;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does and reads what reaches its Lua functions. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<AppActivity> controller;
	protected AppActivity activity;

	@Before
	public void startGame() throws Exception {
		// Robolectric keeps statics between tests; a new process starts without the WeChat link
		for (String name : new String[] {"m_WeChat", "m_Activity"}) {
			field(WXEntryActivity.class, name).set(null, null);
		}
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		activity = controller.get();
	}

	/** Each call that reached the game, as "function(value)". */
	protected static List<String> luaCalls() {
		return ShadowLog.getLogsForTag("Cocos2dxLua").stream().map(log -> log.msg).collect(toList());
	}

	protected static String lastLuaCall() {
		List<String> calls = luaCalls();
		return calls.get(calls.size() - 1);
	}

	protected static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}
}

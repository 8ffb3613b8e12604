// Stand-in for the 4399 operator SDK's settings (the SDK is not rebuilt here; nothing reads them).
package cn.m4399.operate;

import android.content.Context;

public class OperateCenterConfig {
	public enum PopLogoStyle { POPLOGOSTYLE_THREE }
	public enum PopWinPosition { POS_LEFT }

	public static class Builder {
		public Builder(Context context) {}

		/**
		 * Setters here ignore their arguments; the SDK's builder keeps them for the config.
		 */
		public Builder setGameKey(String gameKey) { return this; }
		public Builder setDebugEnabled(boolean debugEnabled) { return this; }
		public Builder setSupportExcess(boolean supportExcess) { return this; }
		public Builder setOrientation(int orientation) { return this; }
		public Builder setPopLogoStyle(PopLogoStyle style) { return this; }
		public Builder setPopWinPosition(PopWinPosition position) { return this; }
		public OperateCenterConfig build() { return new OperateCenterConfig(); }
	}
}

package com.tapjoy;

import android.util.Log;

/** Part of the Tapjoy stand-in (see TapjoyConnect): its logging, off until enabled. */
public class TapjoyLog {

	private static boolean sLogging;

	public static void enableLogging(boolean enable) {
		sLogging = enable;
	}

	static void i(String message) {
		if (sLogging) {
			Log.i("Tapjoy", message);
		}
	}
}

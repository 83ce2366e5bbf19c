package cc.midevia;

import android.app.Activity;

/**
 * Stand-in for the openFrameworks glue (the game's renderer, not part of this project): only the
 * members Game calls, each printing what it is given. The back key is never consumed here, so the
 * activity handles it.
 */
public class OFAndroid {

	public OFAndroid(String packageName, Activity activity) {
		System.out.println("OFAndroid " + packageName + " " + activity.getLocalClassName());
	}

	public static void setAppDataDir(String apkPath, String appName) {
		System.out.println("OFAndroid.setAppDataDir " + apkPath + " " + appName);
	}

	public void resume() {
		System.out.println("OFAndroid.resume");
	}

	public void pause() {
		System.out.println("OFAndroid.pause");
	}

	public static void onKeyDown(int keyCode) {
		System.out.println("OFAndroid.onKeyDown " + keyCode);
	}

	public static void onKeyUp(int keyCode) {
		System.out.println("OFAndroid.onKeyUp " + keyCode);
	}

	public static boolean onBackPressed() {
		System.out.println("OFAndroid.onBackPressed");
		return false;
	}
}

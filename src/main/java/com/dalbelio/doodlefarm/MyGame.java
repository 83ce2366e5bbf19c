/*
 * Wraps the Tapjoy SDK for the game: it connects with the app credentials, opens the offer wall
 * and featured apps, and requests point totals. As the Tapjoy notifier it receives the results,
 * passing point totals to native code and showing any featured app full screen; failures are only
 * logged.
 */
package com.dalbelio.doodlefarm;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TapjoyConnect;
import com.tapjoy.TapjoyFeaturedAppNotifier;
import com.tapjoy.TapjoyFeaturedAppObject;
import com.tapjoy.TapjoyLog;
import com.tapjoy.TapjoyNotifier;

public class MyGame implements TapjoyNotifier, TapjoyFeaturedAppNotifier {
	public void TapjoyConnect(Activity activity) {
		TapjoyLog.enableLogging(true);
		TapjoyConnect.requestTapjoyConnect(activity, "YOUR_TAPJOY_APP_ID",
				"YOUR_TAPJOY_SECRET_KEY");
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		// Only the point total reaches native code; the currency name is dropped.
		getUpdatePointsNative(pointTotal);
		Log.d("Doodle GOd", "getUpdatePointsNative Java ");

	}

	@Override
	public void getUpdatePointsFailed(String error) {
		Log.d("Doodle GOd", "-----------------------------------");
		Log.d("Doodle GOd", "getUpdatePointsFailed");
		Log.d("Doodle GOd", error);
		Log.d("Doodle GOd", "-----------------------------------");
	}

	@Override
	public void getFeaturedAppResponse(
			TapjoyFeaturedAppObject featuredAppObject) {
		// A featured-app response is shown full screen at once.
		TapjoyConnect.getTapjoyConnectInstance()
				.showFeaturedAppFullScreenAd();
	}

	@Override
	public void getFeaturedAppResponseFailed(String error) {
		Log.d("Doodle GOd", "getFeaturedAppResponseFailed " + error);
	}

	public void tapjoyUpdate() {
		TapjoyConnect.getTapjoyConnectInstance().getTapPoints(this);
		Log.d("Doodle GOd", "getTapPoints() Java");
	}

	public void showOffers() {
		TapjoyConnect.getTapjoyConnectInstance().showOffers();
		// Requests a fresh point total right after opening the offers.
		tapjoyUpdate();
	}

	public void showFeatApp() {
		TapjoyConnect.getTapjoyConnectInstance().getFeaturedApp(this);
	}

	public static native void getUpdatePointsNative(int pointTotal);
}

package com.tapjoy;

import android.content.Context;

/**
 * Stand-in for the Tapjoy SDK (an ad and offer-wall service, not to be had here): only the members
 * the project calls. Nothing is earned here, so the balance it keeps stays 0; what would be shown
 * is printed.
 */
public class TapjoyConnect {

	private static TapjoyConnect sInstance;

	private final String mAppId;
	private int mTapPoints;

	private TapjoyConnect(String appId) {
		mAppId = appId;
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		sInstance = new TapjoyConnect(appId);
		System.out.println("Tapjoy.requestTapjoyConnect " + appId);
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	public void getTapPoints(TapjoyNotifier notifier) {
		TapjoyLog.i("getTapPoints: " + mTapPoints);
		notifier.getUpdatePoints("points", mTapPoints);
	}

	public void showOffers() {
		System.out.println("Tapjoy.showOffers " + mAppId);
	}

	public void getFeaturedApp(TapjoyFeaturedAppNotifier notifier) {
		TapjoyLog.i("getFeaturedApp");
		notifier.getFeaturedAppResponse(new TapjoyFeaturedAppObject());
	}

	public void showFeaturedAppFullScreenAd() {
		System.out.println("Tapjoy.showFeaturedAppFullScreenAd " + mAppId);
	}
}

package com.tapjoy;

/** Part of the Tapjoy stand-in (see TapjoyConnect): told the featured app asked for. */
public interface TapjoyFeaturedAppNotifier {
	void getFeaturedAppResponse(TapjoyFeaturedAppObject featuredAppObject);

	void getFeaturedAppResponseFailed(String error);
}

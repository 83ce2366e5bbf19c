package com.tapjoy;

/** Part of the Tapjoy stand-in (see TapjoyConnect): a featured app; the project reads nothing of it. */
public class TapjoyFeaturedAppObject {
}

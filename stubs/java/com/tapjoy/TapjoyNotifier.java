package com.tapjoy;

/** Part of the Tapjoy stand-in (see TapjoyConnect): told the balance asked for. */
public interface TapjoyNotifier {
	void getUpdatePoints(String currencyName, int pointTotal);

	void getUpdatePointsFailed(String error);
}

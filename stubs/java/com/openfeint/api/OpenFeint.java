package com.openfeint.api;

import android.content.Context;

/**
 * Stand-in for the OpenFeint SDK (a game network, not to be had here): only the members the
 * project calls. It keeps the settings it is given; scores and achievements are kept in the
 * resource classes, and the dashboard prints what it would open.
 */
public class OpenFeint {

	private static OpenFeintSettings sSettings;

	public static void initializeWithoutLoggingIn(Context context, OpenFeintSettings settings,
			OpenFeintDelegate delegate) {
		sSettings = settings;
		System.out.println("OpenFeint.initializeWithoutLoggingIn " + settings.name);
	}
}

/*
 * Fans Facebook login results out to static listeners, which are called in the order they were
 * added; nothing here removes one.
 */
package com.dalbelio.doodlefarm;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the auth listeners how a Facebook sign-in went.
 */
public class SessionEvents {

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	private static final List<AuthListener> mAuthListeners = new ArrayList<AuthListener>();

	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public static void onLoginSuccess() {
		// A listener added twice is called twice.
		for (AuthListener listener : mAuthListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : mAuthListeners) {
			listener.onAuthFail(error);
		}
	}
}

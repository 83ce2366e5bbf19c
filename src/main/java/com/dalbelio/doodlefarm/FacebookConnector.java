/*
 * Wraps a Facebook SDK session built from an app id. login() runs the SDK's authorize flow on the
 * stored activity with the stored permissions and passes the outcome to SessionEvents, whose
 * static listeners then learn of success or failure. postMessageOnWall() sends a blocking POST to
 * the Graph path me/feed and logs the reply.
 */
package com.dalbelio.doodlefarm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.Facebook;

import java.io.IOException;

/**
 * Signs the player in to Facebook with the game's permissions, telling SessionEvents' auth
 * listeners how it went, and posts to the player's wall.
 */
public class FacebookConnector {
	private static final String TAG = "FacebookConnector";

	private final Facebook facebook;
	private final Activity activity;
	private final String[] permissions;

	public FacebookConnector(String appId, Activity activity, Context context, String[] permissions) {
		this.facebook = new Facebook(appId);
		this.activity = activity;
		this.permissions = permissions;
	}

	public Facebook getFacebook() {
		return facebook;
	}

	public void login() {
		facebook.authorize(activity, permissions, new Facebook.DialogListener() {

			public void onComplete(Bundle values) {
				SessionEvents.onLoginSuccess();
			}

			public void onError(String error) {
				SessionEvents.onLoginError(error);
			}
		});
	}

	public void postMessageOnWall(Bundle parameters) throws IOException {
		// Synchronous network call: the IOException the SDK may throw is passed on to the caller,
		// not handled here.
		String response = facebook.request("me/feed", parameters, "POST");
		Log.d(TAG, "posted to the wall: " + response);
	}
}

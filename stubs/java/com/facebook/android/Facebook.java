package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook SDK and its service (a sign-in service, not to be had here): only the
 * members the project calls. Authorizing grants a session at once, with no dialog; a request is
 * kept and printed, and answered with an id numbered here; logout ends the session.
 */
public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onError(String error);
	}

	private final String mAppId;
	private String mAccessToken;
	private final List<Bundle> mRequests = new ArrayList<Bundle>();

	public Facebook(String appId) {
		mAppId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		System.out.println("Facebook.authorize " + mAppId + " " + Arrays.toString(permissions));
		mAccessToken = mAppId + "|" + System.currentTimeMillis();
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		listener.onComplete(values);
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		System.out.println("Facebook.authorizeCallback " + requestCode + " " + resultCode);
	}

	public boolean isSessionValid() {
		return mAccessToken != null;
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		System.out.println("Facebook.logout");
		mAccessToken = null;
		return "true";
	}

	public String request(String graphPath, Bundle parameters, String httpMethod) throws IOException {
		mRequests.add(new Bundle(parameters));
		System.out.println("Facebook." + httpMethod + " " + graphPath + " " + parameters);
		return "{\"id\":\"" + mRequests.size() + "\"}";
	}
}

package com.dalbelio.doodlefarm;

import android.util.Log;

import com.facebook.android.Facebook;

/**
 * A Facebook dialog listener that logs errors; subclasses handle the completed dialog.
 */
public abstract class BaseDialogListener implements Facebook.DialogListener {

	public void onError(String error) {
		Log.e("BaseDialogListener", error);
	}
}

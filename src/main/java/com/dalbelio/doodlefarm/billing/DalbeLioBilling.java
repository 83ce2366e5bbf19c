package com.dalbelio.doodlefarm.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

/**
 * Joins the game to the Market: the observer that handles its answers and the service that sends
 * it requests.
 */
public class DalbeLioBilling {
	private static final String TAG = "Doodle farm";

	private final Activity m_activity;
	private final DalbeLioPurchaseObserver m_purchaseObserver;
	public BillingService mBillingService;

	public DalbeLioBilling(Activity activity) {
		m_activity = activity;
		m_purchaseObserver = new DalbeLioPurchaseObserver(activity, this, new Handler());
		mBillingService = new BillingService();
	}

	/** Asks the Market whether billing is supported; the observer is told. */
	public void connectToMarket() {
		if (!mBillingService.checkBillingSupported()) {
			Log.e(TAG, "cannot reach the Market");
		}
	}

	/** Restores the transactions once: the observer sets "db_initialized" when they are in. */
	public void restoreDatabase() {
		if (!m_activity.getPreferences(Context.MODE_PRIVATE).getBoolean("db_initialized", false)) {
			mBillingService.restoreTransactions();
		}
	}

	public void onStart() {
		ResponseHandler.register(m_purchaseObserver);
	}

	public void onStop() {
		ResponseHandler.unregister(m_purchaseObserver);
	}

	public void onDestroy() {
		mBillingService.unbind();
	}
}

/*
 * Abstract receiver for the Market's answers: subclasses implement the four callbacks, and
 * ResponseHandler posts each call onto the Handler given here, so they run on that handler's
 * thread.
 */
package com.dalbelio.doodlefarm.billing;

import android.app.Activity;
import android.os.Handler;

/**
 * Told the Market's answers once registered with ResponseHandler; each answer runs on the
 * handler's thread.
 */
public abstract class PurchaseObserver {

	/**
	 * Package-private so that ResponseHandler can post onto it.
	 */
	final Handler mHandler;

	public PurchaseObserver(Activity activity, Handler handler) {
		mHandler = handler;
	}

	public abstract void onBillingSupported(boolean supported);

	public abstract void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId,
			int quantity, long purchaseTime, String developerPayload);

	public abstract void onRequestPurchaseResponse(BillingService.RequestPurchase request,
			Consts.ResponseCode responseCode);

	public abstract void onRestoreTransactionsResponse(BillingService.RestoreTransactions request,
			Consts.ResponseCode responseCode);
}

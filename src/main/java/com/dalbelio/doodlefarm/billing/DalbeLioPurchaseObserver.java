/*
 * Reacts to in-app billing callbacks for the game. When billing is supported it restores earlier
 * purchases; otherwise it shows dialog 2. A successful purchase request grants hints or records a
 * donation according to its developer payload, while a canceled or failed request stops the game's
 * payment processing. Purchased item ids and the finished restore are recorded in shared
 * preferences.
 */
package com.dalbelio.doodlefarm.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dalbelio.doodlefarm.Game;

public class DalbeLioPurchaseObserver extends PurchaseObserver {
	private static final String TAG = "Doodle farm";
	Activity m_activity;
	DalbeLioBilling m_billing;

	public DalbeLioPurchaseObserver(Activity activity, DalbeLioBilling billing, Handler handler) {
		super(activity, handler);
		m_activity = activity;
		m_billing = billing;
	}

	@Override
	public void onBillingSupported(boolean supported) {
		Log.d(TAG, "supported: " + supported);
		if (supported) {
			if (m_billing != null) {
				// The restore is skipped when no billing object was passed to the constructor.
				m_billing.restoreDatabase();
			}
		} else {
			m_activity.showDialog(2);			
		}
	}

	@Override
	public void onPurchaseStateChange(Consts.PurchaseState purchaseState, String itemId, int quantity, long purchaseTime, String developerPayload) {
		Log.d("Doodle GOd", "onPurchaseStateChange() itemId: " + itemId + " " + purchaseState);
		if (purchaseState == Consts.PurchaseState.PURCHASED){
			Log.d("Doodle GOd", "******************");
			Log.d("Doodle GOd", "PurchaseState.PURCHASED");
			Log.d("Doodle GOd", "itemId:" + itemId);
			save(itemId);
		}
	}

	@Override
	public void onRequestPurchaseResponse(BillingService.RequestPurchase request, Consts.ResponseCode responseCode) {
		if(responseCode == Consts.ResponseCode.RESULT_OK) {
				Game.successPurchaseCredits();
				// Each payload is checked separately, so a payload that matches none of them still
				// triggers the success call but grants nothing; for example, "cred50" adds 50
				// hints.
				if(request.mDeveloperPayload.equals("cred20")){							
					Game.JavaAddExtraHints(20);
				}
				if(request.mDeveloperPayload.equals("cred50")){							
					Game.JavaAddExtraHints(50);
				}
				if(request.mDeveloperPayload.equals("cred100")){							
					Game.JavaAddExtraHints(100);
				}      
				if(request.mDeveloperPayload.equals("donate_3")){
					Game.JavaDidDonation();
				}
		} else if(responseCode == Consts.ResponseCode.RESULT_USER_CANCELED) {
			Log.d("Doodle GOd", "user canceled purchase");
			Game.updateProcessingPayment(false);
			Game.getInstance().stopProcessDonate();
			Game.failedPurchaseCredits();
		} else {
			Log.d("Doodle GOd", "purchase failed");
			Game.updateProcessingPayment(false);
			Game.getInstance().stopProcessDonate();
			Game.failedPurchaseCredits();
		}
	}

	@Override
	public void onRestoreTransactionsResponse(BillingService.RestoreTransactions request, Consts.ResponseCode responseCode) {
		if (responseCode == Consts.ResponseCode.RESULT_OK) {
			Log.d("Doodle GOd", "completed RestoreTransactions request");
            // Mark the transactions database as initialized
            SharedPreferences prefs = m_activity.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            edit.putBoolean("db_initialized", true);
            edit.commit();
        } else {
            Log.d("Doodle GOd", "RestoreTransactions error: " + responseCode);
        }		
	}
	
	/**
	 * Only the latest purchased item id is kept, because each call overwrites "inapp1" in the
	 * default preferences.
	 */
	void save(String itemId){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(m_activity);
		SharedPreferences.Editor editor = settings.edit();

		editor.putString("inapp1", itemId);
		editor.commit();
	}

}

/*
 * Each public call builds a BillingRequest and posts it to the main looper, so the caller returns
 * before anything is sent, and the boolean it returns only says whether the post was queued. When
 * run, a request fills a Bundle with its method name and extra params and calls
 * MarketBillingService synchronously. It reports the response code through its own
 * responseReceived hook, then forwards each returned order to ResponseHandler as a purchase-state
 * change. unbind() removes whatever is still queued on the shared handler.
 */
package com.dalbelio.doodlefarm.billing;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.billing.MarketBillingService;

import java.util.ArrayList;

/**
 * Sends billing requests to the Market and hands its answers to ResponseHandler. As with a bound
 * service, a request goes out on the main thread after the caller has returned.
 */
public class BillingService {

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	abstract class BillingRequest implements Runnable {
		private final String mMethod;

		BillingRequest(String method) {
			mMethod = method;
		}

		/**
		 * Handler.post returns false when the main looper is quitting, and then no request is
		 * sent.
		 */
		boolean runRequest() {
			return mHandler.post(this);
		}

		void addParams(Bundle request) {
		}

		abstract void responseReceived(Consts.ResponseCode responseCode);

		@Override
		public void run() {
			Bundle request = new Bundle();
			request.putString(Consts.BILLING_REQUEST, mMethod);
			addParams(request);
			Bundle response = MarketBillingService.sendBillingRequest(request);
			// Consts.ResponseCode.valueOf(int) maps codes outside the enum to RESULT_ERROR; a
			// missing RESPONSE_CODE key reads as 0, which is RESULT_OK.
			responseReceived(Consts.ResponseCode.valueOf(response.getInt(Consts.RESPONSE_CODE)));
			ArrayList<Bundle> orders = response.getParcelableArrayList(Consts.ORDERS);
			// In MarketBillingService only paid purchases and restores carry ORDERS, so a support
			// check or an unpaid purchase stops here.
			if (orders == null) {
				return;
			}
			for (final Bundle order : orders) {
				// Quantity is always reported as 1. The order Bundle is final because the lambda
				// runs later, on the observer's handler.
				ResponseHandler.answer(observer -> observer.onPurchaseStateChange(
						Consts.PurchaseState.valueOf(order.getInt(Consts.PURCHASE_STATE)),
						order.getString(Consts.ITEM_ID), 1, order.getLong(Consts.PURCHASE_TIME),
						order.getString(Consts.DEVELOPER_PAYLOAD)));
			}
		}
	}

	class CheckBillingSupported extends BillingRequest {
		CheckBillingSupported() {
			super("CHECK_BILLING_SUPPORTED");
		}

		@Override
		void responseReceived(final Consts.ResponseCode responseCode) {
			ResponseHandler.answer(observer -> observer.onBillingSupported(
					responseCode == Consts.ResponseCode.RESULT_OK));
		}
	}

	public class RequestPurchase extends BillingRequest {
		public final String mProductId;
		public final String mDeveloperPayload;

		RequestPurchase(String productId, String developerPayload) {
			super("REQUEST_PURCHASE");
			mProductId = productId;
			mDeveloperPayload = developerPayload;
		}

		@Override
		void addParams(Bundle request) {
			request.putString(Consts.ITEM_ID, mProductId);
			request.putString(Consts.DEVELOPER_PAYLOAD, mDeveloperPayload);
		}

		@Override
		void responseReceived(final Consts.ResponseCode responseCode) {
			ResponseHandler.answer(observer -> observer.onRequestPurchaseResponse(this, responseCode));
		}
	}

	public class RestoreTransactions extends BillingRequest {
		RestoreTransactions() {
			super("RESTORE_TRANSACTIONS");
		}

		@Override
		void responseReceived(final Consts.ResponseCode responseCode) {
			ResponseHandler.answer(observer -> observer.onRestoreTransactionsResponse(this, responseCode));
		}
	}

	public boolean checkBillingSupported() {
		return new CheckBillingSupported().runRequest();
	}

	public boolean requestPurchase(String productId, String developerPayload) {
		return new RequestPurchase(productId, developerPayload).runRequest();
	}

	public boolean restoreTransactions() {
		return new RestoreTransactions().runRequest();
	}

	/** Lets the Market go: requests not yet sent are dropped. */
	public void unbind() {
		mHandler.removeCallbacksAndMessages(null);
	}
}

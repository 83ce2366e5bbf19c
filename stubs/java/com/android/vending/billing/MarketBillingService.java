package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Market's in-app billing service (a billing service, not to be had here).
 * Billing is supported; every purchase is answered as not paid (RESULT_USER_CANCELED, with no
 * purchase state); restoring transactions answers with the items paid before. Only a test's own
 * call to payNextPurchase() makes the next purchase paid: RESULT_OK and a PURCHASED order.
 */
public class MarketBillingService {

	public static final int RESULT_OK = 0;
	public static final int RESULT_USER_CANCELED = 1;
	public static final int PURCHASED = 0;

	private static final ArrayList<Bundle> sPaidOrders = new ArrayList<Bundle>();
	private static boolean sPayNext;

	public static synchronized void payNextPurchase() {
		sPayNext = true;
	}

	/**
	 * Request keys: BILLING_REQUEST (CHECK_BILLING_SUPPORTED, REQUEST_PURCHASE or
	 * RESTORE_TRANSACTIONS), ITEM_ID, DEVELOPER_PAYLOAD. Answer keys: RESPONSE_CODE, and ORDERS, a
	 * list of bundles with ITEM_ID, PURCHASE_STATE, PURCHASE_TIME and DEVELOPER_PAYLOAD.
	 */
	public static synchronized Bundle sendBillingRequest(Bundle request) {
		String method = request.getString("BILLING_REQUEST");
		String item = request.getString("ITEM_ID");
		System.out.println("Market " + method + (item == null ? "" : " " + item));
		Bundle response = new Bundle();
		response.putInt("RESPONSE_CODE", RESULT_OK);
		if ("REQUEST_PURCHASE".equals(method)) {
			if (!sPayNext) {
				response.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
				return response;
			}
			sPayNext = false;
			Bundle order = new Bundle();
			order.putString("ITEM_ID", item);
			order.putInt("PURCHASE_STATE", PURCHASED);
			order.putLong("PURCHASE_TIME", System.currentTimeMillis());
			order.putString("DEVELOPER_PAYLOAD", request.getString("DEVELOPER_PAYLOAD"));
			sPaidOrders.add(order);
			ArrayList<Bundle> orders = new ArrayList<Bundle>();
			orders.add(order);
			response.putParcelableArrayList("ORDERS", orders);
		} else if ("RESTORE_TRANSACTIONS".equals(method)) {
			response.putParcelableArrayList("ORDERS", new ArrayList<Bundle>(sPaidOrders));
		}
		return response;
	}
}

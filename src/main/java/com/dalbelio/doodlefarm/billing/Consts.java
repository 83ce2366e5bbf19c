package com.dalbelio.doodlefarm.billing;

/**
 * The Market's billing request and answer keys, and its codes.
 */
public class Consts {

	public enum ResponseCode {
		RESULT_OK, RESULT_USER_CANCELED, RESULT_ERROR;

		/** The Market's code; a code not known here is an error. */
		public static ResponseCode valueOf(int index) {
			ResponseCode[] values = values();
			return index >= 0 && index < values.length ? values[index] : RESULT_ERROR;
		}
	}

	public enum PurchaseState {
		PURCHASED, CANCELED, REFUNDED;

		public static PurchaseState valueOf(int index) {
			return values()[index];
		}
	}

	static final String BILLING_REQUEST = "BILLING_REQUEST";
	static final String ITEM_ID = "ITEM_ID";
	static final String DEVELOPER_PAYLOAD = "DEVELOPER_PAYLOAD";
	static final String RESPONSE_CODE = "RESPONSE_CODE";
	static final String ORDERS = "ORDERS";
	static final String PURCHASE_STATE = "PURCHASE_STATE";
	static final String PURCHASE_TIME = "PURCHASE_TIME";
}

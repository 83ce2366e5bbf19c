package com.dalbelio.doodlefarm.billing;

import java.util.function.Consumer;

/**
 * Hands the Market's answers to the registered PurchaseObserver, on its handler's thread. An
 * answer that comes while none is registered is dropped.
 */
public class ResponseHandler {

	private static PurchaseObserver sPurchaseObserver;

	public static synchronized void register(PurchaseObserver observer) {
		sPurchaseObserver = observer;
	}

	public static synchronized void unregister(PurchaseObserver observer) {
		if (sPurchaseObserver == observer) {
			sPurchaseObserver = null;
		}
	}

	static synchronized void answer(final Consumer<PurchaseObserver> call) {
		final PurchaseObserver observer = sPurchaseObserver;
		if (observer != null) {
			observer.mHandler.post(() -> call.accept(observer));
		}
	}
}

/*
 * Drives in-app purchases through the game's static entry points and checks what the Market
 * service printed, what the game was told and which preferences were written. The Market answers a
 * purchase as unpaid unless payNextPurchase() was called first. printed() runs the main looper, so
 * queued billing requests and observer callbacks have finished before each assertion.
 */
package com.dalbelio.doodlefarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.android.vending.billing.MarketBillingService;
import com.dalbelio.doodlefarm.billing.Consts;
import com.dalbelio.doodlefarm.billing.DalbeLioPurchaseObserver;

import org.junit.Test;

public class BillingTest extends GameTestBase {

	private SharedPreferences settings() {
		return PreferenceManager.getDefaultSharedPreferences(game);
	}

	@Test
	public void unpaidPurchaseFails() {
		// Clears any saved item, so the null check below can only pass if the unpaid purchase
		// saved nothing.
		settings().edit().remove("inapp1").commit();
		Game.inAppStatic("cred20");
		assertTrue(printed().endsWith("Market REQUEST_PURCHASE cred20\n"
				+ "updateProcessingPayment false\nfailedPurchaseCredits\n"));
		assertNull(settings().getString("inapp1", null));
	}

	@Test
	public void paidPurchaseGivesHintsAndIsSaved() {
		MarketBillingService.payNextPurchase();
		Game.inAppStatic("cred50");
		assertTrue(printed().endsWith("successPurchaseCredits\nJavaAddExtraHints 50\n"));
		assertEquals("cred50", settings().getString("inapp1", null));
	}

	@Test
	public void paidDonationIsToldToTheGame() {
		MarketBillingService.payNextPurchase();
		Game.inAppStatic("donate_3");
		assertTrue(printed().endsWith("successPurchaseCredits\nJavaDidDonation\n"));
	}

	@Test
	public void restoreRunsOnceAtStartAndBringsBackPaidItems() {
		MarketBillingService.payNextPurchase();
		Game.inAppStatic("cred100");
		// Drains the purchase output so the restore's output can be compared on its own.
		printed();
		settings().edit().remove("inapp1").commit();
		// With both the saved item and db_initialized removed, restoreDatabase() asks the Market
		// again, as on a fresh install.
		game.getPreferences(Context.MODE_PRIVATE).edit().remove("db_initialized").commit();

		game.getBillingService().restoreDatabase();
		String printed = printed();
		assertTrue(printed.endsWith("Market RESTORE_TRANSACTIONS\n"));
		assertEquals("cred100", settings().getString("inapp1", null));
		assertTrue(game.getPreferences(Context.MODE_PRIVATE).getBoolean("db_initialized", false));

		game.getBillingService().restoreDatabase();
		// db_initialized is now true, so the second call posts nothing and the output stays the
		// same.
		assertEquals("restored once only", printed, printed());
	}

	@Test
	public void marketErrorsAndNoBillingChangeNothing() {
		game.getPreferences(Context.MODE_PRIVATE).edit().remove("db_initialized").commit();
		settings().edit().remove("inapp1").commit();
		DalbeLioPurchaseObserver observer = new DalbeLioPurchaseObserver(game,
				game.getBillingService(), new Handler());
		// Calls the observer's callbacks directly, with null requests, instead of going through
		// ResponseHandler, so they run on the test thread.
		observer.onRequestPurchaseResponse(null, Consts.ResponseCode.RESULT_ERROR);
		observer.onRestoreTransactionsResponse(null, Consts.ResponseCode.RESULT_ERROR);
		observer.onPurchaseStateChange(Consts.PurchaseState.REFUNDED, "cred20", 1, 0, "cred20");
		observer.onBillingSupported(false);
		assertTrue(printed().endsWith("updateProcessingPayment false\nfailedPurchaseCredits\n"));
		assertFalse(game.getPreferences(Context.MODE_PRIVATE).getBoolean("db_initialized", false));
		assertNull(settings().getString("inapp1", null));
	}
}

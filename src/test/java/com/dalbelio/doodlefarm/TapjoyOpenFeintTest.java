/*
 * Checks the game's Tapjoy and OpenFeint entry points by the lines their services print, and
 * checks that Tapjoy failure callbacks are written to the Android log.
 */
package com.dalbelio.doodlefarm;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class TapjoyOpenFeintTest extends GameTestBase {

	@Test
	public void balanceReachesTheGame() {
		Game.tapjoyUpdateStatic();
		assertTrue(printed().endsWith("getUpdatePointsNative 0\n"));
		Game.tapjoyShowOffersStatic();
		// Showing offers also refreshes the balance, so getUpdatePointsNative 0 follows the offers
		// line.
		assertTrue(printed().endsWith("Tapjoy.showOffers YOUR_TAPJOY_APP_ID\ngetUpdatePointsNative 0\n"));
	}

	@Test
	public void featuredAppIsShownFullScreen() {
		Game.tapjoyShowFeatAppStatic();
		assertTrue(printed().endsWith("Tapjoy.showFeaturedAppFullScreenAd YOUR_TAPJOY_APP_ID\n"));
	}

	@Test
	public void tapjoyFailuresAreLogged() {
		game.mygame.getUpdatePointsFailed("no balance");
		game.mygame.getFeaturedAppResponseFailed("no app");
		// Reads the logs through ShadowLog under the tag Doodle GOd, spelled as the game logs it.
		String logged = ShadowLog.getLogsForTag("Doodle GOd").toString();
		assertTrue(logged, logged.contains("no balance"));
		assertTrue(logged, logged.contains("getFeaturedAppResponseFailed no app"));
	}

	@Test
	public void dashboardAndLeaderboardOpen() {
		Game.openfeintOpenStatic();
		Game.openfeintOpenLeaderBoardStatic("lb-weekly");
		assertTrue(printed().endsWith("OpenFeint.Dashboard.open\nOpenFeint.Dashboard.openLeaderboard lb-weekly\n"));
	}

	@Test
	public void scoreIsSubmittedAndAchievementUnlocked() {
		Game.openfeintSetScoreStatic("lb-kept", 120);
		Game.openfeintAddAchievementStatic("first-cow");
		// The expected lines report the score as a new high score and the achievement as a new
		// unlock.
		assertTrue(printed().endsWith("OpenFeint.Score 120 to lb-kept new high score true\n"
				+ "OpenFeint.Achievement first-cow new unlock true\n"));
	}
}

/*
 * Keeps each leaderboard's best score in a static in-memory map, where the real OpenFeint SDK
 * sends scores to its servers.
 */
package com.openfeint.api.resource;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the OpenFeint stand-in (see com.openfeint.api.OpenFeint): keeps the best score each
 * leaderboard has had.
 */
public class Score {

	public static abstract class SubmitToCB {
		public abstract void onSuccess(boolean newHighScore);

		public abstract void onFailure(String exceptionMessage);
	}

	private static final Map<String, Long> sBest = new HashMap<String, Long>();

	private final long mScore;

	public Score(long score) {
		mScore = score;
	}

	public void submitTo(Leaderboard leaderboard, SubmitToCB cb) {
		Long best = sBest.get(leaderboard.id);
		boolean newHighScore = best == null || mScore > best;
		if (newHighScore) {
			sBest.put(leaderboard.id, mScore);
		}
		System.out.println("OpenFeint.Score " + mScore + " to " + leaderboard.id + " new high score " + newHighScore);
		cb.onSuccess(newHighScore);
	}
}

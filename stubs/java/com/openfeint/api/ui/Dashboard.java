package com.openfeint.api.ui;

/** Part of the OpenFeint stand-in (see OpenFeint): prints what it would open. */
public class Dashboard {

	public static void open() {
		System.out.println("OpenFeint.Dashboard.open");
	}

	public static void openLeaderboard(String leaderboardId) {
		System.out.println("OpenFeint.Dashboard.openLeaderboard " + leaderboardId);
	}
}

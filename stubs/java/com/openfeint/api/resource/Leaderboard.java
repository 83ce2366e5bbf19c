package com.openfeint.api.resource;

/** Part of the OpenFeint stand-in (see com.openfeint.api.OpenFeint): a leaderboard by its id. */
public class Leaderboard {

	final String id;

	public Leaderboard(String id) {
		this.id = id;
	}
}

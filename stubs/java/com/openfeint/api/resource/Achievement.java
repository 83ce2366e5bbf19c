package com.openfeint.api.resource;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the OpenFeint stand-in (see com.openfeint.api.OpenFeint): keeps which achievements are
 * unlocked; an unlock is new the first time only.
 */
public class Achievement {

	public static abstract class UnlockCB {
		public abstract void onSuccess(boolean newUnlock);

		public abstract void onFailure(String exceptionMessage);
	}

	private static final Set<String> sUnlocked = new HashSet<String>();

	private final String mId;

	public Achievement(String id) {
		mId = id;
	}

	public void unlock(UnlockCB cb) {
		boolean newUnlock = sUnlocked.add(mId);
		System.out.println("OpenFeint.Achievement " + mId + " new unlock " + newUnlock);
		cb.onSuccess(newUnlock);
	}
}

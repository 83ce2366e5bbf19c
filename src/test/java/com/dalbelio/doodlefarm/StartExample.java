package com.dalbelio.doodlefarm;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the game with Robolectric as the Android host, doing the host's part only: Game is
 * launched with its launcher intent and taken through create, start, resume, pause, stop and
 * destroy. The stand-ins print what they receive. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalbelio.doodlefarm");
		Robolectric.buildActivity(Game.class, launch).setup().pause().stop().destroy();
	}
}

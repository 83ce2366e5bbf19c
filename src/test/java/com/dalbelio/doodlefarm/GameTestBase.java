package com.dalbelio.doodlefarm;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Starts Game as Android does (its launcher intent) and keeps what the stand-ins print.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;
	ActivityController<Game> controller;
	Game game;

	@Before
	public void startGame() {
		console = System.out;
		System.setOut(new PrintStream(out, true));
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.dalbelio.doodlefarm");
		controller = Robolectric.buildActivity(Game.class, launch).setup();
		game = controller.get();
	}

	@After
	public void restoreConsole() {
		System.setOut(console);
	}

	/** Runs what is queued on the main thread, then gives all that was printed. */
	String printed() {
		shadowOf(Looper.getMainLooper()).idle();
		return out.toString();
	}
}

/*
 * Checks the game's Facebook wiring through its static entry points: login, session validity, wall
 * posts, logout and the forwarding of activity results. Assertions read the lines the Facebook
 * calls print, so each test calls printed() to run the main looper first.
 */
package com.dalbelio.doodlefarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

public class FacebookTest extends GameTestBase {

	/**
	 * Fields the game turns into a post. The test below expects name, link, caption and picture
	 * from entries 0, 1, 2 and 4, a description made of entries 6 and 7, and none of the entries
	 * marked unused.
	 */
	private static final String[] POST = { "Doodle Farm", "http://farm.example/", "caption",
			"unused", "http://farm.example/cow.png", "unused", "I bred ", "a cow", "unused" };

	@Test
	public void loginGivesAValidSessionAndTellsAuthListeners() {
		// One-element array, so the anonymous listener can increment a count that the test reads.
		final int[] succeeded = { 0 };
		SessionEvents.addAuthListener(new SessionEvents.AuthListener() {
			public void onAuthSucceed() {
				succeeded[0]++;
			}

			public void onAuthFail(String error) {
			}
		});
		Game.loginStatic();
		assertTrue(printed().contains("Facebook.authorize YOUR_FACEBOOK_APP_ID [publish_stream]"));
		assertTrue(Game.isSessionValidStatic());
		assertEquals(1, succeeded[0]);

		// A second login while the session is valid must not authorize again, so the count stays
		// at 1.
		Game.loginStatic();
		printed();
		assertEquals("a valid session is not authorized again", 1, succeeded[0]);
	}

	@Test
	public void postGoesToTheWallWithTheGameFields() {
		Game.loginStatic();
		Game.postMessageStatic(POST);
		String post = printed();
		post = post.substring(post.indexOf("Facebook.POST me/feed "));
		assertTrue(post, post.contains("name=Doodle Farm"));
		assertTrue(post, post.contains("link=http://farm.example/"));
		assertTrue(post, post.contains("picture=http://farm.example/cow.png"));
		assertTrue(post, post.contains("caption=caption"));
		assertTrue(post, post.contains("description=I bred a cow"));
		assertFalse(post, post.contains("unused"));
	}

	@Test
	public void postWhileLoggedOutLogsInFirst() {
		Game.postMessageStatic(POST);
		String printed = printed();
		int authorize = printed.indexOf("Facebook.authorize");
		assertNotEquals(-1, authorize);
		assertTrue(printed, printed.indexOf("Facebook.POST me/feed") > authorize);
	}

	@Test
	public void logoutEndsTheSession() {
		Game.loginStatic();
		printed();
		Game.clearCredentialsStatic();
		assertTrue(printed().contains("Facebook.logout"));
		assertFalse(Game.isSessionValidStatic());
	}

	@Test
	public void activityResultReachesTheSdk() {
		// Request code 32665 must reach the SDK unchanged; the expected line shows
		// Activity.RESULT_OK as -1.
		game.startActivityForResult(new Intent(), 32665);
		shadowOf(game).receiveResult(new Intent(), Activity.RESULT_OK, null);
		assertTrue(printed().contains("Facebook.authorizeCallback 32665 -1"));
	}
}

/*
 * Exercises Game's lifecycle and static bridge methods through printed output and Robolectric
 * shadows. It covers startup, key handling, reading and deleting old saves, choosing the device
 * id, wallpaper export, opening URLs and sound playback. Each test starts from the freshly set up
 * Game that GameTestBase provides.
 */
package com.dalbelio.doodlefarm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class GameTest extends GameTestBase {

	@Test
	public void startReachesEveryPart() {
		// Setup has already run create, start and resume, which print most of the expected lines;
		// pausing adds OFAndroid.pause.
		controller.pause();
		String printed = printed();
		assertTrue(printed, printed.contains("Tapjoy.requestTapjoyConnect"));
		assertTrue(printed, printed.contains("OpenFeint.initializeWithoutLoggingIn Doodle Farm"));
		assertTrue(printed, printed.contains("OFAndroid com.dalbelio.doodlefarm Game"));
		String apk = game.getApplicationInfo().sourceDir;
		assertTrue(printed, printed.contains("OFAndroid.setAppDataDir " + apk + " Doodle Farm\n"));
		assertTrue(printed, printed.contains("OFAndroid.resume"));
		// The two Market lines must be adjacent and in this order, so the support check has to be
		// posted before the restore.
		assertTrue(printed, printed.contains("Market CHECK_BILLING_SUPPORTED\nMarket RESTORE_TRANSACTIONS"));
		assertTrue(printed, printed.contains("OFAndroid.pause"));
		// The restore at startup must have set db_initialized, and the flag stops later
		// restoreDatabase() calls from asking again.
		assertTrue(game.getPreferences(Context.MODE_PRIVATE).getBoolean("db_initialized", false));
	}

	@Test
	public void backFinishesGameWhenOFAndroidLeavesIt() {
		// KEYCODE_A is 29 and KEYCODE_BACK is 4, the numbers in the expected lines.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A));
		assertTrue(printed().contains("OFAndroid.onKeyDown 29\nOFAndroid.onKeyUp 29\n"));
		assertFalse(game.isFinishing());

		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// For back, the output ends at onBackPressed with no onKeyUp, and the false that OFAndroid
		// returns lets the activity finish.
		assertTrue(printed().endsWith("OFAndroid.onKeyDown 4\nOFAndroid.onBackPressed\n"));
		assertTrue(game.isFinishing());
	}

	@Test
	public void oldSaveIsReadAndDeleted() {
		// Old saves keep a count under prefix_el_count and prefix_rd_count and entries under
		// prefix_element_i and prefix_rd_i; here the prefix is s.
		PreferenceManager.getDefaultSharedPreferences(game).edit()
				.putInt("s_el_count", 2).putString("s_element_0", "fire")
				.putInt("s_rd_count", 1).putString("s_rd_0", "fire+water")
				.putBoolean("save_config", true).putInt("level", 7).putLong("time", 42L)
				.putString("name", "farm").commit();

		assertEquals(2, Game.OldJavaGetElementsStatic("s"));
		assertEquals("fire", Game.OldJavaGetElementStatic("s", 0));
		// Index 1 lies within the stored count of 2 but has no entry, so it reads back as an empty
		// string.
		assertEquals("", Game.OldJavaGetElementStatic("s", 1));
		assertEquals(1, Game.OldJavaGetReactionsStatic("s"));
		assertEquals("fire+water", Game.OldJavaGetReactionStatic("s", 0));
		Game.OldJavaElementsSaveDeleteStatic("s");
		Game.OldJavaReactionsSaveDeleteStatic("s");
		assertEquals(0, Game.OldJavaGetElementsStatic("s"));
		assertEquals(0, Game.OldJavaGetReactionsStatic("s"));

		assertTrue(Game.OldJavaIsConfigExistStatic());
		Game.OldJavaDeleteConfigStatic();
		// Deleting the config clears only the save_config flag, so the fields below still read
		// back.
		assertFalse(Game.OldJavaIsConfigExistStatic());
		assertEquals(7, Game.OldJavaGetConfigFieldIntStatic("level"));
		assertEquals(42L, Game.OldJavaGetConfigFieldLongStatic("time"));
		assertEquals(42L, Game.OldJavaGetConfigFieldLongTStatic("time"));
		assertEquals("farm", Game.OldJavaGetConfigFieldStringStatic("name"));
	}

	@Test
	public void missingOldConfigFieldsHaveTheirDefaults() {
		long before = System.currentTimeMillis();
		// A missing field reads as 1 for an int, 0 for a long, the current time for the T variant
		// and an empty string for a String.
		assertEquals(1, Game.OldJavaGetConfigFieldIntStatic("none"));
		assertEquals(0L, Game.OldJavaGetConfigFieldLongStatic("none"));
		assertTrue(Game.OldJavaGetConfigFieldLongTStatic("none") >= before);
		assertEquals("", Game.OldJavaGetConfigFieldStringStatic("none"));
	}

	@Test
	public void deviceIdIsTheTelephonyIdLowercased() {
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("35A1B2");
		// The id comes back lowercased: 35A1B2 becomes 35a1b2.
		assertEquals("35a1b2", Game.getUDIDstatic());
	}

	@Test
	public void deviceIdWithoutTelephonyOrSerialIsKept() {
		// With this telephony id, whatever id is returned must be stored under device_uid and
		// returned unchanged by the next call.
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("000000000000000");
		String id = Game.getUDIDstatic();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(game);
		assertEquals(id, settings.getString("device_uid", null));
		assertEquals(id, Game.getUDIDstatic());
	}

	@Test
	public void wallpaperIsCopiedToPictures() throws Exception {
		Game.saveWallpaperStatic("wallpaper.png");
		File saved = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "wallpaper.png");
		try (InputStream asset = game.getAssets().open("wallpaper.png")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(saved.toPath()));
		}
		// The saved path must also be handed to the media scanner.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(saved.toString()));
		assertTrue(printed().endsWith("JavaWallPaperSaved\n"));

		Game.saveWallpaperStatic("missing.png");
		assertFalse(ShadowMediaScannerConnection.getSavedPaths().toString().contains("missing"));
		// A missing asset adds no scan and no second JavaWallPaperSaved: splitting on it gives two
		// parts, which means one match.
		assertEquals(1, printed().split("JavaWallPaperSaved").length - 1);
	}

	@Test
	public void openURLStartsAView() {
		Game.openURL("http://example.com/farm");
		Intent view = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://example.com/farm", view.getDataString());
	}

	@Test
	public void soundsAndMusicPlayFromAssets() {
		assertNotEquals(-1, SoundManager.loadSound("sound.wav"));
		assertEquals(-1, SoundManager.loadSound("missing.wav"));

		// Gives every media source a duration of 1000 ms, so the shadow player can prepare and
		// report that it is playing.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		SoundManager.playMusic("sound.wav");
		assertTrue(SoundManager.isMusicPlaying());
		SoundManager.pauseMusic(true);
		assertFalse(SoundManager.isMusicPlaying());
		SoundManager.pauseMusic(false);
		assertTrue(SoundManager.isMusicPlaying());
		SoundManager.stopMusic();
		assertFalse(SoundManager.isMusicPlaying());
	}
}

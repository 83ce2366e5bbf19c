/*
 * Hosts a native game library, loaded when the class loads, inside an Android activity, and links
 * it to billing, Tapjoy, OpenFeint, Facebook, sound and OFAndroid services. onCreate builds each
 * service only when its field is still null and forwards lifecycle and key events to them. Native
 * code calls the static methods, which reach the instance kept in the static activity field. Some
 * of them act on the calling thread; the Facebook and Tapjoy ones post a message code to _handler
 * so the work runs on that handler's thread. The static parameters bundle is filled by
 * postMessageStatic and read later by postMessage, and the old-save element and reaction loaders
 * must run before their index getters.
 */
package com.dalbelio.doodlefarm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import cc.midevia.OFAndroid;

import com.dalbelio.doodlefarm.billing.DalbeLioBilling;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Game extends Activity {
	
	
	/**
	 * onComplete reads post_id from values and discards it, so completing a dialog has no further
	 * effect.
	 */
	public class SampleDialogListener extends BaseDialogListener {

		@Override
		public void onComplete(Bundle values) {
			values.getString("post_id");
		}
	}

	/*
	 * CONSTS
	 */
	private static final String FACEBOOK_APPID = "YOUR_FACEBOOK_APP_ID";

	/**
	 * Passed to the FacebookConnector in onCreate as its only requested permission.
	 */
	private static final String FACEBOOK_PERMISSION = "publish_stream";
	private static final String TAG = "Doodle Farm";

	@Override
	protected void onResume() {
		// Marks a Tapjoy refresh as pending on every resume, before the superclass runs.
		m_needUpdateTapjoy = true;
		super.onResume();
		ofApp.resume();
	}

    @Override
    protected void onPause() {
        super.onPause();
        ofApp.pause();
    }
    
    @Override
    public void onDetachedFromWindow()  {
    	
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// OFAndroid sees the key first; the superclass result decides whether the event is
		// consumed.
		OFAndroid.onKeyDown(keyCode);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean used = false;

		// Only the first back press goes to OFAndroid.onBackPressed, and the default Activity
		// handling runs only when OFAndroid did not use it. Repeated back events fall into the
		// else branch and are forwarded as ordinary key-ups.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			used = OFAndroid.onBackPressed();

			if (!used) {
				used = super.onKeyUp(keyCode, event);
			}
		} else {
			OFAndroid.onKeyUp(keyCode);
			used = super.onKeyUp(keyCode, event);
		}

		return used;
	}

	/*
	 * NATIVE METHODS
	 */
	public static native void JavaAddExtraHints(int hintsToAdd);

	public static native void JavaDidDonation();

	/**
	 * Called by saveWallpaper once the copied file has been handed to the media scanner.
	 */
	public static native void JavaWallPaperSaved();

    /**
     * Implemented in the doodle-farm native library loaded by the static block.
     */
    public static native void failedPurchaseCredits();
    public static native void successPurchaseCredits();
    public static native void updateProcessingPayment(boolean processing);

	/**
	 * m_instance is set in the constructor, so this returns the most recently constructed Game,
	 * possibly before its onCreate has run.
	 */
	public static Game getInstance() {
		return m_instance;
	}

	public static String getAppPath() {
		return pathCfg;
	}

	public static AssetManager getAssetManager() {
		return assetManager;
	}

	/**
	 * Uses the static activity, so onCreate must have run first; the URL opens through whatever
	 * app handles ACTION_VIEW for it.
	 */
	public static void openURL(String url) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		activity.startActivity(i);
	}

	/*
	 * HANDLERS
	 */

	final Runnable mUpdateFacebookNotification = new Runnable() {
		public void run() {
			Toast.makeText(getBaseContext(), "Facebook updated !",
					Toast.LENGTH_LONG).show();
		}
	};
	private final Handler mFacebookHandler = new Handler();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result, whatever its request code, is handed to Facebook's
		// authorizeCallback.
		facebookConnector.getFacebook().authorizeCallback(requestCode,
				resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Instance fields are null on each new Game, so these get rebuilt per instance. The static
		// ones (assetManager, mSoundManager, pathCfg, parameters) keep their values across
		// instances in the same process and are built once.
		if (arrayListElems == null) {
			arrayListElems = new ArrayList<String>();
		}

		if (arrayListReact == null) {
			arrayListReact = new ArrayList<String>();
		}
		
		if(settings == null) {
			settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		}
		
		if (m_billing == null) {
			// Connects to the store as soon as billing is created; onStart, onStop and onDestroy
			// forward to this object afterwards.
			m_billing = new DalbeLioBilling(this);
			m_billing.connectToMarket();
			
		}

		if (mygame == null) {
			mygame = new MyGame();
			mygame.TapjoyConnect(this);
		}

		if (configUpdater == null) {
			configUpdater = new ConfigUpdater();
		}

		if (ofsettings == null) {
			Map<String, String> additionalDeviceProps = new HashMap<String, String>();
			additionalDeviceProps
					.put("SettingCloudStorageCompressionStrategy",
							"CloudStorageCompressionStrategyDefault");

            ofsettings = new OpenFeintSettings("Doodle Farm",
                                               "YOUR_OPENFEINT_PRODUCT_KEY",
                                               "YOUR_OPENFEINT_PRODUCT_SECRET",
                                               "YOUR_OPENFEINT_CLIENT_APP_ID");

			// Starts OpenFeint with no automatic login; the delegate overrides nothing.
			OpenFeint.initializeWithoutLoggingIn(this, ofsettings,
					new OpenFeintDelegate() {
					});
		}

		if (facebookConnector == null) {
			facebookConnector = new FacebookConnector(FACEBOOK_APPID, this,
					getApplicationContext(), new String[] { FACEBOOK_PERMISSION });
		}

		if (assetManager == null) {
			assetManager = getAssets();
		}

		if (mSoundManager == null) {
			mSoundManager = new SoundManager();
			mSoundManager.initCreate();
		}

		if (pathCfg == null) {
			pathCfg = getFilesDir().getAbsolutePath();
		}

		if (ofApp == null) {
			String packageName = getPackageName();
			ofApp = new OFAndroid(packageName, this);

			String app_name = "";
			int id = 0;

			try {
				// Reads the app_name string id by reflection on the package's generated R$string
				// class. On any failure app_name stays "" and the error is only logged.
				Class<?> res = Class.forName(getPackageName() + ".R$string");
				id = res.getField("app_name").getInt(null);

				app_name = getResources().getText(id).toString();
				Log.i("OF", "app name: " + app_name);

			} catch (Exception e) {
				Log.e("OF", "error retrieving app name", e);
			}

			PackageManager pacMag = getPackageManager();
			ApplicationInfo appInfo = null;
			try {
				// The APK path (sourceDir) of this fixed package name is given to OFAndroid as its
				// data directory. If the package cannot be found, startup aborts with a
				// RuntimeException.
				appInfo = pacMag.getApplicationInfo("com.dalbelio.doodlefarm", 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				throw new RuntimeException(
						"Unable to locate assets, aborting...");
			}
			OFAndroid.setAppDataDir(appInfo.sourceDir, app_name);

		}

		if (parameters == null) {
			parameters = new Bundle();
		}

		// Set last, so static helpers only see this instance after onCreate has finished; until
		// then they use an earlier instance or hit null.
		activity = this;
	}

	public Game() {
		m_instance = this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Null when onCreate has not built billing yet.
		if(m_billing != null) {
			m_billing.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if(m_billing != null) {
			m_billing.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(m_billing != null) {
			m_billing.onDestroy();
		}
	}

	public static boolean isSessionValidStatic() {
		return activity.isSessionValid();
	}

	public boolean isSessionValid() {
		// Reports no session when the connector was never created.
		if (facebookConnector != null)
			return facebookConnector.getFacebook().isSessionValid();
		return false;
	}

	public static void loginStatic() {
		Message msg = Message.obtain();
		// Code 8714 makes _handler call login on its own thread.
		msg.what = 8714;
		_handler.sendMessage(msg);
	}

	public void login() {
		// Logs in only when a connector exists and its session is not valid; the registered auth
		// listener's callbacks do nothing.
		if (facebookConnector != null
				&& !facebookConnector.getFacebook().isSessionValid()) {
			SessionEvents.addAuthListener(new SessionEvents.AuthListener() {

				public void onAuthFail(String error) {
				}

				public void onAuthSucceed() {
				}

			});
			facebookConnector.login();
		}
	}

	public static void postMessageStatic(Object messageToPost) {
		// Expects a String[] with at least nine entries; anything else throws ClassCastException
		// or ArrayIndexOutOfBoundsException.
		String[] arr = (String[]) messageToPost;

		String name = arr[0];
		String nameURL = arr[1];
		String description = arr[2];
		String linkincaption = arr[3];
		String imageSRC = arr[4];
		String linkinDescr = arr[5];
		String myDescription = arr[6];
		String msgToSend = arr[7];
		String wallMessage = arr[8];

		Log.d("Doodle God Facebook", "fill parameters");
		// Cleared so keys from an earlier post do not carry over. The bundle is static and read
		// later on the handler thread, so a second call before the handler runs overwrites the
		// first post's fields.
		parameters.clear();

		parameters.putString("app_id", "YOUR_FACEBOOK_POST_APP_ID");
		parameters.putString("display", "touch");
		parameters.putString("name", name);
		parameters.putString("link", nameURL);
		parameters.putString("picture", imageSRC);

		parameters.putString("caption", description);
		// The two parts are joined with no separator, e.g. "Got it! " + "Fire" gives "Got it!
		// Fire".
		parameters.putString("description", myDescription + msgToSend);

		Message msg = Message.obtain();
		// Code 8712 makes _handler run postMessage, which sends the bundle just filled.
		msg.what = 8712;
		_handler.sendMessage(msg);
	}

	public void postMessage() {
		// When the session is invalid, login() runs and validity is checked again straight away.
		// The post is sent only if the session is valid at that moment; otherwise nothing is sent
		// and nothing is retried.
		if (facebookConnector.getFacebook().isSessionValid()) {
			postMessageInThread();
		} else {
			login();
			if (isSessionValid()) {
				postMessageInThread();
			}
		}
	}

	private void postMessageInThread() {
		try {
			// Failures are logged and swallowed, so callers get no error signal.
			facebookConnector.postMessageOnWall(parameters);
		} catch (Exception ex) {
			Log.e(TAG, "Error sending msg", ex);
		}
	}

	/**
	 * Static handler built with the no-argument constructor, so it runs messages on the looper of
	 * the thread that first loads Game. The *Static helpers post a code here so the real work
	 * happens on that thread. Each code maps to one instance method of activity.
	 */
	public static Handler _handler = new Handler() {
		// Each code is tested independently, and unknown codes reach only the base handler; 8712,
		// 8714, 8715 and 8800 to 8802 match the *Static senders.
		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 8712) {
				activity.postMessage();
			}
			if (msg.what == 8714) {
				activity.login();
			}
			if (msg.what == 8715) {
				activity.clearCredentials();
			}
			if (msg.what == 8800) {
				activity.tapjoyShowOffers();
			}
			if (msg.what == 8801) {
				activity.tapjoyShowFeatApp();
			}
			if (msg.what == 8802) {
				activity.tapjoyUpdate();
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Result is MSG, " at ", then the locale-formatted current time, e.g. "Message from DoodleFarm
	 * at " followed by the date.
	 */
	private String getFacebookMsg() {
		// Say that something was posted at the current time
		Date d = new Date();
		String date = d.toLocaleString();
		StringBuilder message = new StringBuilder();
		message.append(MSG);
		message.append(" at ");
		message.append(date);
		return message.toString();
	}

	public static void clearCredentialsStatic() {
		Message msg = Message.obtain();
		msg.what = 8715;
		_handler.sendMessage(msg);
	}

	public void clearCredentials() {
		try {
			// Logout errors are printed and swallowed.
			facebookConnector.getFacebook().logout(getApplicationContext());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void tapjoyShowOffersStatic() {
		Message msg = Message.obtain();
		msg.what = 8800;
		_handler.sendMessage(msg);
	}

	public void tapjoyShowOffers() {
		Log.d("Doodle GOd", "tapjoyShowOff()");
		// MyGame.showOffers also requests a fresh point total right after opening the offers.
		mygame.showOffers();
	}

	public static void tapjoyShowFeatAppStatic() {
		Message msg = Message.obtain();
		msg.what = 8801;
		_handler.sendMessage(msg);
	}

	public void tapjoyShowFeatApp() {
		Log.d("Doodle GOd", "tapjoyShowOff()");
		if (mygame != null) {
			mygame.showFeatApp();
		}
	}

	public static void tapjoyUpdateStatic() {
		Message msg = Message.obtain();
		msg.what = 8802;
		_handler.sendMessage(msg);
	}

	public void tapjoyUpdate() {
		if (mygame != null) {
			mygame.tapjoyUpdate();
		}
	}

	public static void openfeintOpenStatic() {
		// The OpenFeint and billing static helpers call the instance directly on the caller's
		// thread instead of going through _handler.
		activity.openfeintOpen();
	}

	void openfeintOpen() {
		Map<String, String> params = new HashMap<String, String>();

		params.put(" 2824 ", " 2319 ");
		params.put(" 27  ", " 1 ");
		params.put(" 1511   ", " 27 ");
		params.put(" 1  ", " 756 ");

		Dashboard.open();
	}

	public static void openfeintOpenLeaderBoardStatic(String bid) {
		activity.openfeintOpenLeaderBoard(bid);
	}

	void openfeintOpenLeaderBoard(String bid) {
		Dashboard.openLeaderboard(bid);
	}

	public static void openfeintSetScoreStatic(String bid, int score) {
		activity.openfeintSetScore(bid, score);
	}

	void openfeintSetScore(String bid, int score) {
		// Submission runs asynchronously; both callbacks are empty, so neither success nor a new
		// high score is reported back.
		Score newScore = new Score(score);
		Leaderboard leaderboard = new Leaderboard(bid);

		newScore.submitTo(leaderboard, new Score.SubmitToCB() {

			@Override
			public void onSuccess(boolean newHighScore) {
			}

			@Override
			public void onFailure(String exceptionMessage) {
			}

		});
	}

	public static void openfeintAddAchievementStatic(String bid) {
		activity.openfeintAddAchievement(bid);
	}

	void openfeintAddAchievement(String bid) {
		// Unlock outcome is ignored; both callbacks are empty.
		Achievement achiev = new Achievement(bid);

		achiev.unlock(new Achievement.UnlockCB() {

			@Override
			public void onSuccess(boolean newUnlock) {

			}

			@Override
			public void onFailure(String exceptionMessage) {
			}
		});
	}

	public static void inAppStatic(String bid) {
		activity.inApp(bid);
	}

	void inApp(String bid) {
		// bid is passed as both arguments of requestPurchase; the billing object must exist, i.e.
		// onCreate must have run.
		DalbeLioBilling javaBill = activity.getBillingService();
		javaBill.mBillingService.requestPurchase(bid, bid);
		
	}

	public void stopProcessDonate() {
	}

	/**
	 * Holds the strings loaded by the last OldJavaGetElements call; OldJavaGetElement reads from
	 * it by index.
	 */
	ArrayList<String> arrayListElems;
	ArrayList<String> arrayListReact;

	public DalbeLioBilling getBillingService() {
		return m_billing;
	}
	
	
	public static int OldJavaGetElementsStatic(String fname) {
		return activity.OldJavaGetElements(fname);
	}

	int OldJavaGetElements(String fname) {
		// Keys are derived from fname: for "save1" the count is "save1_el_count" and entries are
		// "save1_element_0" to "save1_element_{count-1}". A missing entry is stored as "" with an
		// error log, so indexes stay aligned with the count returned.
		int eCount = settings.getInt(fname + "_el_count", 0);

		arrayListElems.clear();
		for (int i = 0; i < eCount; i++) {
			String el_id = fname + "_element_" + i;
			String e = settings.getString(el_id, "");
			arrayListElems.add(e);
			if (e.length() == 0) {
				Log.e("Doodle God", "old java save has crapped element");
			}
		}
		return eCount;
	}

	public static String OldJavaGetElementStatic(String fname, int index) {
		return activity.OldJavaGetElement(fname, index);
	}

	String OldJavaGetElement(String fname, int index) {
		// fname is ignored; the index refers to the list filled by the last OldJavaGetElements
		// call, and an index outside 0 to count-1 throws.
		return arrayListElems.get(index);
	}

	public static void OldJavaElementsSaveDeleteStatic(String fname) {
		activity.OldJavaElementsSaveDelete(fname);
	}

	public void OldJavaElementsSaveDelete(String fname) {
		SharedPreferences.Editor editor = settings.edit();
		// Only the count is reset to 0; the element keys stay stored, but later loads return 0 and
		// read none of them.
		editor.putInt(fname + "_el_count", 0);
		editor.commit();
	}

	public static int OldJavaGetReactionsStatic(String fname) {
		return activity.OldJavaGetReactions(fname);
	}

	int OldJavaGetReactions(String fname) {
		// Same layout as the elements, with keys fname + "_rd_count" and fname + "_rd_" + i.
		int eCount = settings.getInt(fname + "_rd_count", 0);

		arrayListReact.clear();
		for (int i = 0; i < eCount; i++) {
			String el_id = fname + "_rd_" + i;
			String e = settings.getString(el_id, "");
			arrayListReact.add(e);
			if (e.length() == 0) {
				Log.e("Doodle God", "old java save has crapped reaction");
			}
		}
		return eCount;
	}

	public static String OldJavaGetReactionStatic(String fname, int index) {
		return activity.OldJavaGetReaction(fname, index);
	}

	String OldJavaGetReaction(String fname, int index) {
		return arrayListReact.get(index);
	}

	public static void OldJavaReactionsSaveDeleteStatic(String fname) {
		activity.OldJavaReactionsSaveDelete(fname);
	}

	public void OldJavaReactionsSaveDelete(String fname) {
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(fname + "_rd_count", 0);
		editor.commit();
	}

	public static boolean OldJavaIsConfigExistStatic() {
		return activity.OldJavaIsConfigExist();
	}

	public boolean OldJavaIsConfigExist() {
		// Defaults to false when no save flag was ever written.
		return settings.getBoolean("save_config", false);
	}

	public static void OldJavaDeleteConfigStatic() {
		activity.OldJavaDeleteConfig();
	}

	public void OldJavaDeleteConfig() {
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("save_config", false);
		editor.commit();
	}

	public static int OldJavaGetConfigFieldIntStatic(String name) {
		return activity.OldJavaGetConfigFieldInt(name);
	}

	public int OldJavaGetConfigFieldInt(String name) {
		// A missing int field reads as 1, not 0.
		return settings.getInt(name, 1);
	}

	public static long OldJavaGetConfigFieldLongTStatic(String name) {
		return activity.OldJavaGetConfigFieldLongT(name);
	}

	public long OldJavaGetConfigFieldLongT(String name) {
		// A missing timestamp reads as the current time, so it looks like it was just set.
		return settings.getLong(name, System.currentTimeMillis());
	}

	public static long OldJavaGetConfigFieldLongStatic(String name) {
		return activity.OldJavaGetConfigFieldLong(name);
	}

	public long OldJavaGetConfigFieldLong(String name) {
		return settings.getLong(name, 0);
	}

	public static String OldJavaGetConfigFieldStringStatic(String name) {
		return activity.OldJavaGetConfigFieldString(name);
	}

	public String OldJavaGetConfigFieldString(String name) {
		return settings.getString(name, "");
	}
	
	public static String getUDIDstatic() {
		return activity.getUDID();
	}
	
	/**
	 * Tries three sources in order: the telephony device ID, then on Gingerbread or later
	 * Build.SERIAL, then a stored "device_uid" preference. The first two reject null, "", fifteen
	 * zeros and "0" (the serial also rejects "unknown"), and accepted values are lowercased.
	 * Example: an emulator reporting fifteen zeros and serial "unknown" falls through to the
	 * preference, which is created from the current millis on first use and reused afterwards.
	 */
	public String getUDID() {
		String device_uid = "";
		try {
			boolean all_empty = true;
			TelephonyManager tm = (TelephonyManager) 
				this.getApplicationContext().getSystemService(
					Context.TELEPHONY_SERVICE);
			if (tm != null) { device_uid = tm.getDeviceId(); }
			
			if (device_uid == null) {
				device_uid = "0"; 
				Log.d("Device id is null.", device_uid);
			} else if (device_uid.length() == 0 ||
					   device_uid.equals("000000000000000") ||
					   device_uid.equals("0")) {
				device_uid = "0";
				Log.d("Device id is empty or an emulator.", device_uid);
			} else {
				all_empty = false;
				device_uid = device_uid.toLowerCase();
			}
			
			// Build.VERSION.SDK is a string, so it is parsed before comparing with the Gingerbread
			// code.
			if (all_empty && 
				Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.GINGERBREAD) {
				device_uid = Build.SERIAL;
				if (device_uid == null) {
					device_uid = "0";
				} else if (device_uid.length() == 0 ||
						   device_uid.equals("000000000000000") || 
						   device_uid.equals("0") ||
						   device_uid.equals("unknown")) {
					device_uid = "0";
				} else {
					all_empty = false;
					device_uid = device_uid.toLowerCase();
				}
			}
			
			if (all_empty) {
				device_uid = settings.getString("device_uid", "");
				if (device_uid == null || device_uid.length() == 0) {
					device_uid = "" + System.currentTimeMillis();
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("device_uid", device_uid);
					editor.commit();
				}
			}
		} catch (Exception e) {
			Log.d("Error getting deviceID. e: ", e.toString());
			// Any exception, including a missing telephony permission, yields "" even if an id was
			// stored earlier.
			device_uid = "";
		}
		return device_uid;
	}
	
	public static void saveWallpaperStatic(String fName) {
		activity.saveWallpaper(fName);
	}
	
	public void saveWallpaper(String fName) {
		// Copies the asset named fName into the public Pictures directory under the same name.
		final File path = Environment.getExternalStoragePublicDirectory(
	            Environment.DIRECTORY_PICTURES);
		
		File file = new File(path, fName);
		try {
            // Make sure the Pictures directory exists.
            path.mkdirs();
            
            // Try-with-resources closes both streams before the media scan starts; the copy uses
            // an 8 KB buffer until read returns -1.
            try (InputStream is = getAssets().open(fName);
                    OutputStream os = new FileOutputStream(file)) {
                byte[] data = new byte[8192];
                int count;
                while ((count = is.read(data)) != -1) {
                    os.write(data, 0, count);
                }
            }
            
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            MediaScannerConnection.scanFile(this,
                    new String[] { file.toString() }, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Log.i("ExternalStorage", "Scanned " + path + ":");
                    Log.i("ExternalStorage", "-> uri=" + uri);
                }
            });
            // Runs right after the scan is requested, without waiting for onScanCompleted. On an
            // IOException it is skipped and the failure is only logged.
            Game.JavaWallPaperSaved();
        } catch (IOException e) {
            Log.w("ExternalStorage", "Error writing " + file, e);
        }
	}

	/*
	 * MEMBERS
	 */
    private OpenFeintSettings ofsettings;
     
	/**
	 * Set to true in onResume.
	 */
	boolean m_needUpdateTapjoy = true;
	private FacebookConnector facebookConnector;
	MyGame mygame;

	private static String MSG = "Message from DoodleFarm";
	private static String pathCfg;
	/**
	 * Set in the constructor, while activity is only set at the end of onCreate.
	 */
	public static Game m_instance;
	private static Game activity;
	/**
	 * Shared between postMessageStatic, which fills it, and postMessageInThread, which sends it.
	 */
	private static Bundle parameters;
	private SharedPreferences settings;
	private static AssetManager assetManager;
	private DalbeLioBilling m_billing;
	
	public ConfigUpdater configUpdater;
	
	/**
	 * URLs are dropped silently while configUpdater is null.
	 */
	public static void AddUrlJavaStatic(String value) {
		if(activity.configUpdater != null) {
			activity.configUpdater.addUrl(value);
		}
	}

	private static SoundManager mSoundManager;

	private OFAndroid ofApp;
	
	static {
		// Loads the native library when the class is first used, so the native methods resolve
		// before any is called.
		System.loadLibrary("doodle-farm");
	}
	
}

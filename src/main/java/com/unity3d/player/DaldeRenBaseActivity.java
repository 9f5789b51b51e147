/*
 * Unity activity that hands game calls to SDK classes looked up by name at run time. In onCreate
 * it loads the dataconfig.txt JSON into the shared ConfigTool instance and then serves config
 * values from it to the game. Lifecycle events and requests for ads, login, leaderboards and
 * analytics go through ReflectTools.reflectStaticMethod to static methods of three named classes,
 * passing this activity where the target signature takes one. Boolean queries fall back to false
 * when the reflected call yields null. A static helper relays messages to one fixed Unity object.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.util.UUID;

public class DaldeRenBaseActivity extends UnityPlayerActivity {

	private final String TAG = "DaldeRenBase";
	private String gameName = "unity";
	/**
	 * Created with the activity on the main thread, so Runnables posted to it run on the UI
	 * thread.
	 */
	protected Handler mainThreadHandler = new Handler();
	/**
	 * Class names passed to ReflectTools; renaming a target class means updating these strings.
	 */
	private String AdActivity = "com.dalderen.sdk.AdActivity";
	private String SDKActivity = "com.dalderen.sdk.SdkActivity";
	private String LeaderboardActivity = "com.dalderen.leadboard.Leaderboard";
	private ImageView bgView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConfigTool.getInstance().InitConfigData(this);
		Log.e(TAG, "GetDataConfig:" + GetDataConfig("channel"));
	}

	/**
	 * Hops to the main thread, then posts once more with a 1 ms delay. The inner step only logs,
	 * and only when bgView is set.
	 */
	public void HideSplash() {
		Log.d(TAG, "HideSplash 00");
		Runnable runnable = new Runnable() {
			public void run() {
				new Handler().postDelayed(new Runnable() {
					public void run() {

						if (bgView != null)
						{
							Log.d(TAG, "HideSplash bgView 00");
						}
					}
				}, 1);
			}
		};
		mainThreadHandler.post(runnable);
	}

	@Override
	protected void onStart() {
		super.onStart();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		ReflectTools.reflectStaticMethod(LeaderboardActivity, "onResume",
				new Class[]{Activity.class}, new Object[]{this});
        super.onResume();
		ReflectTools.reflectStaticMethod(AdActivity, "onResume",
				new Class[]{Activity.class}, new Object[]{this});
	}

	@Override
	protected void onPause() {
		ReflectTools.reflectStaticMethod(AdActivity, "onPause",
				new Class[]{Activity.class}, new Object[]{this});
        super.onPause();
	}

	@Override
	protected void onStop() {
		ReflectTools.reflectStaticMethod(AdActivity, "onStop",
				new Class[]{Activity.class}, new Object[]{this});
        super.onStop();
	}

	@Override
	protected void onDestroy() {
		ReflectTools.reflectStaticMethod(AdActivity, "onDestroy",
				new Class[]{Activity.class}, new Object[]{this});
        super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Ends the whole process with System.exit(0) about two seconds after the call: one post to the
	 * main thread, then a second post delayed by 2000 ms.
	 */
	public void showExit() {
		Runnable runnable = new Runnable() {
			public void run() {
				new Handler().postDelayed(new Runnable() {
					public void run() {

						System.exit(0);

					}
				}, 2000);
			}
		};
		mainThreadHandler.post(runnable);
	}


	/**
	 * The high 64 bits are the hash of a 15-character string: "35" plus one digit per Build field,
	 * each the field's length mod 10 (a BOARD of 7 characters adds "7", one of 12 adds "2"). The
	 * low 64 bits hash Build.SERIAL. Each int hash is widened to long, so a negative hash fills
	 * the upper 32 bits of its half with ones.
	 */
	public String GetID() {

		String devIdShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) + (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) + (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) + (Build.USER.length() % 10); //13 位

		String serial = null;
		try {
			// Reading the field by reflection sends any failure, including a null value, to the
			// catch below.
			serial = Build.class.getField("SERIAL").get(null).toString();

			return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
		} catch (Exception e) {
			// fixed fallback in place of the serial's hash
			return new UUID(devIdShort.hashCode(), -905839116).toString();

		}

	}

	public static void UnitySendMessage(String funcname, String message) {
		// The message goes to the Unity GameObject named "DaldeRenSdkController", so the scene
		// must hold an object with exactly that name.
		UnityPlayer.UnitySendMessage("DaldeRenSdkController",funcname,message);
	}


	/**
	 * Returns the raw JSON text, or null if the asset never loaded.
	 */
	public String GetAllDataConfig() {
		return ConfigTool.getInstance().DataConfig;
	
	}
	/**
	 * Delegates to ConfigTool, so a missing key or bad JSON comes back as "".
	 */
	public String GetDataConfig(String name) {
		return ConfigTool.getInstance().GetConfigData(name);
	}

	/**
	 * Forwarded to the ad target with this activity first, then the three strings in the order
	 * given.
	 */
	public void GameAnalytics(String technologyId,String money,String propId) {
		Log.d(TAG, "java GameAnalytics 00000");
		ReflectTools.reflectStaticMethod(AdActivity, "GameAnalytics",
				new Class[]{Activity.class,String.class,String.class,String.class}, new Object[]{this,technologyId,money,propId});
	}

	public void SDKInit(String code, String extend) {
		Log.d(TAG, "java SDKInit 00");
		ReflectTools.reflectStaticMethod(SDKActivity, "SDKInit",
				new Class[]{Activity.class,String.class,String.class}, new Object[]{this,code,extend});
	}

	/**
	 * A null reflected result gives false; any other result is unboxed as a Boolean.
	 */
	public boolean HasLogin() {
		Log.d("unity", "java HasLogin 00");
		Object result = ReflectTools.reflectStaticMethod(SDKActivity, "HasLogin",
				new Class[]{Activity.class}, new Object[]{this});
		if(result != null) {
			return (boolean) result;
		}

		return false;
	}

	public void SDKLogin() {
		Log.d(TAG, "java SDKLogin 00");
		ReflectTools.reflectStaticMethod(SDKActivity, "SDKLogin",
				new Class[]{Activity.class}, new Object[]{this});
	}

	public void OpenLeaderBoard(String key) {
		Log.d(TAG, "java OpenLeaderBoard 00");
		ReflectTools.reflectStaticMethod(SDKActivity, "OpenLeaderBoard",
				new Class[]{Activity.class,String.class}, new Object[]{this,key});
	}

	/**
	 * This target signature takes no Activity, only the key and a boxed Long.
	 */
	public void SubmitScores(String key, Long value) {
		Log.d(TAG, "java SubmitScores 00");
		ReflectTools.reflectStaticMethod(SDKActivity, "SubmitScores",
				new Class[]{String.class,Long.class}, new Object[]{key,value});
	}

	public void GetServerData(String key) {
		ReflectTools.reflectStaticMethod(SDKActivity, "GetServerData",
				new Class[]{String.class}, new Object[]{key});
	}

	public void UpdateServerData(String value) {
		ReflectTools.reflectStaticMethod(SDKActivity, "UpdateServerData",
				new Class[]{String.class}, new Object[]{value});
	}

	public void LogEvent(String key, String value) {
		ReflectTools.reflectStaticMethod(SDKActivity, "LogEvent",
				new Class[]{String.class,String.class}, new Object[]{key,value});
	}

	/**
	 * Always sends the fixed string "test" as the only argument.
	 */
	public void RateGame() {
		ReflectTools.reflectStaticMethod(SDKActivity, "RateGame",
				new Class[]{String.class}, new Object[]{"test"});
	}

	public void Share(String title, String message,String url) {
		ReflectTools.reflectStaticMethod(SDKActivity, "Share",
				new Class[]{String.class,String.class,String.class}, new Object[]{title,message,url});
	}

	/**
	 * Passes only this activity. The later ad calls reach the same target class.
	 */
	public void AdInit() {
		Log.d(TAG, "java AdInit 00");
		ReflectTools.reflectStaticMethod(AdActivity, "AdInit",
				new Class[]{Activity.class}, new Object[]{this});
	}

	public void ShowPrivacyOptionsForm() {
		Log.d(TAG, "java ShowPrivacyOptionsForm 00");
		ReflectTools.reflectStaticMethod(AdActivity, "ShowPrivacyOptionsForm",
				new Class[]{Activity.class}, new Object[]{this});
	}

	/**
	 * Uses the same null-to-false rule as HasLogin; the other ad readiness checks below follow it
	 * too.
	 */
	public boolean IsVideoAdReady() {
		Log.d(TAG, "java IsVideoAdReady 00");
		Object result = ReflectTools.reflectStaticMethod(AdActivity, "IsVideoAdReady",
				new Class[]{Activity.class}, new Object[]{this});
		if(result != null) {
			return (boolean) result;
		}

		return false;
	}

	public void LoadVideoAd() {
		Log.d("unity", "java LoadVideoAd 00");
		ReflectTools.reflectStaticMethod(AdActivity, "LoadVideoAd",
				new Class[]{Activity.class}, new Object[]{this});
	}

	public void ShowVideoAd() {
		Log.d("unity", "java ShowVideoAd 00");
		ReflectTools.reflectStaticMethod(AdActivity, "ShowVideoAd",
				new Class[]{Activity.class}, new Object[]{this});
	}

	public boolean IsInterstitialAdReady() {
		Log.d("unity", "java IsInterstitialAdReady 00");
		Object result = ReflectTools.reflectStaticMethod(AdActivity, "IsInterstitialAdReady",
				new Class[]{Activity.class}, new Object[]{this});
		if(result != null) {
			return (boolean) result;
		}

		return false;
	}

	public void LoadInterstitialAd() {
		Log.d("unity", "java LoadInterstitialAd 00");
		ReflectTools.reflectStaticMethod(AdActivity, "LoadInterstitialAd",
				new Class[]{Activity.class}, new Object[]{this});
	}

	public void ShowInterstitialAd() {
		Log.d("unity", "java ShowInterstitialAd 00");
		ReflectTools.reflectStaticMethod(AdActivity, "ShowInterstitialAd",
				new Class[]{Activity.class}, new Object[]{this});
	}

	public boolean IsRewardInterstitialAdReady() {
		Log.d("unity", "java IsRewardInterstitialAdReady 00");
		Object result = ReflectTools.reflectStaticMethod(AdActivity, "IsRewardInterstitialAdReady",
				new Class[]{Activity.class}, new Object[]{this});
		if(result != null) {
			return (boolean) result;
		}

		return false;
	}

	public void LoadRewardInterstitialAd() {
		Log.d("unity", "java LoadRewardInterstitialAd 00");
		ReflectTools.reflectStaticMethod(AdActivity, "LoadRewardInterstitialAd",
				new Class[]{Activity.class}, new Object[]{this});
	}

	public void ShowRewardInterstitialAd() {
		Log.d("unity", "java ShowInterstitialAd 00");
		ReflectTools.reflectStaticMethod(AdActivity, "ShowRewardInterstitialAd",
				new Class[]{Activity.class}, new Object[]{this});
	}

	/**
	 * Banner show and hide each pass only this activity to the ad target.
	 */
	public void ShowBanner() {
		Log.d("unity", "java ShowBanner 00");
		ReflectTools.reflectStaticMethod(AdActivity, "ShowBanner",
				new Class[]{Activity.class}, new Object[]{this});
	}

	public void HideBanner() {
		Log.d("unity", "java HideBanner 00");
		ReflectTools.reflectStaticMethod(AdActivity, "HideBanner",
				new Class[]{Activity.class}, new Object[]{this});
	}

	/**
	 * boolean.class matches a primitive parameter; dev is boxed for the call and unboxed again by
	 * reflection.
	 */
	public void LoginGoogle(boolean dev) {
		Log.d("unity", "java LoginGoogle 00");
		ReflectTools.reflectStaticMethod(LeaderboardActivity, "Login",
				new Class[]{Activity.class,boolean.class}, new Object[]{this,dev});
	}

	/**
	 * Queries the leaderboard class's "isSignedIn"; a null result counts as not signed in.
	 */
	public boolean IsGoogleSignedIn() {
		Log.d("unity", "java IsGoogleSignedIn 00");
		Object result = ReflectTools.reflectStaticMethod(LeaderboardActivity, "isSignedIn",
				new Class[]{Activity.class}, new Object[]{this});
		if(result != null) {
			return (boolean) result;
		}

		return false;
	}

	public void ShowAllLeaderboardsUI() {
		Log.d("unity", "java ShowAllLeaderboardsUI 00");
		ReflectTools.reflectStaticMethod(LeaderboardActivity, "ShowAllLeaderboardsUI",
				new Class[]{Activity.class}, new Object[]{this});
	}

	/**
	 * Sends the score to two targets: the leaderboard class gets the int, and the SDK class gets
	 * it widened to a Long, so 250 becomes 250L.
	 */
	public void PostScoreToLeaderboard(String key, int value) {
		Log.d("unity", "java PostScoreToLeaderboard 00");
		ReflectTools.reflectStaticMethod(LeaderboardActivity, "PostScoreToLeaderboard",
				new Class[]{String.class,int.class}, new Object[]{key,value});

		ReflectTools.reflectStaticMethod(SDKActivity, "SubmitScores",
				new Class[]{String.class,Long.class}, new Object[]{key,(long)value});
	}

	/**
	 * Only the achievement string is passed, with no Activity argument.
	 */
	public void UnlockAchievement(String value) {
		Log.d("unity", "java UnlockAchievement 00");
		ReflectTools.reflectStaticMethod(LeaderboardActivity, "UnlockAchievement",
				new Class[]{String.class}, new Object[]{value});
	}

}

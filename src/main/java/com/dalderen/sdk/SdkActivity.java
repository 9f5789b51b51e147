/*
 * Passes the game's channel calls to ChannelSdk, logging each one. SDKInit must run first: it
 * stores the activity that RateGame and Share start their intents from, since they take none.
 * GetServerData is the one call that answers back. It reads the saved JSON and sends one value to
 * the game through DaldeRenBaseActivity's UnitySendMessage by reflection.
 */
package com.dalderen.sdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.channel.sdk.ChannelSdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The channel SDK module: DaldeRenBaseActivity forwards the game's sign-in, leaderboard, server
 * data, event, rate and share calls here by reflection.
 */
public class SdkActivity {
    private static final String TAG = "SdkActivity";
    /**
     * Named by string, so this module needs no compile-time link to the activity.
     */
    private static final String BaseActivity = "com.unity3d.player.DaldeRenBaseActivity";

    private static Activity mUnityPlayerActivity;

    public static void SDKInit(final Activity activity, String code, String extend) {
        Log.d(TAG, "SdkActivity SDKInit 00");
        mUnityPlayerActivity = activity;
        ChannelSdk.init(activity, code, extend);
    }

    public static void SDKLogin(Activity activity) {
        Log.d(TAG, "SdkActivity SDKLogin 00");
        ChannelSdk.login(activity);
    }

    public static boolean HasLogin(Activity activity) {
        boolean login = ChannelSdk.isLoggedIn();
        Log.d(TAG, "SdkActivity HasLogin :" + login);
        return login;
    }

    public static void OpenLeaderBoard(Activity activity, String key) {
        Log.d(TAG, "SdkActivity OpenLeaderBoard 00 key:" + key);
        // The screen starts from the activity passed in, not the one SDKInit kept.
        activity.startActivity(ChannelSdk.leaderboardIntent(activity, key));
    }

    public static void SubmitScores(String key, Long value) {
        Log.d(TAG, "SdkActivity SubmitScores 00 key:" + key + " value:" + value);
        ChannelSdk.submitScore(key, value);
    }

    /**
     * Saves the player's data, a JSON object's text, on the channel's server.
     */
    public static void UpdateServerData(String value) {
        Log.d(TAG, "SdkActivity UpdateServerData 00");
        ChannelSdk.saveData(value);
    }

    /**
     * Sends the game the saved entry under key, "" when there is none, as ("OnServerDataCallBack",
     * value), by the same reflective call that AdActivity uses for rewards.
     */
    public static void GetServerData(String key) {
        Log.d(TAG, "SdkActivity GetServerData 00 key:" + key);
        // Starts empty, so when nothing is saved the game still gets a callback, with an empty
        // value.
        String value = "";
        String data = ChannelSdk.loadData();
        try {
            if (data != null) {
                // optString gives an empty string for a missing key and a number's text for a
                // number: {"coins":300} with key coins gives "300".
                value = new JSONObject(data).optString(key);
            }
        } catch (JSONException e) {
            // A parse failure is only printed. The callback below still goes out with the empty
            // value.
            e.printStackTrace();
        }
        AdActivity.reflectStaticMethod(BaseActivity, "UnitySendMessage", new Class[]{String.class, String.class}, new Object[]{"OnServerDataCallBack", value});
    }

    public static void LogEvent(String key, String value) {
        Log.d(TAG, "SdkActivity LogEvent 00 key:" + key + " value:" + value);
        ChannelSdk.logEvent(key, value);
    }

    /**
     * Opens this app's store page from the activity kept by SDKInit.
     */
    public static void RateGame(String obj) {
        Log.d(TAG, "SdkActivity RateGame 00");
        // The obj argument is unused. If no app can open a market: link, startActivity throws
        // ActivityNotFoundException.
        mUnityPlayerActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + mUnityPlayerActivity.getPackageName())));
    }

    /**
     * Opens the system share chooser titled title, with message and url as the text.
     */
    public static void Share(String title, String message, String url) {
        Log.d(TAG, "SdkActivity Share 00");
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // Message and url are joined by one space: "Hi" and "x" give "Hi x".
        send.putExtra(Intent.EXTRA_TEXT, message + " " + url);
        mUnityPlayerActivity.startActivity(Intent.createChooser(send, title));
    }
}

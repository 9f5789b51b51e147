// Stand-in for the channel SDK that the game ships with on its store (the code does not name it and
// no registry serves it): sign-in succeeds, the leaderboard screen is an Intent for the caller to
// start, and scores, saved data and events are kept in memory as a server would keep them.
package com.channel.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelSdk {
    public static final String ACTION_LEADERBOARD = "com.channel.sdk.LEADERBOARD";
    public static final Map<String, Long> scores = new HashMap<>();
    public static final List<String> events = new ArrayList<>();
    private static boolean loggedIn;
    private static String savedData;

    public static void init(Context context, String code, String extend) {
        Log.i("ChannelSdk", "init code=" + code + " extend=" + extend);
    }

    public static void login(Activity activity) {
        loggedIn = true;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static Intent leaderboardIntent(Context context, String key) {
        return new Intent(ACTION_LEADERBOARD).putExtra("key", key);
    }

    public static void submitScore(String key, long value) {
        scores.put(key, value);
    }

    public static void saveData(String data) {
        savedData = data;
    }

    public static String loadData() {
        return savedData;
    }

    public static void logEvent(String key, String value) {
        events.add(key + "=" + value);
    }
}

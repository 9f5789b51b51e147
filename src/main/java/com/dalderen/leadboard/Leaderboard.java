/*
 * Keeps one process-wide sign-in flag for Play Games: Login sets it from signIn's result, onResume
 * rereads it from isAuthenticated, and each gated call checks it before acting. Score and unlock
 * calls use the activity stored by Login, so they depend on Login having run. Until then the flag
 * stays false and they return early.
 */
package com.dalderen.leadboard;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.games.PlayGames;

/**
 * The Google Play Games module: DaldeRenBaseActivity forwards the game's Google sign-in,
 * leaderboard and achievement calls, and its onResume, here by reflection. Before sign-in the
 * leaderboard and achievement calls only log.
 */
public class Leaderboard {
    private static final String TAG = "Leaderboard";

    private static Activity mUnityPlayerActivity;
    private static boolean isSignedIn = false;

    public static void Login(Activity activity, boolean dev) {
        Log.d(TAG, "Leaderboard Login 00");
        mUnityPlayerActivity = activity;
        isSignedIn = PlayGames.signIn(activity);
        Log.d(TAG, "Leaderboard Login isSignedIn:" + isSignedIn);
    }

    /**
     * The activity argument is ignored. The answer is whatever Login or the last onResume stored.
     */
    public static boolean isSignedIn(Activity activity) {
        return isSignedIn;
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "Leaderboard onResume");
        // Overwrites the flag on every resume, so it can turn false again as well as true.
        isSignedIn = PlayGames.isAuthenticated(activity);
    }

    public static void ShowAllLeaderboardsUI(Activity activity) {
        if (!isSignedIn) {
            Log.d(TAG, "ShowAllLeaderboardsUI not signed in");
            return;
        }
        activity.startActivity(PlayGames.getAllLeaderboardsIntent(activity));
    }

    public static void PostScoreToLeaderboard(String key, int value) {
        if (!isSignedIn) {
            Log.d(TAG, "PostScoreToLeaderboard not signed in");
            return;
        }
        PlayGames.submitScore(mUnityPlayerActivity, key, value);
    }

    public static void UnlockAchievement(String value) {
        if (!isSignedIn) {
            Log.d(TAG, "UnlockAchievement not signed in");
            return;
        }
        PlayGames.unlock(mUnityPlayerActivity, value);
    }
}

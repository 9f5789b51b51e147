// Stand-in for Google Play Games services, a sign-in service that is not on Maven Central: sign-in
// succeeds, the all-leaderboards screen is an Intent for the caller to start, and submitted scores
// and unlocked achievements are kept in memory as the service would keep them.
package com.google.android.gms.games;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlayGames {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";
    public static final Map<String, Long> scores = new HashMap<>();
    public static final Set<String> achievements = new HashSet<>();
    private static boolean signedIn;

    /**
     * Succeeds at once with no sign-in flow, whereas the real service signs in through Play Games
     * and can fail or be cancelled.
     */
    public static boolean signIn(Activity activity) {
        signedIn = true;
        return signedIn;
    }

    public static boolean isAuthenticated(Activity activity) {
        return signedIn;
    }

    public static Intent getAllLeaderboardsIntent(Activity activity) {
        return new Intent(ACTION_SHOW_LEADERBOARDS);
    }

    public static void submitScore(Activity activity, String leaderboardId, long score) {
        // put keeps the last score sent, even a lower one, whereas a Play Games leaderboard keeps
        // the player's best score.
        scores.put(leaderboardId, score);
    }

    public static void unlock(Activity activity, String achievementId) {
        achievements.add(achievementId);
    }
}

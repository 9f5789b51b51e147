/*
 * Checks Play Games sign-in and the calls gated on it, through DaldeRenBaseActivity. PlayGames
 * here keeps the scores and achievements it receives in public collections, which the asserts
 * read.
 */
package com.unity3d.player;

import static com.unity3d.player.DaldeRenBaseActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.games.PlayGames;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The sign-in state lives as long as the process: the sign-in test runs first. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LeaderboardTest {
    @Test
    public void googleSignInIsFalseBeforeLoginAndHoldsAcrossResume() {
        ActivityController<DaldeRenBaseActivity> controller = Robolectric.buildActivity(DaldeRenBaseActivity.class).setup();
        DaldeRenBaseActivity activity = controller.get();
        assertFalse(activity.IsGoogleSignedIn());
        activity.ShowAllLeaderboardsUI();
        // Not signed in, so ShowAllLeaderboardsUI returns before starting any screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.LoginGoogle(false);
        assertTrue(activity.IsGoogleSignedIn());
        // Pause then resume runs Leaderboard.onResume, which rereads isAuthenticated. Staying true
        // shows that the sign-in held.
        controller.pause().resume();
        assertTrue(activity.IsGoogleSignedIn());
    }

    @Test
    public void leaderboardsScoresAndAchievementsReachPlayGames() {
        DaldeRenBaseActivity activity = launch();
        // Signs in again rather than relying on the first test's static flag.
        activity.LoginGoogle(false);
        activity.ShowAllLeaderboardsUI();
        assertEquals(PlayGames.ACTION_SHOW_LEADERBOARDS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.PostScoreToLeaderboard("best", 130);
        // The int score 130 is kept as a Long, hence Long.valueOf(130).
        assertEquals(Long.valueOf(130), PlayGames.scores.get("best"));
        activity.UnlockAchievement("first_win");
        assertTrue(PlayGames.achievements.contains("first_win"));
    }
}

/*
 * Checks the channel module through DaldeRenBaseActivity. Each test takes a new activity with
 * SDKInit already run, since RateGame and Share use the activity that SDKInit keeps. Results are
 * read from ChannelSdk's recorded scores and events, the started intents, and the game messages
 * logged under Unity.
 */
package com.unity3d.player;

import static com.unity3d.player.DaldeRenBaseActivityTest.launch;
import static com.unity3d.player.DaldeRenBaseActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.channel.sdk.ChannelSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {
    private static DaldeRenBaseActivity game() {
        DaldeRenBaseActivity activity = launch();
        activity.SDKInit("code", "extend");
        return activity;
    }

    @Test
    public void signInThroughTheChannel() {
        DaldeRenBaseActivity activity = game();
        // Not logged in until SDKLogin.
        assertFalse(activity.HasLogin());
        activity.SDKLogin();
        assertTrue(activity.HasLogin());
    }

    @Test
    public void leaderboardOpensAndScoresArriveFromBothCalls() {
        DaldeRenBaseActivity activity = game();
        activity.OpenLeaderBoard("best");
        Intent screen = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelSdk.ACTION_LEADERBOARD, screen.getAction());
        // The channel's screen carries the leaderboard key as the extra named key.
        assertEquals("best", screen.getStringExtra("key"));
        activity.SubmitScores("best", 120L);
        assertEquals(Long.valueOf(120), ChannelSdk.scores.get("best"));
        // PostScoreToLeaderboard also reaches ChannelSdk here, replacing 120 with 130 under the
        // same key.
        activity.PostScoreToLeaderboard("best", 130);
        assertEquals(Long.valueOf(130), ChannelSdk.scores.get("best"));
    }

    @Test
    public void savedServerDataComesBackToTheGame() {
        DaldeRenBaseActivity activity = game();
        activity.UpdateServerData("{\"level\":7,\"coins\":300}");
        // Two lookups give two callbacks, in order: coins gives the number's text "300", and a
        // missing key gives an empty value.
        activity.GetServerData("coins");
        activity.GetServerData("missing");
        assertEquals(List.of("DaldeRenSdkController.OnServerDataCallBack(300)",
                "DaldeRenSdkController.OnServerDataCallBack()"), logs("Unity"));
    }

    @Test
    public void eventsReachTheChannel() {
        game().LogEvent("level_start", "7");
        // Events are recorded as key=value text.
        assertTrue(ChannelSdk.events.contains("level_start=7"));
    }

    @Test
    public void rateOpensTheStorePageAndShareTheChooser() {
        DaldeRenBaseActivity activity = game();
        activity.RateGame();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // com.unity3d.player is the test app's package, taken from getPackageName.
        assertEquals("market://details?id=com.unity3d.player", store.getDataString());
        activity.Share("Stars", "Play with me", "https://example.com/game");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Stars", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The send intent travels inside the chooser under EXTRA_INTENT, with message and url
        // joined by a space.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Play with me https://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}

/*
 * Drives the ad module through DaldeRenBaseActivity and reads results from the view tree, the log
 * and the main looper's clock. Ad loads here deliver at once, so readiness and callbacks can be
 * checked right after a call. Banner reloads are timed, so tests advance the paused looper by
 * exact milliseconds.
 */
package com.unity3d.player;

import static com.unity3d.player.DaldeRenBaseActivityTest.launch;
import static com.unity3d.player.DaldeRenBaseActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

/**
 * AdActivity keeps in statics the activity of the first AdInit, as the game's one activity lives as
 * long as the process: these tests share that activity, and AdInit's test runs first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdActivityTest {
    private static DaldeRenBaseActivity game;

    private static DaldeRenBaseActivity game() {
        if (game == null) {
            game = launch();
        }
        // Called on every use. AdInit starts the SDK only once, as the first test shows, so repeat
        // calls are harmless.
        game.AdInit();
        return game;
    }

    private static ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    private static View banner() {
        // The content view holds at most the banner's container, whose first child is the ad view.
        // Gives null when nothing has been added.
        return content().getChildCount() == 0 ? null : ((ViewGroup) content().getChildAt(0)).getChildAt(0);
    }

    private static boolean bannerShownAfter(long millis) {
        // Runs every task due within millis on the paused main looper, so a delayed reload fires
        // only once its full delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        return banner() != null;
    }

    @Test
    public void adInitStartsOnceAndLoadsRewardAndInterstitial() {
        // A fresh activity: this test sorts first by name, and its activity becomes the one that
        // later tests share.
        game = launch();
        assertFalse(game.IsVideoAdReady());
        game.AdInit();
        game.AdInit();
        assertEquals(1, Collections.frequency(logs("AdActivity"), "TTAdSdk init success 11: true"));
        assertTrue(game.IsVideoAdReady());
        assertTrue(game.IsInterstitialAdReady());
    }

    @Test
    public void bannerDislikeReloadsAfterFiveSecondsAndLoadErrorRetriesAfterThirty() {
        game().ShowBanner();
        assertTrue(bannerShownAfter(1));
        ((TTNativeExpressAd) banner().getTag()).dislike(0, "not interested");
        // Timeline from the dislike at 0: nothing by 4999 ms, the reload at 5000 fails, and its
        // retry waits 30000 ms more. So the banner is back only at 35000.
        assertFalse(bannerShownAfter(4999));
        TTAdNative.failNextLoad(40001, "no fill");
        assertFalse(bannerShownAfter(1));
        assertFalse(bannerShownAfter(29999));
        assertTrue(bannerShownAfter(1));
        ((TTNativeExpressAd) banner().getTag()).dislike(0, "not interested");
        // A reload due after HideBanner must not show the banner again.
        game.HideBanner();
        assertFalse(bannerShownAfter(5001));
    }

    @Test
    public void bannerShowsAtBottomCentreHidesAndShowsAgain() {
        game().ShowBanner();
        assertTrue(bannerShownAfter(1));
        assertEquals(Gravity.CENTER | Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner().getLayoutParams()).gravity);
        assertEquals("Ad YOUR_BANNER_CODE_ID", ((TextView) banner()).getText().toString());
        // 150 px is 50 dp at xxhdpi's density of 3.0, which the class's qualifiers set.
        assertEquals(150, content().getChildAt(0).getPaddingBottom());
        game.HideBanner();
        // Hiding removes the container itself, leaving the content view empty.
        assertEquals(0, content().getChildCount());
        game.ShowBanner();
        assertTrue(bannerShownAfter(1));
        // Showing again adds one container, not a second.
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void interstitialShowsAndClosingLoadsTheNext() {
        DaldeRenBaseActivity activity = game();
        activity.LoadInterstitialAd();
        assertTrue(activity.IsInterstitialAdReady());
        activity.ShowInterstitialAd();
        assertTrue(logs("AdActivity").containsAll(List.of("InterstitialFull onAdShow", "InterstitialFull onAdClose")));
        // Ready again at once, since closing the shown ad loads the next one.
        assertTrue(activity.IsInterstitialAdReady());
    }

    @Test
    public void leftOutMethodsAnswerAsTheSplashMethodsDo() {
        DaldeRenBaseActivity activity = launch();
        // Called without AdInit. Each method logs its name under AdActivity, which the check below
        // reads.
        assertFalse(activity.IsRewardInterstitialAdReady());
        activity.LoadRewardInterstitialAd();
        activity.ShowRewardInterstitialAd();
        activity.ShowPrivacyOptionsForm();
        activity.GameAnalytics("tech", "1", "prop");
        assertTrue(logs("AdActivity").containsAll(List.of("AdActivity IsRewardInterstitialAdReady 00",
                "AdActivity LoadRewardInterstitialAd 00", "AdActivity ShowRewardInterstitialAd 00",
                "AdActivity ShowPrivacyOptionsForm 00", "AdActivity GameAnalytics 00")));
    }

    @Test
    public void rewardVideoRewardsTheGameAndClosingLoadsTheNext() {
        DaldeRenBaseActivity activity = game();
        activity.LoadVideoAd();
        assertTrue(activity.IsVideoAdReady());
        activity.ShowVideoAd();
        // Exactly one message reaches the game: the reward, with argument 1.
        assertEquals(List.of("DaldeRenSdkController.OnVideoADCallBack(1)"), logs("Unity"));
        assertTrue(activity.IsVideoAdReady());
    }
}

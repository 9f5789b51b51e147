/*
 * Holds the helpers that the other test classes share, plus the activity-level tests. launch()
 * builds a resumed activity, and logs() reads back Robolectric's captured messages for one tag;
 * that is how tests see what the modules and the game bridge did. The tests cover config loading
 * at start, lifecycle hooks, key handling, the delayed exit, the device id and the message bridge.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class DaldeRenBaseActivityTest {
    /**
     * The test assets' config, trailing newline included, since tests compare it exactly.
     */
    static final String CONFIG = "{\"channel\":\"default\"}\n";

    static DaldeRenBaseActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, in that order.
        return Robolectric.buildActivity(DaldeRenBaseActivity.class).setup().get();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void launcherIntentStartsTheActivityWhichLoadsTheConfig() {
        // Cleared first, so the check below proves that this launch loaded it.
        ConfigTool.getInstance().DataConfig = null;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.unity3d.player");
        assertEquals(DaldeRenBaseActivity.class.getName(), launch.getComponent().getClassName());
        DaldeRenBaseActivity activity = Robolectric.buildActivity(DaldeRenBaseActivity.class, launch).setup().get();
        assertTrue(activity.isResumed());
        assertEquals(CONFIG, ConfigTool.getInstance().DataConfig);
    }

    @Test
    public void dataConfigGivesValuesAndEmptyForMissingKey() {
        DaldeRenBaseActivity activity = launch();
        assertEquals("default", activity.GetDataConfig("channel"));
        // A missing key gives an empty string, not null.
        assertEquals("", activity.GetDataConfig("nothing"));
        assertEquals(CONFIG, activity.GetAllDataConfig());
    }

    @Test
    public void lifecycleReachesTheModuleHooks() {
        ActivityController<DaldeRenBaseActivity> controller = Robolectric.buildActivity(DaldeRenBaseActivity.class);
        // Runs the full lifecycle so each hook logs once. Resume reaches both the ad module and
        // the Leaderboard module.
        controller.setup().pause().stop().destroy();
        List<String> ad = logs("AdActivity");
        assertTrue(ad.contains("onResume()"));
        assertTrue(ad.contains("onPause()"));
        assertTrue(ad.contains("onStop()"));
        assertTrue(ad.contains("AdActivity onDestroy 00"));
        assertTrue(logs("Leaderboard").contains("Leaderboard onResume"));
    }

    @Test
    public void backKeyIsConsumedOtherKeysAreNot() {
        DaldeRenBaseActivity activity = launch();
        // True means the back key is handled, so Android's default back action does not run.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
    }

    @Test
    public void showExitEndsTheProcessTwoSecondsLater() {
        DaldeRenBaseActivity activity = launch();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Drains start-up tasks, so the next task scheduled after showExit is the exit.
        looper.idle();
        activity.showExit();
        looper.idle();
        // The exit itself stays queued: the test's looper is reset before it is due.
        assertEquals(SystemClock.uptimeMillis() + 2000, looper.getNextScheduledTaskTime().toMillis());
    }

    @Test
    public void idComesFromBuildFieldsAndSerialAndIsStable() {
        DaldeRenBaseActivity activity = launch();
        UUID id = UUID.fromString(activity.GetID());
        // The id's low 64 bits are the serial's int hashCode, sign-extended to long.
        assertEquals(Build.SERIAL.hashCode(), id.getLeastSignificantBits());
        // A second call gives the same id, so the id is derived, not random.
        assertEquals(id.toString(), activity.GetID());
    }

    @Test
    public void unitySendMessageReachesTheGameController() {
        DaldeRenBaseActivity.UnitySendMessage("OnTest", "hello");
        // Under test, the bridge logs each message under tag Unity as target, method and argument.
        assertEquals("DaldeRenSdkController.OnTest(hello)", logs("Unity").get(0));
    }
}

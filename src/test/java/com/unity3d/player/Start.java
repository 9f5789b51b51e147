/*
 * Asserts nothing: it runs the start path with Robolectric's log sent to standard output, so the
 * start-up sequence can be read in the test output.
 */
package com.unity3d.player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start under Robolectric: the launcher activity created, started and resumed, then AdInit. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ShadowLog.stream = System.out;
        DaldeRenBaseActivityTest.launch().AdInit();
    }
}

// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// an ad's readiness: ready from its load until it is shown.
package com.bytedance.sdk.openadsdk;

public class MediationManager {
    boolean shown;

    public boolean isReady() {
        return !shown;
    }
}

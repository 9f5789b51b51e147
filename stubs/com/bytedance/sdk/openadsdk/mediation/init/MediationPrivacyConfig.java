// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// the app's answers to the mediation's privacy questions.
package com.bytedance.sdk.openadsdk.mediation.init;

public interface MediationPrivacyConfig {
    boolean isLimitPersonalAds();

    boolean isProgrammaticRecommend();
}

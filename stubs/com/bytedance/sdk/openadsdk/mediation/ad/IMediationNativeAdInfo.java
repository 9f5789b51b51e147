// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// what a native ad shows.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationNativeAdInfo {
    String getTitle();
}

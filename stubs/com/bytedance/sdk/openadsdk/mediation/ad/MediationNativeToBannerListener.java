// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// the app's builder of a banner view from a native ad.
package com.bytedance.sdk.openadsdk.mediation.ad;

import android.view.View;

public interface MediationNativeToBannerListener {
    View getMediationBannerViewFromNativeAd(IMediationNativeAdInfo info);
}

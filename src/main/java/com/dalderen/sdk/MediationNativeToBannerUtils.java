/*
 * Turns a mediated native ad into a plain banner view: a TextView of the ad's title in black, with
 * no image, icon or click handling of its own.
 */
package com.dalderen.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;

public class MediationNativeToBannerUtils {
    /**
     * Builds the banner view of a native ad from its info: the ad's title as text.
     */
    public static View getCSJMBannerViewFromNativeAd(IMediationNativeAdInfo info, Activity activity) {
        TextView view = new TextView(activity);
        view.setText(info.getTitle());
        view.setTextColor(Color.BLACK);
        return view;
    }
}

// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// an express (banner) ad. Its view comes from the slot's MediationNativeToBannerListener when the
// slot has one, and carries the ad as its tag, so that a user's dislike of the shown banner can be
// fired through dislike().
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationNativeToBannerListener;

public class TTNativeExpressAd {
    private final View view;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, final AdSlot slot) {
        MediationNativeToBannerListener toBanner = slot.mediationAdSlot == null ? null
                : slot.mediationAdSlot.getMediationNativeToBannerListener();
        view = toBanner == null ? new View(context) : toBanner.getMediationBannerViewFromNativeAd(
                new IMediationNativeAdInfo() {
                    @Override
                    public String getTitle() {
                        return "Ad " + slot.codeId;
                    }
                });
        view.setTag(this);
    }

    public View getExpressAdView() {
        return view;
    }

    /** The stand-in renders nothing, so no render or show events arrive. */
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
    }

    /**
     * The activity is ignored and no dislike dialog appears, whereas the SDK uses the activity to
     * show its own dislike dialog when the user closes the ad.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    /** A user's dislike of the ad, with the reason chosen at position. */
    public void dislike(int position, String value) {
        dislikeCallback.onSelected(position, value, false);
    }

    public void destroy() {
        dislikeCallback = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }
}

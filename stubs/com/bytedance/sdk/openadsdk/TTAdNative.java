// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// the ad loader. Each load delivers an ad for its slot at once (load, then cached callbacks); a
// load fails only after a test's own call to failNextLoad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class TTAdNative {
    private static int nextErrorCode;
    private static String nextErrorMsg;
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    /** Makes the next load, of any slot, fail with this error. */
    public static void failNextLoad(int code, String msg) {
        nextErrorCode = code;
        nextErrorMsg = msg;
    }

    private static boolean failed(ErrorListener listener) {
        if (nextErrorMsg == null) {
            return false;
        }
        String msg = nextErrorMsg;
        nextErrorMsg = null;
        listener.onError(nextErrorCode, msg);
        return true;
    }

    /**
     * Callbacks run on the caller's thread before the load returns. The real SDK fetches over the
     * network and calls back later.
     */
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!failed(listener)) {
            TTRewardVideoAd ad = new TTRewardVideoAd(slot);
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        }
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        if (!failed(listener)) {
            TTFullScreenVideoAd ad = new TTFullScreenVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        }
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (!failed(listener)) {
            listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, slot)));
        }
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}

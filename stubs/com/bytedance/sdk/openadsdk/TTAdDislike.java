// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// the callback that hears a user's dislike of an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}

// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// a reward video. Showing it plays it through: shown, video complete, the slot's reward verified
// and arrived as valid, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public class TTRewardVideoAd {
    private final MediationManager mediationManager = new MediationManager();
    private final String rewardName;
    private final int rewardAmount;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        rewardName = slot.mediationAdSlot.getRewardName();
        rewardAmount = slot.mediationAdSlot.getRewardAmount();
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity and fires every callback at once with the reward valid, whereas the SDK
     * opens its own player and reports these events as the video plays.
     */
    public void showRewardVideoAd(Activity activity) {
        mediationManager.shown = true;
        listener.onAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(true, rewardAmount, rewardName, 0, "");
        Bundle reward = new Bundle();
        reward.putString("reward_name", rewardName);
        reward.putInt("reward_amount", rewardAmount);
        listener.onRewardArrived(true, 0, reward);
        listener.onAdClose();
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}

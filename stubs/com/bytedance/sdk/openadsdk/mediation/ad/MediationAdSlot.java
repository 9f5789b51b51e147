// Stand-in for the Pangle (CSJ) mediation SDK, an ad service that is not on Maven Central:
// the mediation part of an ad request.
package com.bytedance.sdk.openadsdk.mediation.ad;

public class MediationAdSlot {
    private final String rewardName;
    private final int rewardAmount;
    private final MediationNativeToBannerListener nativeToBannerListener;

    private MediationAdSlot(Builder builder) {
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
        nativeToBannerListener = builder.nativeToBannerListener;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public MediationNativeToBannerListener getMediationNativeToBannerListener() {
        return nativeToBannerListener;
    }

    public static class Builder {
        private String rewardName;
        private int rewardAmount;
        private MediationNativeToBannerListener nativeToBannerListener;

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        /**
         * The muted, volume and bid-notify values are dropped here, whereas the SDK's builder
         * keeps them in the slot for the ad networks.
         */
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setMediationNativeToBannerListener(MediationNativeToBannerListener listener) {
            nativeToBannerListener = listener;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}

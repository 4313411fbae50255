// Stand-in for the ad SDK's reward video ad: it keeps its listener and records each show.
// Whoever plays the player's part raises the player's events through getInteractionListener().
package cn.bb.sdk.api;

import android.app.Activity;

public final class KsRewardVideoAd {
    private RewardAdInteractionListener listener;
    private Activity showActivity;
    private KsVideoPlayConfig showConfig;
    private int showCount;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        showActivity = activity;
        showConfig = config;
        showCount++;
    }

    public RewardAdInteractionListener getInteractionListener() {
        return listener;
    }

    public Activity getShowActivity() {
        return showActivity;
    }

    public KsVideoPlayConfig getShowConfig() {
        return showConfig;
    }

    public int getShowCount() {
        return showCount;
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onExtraRewardVerify(int rewardType);

        void onRewardStepVerify(int stepType, int stepStatus);
    }
}

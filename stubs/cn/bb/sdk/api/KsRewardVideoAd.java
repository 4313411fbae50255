// Stand-in for the ad SDK's reward video ad: it keeps its listener and records each show.
// Whoever plays the player's part raises the player's events through getInteractionListener().
package cn.bb.sdk.api;

import android.app.Activity;

public final class KsRewardVideoAd extends VideoAdShows {
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        recordShow(activity, config);
    }

    public RewardAdInteractionListener getInteractionListener() {
        return listener;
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

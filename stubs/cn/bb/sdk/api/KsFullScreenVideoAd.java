// Stand-in for the ad SDK's full-screen video ad: it keeps its listener and records each show.
// Whoever plays the player's part raises the player's events through getInteractionListener().
package cn.bb.sdk.api;

import android.app.Activity;

public final class KsFullScreenVideoAd extends VideoAdShows {
    private FullScreenVideoAdInteractionListener listener;

    /** An ad plays once: it is enabled until it has been shown. */
    public boolean isAdEnable() {
        return getShowCount() == 0;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        recordShow(activity, config);
    }

    public FullScreenVideoAdInteractionListener getInteractionListener() {
        return listener;
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}

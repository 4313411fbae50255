// Stand-in for the ad SDK's full-screen video ad: it keeps its listener and records each show.
// Whoever plays the player's part raises the player's events through getInteractionListener().
package cn.bb.sdk.api;

import android.app.Activity;

public final class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private Activity showActivity;
    private KsVideoPlayConfig showConfig;
    private int showCount;

    /** An ad plays once: it is enabled until it has been shown. */
    public boolean isAdEnable() {
        return showCount == 0;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        showActivity = activity;
        showConfig = config;
        showCount++;
    }

    public FullScreenVideoAdInteractionListener getInteractionListener() {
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

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}

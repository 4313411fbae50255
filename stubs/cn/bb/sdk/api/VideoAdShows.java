// Part of the ad SDK stand-in: what a full-screen or reward video ad records of its shows.
package cn.bb.sdk.api;

import android.app.Activity;

abstract class VideoAdShows {
    private Activity showActivity;
    private KsVideoPlayConfig showConfig;
    private int showCount;

    final void recordShow(Activity activity, KsVideoPlayConfig config) {
        showActivity = activity;
        showConfig = config;
        showCount++;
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
}

/*
 * Starts a native ad request for a single ad and keeps the state its NativeAdCallback uses to show
 * it. That state is the target container and activity, the loaded ad, the cached banner layout
 * params, and the task that closes the clickable dialog. loadInto records the container and
 * activity before the request, so both are set when the callback runs.
 */
package com.gu.ads.loader;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.bb.sdk.api.KsAdSDK;
import cn.bb.sdk.api.KsNativeAd;
import cn.bb.sdk.api.KsScene;

import com.gu.util.FullScreenDialogUtil;
import com.guks.KsAdCallBack;

/**
 * 信息流广告
 */
public final class NativeAdLoader {

    public Activity activity;
    public KsNativeAd nativeAd;
    public ViewGroup container;
    FrameLayout.LayoutParams layoutParams;
    /**
     * Posted by NativeAdCallback with config.timeoutMs as the delay in the dialog form; removed
     * when the dialog is dismissed or doLoad runs.
     */
    Runnable closeTask = new Runnable() {
        @Override
        public void run() {
            FullScreenDialogUtil.getInstance().closeClickableDialog();
        }
    };

    /**
     * Builds and caches the banner params: portrait uses width sizeArray[0] and height width/7.2,
     * landscape uses 90% of sizeArray[1] by sizeArray[1]/7.2. Later calls return the cached value.
     */
    private FrameLayout.LayoutParams buildLayoutParams() {
        if (layoutParams == null) {
            int orientation = activity.getResources().getConfiguration().orientation;
            boolean isPortrait = (orientation != Configuration.ORIENTATION_LANDSCAPE);
            int[] sizeArray = ActivityUtils.getScreenSize(activity);
            if (isPortrait) {
                int width = sizeArray[0];
                layoutParams = new FrameLayout.LayoutParams(width, Math.round(width / 7.2f));
            } else {
                int size = sizeArray[1];
                layoutParams = new FrameLayout.LayoutParams((int) (size * 0.90), Math.round(size / 7.2f));
            }
            layoutParams.gravity = Gravity.CENTER;
        }
        return layoutParams;
    }

    public void loadInto(ViewGroup container, Activity activity, AdDisplayManager.AdConfig config, KsAdCallBack callback) {
        this.container = container;
        this.activity = activity;
        // adNum(1) requests a single ad, matching the callback's use of only the first one; the ad
        // id must parse as a long.
        KsScene scene = new KsScene.Builder(Long.parseLong(config.adId))
                .adNum(1).build();

        // The same config, activity and container are passed for both argument sets of the
        // callback's constructor.
        NativeAdCallback listener = new NativeAdCallback(this, container, config, callback, activity, config, activity, container);
        KsAdSDK.getLoadManager().loadNativeAd(scene, listener);
    }

}

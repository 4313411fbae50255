/*
 * Joins the SDK's full-screen video listener interface to BaseAdLoader, so the one object both
 * receives SDK calls and reports results. Subclasses supply the listener methods, doLoad and
 * showAd.
 */
package com.gu.ads.loader;

import android.app.Activity;

import cn.bb.sdk.api.KsLoadManager;

import com.guks.KsAdCallBack;

/**
 * A full-screen video load: the SDK's listener, with the results of BaseAdLoader.
 */
public abstract class FullScreenBaseCallback extends BaseAdLoader implements KsLoadManager.FullScreenVideoAdListener {

    public FullScreenBaseCallback(AdDisplayManager.AdConfig config, KsAdCallBack callback, Activity activity) {
        // Tags every host report with "full_screen_video", and through super starts the timeout as
        // soon as the object is built.
        super(config, callback, activity, "full_screen_video");
    }
}

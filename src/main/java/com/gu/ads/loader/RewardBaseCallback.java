/*
 * Joins the SDK's reward video listener interface to BaseAdLoader, so one object both receives SDK
 * calls and reports results. Building it starts the timeout, and its reports carry "reward_video".
 */
package com.gu.ads.loader;

import android.app.Activity;

import cn.bb.sdk.api.KsLoadManager;

import com.guks.KsAdCallBack;

/**
 * A reward video load: the SDK's listener, with the results of BaseAdLoader.
 */
public abstract class RewardBaseCallback extends BaseAdLoader implements KsLoadManager.RewardVideoAdListener {

    public RewardBaseCallback(AdDisplayManager.AdConfig config, KsAdCallBack callback, Activity activity) {
        super(config, callback, activity, "reward_video");
    }
}

/*
 * Runs one ad load. The constructor starts a timeout on the main looper, and onAdOpen or onAdError
 * cancels it. Each result method sends a KsAdResult to the app's callback; open and error are also
 * sent to the host through Guda as JSON events tagged with this loader's name. Subclasses make the
 * SDK request in doLoad and display the ad in showAd.
 */
package com.gu.ads.loader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.android.support.sdk.Guda;
import com.guks.KsAd;
import com.guks.KsAdCallBack;
import com.guks.KsAdResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One ad load: its results go to the app's callback, its events and ad info to the host.
 */
public abstract class BaseAdLoader {
    protected final Activity activity;
    protected final KsAdCallBack callback;
    protected final boolean skipDialog;
    protected final boolean blockedByRule;
    /**
     * Bound to the main looper, so the timeout runs on the UI thread whichever thread built the
     * loader.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String name;

    /**
     * Reports ERROR when the ad has not opened within config.timeoutMs.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onAdError("timeout");
        }
    };

    public BaseAdLoader(AdDisplayManager.AdConfig config, KsAdCallBack callback, Activity activity, String name) {
        this.activity = activity;
        this.callback = callback;
        this.skipDialog = config.skipDialog;
        this.blockedByRule = config.blockedByRule;
        this.name = name;
        // The timer starts at construction, not in doLoad, so time spent before the request counts
        // too. With the default 5000 ms, a loader built at t=0 reports ERROR with message
        // "timeout" at t=5000 unless it opened first.
        mainHandler.postDelayed(timeoutTask, config.timeoutMs);
    }

    public abstract void doLoad();

    public abstract void showAd();

    protected final void cancelTimeout() {
        // Has no effect when the task already ran or was already removed, so open and error may
        // both call it.
        mainHandler.removeCallbacks(timeoutTask);
    }

    protected void onAdOpen() {
        // Cancelling first keeps a late timeout from following this OPEN with an ERROR.
        cancelTimeout();
        reportEvent(KsAdResult.OPEN, "");
        callback.result(KsAdResult.OPEN);
    }

    protected void onAdClose() {
        // Close and reward go only to the app's callback; nothing is reported to the host.
        callback.result(KsAdResult.CLOSE);
    }

    protected void onAdReward() {
        callback.result(KsAdResult.REWARD);
    }

    /**
     * The SDK's load error. Only the numeric code is passed on; the message is dropped.
     */
    public void onError(int code, String msg) {
        // For example, code 3 with any message becomes the error message "3".
        onAdError(String.valueOf(code));
    }

    protected void onAdError(String message) {
        // Stopping the timer here means an SDK error at 2 s is not followed by a second ERROR when
        // the timeout comes due.
        cancelTimeout();
        reportEvent(KsAdResult.ERROR, message);
        callback.result(KsAdResult.ERROR);
    }

    protected final void reportEvent(KsAdResult event, String message) {
        try {
            // A JSONException is swallowed, so a failed report never reaches the app's callback,
            // which is still invoked by the caller.
            report(new JSONObject().put("event", event.name()).put("message", message));
        } catch (JSONException e) {
        }
    }

    protected final void reportAdInfo(AdInfo2 adInfo) {
        try {
            // Under Android's org.json a null actionDescription or targetUrl removes that key
            // instead of storing null, so such reports simply lack it.
            report(new JSONObject()
                    .put("packageName", adInfo.packageName)
                    .put("appName", adInfo.appName)
                    .put("interactionType", adInfo.interactionType)
                    .put("actionEnabled", adInfo.actionEnabled)
                    .put("actionDescription", adInfo.actionDescription)
                    .put("targetUrl", adInfo.targetUrl));
        } catch (JSONException e) {
        }
    }

    private void report(JSONObject json) throws JSONException {
        // Every report gains the loader key, for example "reward_video", and is passed along with
        // this code's class loader.
        Guda.setOtherAdJsonObect(json.put("loader", name), KsAd.mClassLoader);
    }
}

/*
 * Holds two things every loader shares: a process-wide singleton with the app's ad layer and a way
 * to close the native-ad dialog, and the per-load settings object. A loader reads those settings
 * when it is built.
 */
package com.gu.ads.loader;

import android.view.ViewGroup;

import com.gu.util.FullScreenDialogUtil;

/**
 * Holds the app's ad layer, which the app sets before banners load.
 */
public final class AdDisplayManager {
    private static final AdDisplayManager INSTANCE = new AdDisplayManager();

    /**
     * Public, unsynchronized and never checked for null here, so the app must assign it before the
     * first banner load.
     */
    public ViewGroup adContainer;

    public static AdDisplayManager getInstance() {
        return INSTANCE;
    }

    /**
     * Closes the clickable dialog that is showing.
     */
    public void dismissInterstitial() {
        // Delegates to the dialog singleton, which does nothing when no dialog is showing.
        FullScreenDialogUtil.getInstance().closeClickableDialog();
    }

    /**
     * Mutable and shared by reference, but BaseAdLoader copies skipDialog and blockedByRule in its
     * constructor, so changing them later does not reach a loader already built.
     */
    public static class AdConfig {
        /** The ad slot id, a decimal number. */
        public String adId;
        /** How long a load may take before it reports ERROR, and how long the native dialog stays. */
        public long timeoutMs = 5000;
        /** Native ads: show in the full-screen dialog instead of as a banner. */
        public boolean skipDialog;
        /** Native ads: nothing is clickable, and all_close hides the banner. */
        public boolean blockedByRule;
    }
}

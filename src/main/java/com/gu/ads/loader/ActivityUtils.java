/*
 * Reads the screen size in pixels from the activity's display metrics and returns it as a
 * two-element array, width first.
 */
package com.gu.ads.loader;

import android.app.Activity;
import android.util.DisplayMetrics;

final class ActivityUtils {

    /**
     * {width, height} of the screen in pixels.
     */
    static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = DimenUtils.getDisplayMetrics(activity);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}

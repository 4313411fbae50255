/*
 * Display helpers shared by the loaders: the raw metrics and a default media height.
 */
package com.gu.ads.loader;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

final class DimenUtils {

    static DisplayMetrics getDisplayMetrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }

    /**
     * The media height of the 360dp-wide dialog at 16:9, in pixels.
     */
    static int getDefaultHeightPx(Activity activity) {
        // 360 * 9 / 16 is 202.5 dp; at density 3.0 that is 607.5 px, which Math.round makes 608.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360f * 9 / 16, getDisplayMetrics(activity)));
    }
}

/*
 * Returns the display height in pixels minus the system status bar height.
 */
package com.zalronia.lib_common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getUsableScreenHeight(Activity activity) {
        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int statusBarHeight = 0;
        // If the platform dimen status_bar_height is not found, resourceId is 0 and nothing is
        // subtracted, e.g. 1920 stays 1920.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return outMetrics.heightPixels - statusBarHeight;
    }

}

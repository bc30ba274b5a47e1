// Stand-in for StatusBarUtil (com.jaeger.library), not served by any registry: only the members this app calls.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class StatusBarUtil {

    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    private static final String FAKE_TRANSLUCENT_VIEW_TAG = "StatusBarUtil.fake_translucent_view";

    /** Fully transparent status bar over the content; the content keeps clear of it (fitsSystemWindows). */
    public static void setTransparent(Activity activity) {
        // Below API 19 the library returns at once from setTransparent and setTranslucent, but
        // this stub has no version check, so there it still sets the translucent flag, makes the
        // content fit the system windows and adds the dark bar view.
        transparentStatusBar(activity);
        setRootView(activity);
    }

    /** Transparent status bar with a half-dark bar view (alpha 112) drawn under it. */
    public static void setTranslucent(Activity activity) {
        setTranslucent(activity, DEFAULT_STATUS_BAR_ALPHA);
    }

    public static void setTranslucent(Activity activity, int statusBarAlpha) {
        setTransparent(activity);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View fake = contentView.findViewWithTag(FAKE_TRANSLUCENT_VIEW_TAG);
        if (fake == null) {
            fake = new View(activity);
            fake.setTag(FAKE_TRANSLUCENT_VIEW_TAG);
            contentView.addView(fake, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        fake.setVisibility(View.VISIBLE);
        fake.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
    }

    private static void transparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private static void setRootView(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View childView = parent.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(true);
                ((ViewGroup) childView).setClipToPadding(true);
            }
        }
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}

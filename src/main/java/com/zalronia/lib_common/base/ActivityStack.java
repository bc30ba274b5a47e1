/*
 * Tracks the live BaseActivity instances in one lazily created singleton list so any screen can
 * close others. BaseActivity adds itself in onCreate and removes itself in onDestroy. finish
 * closes only screens of the named classes, and clear closes all of them.
 */
package com.zalronia.lib_common.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用Activity管理
 */
public class ActivityStack {

    /**
     * Kept in opening order, oldest first.
     */
    private List<BaseActivity> mActivities = new ArrayList<>();

    private static ActivityStack instance = null;

    private ActivityStack() {
    }

    // 单类实例
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null)
                    instance = new ActivityStack();
            }
        }
        return instance;
    }

    public void addActivity(BaseActivity activity) {
        if (mActivities != null) {
            mActivities.add(activity);
        }
    }

    public void removeActivity(BaseActivity activity) {
        if (mActivities != null) {
            mActivities.remove(activity);
        }
    }

    /**
     * Finishes every open screen of the given classes; each leaves the list in its onDestroy.
     */
    public void finish(Class<?>... classes) {
        // Matches the exact runtime class, so a subclass of a listed class stays open.
        List<Class<?>> finished = Arrays.asList(classes);
        for (BaseActivity activity : mActivities) {
            if (finished.contains(activity.getClass())) {
                activity.finish();
            }
        }
    }

    public void clear() {
        //关闭全部Activity
        for (int i = 0; i < mActivities.size(); i++) {
            // finish only schedules destruction, so entries are still present while this loop
            // runs.
            mActivities.get(i).finish();
        }
        // Emptied at once; the later onDestroy calls then find nothing to remove.
        mActivities.clear();
    }

}

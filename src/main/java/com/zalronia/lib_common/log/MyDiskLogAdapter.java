/*
 * A Logger disk adapter that filters nothing and hands every message to a format strategy built by
 * FormatStrategyBuilder for the given context.
 */
package com.zalronia.lib_common.log;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.FormatStrategy;

public class MyDiskLogAdapter extends DiskLogAdapter {

    @NonNull
    private final FormatStrategy formatStrategy;

    public MyDiskLogAdapter(@NonNull Context context) {
        formatStrategy = FormatStrategyBuilder.newBuilder().build(context);
    }


    /**
     * Returns true for any priority and tag, so no message is dropped here.
     */
    @Override public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }

    @Override public void log(int priority, @Nullable String tag, @NonNull String message) {
        formatStrategy.log(priority, tag, message);
    }
}

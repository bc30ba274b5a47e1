/*
 * Builds the app-wide EventBus once at start with the subscriber index and installs it as
 * EventBus.getDefault(), so the static field and the default bus are the same instance.
 */
package com.zalronia.lib_common.base;

import android.app.Application;

import com.zalronia.lib_common.SubscriberIndex;

import org.greenrobot.eventbus.EventBus;

public class BaseApplication extends Application {

    public static EventBus eventBus;

    @Override
    public void onCreate() {
        super.onCreate();

        eventBus = EventBus.builder()
                .addIndex(new SubscriberIndex())
                .installDefaultEventBus();
    }
}

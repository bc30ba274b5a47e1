package com.zalronia.colorful_travel.ui.widget;

import android.os.Process;

/**
 * Runs after LoginActivity changed the environment flag and set the restart alarm: the app's
 * screens close and its process ends, so the alarm starts it anew.
 */
class DelayedRestartTask implements Runnable {
    private final LoginActivity activity;

    DelayedRestartTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishAffinity();
        Process.killProcess(Process.myPid());
    }
}

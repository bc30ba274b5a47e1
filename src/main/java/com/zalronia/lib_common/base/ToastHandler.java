/*
 * Queues tip text on the Looper of the thread that constructs it and shows each tip there as a
 * long Toast through the application context. Tips are skipped once the activity is destroyed, and
 * cancelAll drops anything still queued.
 */
package com.zalronia.lib_common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zalronia.lib_common.utils.LogUtils;

import java.lang.ref.SoftReference;

/**
 * 用于显示Toast提示的Handler
 */
public class ToastHandler extends Handler {

    private Activity mActivity;

    public ToastHandler(Activity activity) {
        this.mActivity = new SoftReference<>(activity).get();
    }

    public void cancelAll() {
        // A null token removes every pending message and callback of this handler.
        removeCallbacksAndMessages(null);
    }

    /**
     * Accepts any object, shown via String.valueOf; null is logged instead of queued.
     */
    public void showMessage(Object msgTip) {
        if (msgTip != null) {
            Message msg = obtainMessage();
            msg.obj = msgTip;
            sendMessage(msg);
        } else {
            LogUtils.e("Tips content is null!");
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // The activity only decides whether the toast shows, and the Toast itself uses the
        // application context.
        if (mActivity != null && !mActivity.isDestroyed())
            Toast.makeText(mActivity.getApplicationContext(), String.valueOf(msg.obj), Toast.LENGTH_LONG).show();
    }
}

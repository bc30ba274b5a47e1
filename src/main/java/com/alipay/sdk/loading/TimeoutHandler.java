/*
 * Handler on the given Looper that sends every message it dispatches, whatever its what or
 * callback, to the controller's handleTimeout.
 */
package com.alipay.sdk.loading;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class TimeoutHandler extends Handler {
    final LoadingController controller;

    TimeoutHandler(LoadingController loadingController, Looper looper) {
        super(looper);
        this.controller = loadingController;
    }

    @Override
    public final void dispatchMessage(Message message) {
        this.controller.handleTimeout();
    }
}

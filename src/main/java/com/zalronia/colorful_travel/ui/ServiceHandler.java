/*
 * Receives messages for CustomerServiceCenterActivity on the main thread; message 1 fills the
 * activity's shared permissionDialog with the hotline and shows it, and confirming dismisses it
 * and dials.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.zalronia.colorful_travel.ui.widget.dialog.PermissionDialog;
import com.zalronia.lib_common.utils.DeviceInfo;

/**
 * CustomerServiceCenterActivity's main-thread side of the page's call bridge: message 1 asks
 * whether to call the service hotline and, if confirmed, opens the dialler with it.
 */
class ServiceHandler extends Handler {
    private final CustomerServiceCenterActivity activity;

    ServiceHandler(CustomerServiceCenterActivity activity) {
        // Bound to the main looper, so dialogs are built on the UI thread even when messages are
        // sent from another thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message id is ignored.
        if (msg.what != 1) return;
        // The same dialog is reused; each message replaces its title, text and callback before
        // showing.
        activity.permissionDialog.setTitle("拨打客服电话")
                .setTipContent(activity.getServiceHotline())
                .setCallback(new PermissionDialog.PermissionCallback() {
                    @Override
                    public void onSureClick(View view) {
                        activity.permissionDialog.dismiss();
                        // The hotline is read again at click time, not when the dialog was built.
                        DeviceInfo.callPhone(activity, activity.getServiceHotline());
                    }

                    @Override
                    public void onCancelClick(View view) {
                        activity.permissionDialog.dismiss();
                    }
                });
        activity.permissionDialog.show();
    }
}

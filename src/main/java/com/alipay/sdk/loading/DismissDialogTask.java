/*
 * Runnable that closes the LoadingController's dialog if one exists and is showing, first removing
 * queued timeout messages with what 1; any exception from either call is ignored.
 */
package com.alipay.sdk.loading;

final class DismissDialogTask implements Runnable {
    final LoadingController controller;

    DismissDialogTask(LoadingController loadingController) {
        this.controller = loadingController;
    }

    @Override
    public final void run() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            try {
                this.controller.timeoutHandler.removeMessages(1);
                this.controller.dialog.dismiss();
            } catch (Exception e) {
            }
        }
    }
}

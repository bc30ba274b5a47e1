/*
 * Runnable that builds the LoadingController's dialog on first use, applying the cancelable flag
 * only at creation, and shows it if hidden; exceptions while showing are ignored.
 */
package com.alipay.sdk.loading;

final class ShowDialogTask implements Runnable {
    final LoadingController controller;

    ShowDialogTask(LoadingController loadingController) {
        this.controller = loadingController;
    }

    @Override
    public final void run() {
        if (this.controller.dialog == null) {
            this.controller.dialog = this.controller.new LoadingDialog(this.controller.context);
            this.controller.dialog.setCancelable(this.controller.cancelable);
        }
        try {
            // Running again while the dialog is already showing neither reshows it nor queues
            // another timeout message.
            if (!this.controller.dialog.isShowing()) {
                this.controller.dialog.show();
                // Schedule the timeout message 15 seconds after showing.
                this.controller.timeoutHandler.sendEmptyMessageDelayed(1, 15000);
            }
        } catch (Exception e) {
        }
    }
}

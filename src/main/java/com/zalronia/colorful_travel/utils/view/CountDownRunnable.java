package com.zalronia.colorful_travel.utils.view;

import android.os.Message;

/**
 * SingleCountDownView's worker: once a second it posts message 101 with the count as HTML
 * (prefix, the number in countColor, suffix), counting time down to 1. Then it clears running
 * and posts a last 101 without text, on which the view shows its idle text again.
 */
class CountDownRunnable implements Runnable {
    private final SingleCountDownView view;

    CountDownRunnable(SingleCountDownView view) {
        this.view = view;
    }

    @Override
    public void run() {
        while (view.running && view.time > 0) {
            String html = view.prefix + "<font color=\"" + view.countColor + "\">" + view.time + "</font>" + view.suffix;
            view.countDownHandler.sendMessage(Message.obtain(view.countDownHandler, 101, html));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            view.time--;
        }
        view.running = false;
        view.countDownHandler.sendEmptyMessage(101);
    }
}

/*
 * Mirrors CustomerServiceCenterActivity's WebView load progress onto the activity's shared
 * progressBar.
 */
package com.zalronia.colorful_travel.ui;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * CustomerServiceCenterActivity's load progress, 0-100, on its progress bar.
 */
class ServiceWebChromeClient extends WebChromeClient {
    private final CustomerServiceCenterActivity activity;

    ServiceWebChromeClient(CustomerServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // newProgress runs from 0 to 100, so the bar's maximum must be 100.
        activity.progressBar.setProgress(newProgress);
    }
}

/*
 * Keeps CustomerServiceCenterActivity's links inside its WebView and shows the shared progressBar
 * only while a page loads.
 */
package com.zalronia.colorful_travel.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * CustomerServiceCenterActivity's pages open in its own WebView; the progress bar shows while one
 * loads.
 */
class ServiceWebViewClient extends WebViewClient {
    private final CustomerServiceCenterActivity activity;

    ServiceWebViewClient(CustomerServiceCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the link here and returns true, so the WebView does not also handle it.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Shown on each page start, so a redirect shows it again.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Hidden at every page end, even if the load failed.
        activity.progressBar.setVisibility(View.GONE);
    }
}

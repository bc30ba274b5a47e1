/*
 * Displays a web page whose header title and URL come from the launching intent, in a WebView with
 * JavaScript on and caching off. initView finds the views, loads the page and then installs the
 * clients. The WebViewClient hides the page at each start and shows it again only if no error was
 * recorded by the time the page finishes. The WebChromeClient drives the progress bar, and
 * errorOccurred is the state these callbacks share.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.base.BaseActivity;

@Route(path = "/passenger/web")
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;
    private TextView txtTitle;
    WebView webView;
    /**
     * Replaced by the intent's url extra in loadPageFromIntent.
     */
    String url = "";
    ProgressBar progressBar;
    /**
     * Reset at each page start and read in onPageFinished, where it decides whether the WebView
     * becomes visible.
     */
    boolean errorOccurred;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void setupWebView() {

        WebSettings webSet = webView.getSettings();
        // Form data and passwords are not saved, and LOAD_NO_CACHE fetches each page from the
        // network instead of the cache.
        webSet.setSaveFormData(false);
        webSet.setJavaScriptEnabled(true);
        webSet.setDefaultTextEncodingName("utf-8");
        webSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSet.setSavePassword(false);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
                // A page that closes its own window also closes this screen.
                finish();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is set to GONE. Below 100 it is shown again only if it is
                // INVISIBLE, so a GONE bar stays hidden until onPageStarted shows it. For example,
                // a progress of 40 arriving after a finished page only updates the value of a
                // hidden bar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Every error of the page itself sets the flag and hides the bar. onPageFinished
                // reads the flag to decide whether to reveal the page.
                errorOccurred = true;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources such as images or frames are ignored; only a main-frame
                // failure marks the page as failed.
                if (!request.isForMainFrame()) return;
                errorOccurred = true;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (!request.isForMainFrame()) return;
                errorOccurred = true;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                errorOccurred = true;
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // Both branches hide the bar. On error the WebView stays INVISIBLE from
                // onPageStarted, so a failed page is not revealed.
                if (errorOccurred) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                // Clears the flag left by the previous page, so one failed load does not keep
                // later pages hidden.
                errorOccurred = false;
                webView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadPageFromIntent() {

        Intent intent = getIntent();
        // The intent must carry extras. A missing or empty title keeps the default header set in
        // initView.
        String title = intent.getExtras().getString("title");
        url = intent.getExtras().getString("url");

        if (title != null && !"".equals(title)) {
            txtTitle.setText(title);
        }
        webView.loadUrl(url);
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.imgBack);
        txtTitle = findViewById(R.id.txtTitle);
        webView = findViewById(R.id.webView);

        // Default header text, replaced when the intent supplies a non-empty title.
        txtTitle.setText(R.string.order_list);

        progressBar = findViewById(R.id.web_progressBar);

        imgBack.setOnClickListener(this);

        loadPageFromIntent();
        setupWebView();
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        }
    }
}

// Stand-in for AgentWeb (com.just.agentweb), not served by any registry: only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A WebView put into the given parent with a thin progress bar on top, the app's web view /
 * chrome clients behind AgentWeb's own, and an error page shown over a main page that failed
 * to load (a click on it reloads).
 */
public final class AgentWeb {

    public enum SecurityType {DEFAULT_CHECK, STRICT_CHECK}

    private final Activity mActivity;
    private final WebView mWebView;
    private final FrameLayout mFrame;
    private final ProgressBar mIndicator;
    private final int mErrorLayout;
    private final int mReloadViewId;
    private View mErrorView;
    private boolean mMainFrameFailed;

    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            mWebView.onResume();
            mWebView.resumeTimers();
        }

        @Override
        public void onPause() {
            mWebView.onPause();
            mWebView.pauseTimers();
        }

        @Override
        public void onDestroy() {
            mWebView.stopLoading();
            if (mWebView.getParent() != null) ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
    };

    private AgentWeb(CommonBuilder b) {
        mActivity = b.activity;
        mErrorLayout = b.errorLayout;
        mReloadViewId = b.reloadViewId;
        mFrame = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        if (b.indicatorHeightDp > 0) {
            // The library draws its own animated indicator view here, but this stub uses a plain
            // horizontal ProgressBar that jumps to each progress value.
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            mIndicator.setProgressTintList(ColorStateList.valueOf(b.indicatorColor == -1 ? Color.parseColor("#1aad19") : b.indicatorColor));
            int h = (int) (b.indicatorHeightDp * mActivity.getResources().getDisplayMetrics().density + 0.5f);
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(-1, h));
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator = null;
        }

        WebSettings s = mWebView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setDatabaseEnabled(true);
        s.setSupportZoom(true);
        s.setBuiltInZoomControls(false);
        s.setTextZoom(100);
        s.setLoadsImagesAutomatically(true);
        s.setDefaultTextEncodingName("utf-8");
        // In the library STRICT_CHECK governs checks on the JavaScript interfaces given to the
        // page, but this stub instead turns off file and content access.
        if (b.securityType == SecurityType.STRICT_CHECK) {
            s.setAllowFileAccess(false);
            s.setAllowContentAccess(false);
        }

        mWebView.setWebViewClient(new DefaultWebClient(mActivity, b.webViewClient, b.openOtherPageWays, b.interceptUnknownUrl, this));
        final WebChromeClient chrome = b.webChromeClient;
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mIndicator != null) {
                    mIndicator.setProgress(newProgress);
                    mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
                if (chrome != null) chrome.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (chrome != null) chrome.onReceivedTitle(view, title);
            }
        });
        b.parent.addView(mFrame, b.layoutParams);
    }

    public static AgentBuilder with(Activity activity) {
        if (activity == null) throw new NullPointerException("activity can not be null .");
        return new AgentBuilder(activity);
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public WebView getWebView() {
        return mWebView;
    }

    void onPageStarted() {
        mMainFrameFailed = false;
    }

    void onPageFinished() {
        if (!mMainFrameFailed && mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    void onMainFrameError() {
        mMainFrameFailed = true;
        if (mErrorView == null) {
            if (mErrorLayout == 0) return;
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayout, mFrame, false);
            mFrame.addView(mErrorView);
            View reload = mReloadViewId == -1 ? mErrorView : mErrorView.findViewById(mReloadViewId);
            if (reload != null) {
                reload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mErrorView.setVisibility(View.GONE);
                        mWebView.reload();
                    }
                });
            }
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    public static final class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup v, ViewGroup.LayoutParams lp) {
            CommonBuilder b = new CommonBuilder(activity);
            b.parent = v;
            b.layoutParams = lp;
            return new IndicatorBuilder(b);
        }
    }

    public static final class IndicatorBuilder {
        private final CommonBuilder b;

        IndicatorBuilder(CommonBuilder b) {
            this.b = b;
        }

        /** A progress bar of this colour (-1: the default green) and height (dp) on top. */
        public CommonBuilder useDefaultIndicator(int color, int heightDp) {
            b.indicatorColor = color;
            b.indicatorHeightDp = heightDp;
            return b;
        }
    }

    public static final class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorColor = -1;
        private int indicatorHeightDp;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private int errorLayout;
        private int reloadViewId = -1;
        private SecurityType securityType = SecurityType.DEFAULT_CHECK;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /** Page shown when the main page fails; a click on view clickViewId (-1: anywhere) reloads. */
        public CommonBuilder setMainFrameErrorView(@LayoutRes int errorLayout, @IdRes int clickViewId) {
            this.errorLayout = errorLayout;
            this.reloadViewId = clickViewId;
            return this;
        }

        public CommonBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            this.openOtherPageWays = openOtherPageWays;
            return this;
        }

        /** Links of a scheme no installed app handles are not passed to the web view. */
        public CommonBuilder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (parent == null) throw new NullPointerException("ViewGroup is null,Please check your parameters .");
            return new PreAgentWeb(new AgentWeb(this));
        }
    }
}

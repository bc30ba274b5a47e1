/*
 * Shows the ticket-purchase rules page in an AgentWeb view built in initData, under a fixed header
 * title. The activity forwards its pause, resume and destroy events to AgentWeb's web lifecycle
 * and clears AgentWeb's disk cache when destroyed. Callers open it through the start helper.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.base.BaseActivity;

public class WebPayPreActivity extends BaseActivity {

    ImageView backButton;
    TextView tvTitle;
    WebView webView;

    /**
     * Null until initData builds it, which is why the lifecycle methods check for null.
     */
    protected AgentWeb mAgentWeb;

    public static void start(Context context) {
        Intent intent = new Intent(context, WebPayPreActivity.class);
        // CLEAR_TOP together with SINGLE_TOP reuses an instance already in the task and closes any
        // activities above it, instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Does nothing at page start and passes URL loading through to the default WebViewClient
     * behaviour.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    protected WebChromeClient getWebChromeClient() {
        // Progress is not tracked here because the page uses AgentWeb's default indicator. The
        // received title is not copied into the header, which keeps its fixed text.
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The AgentWeb disk cache is cleared on every exit, so the rules page is fetched again
        // next time (before super.onDestroy() clears self).
        AgentWebConfig.clearDiskCache(self);
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own onPause and resumed after
        // super.onResume, so it runs only while the activity is in the foreground.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        tvTitle.setText("购票规则");

        // The layout's WebView is passed as the parent container, and -1 for both layout params
        // means MATCH_PARENT. Unknown URL schemes are intercepted.
        mAgentWeb = AgentWeb.with(self)
                .setAgentWebParent(webView, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 2)//使用默认进度条
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go("https://www.travel.example/protocol/rules.html");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_pre;
    }

    @Override
    protected void initView() {
        tvTitle = findViewById(R.id.tvHeaderTitle);
        webView = findViewById(R.id.wv_content);
        backButton = findViewById(R.id.imgHeaderLeft);
    }
}

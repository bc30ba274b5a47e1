/*
 * Shows a web page inside the app through AgentWeb, under a fixed header title and a back button
 * that closes the screen. launch puts an address code in the intent, initData reads it back,
 * appends it to the page URL and attaches AgentWeb to the bound container, and the pause, resume
 * and destroy callbacks forward to AgentWeb's web lifecycle. initData uses the views found in
 * initView, so those must be bound before it runs.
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

/**
 * @desc     : 计价规则页面
 */
public class WebPreActivity extends BaseActivity {
    TextView titleView;
    WebView webView;
    ImageView backButton;

    /**
     * Taken from the "addresscode" extra; when the extra is absent it is null, and string
     * concatenation puts the text "null" into the query.
     */
    private String addressCode;

    /**
     * Stays null until initData builds it, which is why each lifecycle callback checks it first.
     */
    protected AgentWeb mAgentWeb;

    /**
     * Handed to AgentWeb in initData; page starts are ignored and link handling falls back to the
     * default WebViewClient behaviour.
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

    public static void launch(Context context, String addressCode) {
        Intent intent = new Intent(context, WebPreActivity.class);
        intent.putExtra("addresscode", addressCode);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task is brought forward with
        // the activities above it removed, instead of a second copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Progress and page titles are not used, so the header keeps the title set in initData.
     */
    protected WebChromeClient getWebChromeClient() {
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
        // Cached web content is wiped every time this page is destroyed, while self is still set.
        AgentWebConfig.clearDiskCache(self);
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own pause and resumed only after
        // super.onResume, mirroring the activity order.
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
        // The key must match the one written in launch.
        addressCode = getIntent().getStringExtra("addresscode");

        String url= "https://www.ride-service.example/protocol/pricing-rules.html?addresscode="+addressCode;
        titleView.setText("计价规则");

        // AgentWeb is attached with webView as its parent using -1, -1 layout params, which are
        // MATCH_PARENT in both directions, shows the given error layout when the main frame fails
        // to load, and loads the URL right after creation.
        mAgentWeb = AgentWeb.with(self)
                .setAgentWebParent(webView, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-1, 2)
                .setWebChromeClient(getWebChromeClient())
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Url
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .createAgentWeb()
                .ready()
                .go(url);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        return R.layout.activity_pre;
    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.tvHeaderTitle);
        webView = findViewById(R.id.wv_content);
        backButton = findViewById(R.id.imgHeaderLeft);
    }


}

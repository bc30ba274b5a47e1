/*
 * Hosts the customer service page in a WebView and exposes two JavaScript objects to it.
 * customerServiceHelper's call() passes a request to the main-thread handler, and driverInfoHelper
 * gives the page a token, an id and a base address. The header back button and the back key both
 * step back through the page history before closing the screen. The remaining getters answer
 * CustomerServicePresenter with fixed values or the current user's data.
 */
package com.zalronia.colorful_travel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.CustomerServicePresenter;
import com.zalronia.colorful_travel.mvp.imp.CustomerServiceView;
import com.zalronia.colorful_travel.ui.widget.dialog.PermissionDialog;
import com.zalronia.lib_common.base.BaseActivity;

public class CustomerServiceCenterActivity extends BaseActivity implements CustomerServiceView {
  private WebView webView;
  ProgressBar progressBar;
  ImageView imgHeaderLeft;
  TextView tvHeaderTitle;
  PermissionDialog permissionDialog;
  CustomerServicePresenter presenter;

  /**
   * Built as field initializers, so both clients exist before initData attaches them.
   */
  private WebViewClient webViewClient = new ServiceWebViewClient(this);
  private WebChromeClient webChromeClient = new ServiceWebChromeClient(this);
  @SuppressLint("HandlerLeak")
  private Handler handler = new ServiceHandler(this);

  /**
   * If an instance is already in the task, the activities above it are cleared and that instance
   * is reused rather than a second one created.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, CustomerServiceCenterActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    context.startActivity(intent);
  }

  @Override
  public String getServiceHotline() {
    return "4000000000";
  }

  @Override
  public int getOrderType() {
    return 1;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_customer_service_center;
  }

  @Override
  protected void initView() {
    webView = (WebView) findViewById(R.id.report_wv);
    progressBar = (ProgressBar) findViewById(R.id.report_pb);
    imgHeaderLeft = (ImageView) findViewById(R.id.imgHeaderLeft);
    tvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
  }

  @Override
  protected boolean isStatusBarCustomized() {
    return false;
  }

  @Override
  protected void initData(Bundle bundle) {
    presenter = new CustomerServicePresenter(this);
    permissionDialog = new PermissionDialog(mContext);
    tvHeaderTitle.setText("客服中心");
    imgHeaderLeft.setOnClickListener(view -> {
      if (webView.canGoBack()) webView.goBack();
      else finish();
    });
    webView.loadUrl("https://www.app.example/mobile/service.html");
    webView.setWebChromeClient(webChromeClient);
    webView.setWebViewClient(webViewClient);
    WebSettings webSettings = webView.getSettings();
    webSettings.setJavaScriptEnabled(true);
    // Each object is reachable from page scripts under the given name, for example
    // customerServiceHelper.call().
    webView.addJavascriptInterface(new ServiceCallBridge(), "customerServiceHelper");
    webView.addJavascriptInterface(new DriverInfoBridge(), "driverInfoHelper");
    webSettings.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
    webSettings.setSupportZoom(true); //支持缩放
    webSettings.setBuiltInZoomControls(true); //启用内置缩放装置
  }

  @Override
  public String getRedirectUrl() {
    return "";
  }

  @Override
  public String getPassengerId() {
    // Null when no user info is stored; otherwise the id as text.
    return MUser.getCurrentUserInfo() != null ? String.valueOf(MUser.getCurrentUserInfo().getPassengerId()) : null;
  }

  @Override
  public String getPassengerPhone() {
    return MUser.getCurrentUserInfo() != null ? String.valueOf(MUser.getCurrentUserInfo().getPassengerPhone()) : null;
  }

  @Override
  public String getToken() {
    return UserSession.isLoggedIn() ? MUser.getCurrentToken() : null;
  }

  @Override
  public int getLayoutType() {
    return 1;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Behaves like the header back button; returning true consumes the key in both branches.
    if (keyCode == 4) {
      if (webView.canGoBack()) webView.goBack();
      else finish();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  private class ServiceCallBridge {
    @JavascriptInterface
    public void call() {
      // Bridge methods run on a WebView background thread, so the request is passed on as message
      // 1 instead of touching the UI here.
      handler.sendEmptyMessage(1);
    }
  }

  private class DriverInfoBridge {
    @JavascriptInterface
    public String getToken() {
      // Unlike the activity's getToken, the bridge answers an empty string instead of null when
      // logged out.
      return UserSession.isLoggedIn() ? MUser.getCurrentToken() : "";
    }

    @JavascriptInterface
    public String getDriverId() {
      // Returns the value of getPassengerId when logged in.
      return UserSession.isLoggedIn() ? getPassengerId() : "";
    }

    @JavascriptInterface
    public String getBaseUrl() {
      return "https://gateway.app.example";
    }
  }
}

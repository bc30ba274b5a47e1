/*
 * Shows a QR code screen backed by ScanPresenter: initData requests the code once, and tapping the
 * logo requests it again. The result string has its first six characters and its last character
 * stripped to get an order id. That id is handed to QrCodeTask together with this activity. The
 * back arrow closes the screen, and the authentication, error and submit-failure callbacks do
 * nothing.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MAuthentication;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.ScanPresenter;
import com.zalronia.colorful_travel.mvp.imp.ScanView;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.LogUtils;

public class ScanActivity extends BaseActivity implements View.OnClickListener, ScanView {
    private ScanPresenter mPresenter;
    ImageView scanLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }
    private ImageView imgBackScan;

    @Override
    protected void initView() {
        imgBackScan = (ImageView) findViewById(R.id.imgBackSacn);
        scanLogo = (ImageView) findViewById(R.id.iv_scan_logo);
        imgBackScan.setOnClickListener(this);
        scanLogo.setOnClickListener(this);
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return true;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    protected void initData(Bundle bundle) {
        mPresenter = new ScanPresenter(this);
        mPresenter.loadQrCode();
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getPassengerId() {
        // Null when no user info is stored; otherwise the id as text.
        if (MUser.getCurrentUserInfo() != null) {
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());

        }
        return null;
    }

    @Override
    public void onClick(View view) {
        if (view == scanLogo) mPresenter.loadQrCode();
        else if (view == imgBackScan) finish();
    }

    @Override
    public void onAuthenticationLoaded(MAuthentication auth) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onQrCodeResult(HttpResponse result) {
        // getData() must be non-null; its toString form is what gets trimmed below.
        String url = result.getData().toString();
        // drop the six leading characters and the last one
        String orderId = url.substring(6, url.length() - 1);
        LogUtils.e("二维码" + url);
        LogUtils.e("二维码" + orderId);
        // A new task is executed for each result, so each logo tap that succeeds starts another
        // one.
        new QrCodeTask(this, orderId).execute();
    }

    @Override
    public void onSubmitFailed(String message) {

    }
}

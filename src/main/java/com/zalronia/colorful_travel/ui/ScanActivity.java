package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import base.util.log.core.Logger;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.presenter.ScanPresenter;
import com.zalronia.colorful_travel.model.MAuthentication;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ScanView;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.http.HttpResult;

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
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public BaseActivity getActivity() {
        return mActivity;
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
    public void onQrCodeResult(HttpResult result) {
        String url = result.getData().toString();
        // drop the six leading characters and the last one
        String orderId = url.substring(6, url.length() - 1);
        Logger.e("二维码" + url);
        Logger.e("二维码" + orderId);
        new QrCodeTask(this, orderId).execute();
    }

    @Override
    public void onSubmitFailed(String message) {

    }
}

/*
 * Offers two alarm actions beside the last stored address: a confirmed phone call to 110, and a
 * help request sent to the platform through SubmitPresenter. The presenter reads the token,
 * passenger id, address and coordinates back through the ImpMapLocation getters. All location
 * values come from AppPrefs rather than from a fresh fix. Results come back through
 * onAlarmSubmitted or showSubmitError. The platform request is sent only when UserSession reports
 * a signed-in user.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.SubmitPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpMapLocation;
import com.zalronia.colorful_travel.ui.widget.dialog.MakeSureDialog;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DeviceInfo;

/**
 * 一键报警页面
 */
@Route(path = "/passenger/alarm")
public class AlarmActivity extends BaseActivity implements View.OnClickListener, ImpMapLocation {

    private ImageView backButton;
    private TextView titleText;

    TextView locationText;
    Button alarm110Button;
    Button alarmPlatButton;

    /**
     * Created in initData. sendPlatformAlarm relies on it being set.
     */
    SubmitPresenter presenter;
    MakeSureDialog confirmDialog;

    @Override
    public void showSubmitError(String error) {
        showTip(error );
    }

    @Override
    public void onClick(View v) {
        if (v == backButton){
            this.finish();
        }
        if (v == alarmPlatButton){
            sendPlatformAlarm();
        }
        if (v == alarm110Button){
            showPoliceCallConfirm();
        }

    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_alarm;
    }

    @Override
    protected void initView() {
        backButton = findViewById(R.id.imgBack);
        titleText = findViewById(R.id.txtTitle);
        locationText = findViewById(R.id.tv_location);
        alarm110Button = findViewById(R.id.btn_alarm_110);
        alarmPlatButton = findViewById(R.id.btn_alarm_plat);


        titleText.setText(R.string.safe_center);

        backButton.setOnClickListener(this);
        alarm110Button.setOnClickListener(this);
        alarmPlatButton.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        presenter = new SubmitPresenter(this);
        // An empty stored address shows a fixed failure message in its place.
        locationText.setText(AppPrefs.getAddress().equals("") ? "获取定位信息失败" : AppPrefs.getAddress());
    }

    private void sendPlatformAlarm() {
        // When no one is signed in, the tap does nothing and shows no tip.
        if (UserSession.isLoggedIn()){
            presenter.submit();
        }

    }

    @Override
    public void onAlarmSubmitted() {
        showTip("提交成功，平台已经收到您的求助");
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getPassengerId() {
        // Returns null when not signed in, so the id is read only after the login check passes.
        if (UserSession.isLoggedIn()){
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        }
        return null;
    }

    @Override
    public String getAddress() {
        return AppPrefs.getAddress();
    }

    @Override
    public double getLongitude() {
        return AppPrefs.getLongitude();
    }

    @Override
    public double getLatitude() {
        return AppPrefs.getLatitude();
    }


    /**
     * Builds a new dialog on each tap and keeps it in confirmDialog so that its callbacks can
     * close it.
     */
    private void showPoliceCallConfirm() {
        confirmDialog = new MakeSureDialog(this);
        confirmDialog.setTipContent("是否确认拨打110报警电话？");
        confirmDialog.setCallback(new MakeSureDialog.SureCallback() {
            @Override
            public void onCancelClick(View cancelButton) {
                confirmDialog.cancel();
            }

            @Override
            public void onSureClick(View sureButton) {
                // Confirming hands the number to DeviceInfo.callPhone; this callback does not
                // cancel the dialog.
                DeviceInfo.callPhone(mContext,"110");
            }
        });

        confirmDialog.show();

    }
}

/*
 * Profile screen of the signed-in passenger: when logged in, it fills the avatar, name and sex
 * text from MUser, and it asks AuthenticationPresenter for the identity verification status. The
 * presenter gets this activity as its view, reads id, token and activity through the interface
 * getters, and answers through showAuthentication or showAuthError. An EventBus subscriber redraws
 * the profile when an "update_user_info" Intent arrives. A SeismicWaveView animation runs only
 * while the screen is resumed.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.EventBroadcaster;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MAuthentication;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ImpAuthentication;
import com.zalronia.colorful_travel.mvp.AuthenticationPresenter;
import com.zalronia.colorful_travel.ui.widget.SeismicWaveView;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DensityUtils;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.zalronia.lib_common.utils.DeviceInfo;
import com.zalronia.lib_common.utils.image.ImageLoader;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/passenger/user/center")
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener, ImpAuthentication {
    ImageView imgHeader;
    RelativeLayout layoutTitle;
    SeismicWaveView waveView;

    ImageView imgHeadPortrait;
    LinearLayout layoutModifyInfo;
    LinearLayout layoutBindPhone;
    LinearLayout layoutAuthentication;
    TextView txtUserName;
    TextView txtUserAgeAndSex;
    TextView txtAuthentication;

    ImageView imgBindPhone, imgAuthentication;

    ImageView imgBack;

    private AuthenticationPresenter presenter;

    @Override
    protected boolean isStatusBarCustomized() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void initView() {
        imgHeader = (ImageView) findViewById(R.id.imgPersonalCenterHeader);
        layoutTitle = (RelativeLayout) findViewById(R.id.layoutPersonalTitle);
        waveView = (SeismicWaveView) findViewById(R.id.waveView);

        imgHeadPortrait = (ImageView) findViewById(R.id.imgHeadPortrait);

        layoutModifyInfo = (LinearLayout) findViewById(R.id.layoutModifyInfo);
        layoutBindPhone = (LinearLayout) findViewById(R.id.layoutBindPhone);
        layoutAuthentication = (LinearLayout) findViewById(R.id.layoutAuthentication);

        txtUserName = (TextView) findViewById(R.id.txtUserName);
        txtUserAgeAndSex = (TextView) findViewById(R.id.txtUserAgeAndSex);
        imgBack = (ImageView) findViewById(R.id.imgBack);

        imgAuthentication = (ImageView) findViewById(R.id.imgAuthentication);
        imgBindPhone = (ImageView) findViewById(R.id.imgBindPhone);
        txtAuthentication = (TextView) findViewById(R.id.txtAuthentication);

        layoutModifyInfo.setOnClickListener(this);
        layoutBindPhone.setOnClickListener(this);
        layoutAuthentication.setOnClickListener(this);
        imgBack.setOnClickListener(this);

        // The wave rings start from a 50 dp radius, converted to pixels for the device density by
        // DensityUtils.
        waveView.setStartRadius(DensityUtils.dp2px(mContext, 50));
    }

    @Override
    public void onClick(View v) {
        if (v == layoutModifyInfo) {
            // Editing the profile needs a session. Without one, a logout event is broadcast and
            // this screen closes instead of opening the editor. The bind phone and authentication
            // rows open their screens without this check.
            if (!UserSession.isLoggedIn()) {
                EventBroadcaster.logout();
                finish();
            } else {
                PassengerRouter.toModifyUserInfo();
            }
        } else if (v == imgBack) {
            finish();
        } else if (v == layoutBindPhone) {
            PassengerRouter.toModifyPhone();
        } else if (v == layoutAuthentication) {
            PassengerRouter.toAuthentication();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the wave on pause and starting it on resume keeps the animation running only
        // while the screen is in the foreground. The isRunning check in onResume prevents a second
        // start.
        waveView.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!waveView.isRunning()) waveView.start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        DeviceInfo.applyStatusBarPadding(this, layoutTitle);

        if (UserSession.isLoggedIn()) {
            // The avatar URL is built from the current token, the passenger id and the stored
            // header image path, then drawn as a circle. Logged out users keep the layout's
            // initial avatar and texts.
            ImageLoader.loadCircleImageFromUrl(self, MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(), MUser.getCurrentUserInfo().getPassengerHeaderImageUrl()), imgHeadPortrait);
            txtUserName.setText(MUser.getCurrentUserInfo().getPassengerName());
            txtUserAgeAndSex.setText(MUser.getCurrentUserInfo().getSexStr());
        }

        presenter = new AuthenticationPresenter(this);
        // Runs on every creation of the screen, independent of the login check above. When user
        // info is missing, getPassengerId hands the presenter null.
        presenter.loadAuthentication();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivedMessage(Intent intent) {
        String action = intent.getAction();
        // Intents without an action are ignored, and only "update_user_info" is handled. Any other
        // action falls through with no effect.
        if (action == null) return;

        if (action.equals("update_user_info")) {
            // Same rendering as initData but with the default head portrait as placeholder, and
            // skipped entirely when no user info is loaded.
            if (MUser.getCurrentUserInfo() != null) {
                ImageLoader.loadCircleOrPlaceholderImage(self, MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(), MUser.getCurrentUserInfo().getPassengerHeaderImageUrl()), imgHeadPortrait, R.mipmap.ic_default_head_portrait);
                txtUserName.setText(MUser.getCurrentUserInfo().getPassengerName());
                txtUserAgeAndSex.setText(MUser.getCurrentUserInfo().getSexStr());
            }
        }
    }

    @Override
    public String getPassengerId() {
        // The passenger id, as a string, is what the presenter receives. It is null
        // when there is no user info.
        if (MUser.getCurrentUserInfo() != null) return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        return null;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public void showAuthentication(MAuthentication authentication) {
        // There are three outcomes. A verified user gets the verified icon and text. Otherwise the
        // unverified icon is shown, with the auditing text while a review is pending and the not
        // verified text when none is.
        if (authentication.hasAuthentication()) {
            imgAuthentication.setImageResource(R.mipmap.ic_authentication);
            txtAuthentication.setText(R.string.authenticated);
        } else {
            imgAuthentication.setImageResource(R.mipmap.ic_no_authentication);
            if (authentication.isAuditing()) {
                txtAuthentication.setText(R.string.auditing);
            } else {
                txtAuthentication.setText(R.string.no_authentication);
            }
        }
    }

    @Override
    public void showAuthError(String error) {
    }
}

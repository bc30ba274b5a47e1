/*
 * Shows the account-and-safety screen, with the signed-in passenger's phone number masked, and an
 * entry that opens the phone-change route. Clicks on the back arrow and on that entry both arrive
 * through onClick. The number is filled in onResume rather than initData. It is therefore read
 * again each time the screen returns to the front, such as after coming back from the phone-change
 * screen.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

/**
 * 账户与安全页面
 */
@Route(path = "/passenger/user/account")
public class AccountAndSafeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleText;
    private LinearLayout modifyPhoneLayout;

    private TextView currentPhoneText;


    @Override
    public void onClick(View v) {
        if (v == backButton){
            this.finish();
        }

        if (v == modifyPhoneLayout){
            PassengerRouter.toModifyPhone();
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_safe;
    }

    @Override
    protected void initView() {

        backButton = findViewById(R.id.imgBack);
        titleText = findViewById(R.id.txtTitle);
        modifyPhoneLayout = findViewById(R.id.layoutModifyPhone);
        currentPhoneText = findViewById(R.id.txtCurrentPhone);


        backButton.setOnClickListener(this);
        modifyPhoneLayout.setOnClickListener(this);


        titleText.setText(R.string.account_safe);
    }

    /**
     * Nothing is loaded here; the phone label is set in onResume instead.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Leaves the label unchanged when no user info is held.
        if (MUser.getCurrentUserInfo() != null){
            currentPhoneText.setText(StringFormatUtils.maskPhone(MUser.getCurrentUserInfo().getPassengerPhone()));
        }
    }
}

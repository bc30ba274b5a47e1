/*
 * Shows the passenger settings screen and turns taps on its rows into navigation, sign-out or an
 * account-deletion prompt. initView looks up the views and registers this activity as the one
 * click listener. initData then fills in the version text and builds the confirmation dialog that
 * onClick reuses. onClick tells rows apart by comparing the clicked view with the stored fields,
 * and most branches hand off to PassengerRouter.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.suke.widget.SwitchButton;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.ui.widget.dialog.PermissionDialog;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

@Route(path = "/passenger/setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView imgBack;//返回
    private TextView txtTitle;//title
    private TextView txtAccount;//账户
    private TextView txtCoupon;//优惠券
    private TextView txtAddress;//地址
    private TextView txtComplaint;//行程投诉
    private TextView txtEmergencyContact;//紧急联系人
    private LinearLayout layoutTraffic;//公交换乘
    private View txtCurrentPhone;
    private SwitchButton switchTraffic;//公交换乘开关
    private LinearLayout layoutUpdateVersion;//版本升级
    private TextView txtCurrentVersion;//当前版本
    private TextView txtServiceAgreement;//服务协议
    private TextView txtAboutUs;//关于我们
    private TextView txtExitAccount;//退出登录
    private TextView txtSuggest;//意见反馈
    private LinearLayout layoutDeleteUser;//注销账户

    /**
     * Built once in initData and shared by every delete-account tap, so its button labels are set
     * only there, while onClick resets the title, text and callback each time before showing it.
     */
    private PermissionDialog permissionDialog;

    @Override
    public void onClick(View view) {
        if (view == imgBack) {//返回按钮
            finish();
        } else if (view == txtAboutUs) {//进入关于我们界面
            PassengerRouter.toAbout();
        } else if (view == txtAccount) {//进入账户信息界面
            PassengerRouter.toAccount();
        } else if (view == txtEmergencyContact) {//进入紧急联系人界面
            PassengerRouter.toEmergencyContact();
        } else if (view == txtAddress) {//进入地址管理界面
            PassengerRouter.toCommonAddress();
        } else if (view == txtExitAccount) {//退出登录
            // Sign-out clears the session through UserSession and closes the settings screen in
            // the same tap, with logout called before finish.
            UserSession.logout();
            finish();
        } else if (view == txtCoupon) {//进入优惠券列表
            PassengerRouter.toCoupon();
        } else if (view == txtSuggest) {//跳转至意见反馈
            PassengerRouter.toSuggest();
        } else if (view == layoutDeleteUser) {//弹出注销账户确认框
            // The title, text and callback are set on every tap because the dialog instance is
            // shared. Cancel only dismisses it, and confirm routes to the account-deletion screen.
            permissionDialog.setTitle("您确定要是注销账户？")
                    .setTipContent("注销账户以后，您将无法恢复现有账户数据，请确认后再注销！")
                    .setCallback(new PermissionDialog.PermissionCallback() {
                @Override
                public void onCancelClick(View view) {
                    permissionDialog.dismiss();
                }

                @Override
                public void onSureClick(View view) {
                    PassengerRouter.toDeleteUserInfo();
                }
            }).show();
        } else if (view == txtComplaint) {//进入我的投诉界面
            PassengerRouter.toComplaints();
        } else if (view == txtServiceAgreement) {//服务协议
            // Opens the protocol page in the in-app web screen, passing the agreement string
            // resource as its header text.
            PassengerRouter.toWeb("https://www.travel-app.example/protocol/passenger.html", getString(R.string.agreement_title));
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        txtCurrentVersion.setText(StringFormatUtils.getVersionName(mContext));

        permissionDialog = new PermissionDialog(mContext);
        // The dialog's confirm and cancel labels are written once through its public text fields
        // and stay the same for every showing.
        permissionDialog.sureText.setText("确认");
        permissionDialog.cancelText.setText("返回");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        imgBack = findViewById(R.id.imgBack);
        txtTitle = findViewById(R.id.txtTitle);
        txtAccount = findViewById(R.id.txtAccount);
        txtCoupon = findViewById(R.id.txtCoupon);
        txtAddress = findViewById(R.id.txtAddress);
        txtComplaint = findViewById(R.id.txtComplaint);
        txtEmergencyContact = findViewById(R.id.txtEmergencyContact);
        layoutTraffic = findViewById(R.id.layoutTraffic);
        txtCurrentPhone = findViewById(R.id.txtCurrentPhone);
        switchTraffic = findViewById(R.id.switchTraffic);
        layoutUpdateVersion = findViewById(R.id.layoutUpdateVersion);
        txtCurrentVersion = findViewById(R.id.txtCurrentVersion);
        txtServiceAgreement = findViewById(R.id.txtServiceAgreement);
        txtAboutUs = findViewById(R.id.txtAboutUs);
        txtSuggest = findViewById(R.id.txtSuggest);
        txtExitAccount = findViewById(R.id.txtExitAccount);
        layoutDeleteUser = findViewById(R.id.layoutDeleteUser);

        txtTitle.setText(R.string.setting);

        // Only these eleven views get a listener. The other rows looked up above are not clickable
        // from this screen.
        imgBack.setOnClickListener(this);
        txtCoupon.setOnClickListener(this);
        txtAddress.setOnClickListener(this);
        txtComplaint.setOnClickListener(this);
        txtEmergencyContact.setOnClickListener(this);
        txtAccount.setOnClickListener(this);
        txtAboutUs.setOnClickListener(this);
        txtSuggest.setOnClickListener(this);
        txtExitAccount.setOnClickListener(this);
        layoutDeleteUser.setOnClickListener(this);
        txtServiceAgreement.setOnClickListener(this);
    }
}

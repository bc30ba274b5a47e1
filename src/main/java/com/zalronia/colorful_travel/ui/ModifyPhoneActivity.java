/*
 * Walks a logged-in passenger through changing the bound phone number. There are three states, and
 * all of them share one input field and one button: first a new number plus the account password,
 * then a verification code, then a completion screen. onClick picks its action from the button
 * text and, for the next-step text, from the subtitle, so those two views together hold the
 * current state. The presenter checks whether the number is registered, sends the code and submits
 * the change. It answers through the ImpRegister callbacks here, which move the screen forward.
 * canProceed keeps the latest registration result.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ImpRegister;
import com.zalronia.colorful_travel.mvp.PhoneVerifyPresenter;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.image.ImageLoader;

/**
 * Registered with ARouter under this path so other screens can open it by route string.
 */
@Route(path = "/passenger/user/modify_phone")
public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener, ImpRegister {

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    protected void initData(Bundle bundle) {
        // Relies on initView having already assigned operationNameText and describeText; a
        // logged-out user skips the masked number, but the presenter is still created below.
        if (UserSession.isLoggedIn()){
            operationNameText.setText(R.string.modify_phone);
            describeText.setText(String.format(getString(R.string.format_phone), StringFormatUtils.maskPhone(MUser.getCurrentUserInfo().getPassengerPhone())));
        }
        // Every presenter call from the watchers and onClick goes through this instance, so none
        // of those paths work before initData has run.
        presenter = new PhoneVerifyPresenter(this);
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.imgBack);
        titleText = (TextView) findViewById(R.id.txtTitle);
        guideImage = (ImageView) findViewById(R.id.imgGuide);
        operationNameText = (TextView) findViewById(R.id.txtOperationName);
        describeText = (TextView) findViewById(R.id.txtOperationDescribe);
        newPhoneLayout = (LinearLayout) findViewById(R.id.layoutNewPhone);
        phoneInput = (EditText) findViewById(R.id.inputPhoneNumber);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.layoutVerifyCode);
        verifyCodeInput = (EditText) findViewById(R.id.inputVerifyCode);
        subTitleText = (TextView) findViewById(R.id.txtSubTitle);
        nextButton = (TextView) findViewById(R.id.txtNext);
        // 初始化视图
        newPhoneLayout.setVisibility(View.GONE);
        // Both input rows stay hidden until the button showing the sure_modify text is tapped.
        verifyCodeLayout.setVisibility(View.GONE);
        backImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // 默认选中下一步按钮
        nextButton.setSelected(true);


        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当手机号输入框输入正好11位时，查询该手机号是否已注册过
                if (s.toString().trim().length() == 11) {
                    presenter.checkPhoneRegistered();
                    // 设置下一步按钮为选中状态
                    if (verifyCodeInput.getText().toString().length() > 5 && verifyCodeInput.getText().toString().length() < 17) {
                        if (canProceed) {
                            nextButton.setSelected(true);
                        }
                    }
                }
            }
        });
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The subtitle shows which step is active: the password text means verifyCodeInput
                // holds the password, anything else means it holds the SMS code.
                if (subTitleText.getText().toString().equals(getString(R.string.password))) {
                    if ((phoneInput.getText().toString().trim().length() == 11
                            && s.toString().trim().length() > 5)
                            && (s.toString().trim().length() < 17)) {
                        // 判断是否已经被注册，如果注册过，则无法继续
                        if (canProceed) {
                            nextButton.setSelected(true);
                        }
                    } else {
                        // A failed length rule unselects the button; input that passes while
                        // canProceed is false leaves the selection unchanged.
                        nextButton.setSelected(false);
                    }
                } else {
                    codeInvalid = s.toString().trim().length() != 4; // 验证码长度不是4位，则无效
                    if (!codeInvalid) { // 验证码长度为4位时允许进行下一步
                        nextButton.setSelected(true);
                        // A 4-character code also restores the next_step text, replacing whatever
                        // a send error left on the button, so the next tap submits the change.
                        nextButton.setClickable(true);
                        nextButton.setText(R.string.next_step);
                    }
                }
            }
        });
    }

    private ImageView backImage;
    private TextView titleText;
    private ImageView guideImage;
    private TextView operationNameText;
    private TextView describeText;

    private LinearLayout newPhoneLayout;
    private EditText phoneInput;
    private LinearLayout verifyCodeLayout;
    private EditText verifyCodeInput;
    private TextView subTitleText;
    private TextView nextButton;

    private PhoneVerifyPresenter presenter;

    private String password;
    private String newPhone;

    @Override
    public void onClick(View v) {
        // The branch depends only on the button text and subtitle, never on isSelected, so
        // setSelected calls change appearance but do not block a tap.
        if (v == backImage) {
            finish();
        } else if (v == nextButton) {
            String buttonText = nextButton.getText().toString();
            // The first tap reveals the new-phone and password rows and moves to the password
            // step.
            if (buttonText.equals(getString(R.string.sure_modify))) {
                // 按钮切换为“下一步”
                nextButton.setSelected(false);
                nextButton.setText(R.string.next_step);
                // 显示手机号输入框
                newPhoneLayout.setVisibility(View.VISIBLE);
                // 显示验证码输入框
                verifyCodeLayout.setVisibility(View.VISIBLE);
                subTitleText.setText(R.string.password);
                verifyCodeInput.setHint(R.string.input_psw);

            } else if (buttonText.equals(getString(R.string.next_step))) {
                if (subTitleText.getText().toString().equals(getString(R.string.password))) {
                    if (!validateInputs()) {
                        return;
                    }
                    // canProceed starts false and is set true only by a free-number reply, so a
                    // number that was never checked is refused with the same tip.
                    if (!canProceed) {
                        showTip("新手机号已经被注册过了，请使用别的手机号");
                        return;
                    }
                    presenter.sendVerifyCode(); // 点击下一步，发送验证码
                } else {
                    // Code step: an empty code is refused; otherwise the change is submitted with
                    // the current field values.
                    if (verifyCodeInput.getText().toString().trim().length() == 0) {
                        showTip(getString(R.string.tip_input_verify_code));
                        return;
                    }else {
                        presenter.changePhone();
                    }
                }
            } else if (buttonText.equals(getString(R.string.recapture))) {
                // Resends using the hidden phone field's text and the stored password.
                presenter.sendVerifyCode();// 重新获取
            } else if (buttonText.equals(getString(R.string.complete))) {
                finish(); // 结束手机号修改
            }
        }
    }

    private boolean canProceed = false;
    private boolean codeInvalid;

    @Override
    public void setPhoneRegistered(boolean registered) {
        if (registered) {
            showTip("新手机号已经被注册过了，请使用别的手机号");
            canProceed = false;
        } else {
            nextButton.setSelected(true);
            canProceed = true;
        }
    }

    @Override
    public void showSendCodeError(String error) {
        showTip(error);
        // Puts the resend text on the button so the next tap takes the recapture branch of
        // onClick, provided this literal matches R.string.recapture.
        nextButton.setText("重新获取");
    }

    @Override
    public void onVerifyCodeReply(String message) {
    }

    @Override
    public void showInputError(String error) {
        showTip(error);
    }

    @Override
    public void onPhoneChanged(String phone) {
        // 更新用户资料
        if (UserSession.isLoggedIn()) {
            MUser user = MUser.getCurrentUserInfo();
            user.setPassengerPhone(phone);
            user.saveInDB();

            describeText.setText(String.format(getString(R.string.format_phone), StringFormatUtils.maskPhone(phone)));
        }
        // 修改成功，切换为完成状态
        nextButton.setSelected(true);
        nextButton.setText(R.string.complete);
        verifyCodeLayout.setVisibility(View.GONE);
        // 加载成功图标
        ImageLoader.loadImageFromResource(self, R.mipmap.ic_modify_phone_suc, guideImage);
        showTip(getString(R.string.tip_modify_phone_suc));
    }

    @Override
    public void showChangePhoneError(String errorMessage) {
        showTip(errorMessage);
    }

    @Override
    public void onVerifyCodeRequested() {
        // 验证码已发送，切换到验证码输入
        showTip("验证码已发送");
        nextButton.setText("下一步");
        newPhone = phoneInput.getText().toString().trim();// 记录手机号
        // Read before the field is cleared below, and only in the first step, where the field
        // holds the password: getPassword() returns that password, also after 重新获取.
        if (subTitleText.getText().toString().equals(getString(R.string.password))) {
            password = verifyCodeInput.getText().toString().trim();
        }
        newPhoneLayout.setVisibility(View.GONE);// 隐藏手机号输入布局
        // Changing the subtitle switches both the watcher and onClick to the code step; the field
        // is cleared and limited to digits for the code.
        subTitleText.setText(R.string.verification_code);
        verifyCodeInput.setText("");
        verifyCodeInput.setHint(R.string.input_verification_code);
        verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public String getPassengerId() {
        if (MUser.getCurrentUserInfo() != null) {
            return String.valueOf((MUser.getCurrentUserInfo().getPassengerId()));
        }
        return null;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public String getNewPhone() {
        return phoneInput.getText().toString();
    }

    @Override
    public String getOldPhone() {
        if (MUser.getCurrentUserInfo() != null) {
            return MUser.getCurrentUserInfo().getPassengerPhone();// 原手机号
        }
        return null;
    }

    @Override
    public String getVerifyCode() {
        // Untrimmed content of the shared field, which holds the SMS code in the code step.
        return verifyCodeInput.getText().toString();
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getPassword() {
        return password;
    }

    // 判断输入框是否合法
    private boolean validateInputs() {
        // Checks run in order and the first failure picks the tip: a 10-digit phone gives
        // tip_input_phone whatever the password, and a valid phone with a 5-character password
        // gives tip_input_psw. Every branch that does not return sets messageRes, so the -1 start
        // value never reaches getString.
        String phone = phoneInput.getText().toString().trim();
        String password = verifyCodeInput.getText().toString().trim();
        int messageRes = -1;
        if (phone.length() != 11) {
            messageRes = R.string.tip_input_phone;
        } else if (password.equals(MUser.getCurrentUserInfo().getPassengerPhone())){
            messageRes = R.string.tip_old_new_psw;
        } else if (password.length() < 6 || password.length() > 16) {
            messageRes = R.string.tip_input_psw;
        } else {
            return true;
        }
        showTip(getString(messageRes));
        return false;
    }
}

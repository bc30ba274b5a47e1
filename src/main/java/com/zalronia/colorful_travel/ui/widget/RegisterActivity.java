/*
 * Shows the image-captcha step for a phone number passed in the intent. The captcha bitmap comes
 * from the CaptchaManager singleton at creation, and the number plus the isRegister and isLogin
 * extras go to the next-button listener. Separate listeners handle going back, refreshing the
 * captcha and typing into the code field, and a "login_sucs" event bus message closes the screen.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.utils.CaptchaManager;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.view.MNPasswordEditText;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity {

    private TextView refreshText;
    ImageView authCodeImage;
    private ImageView backImage;
    private MNPasswordEditText passwordEditText;
    private TextView nextButton;
    boolean pending = false;
    String registerType = "2";

    /**
     * LoginActivity opens this for unregistered numbers with isRegister false and isLogin "login";
     * without NEW_TASK, the context is expected to be an Activity.
     */
    public static void start(Context context, String phoneNumber, boolean isRegister, String isLogin) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("isRegister", isRegister);
        intent.putExtra("isLogin", isLogin);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {
        refreshText = (TextView) findViewById(R.id.tv_refresh);
        nextButton = (TextView) findViewById(R.id.btnNextTwo);
        backImage = (ImageView) findViewById(R.id.imgBackLogin);
        passwordEditText = (MNPasswordEditText) findViewById(R.id.verCodeView);
        authCodeImage = (ImageView) findViewById(R.id.imageAuthCode);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String phoneNumber = getIntent().getStringExtra("phoneNumber");
        String isLogin = getIntent().getStringExtra("isLogin");
        // A missing isRegister extra defaults to false; the phone number and isLogin stay null if
        // the caller left them out, and are passed on unchanged.
        boolean isRegister = getIntent().getBooleanExtra("isRegister", false);
        Bitmap bitmap = CaptchaManager.getInstance().getCaptchaBitmap();
        authCodeImage.setImageBitmap(bitmap);
        nextButton.setOnClickListener(new RegisterNextListener(RegisterActivity.this, phoneNumber, isRegister, isLogin));
        backImage.setOnClickListener(new RegisterBackListener(RegisterActivity.this));
        refreshText.setOnClickListener(new RegisterRefreshListener(RegisterActivity.this));
        passwordEditText.setOnTextChangeListener(new RegisterCodeChangeListener(RegisterActivity.this));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent event) {
        super.receiverMessage(event);
        // Runs on the main thread; a null action leaves the labelled block, and "login_sucs"
        // finishes the activity.
        claw:
        {
            String action = event.getAction();
            if (action == null) break claw;
            switch (action) {
                case "login_sucs": {
                    finish();
                }

            }

        }
    }

}

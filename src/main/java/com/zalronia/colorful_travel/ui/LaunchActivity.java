/*
 * Splash screen that styles the status bar, optionally shows a tips dialog, then opens
 * MainActivity and finishes itself. When AppPrefs.isMessageTipsEnabled is true, navigation waits
 * for a button in the dialog; otherwise it starts at once. The move to MainActivity is posted on
 * mHandler, and onDestroy removes anything still pending.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.jaeger.library.StatusBarUtil;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.widget.dialog.TipsMessageDialog;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.AppConfig;
import com.zalronia.lib_common.base.BaseActivity;

public class LaunchActivity extends BaseActivity {


    private Handler mHandler = new Handler();

    private void navigateToMain() {
        // The delay is initialState (0), so the runnable runs on a later pass of the message loop,
        // not inside the caller; finish drops the splash from the back stack.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
            }
        }, initialState);
    }


    private final int initialState = 0;
    private TipsMessageDialog tipsDialog;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending start, so a destroyed splash never opens MainActivity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // From Lollipop the status bar is made transparent with a light status bar flag; older
        // systems get a translucent bar.
        if (AppConfig.SDK_VERSION >= Build.VERSION_CODES.LOLLIPOP) {
            StatusBarUtil.setTransparent(this);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            StatusBarUtil.setTranslucent(this);
        }
        if (AppPrefs.isMessageTipsEnabled()) {
            tipsDialog = new TipsMessageDialog(this);
            tipsDialog.setOnTipsClickListener(new TipsMessageDialog.OnTipsClickListener() {
                @Override
                public void onCancel(View v) {
                    tipsDialog.dismiss();
                    navigateToMain();
                }

                @Override
                public void onSure(View v) {
                    navigateToMain();
                }
            }).show();
        } else {
            navigateToMain();
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        // Returns true because initData styles the status bar itself.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_launch;
    }

    @Override
    protected void initView() {

    }

}

/*
 * Displays the app's name, version and icon on an about screen that the back arrow closes.
 * initView binds the views and the click listener. initData reads the views that initView stores,
 * so it must run after it. It writes the name-and-version label and swaps in the installed icon
 * when one is found.
 */
package com.zalronia.colorful_travel.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DeviceInfo;

/**
 * 关于我们页面
 */
@Route(path = "/passenger/about")
public class AboutUsActivity extends BaseActivity implements View.OnClickListener {


    private ImageView backButton;
    private ImageView appLogo;
    private TextView titleText;
    private TextView versionText;

    @Override
    public void onClick(View v) {
        if (v == backButton){
            this.finish();
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initView() {

        backButton = findViewById(R.id.imgBack);
        appLogo = findViewById(R.id.imgAppLogo);
        titleText = findViewById(R.id.txtTitle);
        versionText = findViewById(R.id.txtAppVersion);


        titleText.setText(R.string.about_us);
        backButton.setOnClickListener(this);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Falls back to a fixed name when DeviceInfo returns null. When the lookup succeeds it
        // runs a second time to fetch the value.
        String name = DeviceInfo.getAppName(this) == null ? "多彩出行": DeviceInfo.getAppName(this);
        // The app name is joined into the pattern itself, giving two lines: the name, then the
        // version string after a "V_" prefix.
        String version = String.format(name + "\nV_%s",DeviceInfo.getVersionName(mContext));
        versionText.setText(version);
        Drawable drawable = DeviceInfo.getAppIcon(getApplication().getPackageName(), this);
        // Keeps the layout's own logo image when no icon is returned.
        if (drawable != null){
            appLogo.setImageDrawable(drawable);
        }
    }
}

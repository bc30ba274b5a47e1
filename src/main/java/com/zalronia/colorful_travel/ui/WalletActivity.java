/*
 * Shows the wallet layout and, through DeviceInfo, adjusts its title bar for the status bar.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DeviceInfo;

@Route(path = "/passenger/business/wallet")
public class WalletActivity extends BaseActivity {

    ImageView headerImage;

    RelativeLayout titleLayout;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Needs titleLayout from initView. It pairs with isStatusBarCustomized returning true,
        // which leaves status-bar fitting to this screen.
        DeviceInfo.fitStatusBar(this, titleLayout);
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initView() {
        headerImage = findViewById(R.id.imgWalletHeader);
        titleLayout = findViewById(R.id.layoutWalletTitle);
    }
}

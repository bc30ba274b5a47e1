/*
 * Shows the activity_search_pick_detail layout with no views bound, no data loaded and an empty
 * click handler; SearchSiteActivity opens it without extras when a row is tapped.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;

import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.base.BaseActivity;

public class TicketListDetailActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_pick_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {

    }
}

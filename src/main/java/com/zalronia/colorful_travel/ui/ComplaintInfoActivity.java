/*
 * Shows one complaint taken from the serialized complaintInfo intent extra: its order id, reason,
 * time and state. The state string picks the layout. States 1 and 2 show the pending icon and hide
 * the result section and the done label. State 3 shows the success icon, the done label and the
 * handling result, and hides the pending label. Any other state keeps the layout file's defaults,
 * and a missing extra leaves every view as laid out.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MComplaintInfo;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.lib_common.base.BaseActivity;

@Route(path = "/passenger/myComlaintInfo")
public class ComplaintInfoActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backButton, stateIcon;
    private TextView titleView, nodoStateView, doneStateView, orderIdView, timeView, reasonView, resultView;
    private LinearLayout resultLayout;
    /**
     * This is set only in initData and is null when the extra is absent.
     */
    MComplaintInfo complaintInfo;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaints_info;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        stateIcon = (ImageView) findViewById(R.id.imgState);
        nodoStateView = (TextView) findViewById(R.id.tv_state_nodo);
        doneStateView = (TextView) findViewById(R.id.tv_state_done);
        orderIdView = (TextView) findViewById(R.id.tv_orderId);
        timeView = (TextView) findViewById(R.id.tv_time);
        reasonView = (TextView) findViewById(R.id.tv_reason);
        resultView = (TextView) findViewById(R.id.tv_result);
        resultLayout = (LinearLayout) findViewById(R.id.layout_result);

        titleView.setText(R.string.complaint_info);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        complaintInfo = (MComplaintInfo) getIntent().getSerializableExtra("complaintInfo");
        if (complaintInfo != null) {
            orderIdView.setText(complaintInfo.getBusinessOrderId());
            // 投诉原因
            reasonView.setText(complaintInfo.getComplaintReason());
            // 投诉时间
            timeView.setText(DateUtils.formatMillisStringToSeconds(complaintInfo.getComplainTime()));

            // The state is compared by calling equals on the returned string, so a null state
            // would throw a NullPointerException here.
            if (complaintInfo.getComplainState().equals("1")) {
                resultLayout.setVisibility(View.GONE);
                doneStateView.setVisibility(View.GONE);
                stateIcon.setImageResource(R.mipmap.icon_wait_orange);
            }
            // State 2 gets the same pending look as state 1; for state 1, both blocks run with the
            // same effect.
            if (complaintInfo.getComplainState().equals("1") || complaintInfo.getComplainState().equals("2")) {
                resultLayout.setVisibility(View.GONE);
                doneStateView.setVisibility(View.GONE);
                stateIcon.setImageResource(R.mipmap.icon_wait_orange);
            }

            // Only state 3 hides the pending label and fills in the handling result.
            if (complaintInfo.getComplainState().equals("3")) {
                resultLayout.setVisibility(View.VISIBLE);
                doneStateView.setVisibility(View.VISIBLE);
                nodoStateView.setVisibility(View.GONE);
                stateIcon.setImageResource(R.mipmap.icon_success_green);
                //处理结果
                resultView.setText(complaintInfo.getHandlingResult());
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }


}

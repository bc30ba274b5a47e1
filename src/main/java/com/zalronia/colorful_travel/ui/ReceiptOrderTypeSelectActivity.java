/*
 * Lets the user pick the order type to request a receipt for, or open the receipt history. Net car
 * opens the order list with "DCCX201801" and intercity opens it with "DCCX201802", both through
 * PassengerRouter. The back icon closes the screen.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

@Route(path = "/passenger/user/receipt_order_type")
public class ReceiptOrderTypeSelectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView rightView;
    TextView netCarView;
    TextView interCityCarView;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipts_ordertype_select;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        rightView = (TextView) findViewById(R.id.txtRight);
        netCarView = (TextView) findViewById(R.id.txtNetCar);
        interCityCarView = (TextView) findViewById(R.id.txtInterCityCar);

        titleView.setText(R.string.order_type);
        rightView.setText(R.string.receipt_history);
        netCarView.setOnClickListener(this);
        interCityCarView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    /**
     * Nothing to load: the screen is a fixed menu.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but a click comes from one view, so only one branch runs.
        if (v == backButton) {
            finish();
        }
        if (v == netCarView) {
            navigateToOrderList("DCCX201801");
        }
        if (v == interCityCarView) {
            navigateToOrderList("DCCX201802");
        }
        if (v == rightView) {
           PassengerRouter.toReceiptHistory();
        }
    }

    private void navigateToOrderList(String s) {
        PassengerRouter.toReceiptOrderList(s);
    }
}

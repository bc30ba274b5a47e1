/*
 * Lists the passenger's coupons and, when opened with a "price" extra, lets the user pick one and
 * return it to the caller. initData reads the intent extras, chooses the click listener for the
 * coupon type in couponMode, and builds the presenter before calling autoRefresh. The refresh then
 * runs onRefresh, which asks the presenter for one of the two list kinds. The presenter answers
 * through showCoupons, showCarCoupons or showCouponError, and each of these ends the refresh
 * spinner. The getters expose the stored price, business id and user credentials through
 * ImpCouponList.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCityCarCoupon;
import com.zalronia.colorful_travel.model.MCoupon;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.CouponPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpCouponList;
import com.zalronia.colorful_travel.ui.adapter.CouponAdapter;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.LogUtils;

import java.util.List;

@Route(path = "/passenger/business/coupon")
public class CouponActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, ImpCouponList {

    private ImageView backButton;
    private TextView titleText;
    private TextView leftText;
    private TextView rightText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private CouponAdapter adapter;

    private CouponPresenter presenter;

    /**
     * True only when the launching intent carries a "price" extra, whatever its value. It decides
     * whether tapping a coupon returns a result or opens the main screen.
     */
    private boolean priceMode;              //判断是否为选择优惠券模式

    /**
     * Read from the "couponMode" extra and defaults to 0 when the extra is missing. Only 0 and 1
     * register a click listener or trigger a load.
     */
    private int couponMode;                 //优惠券类型:0 MCoupon， 1 MCityCarCoupon

    /**
     * Set only in selection mode, from the "price" extra. In browse mode it keeps the field
     * default of 0.0.
     */
    private double price;                   //价格

    private String businessId;              //业务id



    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void initView() {
        leftText = (TextView) findViewById(R.id.txtLeft);
        backButton = (ImageView) findViewById(R.id.imgBack);
        rightText = (TextView) findViewById(R.id.txtRight);
        titleText = (TextView) findViewById(R.id.txtTitle);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layoutRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.rvCoupon);

        // Only pull-to-refresh is used. The list arrives in a single load, so paging is turned
        // off.
        refreshLayout.setEnableLoadMore(false);

        titleText.setText(R.string.coupon);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter = new CouponAdapter());

        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //读取页面传递参数
        priceMode = getIntent().hasExtra("price");

        businessId = getIntent().getStringExtra("businessId");
        couponMode = getIntent().getIntExtra("couponMode",0);
        // 按优惠券类型设置点击监听
        if (couponMode == 0) {
            // In selection mode the tapped coupon goes back under "selected_data" with RESULT_OK.
            // Otherwise the main screen is opened. The page finishes in both cases.
            adapter.setOnCouponClickListener(new SiteItemListener<MCoupon>() {
                @Override
                public void onItemClick(MCoupon coupon, int position) {
                    if (priceMode) {
                        Intent data = new Intent();
                        data.putExtra("selected_data",coupon);
                        setResult(RESULT_OK,data);
                    } else {
                        MainActivity.launch(mContext);
                    }
                    finish();
                }

                @Override
                public void onItemLongClick(MCoupon coupon, int position) {

                }
            });
        } else if (couponMode == 1) {
            adapter.setOnCityCarCouponClickListener(new SiteItemListener<MCityCarCoupon>() {
                @Override
                public void onItemClick(MCityCarCoupon coupon, int position) {
                    if (priceMode) {
                        Intent data = new Intent();
                        data.putExtra("selected_data",coupon);
                        setResult(RESULT_OK,data);
                    } else {
                        MainActivity.launch(mContext);
                    }
                    finish();
                }

                @Override
                public void onItemLongClick(MCityCarCoupon coupon, int position) {

                }
            });
        }

        // Created before autoRefresh on purpose, because the refresh callback calls into the
        // presenter.
        presenter = new CouponPresenter(this);

        //判断是否为选择优惠券
        if (priceMode) {
            // Selection mode swaps the back arrow for "cancel" on the left and "don't use" on the
            // right. Both are handled in onClick.
            backButton.setVisibility(View.GONE);

            leftText.setText(R.string.cancel_select);
            leftText.setOnClickListener(this);

            rightText.setText(R.string.no_use);
            rightText.setOnClickListener(this);

            price = getIntent().getDoubleExtra("price",0.00D);
            LogUtils.e("优惠券的结果是" + price);
        } else {
            leftText.setVisibility(View.GONE);
            backButton.setOnClickListener(this);
        }

        // Starts the first load without a pull gesture by triggering onRefresh.
        refreshLayout.autoRefresh();
    }

    @Override
    public String getPassengerId() {
        if (MUser.getCurrentUserInfo() != null) {
            // Sends the passenger id as text; null when no user info is
            // stored.
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        } else {
           return null;
        }
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public double getPrice() {
        return price;
    }

    @Override
    public String getBusinessId() {
        return businessId;
    }

    /**
     * Both selection and browse mode load the type chosen by couponMode.
     */
    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        if (priceMode){
            if (couponMode == 0) {
                presenter.loadCoupons();
            }  else if (couponMode == 1) {
                presenter.loadCityCarCoupons();
            }
        } else {
            if (couponMode == 0) {
                presenter.loadCoupons();
            } else if (couponMode == 1) {
                presenter.loadCityCarCoupons();
            }
        }
    }

    /**
     * 优惠券相关接口实现
     * @param datas 优惠券列表
     */
    @Override
    public void showCoupons(List<MCoupon> datas) {
        // Replaces the adapter's list and stops the spinner. A later pull-to-refresh reloads the
        // list and replaces it again.
        LogUtils.e("获取优惠券的结果是" + datas);
        adapter.setData(datas);
        refreshLayout.finishRefresh();
    }

    @Override
    public void showCouponError(String message) {
        // Stops the spinner before showing the message, so a failed load does not leave the list
        // stuck refreshing.
        refreshLayout.finishRefresh();
        showTip(message);
    }

    @Override
    public void showCarCoupons(List<MCityCarCoupon> cityCarCoupons) {
        adapter.setCityCarCoupons(cityCarCoupons);
        refreshLayout.finishRefresh();
    }


    @Override
    public void onClick(View v) {
        // Cancel and back finish without calling setResult, so a caller waiting for a result gets
        // Android's default RESULT_CANCELED.
        if (v == leftText || v == backButton)
            finish();
        else if (v == rightText) {
            // "Don't use" returns RESULT_OK with no "selected_data" extra. This lets the caller
            // tell "no coupon" apart from a cancel.
            Intent data = new Intent();
            setResult(RESULT_OK,data);
            finish();
        }
    }
}

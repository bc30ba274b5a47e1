/*
 * Shows the driver of an order handed in as a serializable extra, and sends a request to blacklist
 * that driver with a typed reason. initData fills the header, avatar, masked name, rating and
 * vehicle text from the order, or closes the screen when no order arrived. It reads the views
 * bound in initView. On the button, a trimmed, non-empty reason goes to AddBlacklistPresenter
 * together with the driver id, driver phone and order id. When the presenter reports success
 * through onBlacklistAdded, the screen returns RESULT_OK to its caller and closes.
 */
package com.zalronia.colorful_travel.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.mvp.AddBlacklistPresenter;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.model.OrderDetailNewModel;
import com.zalronia.colorful_travel.mvp.imp.AddBlacklistView;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.image.ImageLoader;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * 添加到黑名单
 */
public class AddBlacklistActivity extends BaseActivity implements AddBlacklistView {

    @BindView(R.id.imgHeaderLeft) ImageView     imgHeaderLeft;
    @BindView(R.id.tvHeaderTitle)        TextView      tvHeaderTitle;
    @BindView(R.id.imgDriverHeadPortraitsss)  ImageView                   imgDriverHeadPortraitsss;
    @BindView(R.id.txtCarNumbersss)           TextView                    txtCarNumbersss;
    @BindView(R.id.txtCarColorAndNamesss)     TextView                    txtCarColorAndNamesss;
    @BindView(R.id.layoutCarInfosss)          LinearLayout                layoutCarInfosss;
    @BindView(R.id.txtDriverNamesss)          TextView                    txtDriverNamesss;
    @BindView(R.id.txtScoresss)               ScaleRatingBar              txtScoresss;
    @BindView(R.id.add_blacklist_reason_et)   EditText                    addBlacklistReasonEt;
    @BindView(R.id.add_blacklist_btn)         Button addBlacklistBtn;
    /**
     * Set once in initData from the launch Intent; the click handler reads its ids, so it must be
     * non-null when the button is pressed.
     */
    private OrderDetailNewModel orderDetail;
    private AddBlacklistPresenter addBlacklistPresenter;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist_add;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initData(Bundle savedInstanceState) {
        tvHeaderTitle.setText("黑名单");
        addBlacklistPresenter = new AddBlacklistPresenter(this);
        // A missing extra, or one stored under another key, yields null and closes the screen at
        // once.
        orderDetail = (OrderDetailNewModel) getIntent().getSerializableExtra("key_order_detail");
        if (orderDetail != null) {
            txtDriverNamesss.setText(StringFormatUtils.maskSurname(orderDetail.getDriverName()));
            txtScoresss.setRating(orderDetail.getEvaluate());
            // The avatar URL is built from the current token, the passenger id and the driver's
            // head image path, with a default portrait as the placeholder.
            ImageLoader.loadImageWithPlaceholder(self, MUser.getFormatImageUrl(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(), orderDetail.getHeadImageUrl()), imgDriverHeadPortraitsss, R.mipmap.ic_default_head_portrait);

            // Both getters return an empty string for null, so a missing part leaves a blank
            // rather than the word "null".
            txtCarColorAndNamesss.setText(orderDetail.getVehicleType() + "    " + orderDetail.getCarColor());
            txtCarNumbersss.setText(orderDetail.getCarCardNum());

        } else {
            finish();
        }
    }

    @OnClick({R.id.imgHeaderLeft, R.id.add_blacklist_btn}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgHeaderLeft:

                finish();
                break;
            case R.id.add_blacklist_btn:

                // Trimming first means a reason made only of spaces counts as empty and is
                // refused.
                String reason = addBlacklistReasonEt.getText().toString().trim();
                if (!TextUtils.isEmpty(reason)) {
                    // The presenter reports back through this view's callbacks, such as
                    // onBlacklistAdded.
                    addBlacklistPresenter.addToBlacklist(orderDetail.getDriverId(), orderDetail.getDriverPhone(), orderDetail.getOrderId(), reason);
                } else {
                    showTip("原因不能为空！");
                }


                break;
        }
    }

    @Override
    public void onBlacklistAdded() {

        // The result and finish wait 200 ms on the main looper, so the caller receives RESULT_OK
        // only once that runnable runs.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(Activity.RESULT_OK);
                AddBlacklistActivity.this.finish();
            }
        },200);


    }

    @Override
    public void showToast(String msg) {
        showTip(msg);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * Fixed identifiers for this screen, returned as a key and a display name.
     */
    @Override
    public String getPageKey() {
        return "add_blacklist";
    }

    @Override
    public String getPageName() {
        return "添加黑名单";
    }
}

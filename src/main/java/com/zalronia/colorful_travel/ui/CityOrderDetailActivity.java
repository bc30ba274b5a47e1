/*
 * Shows one intercity car order loaded by the presenter and rearranges the screen for the order's
 * numeric state. Depending on that state, the passenger can cancel, pay with an optional coupon,
 * complain, rate the trip or call the driver. initView binds the views, and initData creates the
 * presenter and issues the first query. The presenter answers through showOrderDetail,
 * showCoupons, showCancelInfo, startPayment and the error methods, and reads its inputs through
 * the getters near the end. Payment results arrive either as PayCallback calls or as a broadcast;
 * a success starts a once-per-second re-query that the paid state stops.
 */
package com.zalronia.colorful_travel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MCityCarCancel;
import com.zalronia.colorful_travel.model.MCityCarCoupon;
import com.zalronia.colorful_travel.model.MCityCarOrderDetail;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.CityCarOrderPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpCarCoupon;
import com.zalronia.colorful_travel.pay.payutils.PayCallback;
import com.zalronia.colorful_travel.pay.payutils.PayCenter;
import com.zalronia.colorful_travel.pay.alipay.PayResult;
import com.zalronia.colorful_travel.ui.widget.XLoadingDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.MakeCancelDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.MakeSureDialog;
import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;
import com.zalronia.colorful_travel.ui.widget.popup.CityPayPopup;
import com.zalronia.colorful_travel.ui.widget.popup.PickerBuilders;
import com.zalronia.colorful_travel.utils.BigDecimalUtils;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DeviceInfo;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.PassengerRouter;
import com.willy.ratingbar.ScaleRatingBar;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Registered with ARouter under this path. Callers must put the order ID in the "orderId" intent
 * extra, which getOrderId and the complaint action read.
 */
@Route(path = "/passenger/user/order/city_car/detail")
public class CityOrderDetailActivity extends BaseActivity implements View.OnClickListener, ImpCarCoupon, PayCallback {
    private TextView                          orderTimeText;
    private TextView                          peopleCountText;
    private TextView                          appointmentTimeText;
    private TextView                          startPointText;
    private TextView                          endPointText;
    private TextView                          carCategoryText;
    private TextView                          orderPriceText;
    private TextView                          driverNameText;
    private TextView                          driverScoreText;
    private TextView                          carNumberText;
    private TextView                          carInfoText;
    private TextView                          rightButton;
    private TextView                          leftText;
    private TextView                          titleView;
    private TextView                          submitText;
    private TextView                          unPayModeText;
    private ViewGroup                         titleLayout;
    private ImageView                         backButton;
    private ImageView                         peopleCountIcon;
    private ImageView                         appointmentTimeIcon;
    private ImageView                         startPointIcon;
    private ImageView                         endPointIcon;
    private ImageView                         carCategoryIcon;
    private ImageView                         headPortrait;
    private ImageView                         callIcon;
    private ImageView                         driverScoreIcon;
    private ScaleRatingBar                    scoreRatingBar;
    private EditText                          evaluateEdit;
    private View                              firstDivider;
    private View                              secondDivider;
    private View                              thirdDivider;
    private View                              fourthDivider;
    private LinearLayout                      functionLayout;
    private RelativeLayout                    orderLayout;
    private ScrollView                        contentScroll;
    private TextView                          refundMoneyText;
    private TipDialog                         tipDialog;
    /**
     * The last order passed to showOrderDetail, and null before the first one arrives. getPrice,
     * onActivityResult, the coupon route, the complaint action and the call action all dereference
     * it, so they assume an order has already been loaded.
     */
    private MCityCarOrderDetail               orderDetail;
    private CityCarOrderPresenter             presenter;
    private MakeSureDialog                    callConfirmDialog;
    private MakeCancelDialog                  cancelDialog;
    /**
     * Created only by initCouponPopup, which runs inside showUnpaidState and so also inside
     * showPaidState. In every other state it stays null, which is why onActivityResult checks it
     * before use.
     */
    private CityPayPopup                      couponPopup;// 支付弹框
    private MCityCarCancel                    cancelInfo;
    /**
     * Subscription for the one-second status poll that starts after a successful payment. It is
     * disposed before each restart, when the paid state arrives and in onDestroy, so at most one
     * poll runs at a time.
     */
    public  Disposable                        paymentQueryTimer;
    /**
     * Created and registered lazily in onResume and unregistered in onDestroy. The null check
     * there stops repeated resumes from registering it a second time.
     */
    PayResultReceiver                         payResultReceiver;
    /**
     * startPayment maps 1 to ALI_PAY mode and 2 to WX_PAY mode; any other value makes it return
     * without paying. The popup overwrites this value with the index the user picks.
     */
    int                                       payType = 1;// 默认支付宝
    /**
     * Size of the last list passed to showCoupons. It is pushed into the popup each time the popup
     * is shown.
     */
    private int                               couponCount;
    /**
     * Null means no coupon is applied. The presenter reads this value through getCouponId.
     */
    private String                            couponId;        // 优惠券的ID
    /**
     * Request code for the coupon list. onActivityResult matches it to recognise the returning
     * coupon selection.
     */
    private final int                         couponRequestCode = 10002;

    //弹出支付方式选择框
    public void showCouponPopup() {
        // The popup is anchored to the title bar at the bottom of the screen. The count is set on
        // every show, so it reflects coupons that loaded after the popup was created.
        couponPopup.showAtLocation(titleLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        couponPopup.setCouponCount(couponCount);
    }

    /**
     * Handles the broadcast on the action registered in onResume. A missing "error" extra defaults
     * to -1 and is treated as a failure. Any code other than 0, -1 or -2 is ignored silently.
     */
    public class PayResultReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            int errorCode = intent.getIntExtra("error", -1);

            switch (errorCode) {
                case 0:// 支付成功
                    showPaySuccessDialog();
                    break;

                case -1:
                    showTip("微信支付失败");
                    break;

                case -2:// 用户取消支付
                    showTip("微信支付取消");
                    break;
            }
        }
    }

    /**
     * 判断是否安装微信客户端
     */
    private boolean isWeChatInstalled(Context context) {
        // Walks every installed package and compares package names exactly against the fixed name.
        // Flag 0 requests no extra package details, because only packageName is read.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Layout for state 9. It hides the driver, vehicle, call and action widgets, then reuses
     * unPayModeText for the refund amount and refundMoneyText for the service charge.
     */
    private void showRefundInfo(MCityCarOrderDetail detail) {
        contentScroll.setVisibility(View.VISIBLE);
        headPortrait.setVisibility(View.GONE);
        driverNameText.setVisibility(View.GONE);
        driverScoreText.setVisibility(View.GONE);
        driverScoreIcon.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        carInfoText.setVisibility(View.GONE);
        carNumberText.setVisibility(View.GONE);
        callIcon.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        thirdDivider.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);

        unPayModeText.setVisibility(View.VISIBLE);
        refundMoneyText.setVisibility(View.VISIBLE);
        unPayModeText.setText("退款金额：" + detail.getRefundAmount() + " 元");
        refundMoneyText.setText("退款服务费：" + detail.getServiceCharge() + " 元");
    }

    /**
     * Fills the text fields shared by all states, and runs after the state method in
     * showOrderDetail. The format places the creation time, then two spaces, then the travel-mode
     * label with "订单" appended.
     */
    private void showOrderInfo(MCityCarOrderDetail detail) {
        orderTimeText.setText(String.format("%1$s  %2$s", DateUtils.stripFractionalSeconds(detail.getCreateTime()), detail.getStrTravelMode() + "订单"));
        peopleCountText.setText(detail.getPassengerNumber());
        appointmentTimeText.setText(DateUtils.formatMillisStringToMinutes(detail.getStartTravelTime()));
        startPointText.setText(detail.getStartAddress());
        endPointText.setText(detail.getEndAddress());
        carCategoryText.setText(detail.getVehicleTypeName());
        orderPriceText.setText(StringFormatUtils.formatTotalPrice(detail.getPPayPrice()));
        driverNameText.setText(StringFormatUtils.maskSurname(detail.getDriverName()));
        driverScoreText.setText(detail.getEvaluateStar() + "分");
        carInfoText.setText(detail.getVehicleColor() + detail.getVehicleBrand());
        carNumberText.setText(detail.getVehicleNo());
    }

    /**
     * Layout for state 1, also reused by state 2. The dialogs and the popup are rebuilt on each
     * call. The button labels set here are the texts onClick compares against. The popup starts at
     * the undiscounted order price, and loadCoupons later reaches showCoupons to fill couponCount.
     */
    private void showUnpaidState() {
        initDialogs();
        initCouponPopup();
        contentScroll.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.VISIBLE);
        headPortrait.setVisibility(View.GONE);
        driverNameText.setVisibility(View.GONE);
        driverScoreIcon.setVisibility(View.GONE);
        driverScoreText.setVisibility(View.GONE);
        carInfoText.setVisibility(View.GONE);
        carNumberText.setVisibility(View.GONE);
        callIcon.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        thirdDivider.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);

        rightButton.setText(R.string.cancel_order);
        rightButton.setOnClickListener(this);
        submitText.setText(R.string.go_to_pay);
        submitText.setOnClickListener(this);
        // Must come after initCouponPopup, because couponPopup is null until that call.
        couponPopup.setPrice(orderDetail.getOrderPrice());

        presenter.loadCoupons();
    }

    private void initCouponPopup() {
        couponPopup = PickerBuilders.newCityPayPopup(this, new CityPayPopup.CityPayListener() {
            @Override
            public void onPay(int idx) {
                // payType is stored before loadPayMessage because the presenter reads it through
                // getPayType and then passes the order string to startPayment.
                payType = idx;
                presenter.loadPayMessage();
            }

            @Override
            public void onCouponClick() {// 点击优惠券按钮，进入优惠券列表
                // Opens the coupon list for a result, passing the order price parsed to a double.
                // The chosen coupon comes back to onActivityResult under couponRequestCode.
                PassengerRouter.toCouponApply(self, couponRequestCode, Double.parseDouble(orderDetail.getOrderPrice()), "DCCX201802");
            }
        });
    }

    /**
     * Layout for state 2. The order is paid, so this closes the loading overlay and stops the
     * poll. It then reuses the unpaid layout but hides the pay button; rightButton keeps the
     * cancel_order label set there.
     */
    private void showPaidState() {
        XLoadingDialog.getInstance(self).dismiss();
        if (paymentQueryTimer != null) {
            paymentQueryTimer.dispose();
        }
        showUnpaidState();
        submitText.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
    }

    /**
     * Layout for state 3. It calls initDialogs first so that cancelDialog exists before onClick
     * shows it.
     */
    private void showCancelOrderState() {
        initDialogs();
        contentScroll.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.cancel_order);
        rightButton.setOnClickListener(this);
        rightButton.setVisibility(View.VISIBLE);
        functionLayout.setVisibility(View.GONE);
    }

    /**
     * Layout for state 4: the order fields only, with no action button and no rating area.
     */
    private void showWaitingState() {
        contentScroll.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
    }

    /**
     * Layout for state 5. rightButton becomes the complaint action and the rating area is shown.
     * submitText keeps whatever label it already has, and onClick acts only when that label is
     * go_to_pay or evaluate_now.
     */
    private void showComplaintState() {
        contentScroll.setVisibility(View.VISIBLE);
        submitText.setVisibility(View.VISIBLE);
        rightButton.setText(R.string.complaint);
        rightButton.setOnClickListener(this);
        submitText.setOnClickListener(this);
        functionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Used for state 6 and after a successful evaluation. The complaint stays available, while the
     * rating area and submit button are hidden.
     */
    private void showEvaluatedState() {
        submitText.setVisibility(View.GONE);
        contentScroll.setVisibility(View.VISIBLE);
        functionLayout.setVisibility(View.GONE);
        rightButton.setText(R.string.complaint);
        rightButton.setOnClickListener(this);

    }

    /**
     * Layout shared by states 7 and 8. Only the order fields remain, without driver details or any
     * action.
     */
    private void showClosedState() {
        contentScroll.setVisibility(View.VISIBLE);
        headPortrait.setVisibility(View.GONE);
        driverNameText.setVisibility(View.GONE);
        driverScoreIcon.setVisibility(View.GONE);
        driverScoreText.setVisibility(View.GONE);
        carInfoText.setVisibility(View.GONE);
        carNumberText.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        callIcon.setVisibility(View.GONE);
        secondDivider.setVisibility(View.GONE);
        thirdDivider.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
    }

    /**
     * Confirming the cancel dialog calls presenter.cancelOrder; on success the presenter reaches
     * onOrderCanceled, which shows tipDialog. Both confirming and dismissing that tip finish the
     * activity. Each call replaces the dialogs held in the fields.
     */
    private void initDialogs() {
        cancelDialog = new MakeCancelDialog(mContext).setCallback(new MakeCancelDialog.CancelCallback() {
            @Override
            public void onCancelClick(View view) {

            }

            @Override
            public void onSureClick(View view) {
                presenter.cancelOrder();
            }
        });

        tipDialog = new TipDialog(mContext).setFinishText(getString(R.string.sure))
                                           .setCorrectText(getString(R.string.tip_cancel_order_suc))
                                           .setOnFinishListener(new TipDialog.OnFinishListener() {
                                               @Override
                                               public void onFinish(View view) {
                                                   finish();
                                               }
                                           });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                finish();
            }
        });
    }

    /**
     * Calls couponPopup.dismiss, so it assumes the unpaid layout has already built the popup.
     * Confirming the tip shows a loading overlay the user cannot dismiss and starts polling. Each
     * poll result passes through showOrderDetail, where state 2 closes the overlay and ends the
     * poll.
     */
    private void showPaySuccessDialog() {
        couponPopup.dismiss();
        TipDialog dialog = new TipDialog(mContext).setFinishText(getString(R.string.sure))
                                                  .setCorrectText(getString(R.string.tip_pay_suc))
                                                  .setOnFinishListener(new TipDialog.OnFinishListener() {

                                                      @Override
                                                      public void onFinish(View view) {
                                                          XLoadingDialog.getInstance(self)
                                                                        .setLoadingBackgroundColor(Color.parseColor("#aa000000"))
                                                                        .setMessageColor(Color.WHITE)
                                                                        .setDismissible(false)
                                                                        .show();

                                                          // 每秒查询一次订单状态
                                                          if (paymentQueryTimer != null) {
                                                              paymentQueryTimer.dispose();
                                                          }
                                                          // interval emits 0, 1, 2, ... with the first tick
                                                          // one second after subscribing. No scheduler is
                                                          // given, so RxJava emits on its default computation
                                                          // scheduler. The tick value itself is ignored.
                                                          paymentQueryTimer = io.reactivex.Observable.interval(1L, TimeUnit.SECONDS)
                                                                               .subscribe(new Consumer<Long>() {
                                                                                   @Override
                                                                                   public void accept(Long aLong) {
                                                                                       queryPayStatus(aLong);
                                                                                   }
                                                                               });
                                                      }

                                                      private void queryPayStatus(Long aLong) {
                                                          presenter.query();
                                                      }

                                                  });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });
        dialog.show();
    }

    @Override
    public void showCoupons(List<MCityCarCoupon> list) {
        // Only the count is kept, and it is shown the next time showCouponPopup runs.
        couponCount = list.size();
    }

    @Override
    public void onSuccess(PayResult payResult) {
        // PayCenter success takes the same path as broadcast code 0.
        showPaySuccessDialog();
    }

    @Override
    public void showCancelInfo(MCityCarCancel bean) {
        cancelInfo = bean;
        // Chooses the dialog text. If the ratio, the refund or the charge equals the exact string
        // "0.0", the no-fee message is shown; otherwise the fee, refund and rate are shown. The
        // strings are compared as text, not parsed as numbers.
        if (bean.getChargeRatio().equals("0.0") || bean.getRefundMoney().equals("0.0") || bean.getChargeMoney().equals("0.0")) {
            cancelDialog.payContentText.setText("您确定要取消这个订单吗？");
            cancelDialog.tipContentText.setText("本次退款不会扣除手续费");
        } else {
            cancelDialog.payContentText.setText("手续费:" + bean.getChargeMoney() + "元");
            cancelDialog.tipContentText.setText("退款金额:" + bean.getRefundMoney() + "元");
            cancelDialog.payMessageText.setVisibility(View.VISIBLE);
            // The ratio becomes a percentage by multiplying by 100 to two decimal places, so a
            // ratio of 0.05 displays as a rate of 5.
            cancelDialog.payMessageText.setText("服务费率:" + BigDecimalUtils.multiply(bean.getChargeRatio(), "100", 2) + "%");
        }
    }

    @Override
    public void showOrderDetail(MCityCarOrderDetail detail) {
        orderDetail = detail;
        LogUtils.log("订单啊啊 啊啊啊啊啊啊啊 啊" + orderDetail);
        switch (detail.getIntOrderState()) {
            case 1:
                showUnpaidState();
                break;

            case 2:
                showPaidState();
                break;

            case 3:
                showCancelOrderState();
                break;
            case 4:
                showWaitingState();
                break;

            case 5:
                showComplaintState();
                break;

            case 6:
                showEvaluatedState();
                break;

            case 7:
            case 8:
                showClosedState();
                break;
            case 9:
                showRefundInfo(detail);
                break;
        }
        showOrderInfo(detail);
    }

    @Override
    public void startPayment(String s) {
        PayCenter.PAY_MODE mode;
        if (payType == 1) {
            mode = PayCenter.PAY_MODE.ALI_PAY;
        } else if (payType == 2) {
            // WX_PAY mode is refused before calling PayCenter when the fixed package is not
            // installed.
            if (!isWeChatInstalled(self)) {
                showTip("请下载安装微信客户端再支付");
                return;
            }
            mode = PayCenter.PAY_MODE.WX_PAY;
        } else {
            return;
        }
        PayCenter.getInstance()
                 .setPayMode(mode)
                 .setOrderInfo(s)
                 .setCallback(this)
                 .setActivity(self)
                 .pay();
    }

    @Override
    public void showPayError(String s) {
        showTip(s);

    }

    @Override
    public void showOrderDetailError(String s) {

    }

    @Override
    public void showCancelOrderError(String s) {
        showTip(s);
        // Re-queries after a failed cancel, so the screen reloads the order from the server.
        presenter.query();
    }

    @Override
    public void showEvaluateError(String s) {
        showTip(s);
    }

    @Override
    public void showCouponError(String s) {
        showTip(s);
    }

    @Override
    public void showRefundChargeError(String s) {
        showTip(s);
    }

    @Override
    public void onError(int code, String msg) {
        // Ignores both the code and the message and always shows the same generic failure tip.
        showTip(getString(R.string.tip_pay_failed));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with data counts. A "selected_data" extra means a coupon was picked, and
        // its absence means no coupon.
        if (resultCode != RESULT_OK || data == null) return;

        if (requestCode == couponRequestCode) {
            if (data.hasExtra("selected_data")) {
                MCityCarCoupon coupon = data.getParcelableExtra("selected_data");
                couponId = coupon.getCouponId();

                if (couponPopup != null) {
                    new BigDecimal(orderDetail.getOrderPrice());
                    // Type 1 multiplies the price, so 100 × 0.8 gives 80.00, and the label shows
                    // 0.8 × 10 = 8. Type 2 subtracts, so 100 − 20 gives 80.00. Any other type
                    // updates couponId but leaves the price and label as they were.
                    if (coupon.getCouponType() == 1) {// 折扣
                        couponPopup.setPrice(BigDecimalUtils.multiply(orderDetail.getOrderPrice(), coupon.getCouponAmount()+"", 2)+"");
                        couponPopup.setCouponText(StringFormatUtils.formatSelectedLabel(StringFormatUtils.formatDiscountCouponValue(BigDecimalUtils.roundDouble(coupon.getCouponAmount()*10.0, 2))));
                    } else if (coupon.getCouponType() == 2) {// 满减
                        couponPopup.setPrice(BigDecimalUtils.subtract(orderDetail.getOrderPrice(), coupon.getCouponAmount()+"", 2)+"");
                        couponPopup.setCouponText(StringFormatUtils.formatSelectedLabel(StringFormatUtils.formatCashCouponValue(Double.parseDouble(coupon.getCouponAmount()+""))));
                    }
                }
            } else {// 不使用
                // Clearing couponId makes getCouponId report no coupon; the popup then shows the
                // full order price again.
                couponId = null;
                if (couponPopup != null) {
                    couponPopup.setCouponText("");
                    couponPopup.setPrice(orderDetail.getOrderPrice());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == rightButton) {
            String option = rightButton.getText().toString();
            if (option.equals(getString(R.string.cancel_order))) {
                // The fee details load asynchronously, and the dialog opens at once.
                // showCancelInfo rewrites the dialog's text when the result arrives.
                presenter.loadCancelDetail();
                if (cancelDialog != null && !cancelDialog.isShowing()) {
                    cancelDialog.show();
                }
            } else if (option.equals(getString(R.string.complaint))) {
                // Takes the order ID from the intent and the driver ID and phone from the loaded
                // detail. The first argument is the same fixed code string passed in the coupon
                // route.
                PassengerRouter.toComplaint("DCCX201802",getIntent().getStringExtra("orderId"),orderDetail.getDriverId(),orderDetail.getDriverPhone());
            }
        } else if (view == submitText) {
            String option = submitText.getText().toString();
            if (option.equals(getString(R.string.go_to_pay))) {
                showCouponPopup();
            } else if (option.equals(getString(R.string.evaluate_now))) {
                // A rating of 0 means no star was chosen. evaluateOrder reads getEvaluateStar and
                // getEvaluateContent, and success reaches onOrderEvaluated.
                if (scoreRatingBar.getRating()==0){
                    showTip("请选择评价星数");
                }else {
                    presenter.evaluateOrder();
                }


            }
        } else if (view == callIcon) {
            // The single dialog built in initView gets a new callback on every tap. Confirming
            // dials the driver phone from the loaded detail.
            callConfirmDialog.setTipContent("需要拨打电话，允许吗？")
                             .setCallback(new MakeSureDialog.SureCallback() {
                                 @Override
                                 public void onCancelClick(View view) {
                                     callConfirmDialog.dismiss();
                                 }

                                 @Override
                                 public void onSureClick(View view) {
                                     DeviceInfo.callPhone(mContext, orderDetail.getDriverPhone());
                                 }
                             })
                             .show();
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the poll first, so no query fires after the activity is gone.
        if (paymentQueryTimer != null) {
            paymentQueryTimer.dispose();
            paymentQueryTimer = null;
        }
        // Before super.onDestroy, which clears self.
        XLoadingDialog.getInstance(self).dismiss();
        super.onDestroy();
        // The receiver is unregistered after super.onDestroy and cleared, so a later onResume
        // would register a fresh one.
        if (payResultReceiver != null) {
            unregisterReceiver(payResultReceiver);
            payResultReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only on the first resume and kept through pauses until onDestroy. Results
        // broadcast while another app is in front therefore still reach it.
        if (payResultReceiver == null) {
            payResultReceiver = new PayResultReceiver();
            registerReceiver(payResultReceiver, new IntentFilter("com.zalronia.colorful_travel.wx.pay"));
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The presenter must exist before the query and before initDialogs, whose cancel callback
        // calls it. Building the dialogs here means cancelDialog exists even before the first
        // result arrives.
        presenter = new CityCarOrderPresenter(this);
        presenter.query();
        initDialogs();
    }

    @Override
    public String getPassengerId() {
        // Returns null when no user is logged in.
        if (UserSession.isLoggedIn()) {
            return String.valueOf(MUser.getCurrentUserInfo()
                                       .getPassengerId());
        } else {
            return null;
        }
    }

    @Override
    public String getOrderId() {
        return getIntent().getStringExtra("orderId");
    }

    @Override
    public String getCouponId() {
        return couponId;
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public int getEvaluateStar() {
        // Drops the fractional part of the rating, so 3.5 stars is sent as 3.
        return (int) scoreRatingBar.getRating();
    }

    @Override
    public String getEvaluateContent() {
        return evaluateEdit.getText().toString();
    }

    @Override
    public int getPayType() {
        return payType;
    }

    @Override
    public void onOrderCanceled() {
        if (tipDialog != null && !tipDialog.isShowing()) {
            tipDialog.show();
        }
    }

    @Override
    public void onOrderEvaluated() {
        showTip(getString(R.string.user_evaluate_success));
        showEvaluatedState();
    }

    @Override
    public double getPrice() {
        // Parses the loaded order price string, so it needs orderDetail to be set.
        return Double.parseDouble(orderDetail.getOrderPrice());
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_car_order_detail;
    }

    @Override
    protected void initView() {
        leftText = (TextView) findViewById(R.id.txtLeft);
        backButton = (ImageView) findViewById(R.id.imgBack);
        rightButton = (TextView) findViewById(R.id.txtRight);
        titleView = (TextView) findViewById(R.id.txtTitle);
        titleLayout = (ViewGroup) findViewById(R.id.layoutTitle);
        contentScroll = (ScrollView) findViewById(R.id.layoutContent);
        orderLayout = (RelativeLayout) findViewById(R.id.layoutOrder);
        functionLayout = (LinearLayout) findViewById(R.id.layoutFunction);

        orderTimeText = (TextView) findViewById(R.id.txtOrderTime);
        firstDivider = findViewById(R.id.divider1);
        peopleCountIcon = (ImageView) findViewById(R.id.imgPeopleCount);
        peopleCountText = (TextView) findViewById(R.id.txtPeopleCount);
        appointmentTimeIcon = (ImageView) findViewById(R.id.imgAppointmentTime);
        appointmentTimeText = (TextView) findViewById(R.id.txtAppointmentTime);
        startPointIcon = (ImageView) findViewById(R.id.imgStartPoint);
        startPointText = (TextView) findViewById(R.id.txtStartPoint);
        endPointIcon = (ImageView) findViewById(R.id.imgEndPoint);
        endPointText = (TextView) findViewById(R.id.txtEndPoint);
        carCategoryIcon = (ImageView) findViewById(R.id.imgCarCategory);
        carCategoryText = (TextView) findViewById(R.id.txtCarCategory);

        secondDivider = findViewById(R.id.divider2);
        headPortrait = (ImageView) findViewById(R.id.imgHeadPortrait);
        driverNameText = (TextView) findViewById(R.id.txtDriverName);
        driverScoreText = (TextView) findViewById(R.id.txtDriverScore);
        carNumberText = (TextView) findViewById(R.id.txtCarNumber);
        carInfoText = (TextView) findViewById(R.id.txtCarInfo);
        callIcon = (ImageView) findViewById(R.id.imgCall);
        driverScoreIcon = (ImageView) findViewById(R.id.imgDriverScore);
        unPayModeText = (TextView) findViewById(R.id.txtUnPayMode);


        scoreRatingBar = (ScaleRatingBar) findViewById(R.id.layoutScore);
        evaluateEdit = (EditText) findViewById(R.id.editEvaluate);

        thirdDivider = findViewById(R.id.divider3);
        fourthDivider = findViewById(R.id.divider4);

        orderPriceText = (TextView) findViewById(R.id.txtOrderPrice);
        submitText = (TextView) findViewById(R.id.txtSubmission);
        refundMoneyText = (TextView) findViewById(R.id.refundMoney);

        leftText.setVisibility(View.GONE);
        contentScroll.setVisibility(View.GONE);

        titleView.setText(R.string.order_detail);
        callIcon.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Created once and reused for every call tap. onClick replaces its callback on each tap.
        callConfirmDialog = new MakeSureDialog(mContext);
    }
}

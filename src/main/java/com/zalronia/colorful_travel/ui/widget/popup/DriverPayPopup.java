/*
 * Builds the payment-choice popup that also shows the assigned driver and car: plate, car color,
 * driver name, avatar and rating, beside the amount and coupon line. Construction inflates the
 * layout, finds the views and attaches one listener instance per clickable row. The inner listener
 * either calls PayListener or only updates payType and the two method icons. bindOrder fills the
 * driver and price views from one MDriverAndOrderAndPrice and the current user's login data, and
 * setPrice and setCouponText can later overwrite single lines. The pay button reports whatever
 * method payType holds at that moment.
 */
package com.zalronia.colorful_travel.ui.widget.popup;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.image.ImageLoader;
import com.zalronia.lib_common.view.DebouncedClickListener;
import com.willy.ratingbar.ScaleRatingBar;

/**
 * Name: DriverPayPopup
 * <p>
 * Description: 支付选择弹窗，显示司机与订单信息
 * <p>
 */

public class DriverPayPopup extends DimPopupWindow {

    /**
     * Null is allowed; then every click, including method switching, is dropped by the check at
     * the start of onSingleClick.
     */
    private PayListener listener;
    /**
     * Application context, used for the toast and for ImageLoader; the Activity itself is held by
     * DimPopupWindow.
     */
    private Context mContext;

    private View contentView;
    private TextView priceText;                     // 订单的金额
    private TextView driverNameText;                // 接单司机的姓名
    private TextView carNumberText;                 // 车牌号
    private TextView carInfoText;                   // 车的描述，颜色等
    private TextView couponText;                    // 优惠券个数提示语

    private ImageView headImage;                    // 接单司机的头像

    private ScaleRatingBar ratingBar;               // 评分条

    private LinearLayout payWxLayout;               // 微信支付点击按钮
    ImageView wxPayIcon;                            // 微信支付图标

    private LinearLayout payQqLayout;               // QQ支付点击按钮

    private LinearLayout payAliLayout;              // 支付宝支付点击按钮
    ImageView aliPayIcon;                           // 支付宝支付图标

    private LinearLayout couponLayout;              // 优惠券的点击按钮
    private TextView gotoPayText;                   // 去支付的按钮

    private TextView aliPayLabel;                   // 支付宝text字符串
    private TextView wxPayLabel;                    // 微信text字符串

    /**
     * The last order passed to bindOrder; it is null until then and replaced on each call.
     */
    private MDriverAndOrderAndPrice driverOrderPrice;   // 司机、订单与价格信息

    /**
     * It stays 1 unless the WeChat row is tapped, so pressing pay without a choice sends 1.
     */
    private int payType = 1;                        // 支付类型  1支付宝  2微信

    public DriverPayPopup(Activity context, PayListener listener) {
        super(context);
        mContext = context.getApplicationContext();
        this.listener = listener;
        // Inflated without a parent, so the root's layout size attributes are ignored and the size
        // set in DimPopupWindow applies.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_choose_pay, null, false);
        priceText = ((TextView) contentView.findViewById(R.id.txtPrice));
        carNumberText = ((TextView) contentView.findViewById(R.id.txtCarNumber));
        carInfoText = ((TextView) contentView.findViewById(R.id.txtCarInfo));
        driverNameText = ((TextView) contentView.findViewById(R.id.txtDriverName));

        ratingBar = ((ScaleRatingBar) contentView.findViewById(R.id.txtScore));

        headImage = ((ImageView) contentView.findViewById(R.id.imgHeadPortrait));

        couponLayout = ((LinearLayout) contentView.findViewById(R.id.layoutCoupon));
        couponText = ((TextView) contentView.findViewById(R.id.txtCoupon));

        payWxLayout = ((LinearLayout) contentView.findViewById(R.id.layoutPayWx));
        payQqLayout = ((LinearLayout) contentView.findViewById(R.id.layoutPayQQ));
        payAliLayout = ((LinearLayout) contentView.findViewById(R.id.layoutPayAli));
        gotoPayText = ((TextView) contentView.findViewById(R.id.txtGotoPay));

        aliPayLabel = ((TextView) contentView.findViewById(R.id.tv_zhifubao));
        wxPayLabel = ((TextView) contentView.findViewById(R.id.tv_winxin));

        aliPayIcon = ((ImageView) contentView.findViewById(R.id.imgPayAli));
        wxPayIcon = ((ImageView) contentView.findViewById(R.id.imgPayWX));

        payQqLayout.setOnClickListener(new PayClickListener());
        payWxLayout.setOnClickListener(new PayClickListener());
        payAliLayout.setOnClickListener(new PayClickListener());
        gotoPayText.setOnClickListener(new PayClickListener());
        couponLayout.setOnClickListener(new PayClickListener());
// 设置PopupWindow的View
        this.setContentView(contentView);
    }

    /**
     * Dispatches by view identity. Pay and coupon go to the listener, while the WeChat and Alipay
     * rows set payType to 2 or 1 and swap which icon shows the selected image.
     */
    private class PayClickListener extends DebouncedClickListener {

        @Override
        protected void onSingleClick(View view) {
            if (listener == null) return;
            if (view == gotoPayText) {
                listener.onPay(payType);
            } else if (view == couponLayout) {
                listener.onCouponClick();
            } else if (view == payWxLayout) {
                payType = 2;
                aliPayIcon.setImageResource(R.mipmap.ic_pay_ali_default);
                wxPayIcon.setImageResource(R.mipmap.ic_pay_wx);
            } else if (view == payAliLayout) {
                payType = 1;
                aliPayIcon.setImageResource(R.mipmap.ic_pay_ali);
                wxPayIcon.setImageResource(R.mipmap.ic_pay_wx_default);
            } else {
                // Only the QQ row lands here, since each of the other four views with a listener
                // has its own branch; it shows a short toast and does not call the listener.
                Toast.makeText(mContext, mContext.getString(R.string.developing), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 绑定订单数据，更新UI
     */
    public void bindOrder(MDriverAndOrderAndPrice order, int couponNum) {
        // order, its order, driver and price parts, and the current user info are all dereferenced
        // directly, so each must be non-null; calling again overwrites every view.
        this.driverOrderPrice = order;

        carNumberText.setText(driverOrderPrice.getOrder().getCarCardNum());
        carInfoText.setText(driverOrderPrice.getOrder().getCarColor());
        driverNameText.setText(StringFormatUtils.maskSurname(driverOrderPrice.getDriverTaxi().getName()));

        //显示头像
        String headImgUrl = MUser.getFormatImageUrl(MUser.getCurrentToken(),
                                                    MUser.getCurrentUserInfo().getPassengerId(),
                                                    order.getDriverTaxi().getHeadImageUrl());
        // The URL is built from the current token, the passenger id and the driver's head image
        // path, and ic_default_head_portrait is passed as the placeholder.
        ImageLoader.loadCircleOrPlaceholderImageFromContext(mContext, headImgUrl, headImage, R.mipmap.ic_default_head_portrait);
        ratingBar.setRating(this.driverOrderPrice.getDriverTaxi().getEvaluate());

        // The price value is concatenated as-is, so a price of 30 gives 支付金额30元.
        priceText.setText("支付金额" + this.driverOrderPrice.getPriceBean().getPrice() + "元");
        couponText.setText("您有" + couponNum + "张优惠券");
        // This sets the final coupon text: 0 gives 您有暂无优惠券 and 2 gives 您有2张优惠券.
        couponText.setText(couponNum == 0 ? "您有暂无优惠券" : "您有" + couponNum + "张优惠券");
    }


    /**
     * 设置优惠券的提示
     */
    public void setCouponText(String data) {
        // Overwrites whatever coupon line bindOrder set with the given text.
        couponText.setText(data);
    }

    /**
     * 设置金额
     */
    public void setPrice(String data) {
        // Same format as in bindOrder, so "18" gives 支付金额18元; the value is also logged at error
        // level.
        priceText.setText("支付金额" + data + "元");
        LogUtils.e("价格是" + data);
    }

    /**
     * Name: PayListener
     * <p>
     * Description: 支付弹窗的点击回调
     * <p>
     */
    public interface PayListener {
        /**
         * Name: onPay
         * <p>
         * Description: 点击去支付按钮，payType：  1支付宝  2微信
         */
        void onPay(int payType);

        /***
         * Name: onCouponClick
         * <p>
         * Description:点击优惠券按钮
         */
        void onCouponClick();
    }


}

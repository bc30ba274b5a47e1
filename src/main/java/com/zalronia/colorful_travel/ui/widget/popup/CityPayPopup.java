/*
 * Builds a bottom payment-choice popup with an amount line, a coupon line and Alipay, WeChat and
 * QQ rows, on top of DimPopupWindow. The constructor inflates the layout, looks up the views and
 * gives each clickable row its own listener instance. One inner listener class decides, by
 * comparing view identity, whether to call back to the caller or only change local state. The
 * chosen method lives in payType: the Alipay and WeChat rows change it, and the pay button hands
 * it to CityPayListener.onPay. setPrice and the coupon setters refresh their text at any time
 * after construction.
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
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.view.DebouncedClickListener;

/**
 * Name: CityPayPopup
 * <p>
 * Description: 支付选择弹窗
 * <p>
 */

public class CityPayPopup extends DimPopupWindow {

    /**
     * Receiver of pay and coupon clicks; it may be null, and then every click on the popup is
     * ignored, including switching between methods.
     */
    private CityPayListener listener;
    /**
     * Application context rather than the Activity, used only for the toast; the Activity itself
     * is kept by DimPopupWindow.
     */
    private Context mContext;

    private View contentView;
    private TextView priceText;                     // 订单的金额

    private TextView couponText;                    // 优惠券个数提示语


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
     * Starts at 1, so pressing pay before touching either method row reports 1; only the WeChat
     * row sets 2, and the Alipay row sets it back to 1.
     */
    private int payType = 1;                        // 支付类型  1支付宝  2微信

    public CityPayPopup(Activity context, CityPayListener listener) {
        super(context);
        mContext = context.getApplicationContext();
        this.listener = listener;
        // Inflated with no parent, so the root's own layout size attributes are not applied; the
        // popup's width and height come from the MATCH_PARENT and WRAP_CONTENT set in
        // DimPopupWindow.
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_choose_pay_city, null, false);
        priceText = ((TextView) contentView.findViewById(R.id.txtPrice));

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

        payQqLayout.setOnClickListener(new CityPayClickListener());
        payWxLayout.setOnClickListener(new CityPayClickListener());
        payAliLayout.setOnClickListener(new CityPayClickListener());
        gotoPayText.setOnClickListener(new CityPayClickListener());
        couponLayout.setOnClickListener(new CityPayClickListener());
// 设置PopupWindow的View
        this.setContentView(contentView);
    }

    /**
     * Dispatches by comparing the clicked view with the stored fields. The pay button and coupon
     * row call out to the listener, while the Alipay and WeChat rows only update payType and swap
     * the two icons between selected and default images.
     */
    private class CityPayClickListener extends DebouncedClickListener {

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
                // Reached only by the QQ row, since each of the other four views with a listener
                // has its own branch; it shows a short toast and never calls the listener.
                Toast.makeText(mContext, mContext.getString(R.string.developing), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * 设置优惠券的提示
     *
     * @param num 优惠券张数
     */
    public void setCouponCount(int num) {
        // Zero gives 您有暂无优惠券 and 3 gives 您有3张优惠券; the count is not range-checked, so -1 would read
        // 您有-1张优惠券.
        couponText.setText(num == 0 ? "您有暂无优惠券" : "您有" + num + "张优惠券");
    }

    /**
     * 设置优惠券的提示
     */
    public void setCouponText(String data) {
        // Replaces the whole coupon line with the given text, unlike setCouponCount, which wraps
        // the number in its own wording.
        couponText.setText(data);
    }

    /**
     * 设置金额
     */
    public void setPrice(String data) {
        // The string is inserted as-is, so "25.5" gives 支付金额25.5元; the same value is also written
        // to the log at error level.
        priceText.setText("支付金额" + data + "元");
        LogUtils.e("价格是" + data);
    }

    /**
     * Name: CityPayListener
     * <p>
     * Description: 支付弹窗的点击回调
     * <p>
     */
    public interface CityPayListener {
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

/*
 * Shows one of two coupon lists as coupon cards, chosen by the dataType flag that setData sets to
 * 0 for MCoupon items and setCityCarCoupons sets to 1 for MCityCarCoupon items. getItemCount and
 * bindViewHolder both branch on that flag, so the row count and the list indexed during binding
 * come from the same source. Every row uses the same inflated layout, and binding styles each card
 * as usable or expired, fills in its amount, validity and description text, and attaches the
 * matching click listener. Listeners are only wired during binding, so they should be set before
 * rows are bound.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCityCarCoupon;
import com.zalronia.colorful_travel.model.MCoupon;
import com.zalronia.colorful_travel.ui.viewholder.CouponViewHolder;
import com.zalronia.colorful_travel.utils.BigDecimalUtils;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CouponAdapter extends RecyclerView.Adapter {

    /**
     * Backing list for dataType 0; setData assigns the caller's list directly, so later changes
     * the caller makes to that list show up here.
     */
    private List<MCoupon> mData = new ArrayList<>();
    private List<MCityCarCoupon> cityCarCoupons = new ArrayList<>();
    /**
     * Defaults to 0, so a new adapter counts the empty mData list.
     */
    private int dataType;

    private SiteItemListener<MCoupon> onCouponClickListener;
    /**
     * Each listener is only used for its own data type, and only attached to the use button, not
     * the whole row.
     */
    private SiteItemListener<MCityCarCoupon> onCityCarCouponClickListener;

    /**
     * 设置数据集合
     *
     * @param data 数据集合对象
     */
    public void setData(List<MCoupon> data) {

        // A null list is ignored, which leaves the current type and data on screen.
        if (data == null) return;

        // The type is switched before the notify call so that the following getItemCount and bind
        // calls read the new list.
        dataType = 0;
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * 设置数据集合
     *
     * @param data 数据集合对象
     */
    public void setCityCarCoupons(List<MCityCarCoupon> data) {

        if (data == null) return;

        // Switching to 1 leaves mData in place, so a later setData call shows it again.
        dataType = 1;
        cityCarCoupons = data;
        notifyDataSetChanged();
    }

    /**
     * 创建新的 ViewHolder 对象
     *
     * @param parent   ViewHolder 父视图
     * @param viewType item view type
     * @return CouponViewHolder coupon view holder
     */
    @NonNull
    public CouponViewHolder createCouponViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view itself; parent still
        // supplies the layout params.
        return new CouponViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.adapter_item_coupon, parent, false));
    }

    /**
     * 绑定ViewHolder 并关联 item 点击事件
     *
     * @param holder   coupon view holder
     * @param position 适配位置
     */
    public void bindViewHolder(@NonNull CouponViewHolder holder, int position) {

        // Any other dataType binds nothing, which matches getItemCount returning 0 for it.
        if (dataType == 0) {
            bindCoupon(holder, position);
        } else if (dataType == 1) {
            bindCityCarCoupon(holder, position);
        }
    }

    private void bindCityCarCoupon(@NonNull CouponViewHolder holder, int position) {

        // A coupon that is neither cash nor discount skips both styling branches below, so only
        // the date, description and listener are set for it.
        MCityCarCoupon cityCarCoupon = cityCarCoupons.get(position);

        // 显示内容
        String cashVoucherStr = "";

        if (cityCarCoupon.isCashCoupon()) {

            // Only the end time is checked here; a card counts as expired once its end time is no
            // longer in the future.
            if (!DateUtils.isFutureTime(cityCarCoupon.getValidityEndTime())) {

                holder.leftLayout.setBackgroundResource(R.mipmap.bg_invalid_cash_coupon_left);
                holder.rightLayout.setBackgroundResource(R.mipmap.bg_invalid_coupon_right);

                holder.nameText.setTextColor(Color.parseColor("#CCCCCC"));
                holder.useText.setBackgroundResource(R.drawable.bg_invalid_coupon);
                holder.useText.setTextColor(Color.WHITE);
                holder.validTimeText.setTextColor(Color.parseColor("#CCCCCC"));

                holder.useText.setText("已过期");

            } else {

                holder.leftLayout.setBackgroundResource(R.mipmap.bg_cash_coupon_left);
                holder.rightLayout.setBackgroundResource(R.mipmap.bg_cash_coupon_right);

                holder.nameText.setTextColor(Color.parseColor("#05AAFF"));
                holder.useText.setBackgroundResource(R.drawable.bg_cash_coupon);
                holder.useText.setTextColor(Color.parseColor("#05AAFF"));
                holder.validTimeText.setTextColor(Color.parseColor("#999999"));

                holder.useText.setText("立即使用");

            }

            // The size span covers everything except the last four characters; for a 9-character
            // string it spans indices 0 to 5 at size 25.
            cashVoucherStr = StringFormatUtils.formatCashCouponValue(cityCarCoupon.getCouponAmount());
            holder.nameText.setText(StringFormatUtils.applyAbsoluteSizeSpan(
                    0, cashVoucherStr.length() - 4, 25, cashVoucherStr));

        } else if (cityCarCoupon.isDiscountCoupon()) {

            if (!DateUtils.isFutureTime(cityCarCoupon.getValidityEndTime())) {

                holder.leftLayout.setBackgroundResource(R.mipmap.bg_invalid_coupon_left);
                holder.rightLayout.setBackgroundResource(R.mipmap.bg_invalid_coupon_right);

                holder.nameText.setTextColor(Color.parseColor("#CCCCCC"));
                holder.useText.setBackgroundResource(R.drawable.bg_invalid_coupon);
                holder.validTimeText.setTextColor(Color.parseColor("#CCCCCC"));

                holder.useText.setTextColor(Color.WHITE);
                holder.useText.setText("已过期");

            } else {

                holder.leftLayout.setBackgroundResource(R.mipmap.bg_coupon_left);
                holder.rightLayout.setBackgroundResource(R.mipmap.bg_coupon_right);

                holder.nameText.setTextColor(Color.parseColor("#FFC470"));
                holder.useText.setBackgroundResource(R.drawable.bg_coupon);
                holder.useText.setTextColor(Color.parseColor("#FFC470"));
                holder.validTimeText.setTextColor(Color.parseColor("#999999"));

                holder.useText.setText("立即使用");

            }

            // The amount is scaled by ten for display, so 0.85 becomes 8.5.
            cashVoucherStr = StringFormatUtils.formatDiscountCouponValue(cityCarCoupon.getCouponAmount() * 10.0);

            // Strings of 3 or fewer characters are shown plain, since length minus 4 would make
            // the span end negative.
            if (cashVoucherStr.trim().length() > 3) { // 折扣卷

                holder.nameText.setText(StringFormatUtils.applyAbsoluteSizeSpan(
                        0, cashVoucherStr.length() - 4, 25, cashVoucherStr));
            } else {

                holder.nameText.setText(cashVoucherStr);
            }
        }

        // 设置日期显示
        if (cityCarCoupon.getValidityEndTime() != null) {

            // A non-numeric end time is reported via ErrorHelper and leaves the date text
            // unchanged.
            try {
                long validTime = Long.parseLong(cityCarCoupon.getValidityEndTime());
                holder.validTimeText.setText(
                        String.format(Locale.CHINA, "有效期至 %s", DateUtils.formatDate(validTime)));
            } catch (Exception e) {
                ErrorHelper.report(e);
            }
        }

        // show instructions
        if(TextUtils.isEmpty(cityCarCoupon.getInstructions())) {

            // Hidden when instructions are null or empty so the card leaves no blank line.
            holder.descriptionText.setVisibility(View.GONE);
        } else {

            holder.descriptionText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(cityCarCoupon.getInstructions());
        }

        // 使用优惠券
        if (onCityCarCouponClickListener != null) {

            // The expiry test runs again at click time, so a card that expires while on screen
            // stops calling the listener.
            holder.useText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // if not expiration
                    if (DateUtils.isFutureTime(cityCarCoupon.getValidityEndTime()))
                        onCityCarCouponClickListener.onItemClick(cityCarCoupon, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Unlike the city-car binding, validity here needs the current time to fall between the start
     * and end times, not just before the end.
     */
    private void bindCoupon(@NonNull CouponViewHolder holder, int position) {

        MCoupon coupon = mData.get(position);

        // 显示内容
        String cashVoucherStr = "";

        if (coupon.isCashCoupon()) {

            // 判断是否在日期范围
            if (!DateUtils.isBetween(new Date(),
                    DateUtils.toDateFromMillis(coupon.getValidityStartTime()),
                    DateUtils.toDateFromMillis(coupon.getValidityEndTime()))) {

                // Also shown as expired when the coupon's start time is still in the future.
                holder.leftLayout.setBackgroundResource(R.mipmap.bg_invalid_cash_coupon_left);
                holder.rightLayout.setBackgroundResource(R.mipmap.bg_invalid_coupon_right);

                holder.nameText.setTextColor(Color.parseColor("#CCCCCC"));
                holder.useText.setBackgroundResource(R.drawable.bg_invalid_coupon);
                holder.useText.setTextColor(Color.WHITE);
                holder.validTimeText.setTextColor(Color.parseColor("#CCCCCC"));

                holder.useText.setText("已过期");

            } else {

                holder.leftLayout.setBackgroundResource(R.mipmap.bg_cash_coupon_left);
                holder.rightLayout.setBackgroundResource(R.mipmap.bg_cash_coupon_right);

                holder.nameText.setTextColor(Color.parseColor("#05AAFF"));
                holder.useText.setBackgroundResource(R.drawable.bg_cash_coupon);
                holder.useText.setTextColor(Color.parseColor("#05AAFF"));
                holder.validTimeText.setTextColor(Color.parseColor("#999999"));

                holder.useText.setText("立即使用");

            }

            // The amount is rounded to two places before the unit text is appended.
            cashVoucherStr = BigDecimalUtils.roundString(coupon.getCouponAmount(), 2);
            holder.nameText.setText(cashVoucherStr + "元代金券");

        } else if (coupon.isDiscountCoupon()) {

            // 判断是否在日期范围
            if (!DateUtils.isBetween(new Date(),
                    DateUtils.toDateFromMillis(coupon.getValidityStartTime()),
                    DateUtils.toDateFromMillis(coupon.getValidityEndTime()))) {

                holder.leftLayout.setBackgroundResource(R.mipmap.bg_invalid_coupon_left);
                holder.rightLayout.setBackgroundResource(R.mipmap.bg_invalid_coupon_right);

                holder.nameText.setTextColor(Color.parseColor("#CCCCCC"));
                holder.useText.setBackgroundResource(R.drawable.bg_invalid_coupon);
                holder.validTimeText.setTextColor(Color.parseColor("#CCCCCC"));

                holder.useText.setTextColor(Color.WHITE);
                holder.useText.setText("已过期");

            } else {

                holder.leftLayout.setBackgroundResource(R.mipmap.bg_coupon_left);
                holder.rightLayout.setBackgroundResource(R.mipmap.bg_coupon_right);

                holder.nameText.setTextColor(Color.parseColor("#FFC470"));
                holder.useText.setBackgroundResource(R.drawable.bg_coupon);
                holder.useText.setTextColor(Color.parseColor("#FFC470"));
                holder.validTimeText.setTextColor(Color.parseColor("#999999"));

                holder.useText.setText("立即使用");

            }

            // fails early if the amount is not numeric
            Double.parseDouble(coupon.getCouponAmount());
            // The amount string is multiplied by "10" with 2 as the scale argument, so 0.85 reads
            // as 8.5 before the suffix.
            cashVoucherStr = BigDecimalUtils.multiply(coupon.getCouponAmount(), "10", 2);
            holder.nameText.setText(cashVoucherStr + "折优惠券");
        }

        // 设置日期显示
        if (coupon.getValidityStartTime() != null && coupon.getValidityEndTime() != null) {

            // With both times present the text is a range, start then end, each formatted to
            // seconds.
            holder.validTimeText.setText(
                    DateUtils.formatMillisStringToSeconds(coupon.getValidityStartTime())
                            + "至"
                            + DateUtils.formatMillisStringToSeconds(coupon.getValidityEndTime())
            );
        } else if (coupon.getValidityEndTime() != null) {

            // With only an end time the text falls back to an expiry line; with no end time the
            // previous text stays.
            holder.validTimeText.setText(
                    String.format(Locale.CHINA, "有效期至 %s",
                            DateUtils.formatMillisStringToSeconds(coupon.getValidityEndTime())));
        }

        // The threshold is rounded to two places, as the cash amount is.
        String fullAmountStr = BigDecimalUtils.roundString(coupon.getFullAmount(), 2);
        // Set visible every time because bindCityCarCoupon can hide this view and holders are
        // reused across rows.
        holder.descriptionText.setVisibility(View.VISIBLE);
        holder.descriptionText.setText("满" + fullAmountStr + "元可使用");

        // 使用优惠券
        if (onCouponClickListener != null) {

            // No validity check here, so expired MCoupon cards still call the listener when
            // tapped.
            holder.useText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getAdapterPosition is read at click time, so the reported position follows
                    // later inserts or removals.
                    onCouponClickListener.onItemClick(coupon, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * 绑定item点击事件
     *
     * @param couponClickListener item click listener
     */
    public void setOnCouponClickListener(SiteItemListener<MCoupon> couponClickListener) {

        // Takes effect on rows bound after this call.
        this.onCouponClickListener = couponClickListener;
    }

    /**
     * 绑定item点击事件
     *
     * @param couponClickListener item click listener
     */
    public void setOnCityCarCouponClickListener(SiteItemListener<MCityCarCoupon> couponClickListener) {

        // Takes effect on rows bound after this call.
        this.onCityCarCouponClickListener = couponClickListener;
    }

    /**
     * 获取数据长度
     *
     * @return 数据长度
     */
    @Override
    public int getItemCount() {

        // Uses the same flag as bindViewHolder, so positions passed to binding stay inside the
        // active list.
        if (dataType == 0) {
            return mData.size();
        } else if (dataType == 1) {
            return cityCarCoupons.size();
        } else {
            // Any flag value other than 0 or 1 reports an empty list.
            return 0;
        }
    }

    /**
     * bind viewHolder
     *
     * @param holder   view holder
     * @param position position of item
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever creates CouponViewHolder instances.
        bindViewHolder((CouponViewHolder) holder, position);
    }

    /**
     * create view holder
     *
     * @param parent   父容器
     * @param viewType item type
     * @return view holder
     */
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is ignored; both data types share one layout.
        return createCouponViewHolder(parent, viewType);
    }
}

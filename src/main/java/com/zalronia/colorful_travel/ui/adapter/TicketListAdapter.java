/*
 * Ticket list rows built from MCarList entries; the caller chooses the row layout, and
 * BaseQuickAdapter holds the data and calls convert for each row.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCarList;
import com.zalronia.colorful_travel.utils.DateUtils;

import java.util.List;

public class TicketListAdapter extends BaseQuickAdapter<MCarList, BaseViewHolder> {


    public TicketListAdapter(int layoutResId, @Nullable List<MCarList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MCarList item) {
        // The departure time is formatted to minutes. The order-time and end-times views receive
        // the start and end station names.
        String time = DateUtils.formatMillisStringToMinutes(item.getDrvDateTime());
        baseViewHolder.setText(R.id.txtStartTime, time);
        baseViewHolder.setText(R.id.txtOrderTime, item.getStartStationName());
        baseViewHolder.setText(R.id.txtOrderEndTimes, item.getEndStationName());
        baseViewHolder.setText(R.id.txtOrderCar, item.getBusTypeName());
        // The estimated time is wrapped as 约…小时 (about … hours), and the full price is prefixed
        // with a yuan sign.
        baseViewHolder.setText(R.id.txtOrderArriveTime, "约" + item.getEvaTime() + "小时");
        baseViewHolder.setText(R.id.txtOrderMoney, "¥" + item.getFullPrice());
    }
}

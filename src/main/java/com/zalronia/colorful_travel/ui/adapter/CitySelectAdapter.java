/*
 * Lists cities to choose from, writing each CitiesBean's area name into tv_name_city of an
 * item_city_select row. The BaseQuickAdapter base class holds the data and creates the holders.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCityAddress;

public class CitySelectAdapter extends BaseQuickAdapter<MCityAddress.CitiesBean, BaseViewHolder> {

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, MCityAddress.CitiesBean aDouble) {
        baseViewHolder.setText(R.id.tv_name_city, aDouble.getAreaName());
    }

    /**
     * Each row is item_city_select; there is no data until it is set.
     */
    protected CitySelectAdapter() {
        super(R.layout.item_city_select);
    }


}

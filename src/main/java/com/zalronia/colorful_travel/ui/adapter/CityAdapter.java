/*
 * Shows a list of MCity entries in a BaseAdapter list, with one item_city row per city holding its
 * address name after certain region words are removed. getView reuses recycled rows through a
 * CityViewHolder kept in the row's tag. bindView then fills that holder's text with the result of
 * stripRegionSuffix.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCity;

import java.util.List;

public class CityAdapter extends BaseAdapter {

    private Context context;
    private List<MCity> cities;

    public CityAdapter(List<MCity> cities, Context context) {
        this.cities = cities;
        this.context = context;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id moves with its row when the list changes and does
        // not stay with a city.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CityViewHolder cat = null;
        // Only a new row inflates the layout and looks up its TextView; a recycled row reuses the
        // holder saved in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_city, null);
            cat = new CityViewHolder();
            cat.cityNameView = (TextView) view.findViewById(R.id.tv_cityName);
            view.setTag(cat);
        } else {
            cat = (CityViewHolder) view.getTag();
        }
        bindView(position, cat);
        return view;
    }

    private void bindView(int position, CityViewHolder cat) {
        cat.cityNameView.setText(stripRegionSuffix(cities.get(position).getAddressName()));
    }

    /**
     * Removes each listed word wherever it appears, not only at the end, in this fixed order. For
     * example, 广西壮族自治区 loses 自治区 and then 壮族, which leaves 广西. A null name throws from contains.
     */
    public String stripRegionSuffix(String name) {
        if (name.contains("自治区")) {
            name = name.replace("自治区", "");
        }
        if (name.contains("特别行政区")) {
            name = name.replace("特别行政区", "");
        }
        if (name.contains("壮族")) {
            name = name.replace("壮族", "");
        }
        if (name.contains("回族")) {
            name = name.replace("回族", "");
        }
        if (name.contains("维吾尔")) {
            name = name.replace("维吾尔", "");
        }
        return name;
    }

    class CityViewHolder {
        TextView cityNameView;
    }
}

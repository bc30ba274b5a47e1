/*
 * Shows cities with a letter header on the first row of each pinyin initial, plus a keyword filter
 * that hides the headers. updateData stores the full list in mData, records in initialPositions
 * the first index of each initial, and shows that list. filterCities matches the full list by
 * substring and shows the matches without headers; an empty keyword goes back through updateData.
 * getInitialPosition and getInitialAt let a caller map between letters and rows. Every initial
 * comes from initialOf: the first letter of the first uppercase pinyin reading of the name's first
 * character.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCityServerCode;
import com.zalronia.colorful_travel.ui.viewholder.SelectionServerSiteViewHolder;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class SelectionServerSiteAdapter extends RecyclerView.Adapter {
    /**
     * This is the list currently shown, which is a filtered subset while filtering is true. mData
     * keeps the full list.
     */
    private List<MCityServerCode> cityList = new ArrayList<>();//初始化时，需要显示的城市
    private List<MCityServerCode> mData = new ArrayList<>();
    private SiteItemListener<MCityServerCode> itemClickListener;
    /**
     * Holds the initial of the last row bound through the no-map branch. updateData resets it to
     * null.
     */
    private String lastInitial;
    /**
     * Maps each initial to the index of its first city in the full list, as built by updateData.
     */
    private HashMap<String, Integer> initialPositions = new HashMap<>();
    /**
     * When true, rows are bound without headers and positions no longer match initialPositions.
     */
    private boolean filtering;

    public void setItemClickListener(SiteItemListener<MCityServerCode> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Counts the shown list, not the full list in mData.
        return this.cityList.size();
    }

    /**
     * Replaces only the shown list. mData and initialPositions are left unchanged.
     */
    private void setData(List<MCityServerCode> cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    public void bindItem(@NonNull final SelectionServerSiteViewHolder holder, int position) {

        final MCityServerCode city = cityList.get(position);
        // Headers are hidden while filtering because initialPositions indexes the full list, not
        // the filtered one.
        if (filtering) {
            holder.navigationText.setVisibility(View.GONE);
        } else {
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            try {
                // City names must be non-empty. The initial is the first letter of the first
                // uppercase reading, so "BEI" gives "B".
                String initial = initialOf(city.getCityName(), format);
                // If the initial is in the map, a header appears only on the row stored for it.
                // For cities [A1, A2, B1], the map is {A:0, B:2}, so rows 0 and 2 get headers and
                // row 1 does not.
                if (initialPositions.get(initial) != null) {
                    if (getInitialPosition(initial) == position) {
                        holder.navigationText.setText(initial);
                        holder.navigationText.setVisibility(View.VISIBLE);
                        initialPositions.put(initial, position);
                    } else {
                        holder.navigationText.setVisibility(View.GONE);
                    }
                } else {
                    // For an initial missing from the map, a header is shown when the initial
                    // differs from the previous one handled here, or when there is no previous
                    // one, and this position is then recorded.
                    if (lastInitial != null) {
                        if (initial.equals(lastInitial)) {
                            holder.navigationText.setVisibility(View.GONE);
                        } else {
                            // Marks this holder as not recyclable so RecyclerView will not reuse
                            // it for another row.
                            holder.setIsRecyclable(false);
                            holder.navigationText.setText(initial);
                            holder.navigationText.setVisibility(View.VISIBLE);
                            initialPositions.put(initial, position);
                        }
                    } else {
                        holder.navigationText.setText(initial);
                        holder.navigationText.setVisibility(View.VISIBLE);
                        initialPositions.put(initial, position);
                    }
                    lastInitial = initial;
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                // If pinyin conversion fails, the error goes to ErrorHelper and the row is shown
                // without a header.
                ErrorHelper.handleException(badHanyuPinyinOutputFormatCombination);
                holder.navigationText.setVisibility(View.GONE);
            }
        }
        holder.cityNameText.setText(city.getCityName());
        if (itemClickListener != null) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(city, holder.getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    public SelectionServerSiteViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_server_site, parent, false);
        return new SelectionServerSiteViewHolder(v);
    }

    /**
     * The list must not be null, since its size is read. Conversion errors are logged and that
     * city gets no map entry. For [B.., B.., S..], the map becomes {B:0, S:2}. The list is stored
     * by reference as mData and shown as is.
     */
    public void updateData(final List<MCityServerCode> cityList) {
        this.lastInitial = null;
        initialPositions.clear();
        this.filtering = false;
        this.mData = cityList;
        for (int i = 0; i < cityList.size(); i++) {
            MCityServerCode code = cityList.get(i);
            HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
            format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
            try {
                String initial = initialOf(code.getCityName(), format);
                if (!initialPositions.containsKey(initial)) {
                    initialPositions.put(initial, i);
                }
            } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
                ErrorHelper.handleException(badHanyuPinyinOutputFormatCombination);
            }
        }
        setData(mData);
    }

    /**
     * A name whose first character has no pinyin reading, such as a Latin letter, keeps that
     * character, upper-cased, as its initial.
     */
    private static String initialOf(String cityName, HanyuPinyinOutputFormat format) throws BadHanyuPinyinOutputFormatCombination {
        // pinyin4j returns null for a character with no Chinese reading, which is why the fallback
        // exists. For a name starting with "a", the initial is "A".
        String[] readings = PinyinHelper.toHanyuPinyinStringArray(cityName.charAt(0), format);
        return readings != null && readings.length > 0 ? readings[0].substring(0, 1) : cityName.substring(0, 1).toUpperCase();
    }

    @Nullable
    public String getInitialAt(int position) {
        // Returns null when the index is outside the shown list or conversion fails. During
        // filtering the index refers to the filtered list.
        if (cityList.size() <= 0 || position < 0 || position >= cityList.size()) {
            return null;
        }
        MCityServerCode city = cityList.get(position);
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        try {
            return initialOf(city.getCityName(), format);
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            ErrorHelper.handleException(badHanyuPinyinOutputFormatCombination);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectionServerSiteViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * A null or empty keyword restores the full list and rebuilds the headers through updateData.
     * Matching uses String.contains, which is case-sensitive.
     */
    public void filterCities(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            updateData(mData);
            return;
        }
        this.filtering = true;
        List<MCityServerCode> filteredList = new ArrayList<>();
        // Filters the full list in mData, not the currently shown list, so each keyword is
        // matched against every city.
        for (int i = 0; i < mData.size(); i++) {
            MCityServerCode city = mData.get(i);
            if (city.getCityName().contains(keyword)) {
                filteredList.add(city);
            }
        }
        // mData is left as is, so clearing the keyword later brings back the full list.
        setData(filteredList);
    }

    /**
     * Returns -1 for an initial with no entry. Stored positions index the full list, not a
     * filtered one.
     */
    public int getInitialPosition(@NonNull String initial) {
        if (initialPositions.containsKey(initial)) {
            return initialPositions.get(initial);
        } else {
            return -1;
        }
    }
}

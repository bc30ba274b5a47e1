/*
 * Lets the user pick a place from an AMap POI search and returns it to the calling screen as the
 * activity result. initData shows the stored city and starts a category search there. Each text
 * change or city change builds a new Query, stores it in poiQuery and starts an asynchronous
 * search. onPoiSearched shows only results whose query equals that latest poiQuery. Tapping a
 * result returns it under "data", with its list position under "position", and closes the screen.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.adapter.SelectionSiteCommonAdapter;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

import java.util.ArrayList;

/**
 * 选择常用地址
 */

public class SelectionCommonActivity extends BaseActivity implements TextWatcher, View.OnClickListener, PoiSearch.OnPoiSearchListener {

    private TextView cityView;
    private TextView cancelView;
    private EditText targetEdit;
    private RecyclerView contentList;

    private SelectionSiteCommonAdapter adapter;
    private String mCityName;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private String cityCode;
    /**
     * Category code sent with an empty keyword: the first load, a cleared search field and a city
     * change all search by this code instead of by text.
     */
    private final String defaultCode = "150000";
    /**
     * Request code passed to the city picker and matched in onActivityResult to recognise its
     * answer.
     */
    private int requestCode = 10001;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selection_common;
    }

    @Override
    protected void initView() {
        cityView = (TextView) findViewById(R.id.tvCity);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        targetEdit = (EditText) findViewById(R.id.editTarget);
        contentList = (RecyclerView) findViewById(R.id.rvContent);

        cityView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        targetEdit.addTextChangedListener(this);
        contentList.setHasFixedSize(true);
        contentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        contentList.setAdapter(adapter = new SelectionSiteCommonAdapter());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cityCode = AppPrefs.getCityCode();
        // An empty stored city name shows the fixed default name instead.
        cityView.setText(AppPrefs.getCity().length() == 0 ? "贵阳" : AppPrefs.getCity());

        // The first search has no keyword, the default category and the stored city code, and asks
        // for the first page of 10 results.
        poiQuery = new PoiSearch.Query("", defaultCode, AppPrefs.getCityCode());
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

        adapter.setItemListener(new SiteItemListener<PoiItem>() {
            @Override
            public void onItemLongClick(PoiItem poiItem, int position) {

            }

            @Override
            public void onItemClick(PoiItem poiItem, int position) {
                // The chosen PoiItem goes back as a Parcelable extra; position is its index in the
                // current result list.
                Intent intent = new Intent();
                intent.putExtra("data", poiItem);
                intent.putExtra("position", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Non-empty text searches by keyword with no category, and clearing the field returns to
        // the default-category search. A search starts on every change, so replacing poiQuery here
        // is what lets onPoiSearched drop answers to earlier keystrokes.
        if (editable.toString().length() != 0)
            poiQuery = new PoiSearch.Query(editable.toString(), "", cityCode);
        else
            poiQuery = new PoiSearch.Query("", defaultCode, cityCode);
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer from the city picker counts. The new name and id replace the
        // label and cityCode, so later keyword searches also run in the new city.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            mCityName = data.getStringExtra("cityName");
            cityCode = data.getStringExtra("cityId");
            cityView.setText(mCityName);

            // Restarts from the default-category list in the new city, whatever text is in the
            // field.
            poiQuery = new PoiSearch.Query("", defaultCode, cityCode);
            poiQuery.setPageSize(10);
            poiQuery.setPageNum(0);
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == cityView) {
            PassengerRouter.toSelectCity(this, requestCode);
        } else if (view == cancelView) {
            finish();
        }
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // 1000 is the AMap search success code; failures and results that arrive after the screen
        // is gone are ignored.
        if (code != 1000 || mContext == null || isDestroyed()) return;
        // Comparing with the latest poiQuery filters out late answers to superseded searches, e.g.
        // the query for "a" answering after the query for "ab" was started.
        if (poiQuery == null || !poiQuery.equals(poiResult.getQuery())) return;
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        // setPoiItems replaces the list, so each accepted result set is shown on its own.
        adapter.setPoiItems(poiItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {

    }

}

/*
 * Lets the user pick a site for an inter-city trip and returns it to the caller. The presenter
 * loads preset points, which showMarshaPoints puts in the list. Typing runs an AMap POI search
 * limited to the city name from the intent, and the hits, converted to MMarshaPoint, replace the
 * list contents. Tapping any item sets RESULT_OK with the point under "data" and its index under
 * "position", then finishes; the city label and the cancel text close the screen without a result.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MMarshaPoint;
import com.zalronia.colorful_travel.mvp.MarshaPointPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpMarshaPoint;
import com.zalronia.colorful_travel.ui.adapter.InterCitySelectionSiteAdapter;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.lib_common.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/passenger/business/select_intercity_sites")
public class InterCitySectionSiteActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        PoiSearch.OnPoiSearchListener,ImpMarshaPoint {

    private final String defaultCityId = "150000";

    private EditText targetEdit;
    private TextView cityText, cancelText;
    private RecyclerView contentList;

    private InterCitySelectionSiteAdapter siteAdapter;
    private PoiSearch.Query poiQuery;
    private MarshaPointPresenter sitePresenter;

    /**
     * The adapter shows either sites from the presenter or searchResults from the latest search;
     * both lists are kept.
     */
    List<MMarshaPoint> sites = new ArrayList<>();
    List<MMarshaPoint> searchResults = new ArrayList<>();

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    private String cityId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selection_site;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Both values come from the launching intent and may be null. cityId is what
        // getCityId hands out, and mCityName also limits the POI search.
        cityId = getIntent().getStringExtra("cityId");
        mCityName = getIntent().getStringExtra("cityName");
        cityText.setText(mCityName);
        // The presenter answers through showMarshaPoints or showMarshaPointError, which this
        // activity implements as ImpMarshaPoint.
        sitePresenter = new MarshaPointPresenter(this);
        sitePresenter.loadMarshaPoints();
        // siteAdapter is created in initView, so initView must have run before this line.
        siteAdapter.setOnItemClickListener(new SiteItemListener() {
            public void onSiteClick(MMarshaPoint point, int position) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("data", point);
                returnIntent.putExtra("position", position);
                setResult(RESULT_OK, returnIntent);
                finish();
            }

            public void onSiteLongClick(MMarshaPoint point, int position) {
            }

            // The generic callbacks cast their item to MMarshaPoint, so the adapter must hold only
            // that type.
            @Override
            public void onItemLongClick(Object data, int position) {
                onSiteLongClick((MMarshaPoint) data, position);
            }

            @Override
            public void onItemClick(Object data, int position) {
                onSiteClick((MMarshaPoint) data, position);
            }
        });
    }

    /**
     * Returns the intent's cityId unchanged, which is null when the caller passed none.
     */
    @Override
    public String getCityId() {
         return cityId;
    }


    @Override
    protected void initView() {
        cityText = (TextView) findViewById(R.id.tvCity);
        cancelText = (TextView) findViewById(R.id.tvCancel);
        targetEdit = (EditText) findViewById(R.id.editTarget);
        contentList = (RecyclerView) findViewById(R.id.rvContent);

        cityText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        targetEdit.addTextChangedListener(this);

        contentList.setHasFixedSize(true);
        contentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        siteAdapter = new InterCitySelectionSiteAdapter();
        contentList.setAdapter(siteAdapter);
    }

    @Override
    public void showMarshaPoints(List<MMarshaPoint> points) {
        // Keeps the presenter's list and shows it; a later search result replaces what is
        // displayed but leaves sites as it is.
        sites = points;
        siteAdapter.setSites(sites);
    }

    /**
     * Each non-empty edit starts a new search for the first page of 10 hits. Clearing the text
     * starts no search and leaves the list as it is.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() > 0) {
            // The query is the typed text with an empty category, and mCityName as the city;
            // mCityName is null if the intent had no cityName.
            poiQuery = new PoiSearch.Query(s.toString(), "", mCityName);
            poiQuery.setPageSize(10);
            poiQuery.setPageNum(0);

            // poiQuery is replaced before the search starts, so the check in onPoiSearched drops
            // the answers to earlier keystrokes.
            poiSearch = new PoiSearch(this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void showMarshaPointError(String message) {
        showTip(message);
    }

    @Override
    public void onClick(View view) {
        if (view == cityText || view == cancelText) {
            finish();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private PoiSearch poiSearch;

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // 1000 is the AMap success code; results for any query but the latest one are dropped
        if (rCode == 1000 && poiQuery != null && poiQuery.equals(result.getQuery())) {
            // The answer arrives asynchronously and may come after the activity is gone, so no
            // view is touched then.
            if (mContext != null && !isDestroyed()) {
                searchResults.clear();
                for (PoiItem item : result.getPois()) {
                    MMarshaPoint point = new MMarshaPoint();
                    // The POI snippet becomes the site name and the POI title the short name.
                    point.setSiteName(item.getSnippet());
                    point.setSiteShortName(item.getTitle());
                    point.setLatitude(item.getLatLonPoint().getLatitude());
                    point.setLongitude(item.getLatLonPoint().getLongitude());
                    searchResults.add(point);
                }
                // The list now shows the search hits in the order AMap returned them.
                siteAdapter.setSites(searchResults);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    private String mCityName;
}

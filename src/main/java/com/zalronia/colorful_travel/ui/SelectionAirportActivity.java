/*
 * Searches AMap points of interest within the current city and lists them. A fresh PoiSearch.Query
 * is built on every edit of the search box, at setup, when the city picker returns a city, and on
 * the first "net_success" after start or after a "net_error". Each query takes the typed or empty
 * keyword, the fixed adCode and the city code, asks for 10 results from page 0 and starts an
 * asynchronous search. onPoiSearched shows a reply only if it succeeded, the activity is alive and
 * its query equals the latest poiQuery, so replies to older keystrokes are dropped. Tapping the
 * city opens the city picker, and cancel closes the screen.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.services.core.AMapException;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/passenger/business/select_site_airport")
public class SelectionAirportActivity extends BaseActivity implements TextWatcher, PoiSearch.OnPoiSearchListener, View.OnClickListener {

    private TextView cityView;
    private TextView cancelView;
    private EditText searchEdit;
    private RecyclerView poiListView;
    private SelectionSiteCommonAdapter mAdapter;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    /**
     * Set only from the city picker's result and shown in the city label.
     */
    private String selectedCityName;
    private String cityCode;
    /**
     * Passed as the second PoiSearch.Query argument in every search.
     */
    private final String adCode = "150104";
    /**
     * Request code used to open the city picker and checked in onActivityResult.
     */
    private int cityRequestCode = 10001;
    /**
     * Lets only the first "net_success" rerun the search; "net_error" sets it back so the search
     * runs again once the network returns.
     */
    private boolean firstLocate = true;

    @Override
    public void afterTextChanged(Editable editable) {
        // Both branches send the box text as the keyword, so clearing the box searches with an
        // empty keyword.
        if (editable.toString().length() == 0) {
            poiQuery = new PoiSearch.Query("", adCode, cityCode);
        } else {
            poiQuery = new PoiSearch.Query(editable.toString(), adCode, cityCode);
        }
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        // A new PoiSearch is made for each change while earlier ones may still reply;
        // onPoiSearched filters the replies by query.
        poiSearch = new PoiSearch(SelectionAirportActivity.this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {
        cityView = (TextView) findViewById(R.id.tvCity);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        searchEdit = (EditText) findViewById(R.id.editTarget);
        poiListView = (RecyclerView) findViewById(R.id.rvContent);
        cityView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        poiListView.setHasFixedSize(true);
        poiListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_default));
        poiListView.addItemDecoration(dividerItemDecoration);
        mAdapter = new SelectionSiteCommonAdapter();
        poiListView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selection_airport;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        cityCode = AppPrefs.getCityCode();
        // AppPrefs.getCity must be non-null. An empty name shows the fallback city text.
        cityView.setText(AppPrefs.getCity().length() == 0 ? "贵阳市" : AppPrefs.getCity());
        // Uses the same code just read into cityCode, asking for the first page of 10 with an
        // empty keyword.
        poiQuery = new PoiSearch.Query("", adCode, AppPrefs.getCityCode());
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
        //设置数据项点击事件
        mAdapter.setItemListener(new SiteItemListener<PoiItem>() {

            // Taps and long presses are handled with empty bodies, so choosing a row has no
            // effect.
            @Override
            public void onItemClick(PoiItem item, int position) {


            }

            @Override
            public void onItemLongClick(PoiItem item, int position) {
            }

        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's Intent must carry "cityName" and "cityId" when it returns RESULT_OK. The
        // new city restarts the list with an empty keyword, and any typed text is not applied
        // again.
        if (requestCode == cityRequestCode && resultCode == RESULT_OK) {
            selectedCityName = data.getStringExtra("cityName");
            cityCode = data.getStringExtra("cityId");
            cityView.setText(selectedCityName);
            poiQuery = new PoiSearch.Query("", adCode, cityCode);
            poiQuery.setPageSize(10);
            poiQuery.setPageNum(0);
            poiSearch = new PoiSearch(SelectionAirportActivity.this, poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == cityView) {
            // The picker's answer arrives in onActivityResult under cityRequestCode.
            PassengerRouter.toSelectCity(this, cityRequestCode);
        } else if (view == cancelView) {
            finish();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // A failed search leaves the current list as it is.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Replies can arrive after the screen has closed, and are ignored then.
            if (mContext == null || isDestroyed()) {
                return;
            }
            // Only the reply to the latest query may replace the list.
            if (poiQuery == null || !poiQuery.equals(result.getQuery())) {
                return;
            }
            ArrayList<PoiItem> poiItems = result.getPois();
            // The adapter is told to redraw after its items are replaced.
            mAdapter.setPoiItems(poiItems);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiverMessage(Intent mIntent) {
        super.receiverMessage(mIntent);
        String action = mIntent.getAction();
        if (action != null)
            switch (action) {
                case "net_error"://断网时显示
                    showTip("网络异常，当前网络暂未连通");
                    // Empties the adapter's items and sets firstLocate again.
                    firstLocate = true;
                    mAdapter.setPoiItems(new ArrayList<>());
                    break;
                case "net_success":
                    if (firstLocate) {
                        firstLocate = false;
                        // Rereads the city from AppPrefs, which may have changed while offline,
                        // then repeats the initData search.
                        cityCode = AppPrefs.getCityCode();
                        cityView.setText(AppPrefs.getCity().length() == 0 ? "贵阳" : AppPrefs.getCity());
                        poiQuery = new PoiSearch.Query("", adCode, AppPrefs.getCityCode());
                        poiQuery.setPageSize(10);
                        poiQuery.setPageNum(0);
                        poiSearch = new PoiSearch(this, poiQuery);
                        poiSearch.setOnPoiSearchListener(this);
                        poiSearch.searchPOIAsyn();
                    }
                    break;
            }

    }
}

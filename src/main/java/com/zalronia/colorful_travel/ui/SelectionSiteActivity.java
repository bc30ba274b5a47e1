/*
 * Lets the user choose a trip place, either from an AMap POI search or from saved home and company
 * shortcuts, and returns it to the caller as a PoiItem under "data". The search uses the same
 * latest-query-wins rule as the common-address screen, except that text edits clear the list and
 * results are appended. CommonAddressPresenter loads the saved addresses into the shortcuts and
 * saves new ones, reading what to save through this activity's getters. A shortcut with nothing
 * saved opens SelectionCommonActivity; its answer fills the selected fields through applySelection
 * before saveCommonAddress is called, and each save reloads the shortcuts. Picking a search result
 * also stores it in the local history table.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.colorful_travel.model.HistoryAddress;
import com.zalronia.colorful_travel.model.MCommonAddress;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.CommonAddressPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpCommonAddress;
import com.zalronia.colorful_travel.ui.adapter.SelectionSiteAdapter;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地点
 */
@Route(path = "/passenger/business/select_sites")
public class SelectionSiteActivity extends BaseActivity implements TextWatcher, View.OnClickListener, PoiSearch.OnPoiSearchListener, ImpCommonAddress {

    private TextView cityView;
    private TextView cancelView;
    private EditText targetEdit;
    private RecyclerView contentList;
    private TextView homeAddressView;
    private TextView companyAddressView;
    private LinearLayout homeLayout;
    private LinearLayout companyLayout;

    private SelectionSiteAdapter adapter;
    private String mCityName;
    private PoiSearch poiSearch;
    private PoiSearch.Query poiQuery;
    private String cityCode;
    private CommonAddressPresenter presenter;
    /**
     * Category code sent with an empty keyword: the first load, a cleared search field and a city
     * change all search by this code.
     */
    private final String defaultCode = "150000";
    /**
     * Saved short name of the home address. Null or empty means no home address is known, so a tap
     * on the home row opens the picker instead of returning homeItem.
     */
    private String shortAddress;
    /**
     * The company counterpart of shortAddress, controlling whether the company row opens the
     * picker or returns companyItem.
     */
    private String companyShortAddress;
    /**
     * Returned as is when its row is tapped. It is set from the loaded addresses, or to an empty
     * PoiItem when only the company address is saved.
     */
    private PoiItem homeItem;
    private PoiItem companyItem;
    /**
     * selectedAddress, selectedTitle and the two coordinates describe the place just picked for a
     * shortcut. applySelection fills them, and the presenter reads them through the getters below
     * when saving.
     */
    private String selectedAddress;
    private String selectedTitle;
    private double selectedLatitude;
    private double selectedLongitude;
    /**
     * Kind of shortcut being set, reported by getAddressType. onClick sets 1 before opening the
     * home picker and 2 before the company picker; it starts at 2.
     */
    private int selectionType = 2;
    private String homeId;
    private String companyId;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selection_site;
    }

    @Override
    protected void initView() {
        cityView = (TextView) findViewById(R.id.tvCity);
        cancelView = (TextView) findViewById(R.id.tvCancel);
        targetEdit = (EditText) findViewById(R.id.editTarget);
        contentList = (RecyclerView) findViewById(R.id.rvContent);
        homeAddressView = (TextView) findViewById(R.id.txtHomeAddress);
        companyAddressView = (TextView) findViewById(R.id.txtCompanyAddress);
        homeLayout = (LinearLayout) findViewById(R.id.layoutHomeAddress);
        companyLayout = (LinearLayout) findViewById(R.id.layoutCompanyAddress);

        cityView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        homeLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);
        targetEdit.addTextChangedListener(this);
        contentList.setHasFixedSize(true);
        contentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        contentList.setAdapter(adapter = new SelectionSiteAdapter());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new CommonAddressPresenter(this);
        // Loading starts before the search, and the shortcuts fill in when the presenter calls
        // showCommonAddresses or showCommonAddressesError.
        presenter.loadCommonAddresses();

        cityCode = AppPrefs.getCityCode();
        // An empty stored city name shows the fixed default name instead.
        cityView.setText(AppPrefs.getCity().length() == 0 ? "贵阳" : AppPrefs.getCity());

        poiQuery = new PoiSearch.Query("", defaultCode, AppPrefs.getCityCode());
        poiQuery.setPageSize(10);
        poiQuery.setPageNum(0);
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

        adapter.setItemClickListener(new SiteItemListener<PoiItem>() {
            @Override
            public void onItemLongClick(PoiItem poiItem, int position) {

            }

            @Override
            public void onItemClick(PoiItem poiItem, int position) {
                // Records the pick in local history before returning it, copying id, coordinates,
                // title and snippet from the PoiItem.
                HistoryAddress address = new HistoryAddress();
                address.setId(poiItem.getPoiId());
                address.setLatitude(poiItem.getLatLonPoint().getLatitude());
                address.setLongitude(poiItem.getLatLonPoint().getLongitude());
                address.setTitle(poiItem.getTitle());
                address.setSnippet(poiItem.getSnippet());
                DaoManager.getInstance().getSession().getHistoryAddressDao().save(address);

                // The chosen PoiItem goes back as a Parcelable extra, with its index in the
                // current list under "position".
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
        // Non-empty text searches by keyword with no category, and an empty field returns to the
        // default-category search. Replacing poiQuery lets onPoiSearched ignore answers to earlier
        // keystrokes.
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
        // TextWatcher calls this before afterTextChanged for the same edit, so the list is emptied
        // before the new search is started.
        adapter.clearData();
    }

    @Override
    public void onAddressSaved(int addressType) {
        // After a save, the common addresses are reloaded so the home and company shortcuts
        // match what the presenter returns.
        presenter.loadCommonAddresses();
    }

    @Override
    public void showCommonAddressesError(String error) {
        // After a load error, both shortcuts count as unset, so a tap opens the picker; their
        // labels and stored items keep their previous values.
        shortAddress = "";
        companyShortAddress = "";
    }

    @Override
    public void onAddressSaveFailed(int addressType, String result) {
        // After a failed save, the addresses are reloaded so the shortcut texts and items reflect
        // the stored result.
        showTip(result);
        presenter.loadCommonAddresses();
    }

    @Override
    public void showCommonAddresses(List<MCommonAddress> addresses) {
        // A single address fills its own row and resets the other row to empty values and the
        // set-address prompt, e.g. a lone company address clears any home shortcut left from an
        // earlier load. A single address that is neither home nor company changes nothing.
        if (addresses.size() == 1) {
            for (int i = 0; i < addresses.size(); i++) {
                MCommonAddress item = addresses.get(i);
                if (item.isHomeAddress()) {
                    homeItem = new PoiItem(item.getId(), new LatLonPoint(item.getLatitude(), item.getLongitude()), item.getShortAddress(), item.getAddress());
                    homeId = String.valueOf(item.getId());
                    shortAddress = item.getShortAddress();
                    homeAddressView.setText(item.getShortAddress());
                    companyItem = new PoiItem(null, null, null, null);
                    companyId = "";
                    companyShortAddress = "";
                    companyAddressView.setText("设置公司的地址");
                } else if (item.isCompanyAddress()) {
                    companyItem = new PoiItem(item.getId(), new LatLonPoint(item.getLatitude(), item.getLongitude()), item.getShortAddress(), item.getAddress());
                    companyId = String.valueOf(item.getId());
                    companyShortAddress = item.getShortAddress();
                    companyAddressView.setText(item.getShortAddress());
                    homeItem = new PoiItem(null, null, null, null);
                    homeId = "";
                    shortAddress = "";
                    homeAddressView.setText("设置家的地址");
                }
            }
        } else if (addresses.size() >= 2) {
            for (int i = 0; i < addresses.size(); i++) {
                MCommonAddress item = addresses.get(i);
                if (item.isHomeAddress()) {
                    homeItem = new PoiItem(item.getId(), new LatLonPoint(item.getLatitude(), item.getLongitude()), item.getShortAddress(), item.getAddress());
                    homeId = String.valueOf(item.getId());
                    shortAddress = item.getShortAddress();
                    homeAddressView.setText(item.getShortAddress());
                } else if (item.isCompanyAddress()) {
                    companyItem = new PoiItem(item.getId(), new LatLonPoint(item.getLatitude(), item.getLongitude()), item.getShortAddress(), item.getAddress());
                    companyId = String.valueOf(item.getId());
                    companyShortAddress = item.getShortAddress();
                    companyAddressView.setText(item.getShortAddress());
                }
            }
        }
    }

    @Override
    public String getPassengerId() {
        // Returns null when there is no current user; otherwise returns the passenger id as text.
        if (MUser.getCurrentUserInfo() != null) {
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        } else return null;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public double getSelectedLongitude() {
        return selectedLongitude;
    }

    @Override
    public double getSelectedLatitude() {
        return selectedLatitude;
    }

    @Override
    public int getAddressType() {
        return selectionType;
    }

    @Override
    public String getAddressDesc() {
        return selectedAddress;
    }

    @Override
    public String getShortAddress() {
        return selectedTitle;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 10001 comes from the city picker, while 10002 and 10003 come from
            // SelectionCommonActivity opened for the home and company rows.
            switch (requestCode) {
                case 10001:
                    mCityName = data.getStringExtra("cityName");
                    cityCode = data.getStringExtra("cityId");
                    cityView.setText(mCityName);

                    // Restarts the default-category search in the new city, whatever text is in
                    // the field.
                    poiQuery = new PoiSearch.Query("", defaultCode, cityCode);
                    poiQuery.setPageSize(10);
                    poiQuery.setPageNum(0);
                    poiSearch = new PoiSearch(this, poiQuery);
                    poiSearch.setOnPoiSearchListener(this);
                    poiSearch.searchPOIAsyn();
                    break;
                case 10002:
                    if (data != null) {
                        PoiItem item = data.getParcelableExtra("data");
                        // applySelection has to run before saveCommonAddress, because the
                        // presenter reads the place through the getters. The label shows the title
                        // with district names removed.
                        applySelection(item);
                        homeAddressView.setText(StringFormatUtils.removeDistrictNames(item.getTitle()));
                        presenter.saveCommonAddress();
                    } else
                        showTip(getString(R.string.tip_select_site_error));
                    break;
                case 10003:
                    if (data != null) {
                        PoiItem item = data.getParcelableExtra("data");
                        // Same steps as the home case, applied to the company label; both still
                        // run before the save.
                        companyAddressView.setText(StringFormatUtils.removeDistrictNames(item.getTitle()));
                        applySelection(item);
                        presenter.saveCommonAddress();
                    } else
                        showTip(getString(R.string.tip_select_site_error));
                    break;
            }
        }
    }

    /**
     * Copies the picked place into the fields the presenter saves. The full description joins
     * province, city, snippet and title with no separators, e.g. "P" + "C" + "Road 1" + "Mall"
     * gives "PCRoad 1Mall". The title alone becomes the short address.
     */
    private void applySelection(PoiItem item) {
        selectedAddress = item.getProvinceName() + item.getCityName() + item.getSnippet() + item.getTitle();
        selectedTitle = item.getTitle();
        selectedLongitude = item.getLatLonPoint().getLongitude();
        selectedLatitude = item.getLatLonPoint().getLatitude();
    }

    @Override
    public void onClick(View view) {
        if (view == cityView) {
            PassengerRouter.toSelectCity(this, 10001);
            return;
        } else if (view == cancelView) {
            finish();
        } else if (view == homeLayout) {
            // An unset home row opens the picker with selectionType 1, so getAddressType reports 1
            // when the result is saved. A set row returns homeItem at once, without a search.
            if (shortAddress == null || shortAddress.equals("")) {
                selectionType = 1;
                startActivityForResult(new Intent(mContext, SelectionCommonActivity.class), 10002);
            } else {
                Intent intent = new Intent();
                intent.putExtra("data", homeItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        } else if (view == companyLayout) {
            // Same as the home row, with selectionType 2 and request code 10003, or companyItem
            // returned at once.
            if (companyShortAddress == null || companyShortAddress.equals("")) {
                selectionType = 2;
                startActivityForResult(new Intent(mContext, SelectionCommonActivity.class), 10003);
            } else {
                Intent intent = new Intent();
                intent.putExtra("data", companyItem);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.clearData();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // 1000 is the AMap success code. Late results for a finished screen, and results for any
        // query but the latest one, are dropped before the adapter is touched.
        if (code != 1000 || mContext == null || isDestroyed()) return;
        if (poiQuery == null || !poiQuery.equals(poiResult.getQuery())) return;
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        // Results are appended rather than replacing the list. After a text edit, onTextChanged
        // has already emptied the list, so the new page is shown alone.
        adapter.addPoiItems(poiItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rcode) {

    }

}

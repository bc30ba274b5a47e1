/*
 * Two-level region picker: it shows provinces (parent id "0") and, after one is tapped, the cities
 * under it; picking a city returns its name and id with RESULT_OK. CityListPresenter loads the
 * level named by getParentId, and showCityList or showCityError replaces the grid contents. A
 * separate one-entry grid shows the located city from AppPrefs, or a "定位失败" placeholder that
 * re-reads the stored location when tapped. An EventBus "location_suc" message refreshes that
 * entry. Back goes from the city level to the provinces, and from the provinces it closes the
 * screen.
 */
package com.zalronia.colorful_travel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCity;
import com.zalronia.colorful_travel.mvp.CityListPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpCitySelect;
import com.zalronia.colorful_travel.ui.adapter.CityAdapter;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/passenger/celectCity")
public class SelectCityActivity extends BaseActivity implements View.OnClickListener, ImpCitySelect {

    NoScrollGridView locationGrid;
    GridView cityGrid;
    TextView parentNameView;
    CityAdapter cityAdapter;
    CityAdapter locationAdapter;
    CityListPresenter presenter;
    ImageView backButton;
    TextView titleView;

    /**
     * "0" means the province level; any other value is the address id of the province whose cities
     * are shown.
     */
    private String parentId = "0";
    /**
     * Both lists are changed in place with clear and add, then the matching adapter is notified.
     */
    List<MCity> cityList = new ArrayList<>();
    List<MCity> locationList = new ArrayList<>();

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

    @Override
    protected void initView() {
        locationGrid = (NoScrollGridView) findViewById(R.id.gridview_location);
        cityGrid = (GridView) findViewById(R.id.gridview_citys);
        parentNameView = (TextView) findViewById(R.id.tv_parentName);

        backButton = (ImageView) findViewById(R.id.imgBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        backButton.setOnClickListener(this);
        locationAdapter = new CityAdapter(locationList, this);
        cityAdapter = new CityAdapter(cityList, this);
        locationGrid.setAdapter(locationAdapter);
        cityGrid.setAdapter(cityAdapter);


        locationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onLocationItemClick(position);
            }
        });

        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCityItemClick(position);
            }
        });
    }

    private void onCityItemClick(int position) {
        MCity city = cityList.get(position);
        // a province (parent "0") opens its cities; a city is returned as the result
        if (city.getParentId().equals("0")) {
            // Set before loadCities so getParentId already returns the new parent when the load
            // runs.
            parentId = city.getAddressId();
            presenter.loadCities();
            parentNameView.setText(city.getAddressName());
            titleView.setText("城市选择");
        } else {
            Intent intent = new Intent();
            intent.putExtra("cityName", city.getAddressName());
            intent.putExtra("cityId", city.getAddressId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void onLocationItemClick(int position) {
        MCity city = locationList.get(position);
        // The placeholder's name marks a failed fix; tapping it re-reads the stored location
        // instead of returning a result.
        if (city.getAddressName().equals("定位失败")) {
            loadLocationCity();
        } else {
            Intent intent = new Intent();
            intent.putExtra("cityName", city.getAddressName());
            intent.putExtra("cityId", city.getAddressId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public String getParentId() {
        return parentId;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            // Back first steps up from a city list to the provinces, and closes only at the
            // province level.
            if (parentId.equals("0")) {
                finish();
            } else {
                parentId = "0";
                presenter.loadCities();
                parentNameView.setText("全国");
                titleView.setText("省份选择");
            }
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new CityListPresenter(this);
        titleView.setText("省份选择");
        // The location entry is filled from preferences right away, while the province list comes
        // from the presenter.
        loadLocationCity();
        presenter.loadCities();


    }

    private void loadLocationCity() {
        MCity mCity;
        // Only the stored name is checked (empty without a fix); the city code is used as it is.
        if (!AppPrefs.getCity().isEmpty()) {
            mCity = new MCity();
            mCity.setAddressId(AppPrefs.getCityCode());
            mCity.setAddressName(AppPrefs.getCity());
        } else {
            mCity = new MCity();
            // The placeholder has no address id; its name alone identifies it in
            // onLocationItemClick.
            mCity.setAddressName("定位失败");
            mCity.setParentId("0");
        }
        // After this call the location grid always holds exactly one entry.
        locationList.clear();
        locationList.add(mCity);
        locationAdapter.notifyDataSetChanged();
    }

    @Override
    public void showCityList(List<MCity> cities) {
        cityList.clear();
        cityList.addAll(cities);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * On failure the grid is emptied, so the previous level's entries do not stay under the new
     * title.
     */
    @Override
    public void showCityError(String errMsg) {
        cityList.clear();
        cityAdapter.notifyDataSetChanged();
        showTip(errMsg);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        // The base class handles the message first. Here only "location_suc" is acted on; other
        // actions and a null action are ignored.
        super.receiverMessage(intent);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "location_suc":
                    loadLocationCity();
                    break;
            }
        }
    }
}

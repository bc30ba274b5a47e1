/*
 * Lets the user pick a city from a bundled list and returns it to the caller. initData reads the
 * city.json asset and parses it with Gson. It turns each city into a Linker holding the name and
 * area id, gives it a sort letter from the first letter of its pinyin, drops exact repeats and
 * sorts the list with PinyinComparator for CityListAdapter and the SideBar index. Tapping a row
 * stores the city in AppPrefs and returns it; the back icon, the header city and the back key all
 * return whatever AppPrefs holds. A "location_suc" EventBus message redraws the header from
 * AppPrefs.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.commom.phoneList.CharacterParser;
import com.zalronia.colorful_travel.commom.phoneList.CityListAdapter;
import com.zalronia.colorful_travel.commom.phoneList.Linker;
import com.zalronia.colorful_travel.commom.phoneList.PinyinComparator;
import com.zalronia.colorful_travel.commom.phoneList.SideBar;
import com.zalronia.colorful_travel.model.MCity;
import com.zalronia.colorful_travel.model.MCityAddress;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.base.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/passenger/celectCityAirport")
public class SelectCityAirportActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the city stored in AppPrefs, or a location-failure text; tapping it returns that
     * stored city.
     */
    private TextView parentNameView;
    private ImageView backView;
    private TextView titleView;
    /**
     * 中部展示的字母提示
     */
    private TextView dialogView;
    /**
     * 城市
     */
    ListView cityListView;

    /**
     * Filled once in initData and sorted there; adapter positions and SideBar jumps index this
     * sorted order.
     */
    List<Linker> cityLins = new ArrayList<>();

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;

    /**
     * 根据拼音来排列
     */
    private PinyinComparator pinyinComparator;

    private SideBar sideBar;
    CityListAdapter adapter;


    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {
        parentNameView = (TextView) findViewById(R.id.tv_parentName);
        backView = (ImageView) findViewById(R.id.imgBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        cityListView = (ListView) findViewById(R.id.country_lvcountry);
        // The parser comes from getInstance, so one parser is shared.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        backView = (ImageView) findViewById(R.id.imgBack);
        dialogView = (TextView) findViewById(R.id.dialog);
        backView.setOnClickListener(this);
        parentNameView.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_cityairport;

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        titleView.setText("城市选择");
        // Draws the header before the list is built, and again on each location message.
        refreshLocation();
        String readCity = readCityJson(mContext);
        MCityAddress cityAddress = new Gson().fromJson(readCity, MCityAddress.class);
        for (int i = 0; i < cityAddress.getCities().size(); i++) {
            MCityAddress.CitiesBean bean = cityAddress.getCities().get(i);
            Linker linker = new Linker();
            linker.setName(bean.getAreaName());
            // The area id is kept in the Linker's phone field and returned later as cityId.
            linker.setPhone(bean.getAreaId());
            // Takes the first character of the name's pinyin in upper case. A letter A to Z
            // becomes the section, and anything else, such as a digit, files the city under "#".
            String pingyin = characterParser.toPinyin(bean.getAreaName()).substring(0, 1).toUpperCase();
            if (pingyin.matches("[A-Z]")) {
                linker.setSortLetters(pingyin.toUpperCase());//可以小写，最后也会转换成大写
            } else {
                linker.setSortLetters("#");
            }
            // A city is skipped only when both its name and area id match an earlier entry; the
            // same name with another id is kept.
            if (containsLinker(linker, cityLins) == false)
                cityLins.add(linker);
        }
        sideBar.setTextView(dialogView);
        // Sorting must happen before the adapter is built, since getPositionForSection finds the
        // first row of each letter in this order.
        Collections.sort(cityLins, pinyinComparator);
        adapter = new CityListAdapter(SelectCityAirportActivity.this, cityLins);
        cityListView.setAdapter(adapter);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // -1 means no city starts with that letter, so the list stays where it is.
                if (position != -1) {
                    cityListView.setSelection(position);
                }
            }
        });
        //这里要利用adapter.getItem(position)来获取当前position所对应的对象
        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The item is read from the adapter, so the position refers to the sorted list.
                Linker linker = ((Linker) adapter.getItem(position));
                // The choice is stored in AppPrefs as well as returned, so later back presses
                // return this city.
                AppPrefs.setCity(linker.getName());
                AppPrefs.setCityCode(linker.getPhone());
                Intent intent = new Intent();
                intent.putExtra("cityName", linker.getName());
                intent.putExtra("cityId", linker.getPhone());
                // Every exit from this screen answers RESULT_OK with the same two keys, "cityName"
                // and "cityId".
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 判断该元素是否已添加
     *
     * @param linker
     * @param cityLs
     * @return true 表示已存在 false表示未存在
     */
    private boolean containsLinker(Linker linker, List<Linker> cityLs) {
        // Makes a full pass over the list comparing name and id with equals, so building the list
        // takes time quadratic in the number of cities.
        int count = 0;
        boolean isContainer = false;
        for (Linker linker1 : cityLs) {
            if (linker1.getName().equals(linker.getName()) && linker1.getPhone().equals(linker.getPhone()))
                count++;
        }
        if (count > 0) isContainer = true;
        return isContainer;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Views are compared by reference, so only these exact instances match.
        if (view == backView) {
            intent = new Intent();
            intent.putExtra("cityName", AppPrefs.getCity());
            intent.putExtra("cityId", AppPrefs.getCityCode());
            setResult(RESULT_OK, intent);
            finish();

        } else if (view == parentNameView) {
            intent = new Intent();
            intent.putExtra("cityName", AppPrefs.getCity());
            intent.putExtra("cityId", AppPrefs.getCityCode());
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set and finish is called, but the key event still goes on to the
        // superclass, whose return value is passed back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("cityName", AppPrefs.getCity());
            intent.putExtra("cityId", AppPrefs.getCityCode());
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus delivers this on the main thread; other actions reach only the superclass handler.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void receiverMessage(Intent mIntent) {
        super.receiverMessage(mIntent);
        String action = mIntent.getAction();
        if (action != null) {
            switch (action) {
                case "location_suc":
                    refreshLocation();
                    break;
            }
        }
    }

    private void refreshLocation() {
        if (AppPrefs.getCity() != null) {
            new MCity().setAddressName(AppPrefs.getCity());
            parentNameView.setText(AppPrefs.getCity());
        } else {
            // Shown when AppPrefs has no city; header taps then return a null name.
            parentNameView.setText("定位失败");
        }
    }

    /*
      * 读取json格式文件
      */
    private String readCityJson(Context context) {
        // Lines are joined without separators, which JSON parsing tolerates. On an IOException the
        // trace is printed and whatever was read so far is returned.
        StringBuilder result = new StringBuilder();
        try {
            AssetManager mng = context.getAssets();
            // try-with-resources closes the reader and the asset stream, decoding the text as
            // UTF-8.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(
                    mng.open("city.json"), "UTF-8"))) {
                String line;
                while ((line = br.readLine()) != null) {
                    result.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

}

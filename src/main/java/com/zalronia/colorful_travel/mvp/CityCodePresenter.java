/*
 * Fetches service cities, either the full start-city list or the end cities matching a name. Each
 * result becomes a pinyin-sorted list plus its ordered distinct first letters for the view. Both
 * requests go through the same grouping step, so search results and the full list have the same
 * shape. Requests are not tied to an activity lifecycle, and failures reach showServerCodeError as
 * a message.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.model.MCityServerCode;
import com.zalronia.colorful_travel.mvp.imp.ImpCityServerCode;
import com.zalronia.colorful_travel.utils.PinyinCityComparator;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;
import com.zalronia.lib_common.utils.PinyinComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CityCodePresenter extends BasePresenter<ImpCityServerCode> {

    public CityCodePresenter(ImpCityServerCode view) {
        super(view);
    }

    /**
     * 搜索城市
     */
    public void searchCities(String cityName) {
        observeHttp(
                createApi(IntercityPassengerApi.class).getServiceEndCity(cityName)).subscribe(new Observer<List<MCityServerCode>>() {
            // The Disposable is dropped, so this presenter cannot cancel a running search.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MCityServerCode> value) {
                onCityCodesLoaded(value);
            }

            @Override
            public void onError(Throwable e) {

                view.showServerCodeError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载城市
     */
    public void loadAllCities() {
        observeHttp(
                createApi(IntercityPassengerApi.class).getServiceStartCity()).subscribe(new Observer<List<MCityServerCode>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MCityServerCode> value) {
                onAllCityCodesLoaded(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showServerCodeError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void onAllCityCodesLoaded(List<MCityServerCode> cityList) {
        groupCitiesByInitial(cityList);
    }

    /**
     * 名称数组分为排好序的字母集合
     */
    private void groupCitiesByInitial(List<MCityServerCode> cityList) {
        // Names are copied out before the list is sorted. The array and the list are then sorted
        // separately, each with its own comparator, and the letters come from the array's order.
        String[] cityNames = new String[cityList.size()];
        List<String> cityIndexs = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            cityNames[i] = cityList.get(i).getCityName();
        }
        Collections.sort(cityList, new PinyinCityComparator());
        Arrays.sort(cityNames, new PinyinComparator());
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        for (String str : cityNames) {
            // Starts as an empty array so that a thrown format error still falls through to the
            // fallback below.
            String[] strs = new String[0];
            try {
                // Only the first character of each name is converted, and only its first reading
                // is used; for example 北京 gives bei3, hence b. A null or empty name would make
                // charAt throw.
                strs = PinyinHelper.toHanyuPinyinStringArray(str.charAt(0), defaultFormat);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                ErrorHelper.logError(e);
            }
            // pinyin4j returns null for a character that is not Chinese, so a name such as Beijing
            // falls back to its own first character, lowercased to b.
            if (strs == null || strs.length == 0) {
                strs = new String[]{String.valueOf(str.charAt(0)).toLowerCase()};
            }
            // contains keeps each letter once, in the order first seen among the sorted names: 北京,
            // 保定, 成都 give b then c.
            if (!cityIndexs.contains(strs[0].substring(0, 1))) {
                cityIndexs.add(strs[0].substring(0, 1));
            }
        }
        // cityList was sorted in place, so the caller's list is reordered too.
        view.showServerCodes(cityList, cityIndexs);

    }

    private void onCityCodesLoaded(List<MCityServerCode> cityList) {
        groupCitiesByInitial(cityList);
    }
}

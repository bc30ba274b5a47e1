/*
 * Loads the cities under the view's parent id and passes the list straight to the view, or passes
 * an error message if the request fails.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.MCity;
import com.zalronia.colorful_travel.mvp.imp.ImpCitySelect;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CityListPresenter extends BasePresenter<ImpCitySelect> {
    public CityListPresenter(ImpCitySelect view) {
        super(view);
    }

    /**
     * Queries with the view's parent id and is bound to the activity lifecycle. Each emitted
     * list is passed whole to showCityList, and errors go to showCityError.
     */
    public void loadCities() {
        // getParentId is read once, when the request is built, so a later change of parent needs
        // another loadCities call.
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class).getCityList(view.getParentId
                ())).subscribe(new Observer<List<MCity>>() {
            // The Disposable is not kept, so this presenter cannot cancel the request itself.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MCity> value) {
                onCitiesLoaded(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showCityError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载城市列表
     */
    private void onCitiesLoaded(List<MCity> cityList) {
        // No filtering or sorting happens here; an empty list reaches showCityList as received.
        view.showCityList(cityList);
    }
}

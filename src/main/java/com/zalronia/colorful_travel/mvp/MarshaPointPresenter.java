/*
 * Loads the MMarshaPoint sites for the view's city id and hands the list to the view unchanged, or
 * an error message if the request fails.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.IntercityPassengerApi;
import com.zalronia.colorful_travel.model.MMarshaPoint;
import com.zalronia.colorful_travel.mvp.imp.ImpMarshaPoint;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class MarshaPointPresenter extends BasePresenter<ImpMarshaPoint> {
    public MarshaPointPresenter(ImpMarshaPoint view) {
        super(view);
    }

    /**
     * Loads the sites for the id from getCityId. This call is not given the activity.
     * Results go whole to showMarshaPoints and failures to showMarshaPointError.
     */
    public void loadMarshaPoints() {
        // getCityId is read when the request is built; a later city change needs another
        // loadMarshaPoints call.
        observeHttp(createApi(IntercityPassengerApi.class)
                .getServiceCitySite(view.getCityId())).subscribe(new Observer<List<MMarshaPoint>>() {
            // The Disposable is dropped, so nothing here can cancel the request once it starts.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MMarshaPoint> value) {
                onMarshaPointsLoaded(value);
            }

            @Override
            public void onError(Throwable e) {
                view.showMarshaPointError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 上下车点
     */
    private void onMarshaPointsLoaded(List<MMarshaPoint> mMarshaPoints) {
        // No filtering happens here; an empty list reaches the view as received.
        view.showMarshaPoints(mMarshaPoints);
    }
}

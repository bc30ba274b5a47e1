/*
 * Loads the passenger's saved quick-reply expressions from MessageApi and passes them to the view.
 * It uses plain observe, so the observer receives the full HttpResponse and checks isSuccessful
 * itself before calling showExpressions.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.MessageApi;
import com.zalronia.colorful_travel.model.MUsefulExpressions;
import com.zalronia.colorful_travel.mvp.imp.ImpUsefulExpressions;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 常用语
 */
public class UsefulExpressionPresenter extends BasePresenter<ImpUsefulExpressions> {
    public UsefulExpressionPresenter(ImpUsefulExpressions view) {
        super(view);
    }

    /**
     * 加载常用语
     */
    public void loadUsefulExpressions() {
        MessageApi messageApi = createApi(MessageApi.class);
        Observable<HttpResponse<List<MUsefulExpressions>>> observable = messageApi.getCommonTag(view.getToken(), view.getPassengerId());
        observe(observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Errors are dropped, leaving the view's list unchanged.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse<List<MUsefulExpressions>>) o);
            }

            public void handleResponse(HttpResponse<List<MUsefulExpressions>> response) {
                // An unsuccessful reply is also ignored, and getData is passed on without a null
                // check.
                if (response.isSuccessful()) {
                    List<MUsefulExpressions> data = response.getData();
                    view.showExpressions(data);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

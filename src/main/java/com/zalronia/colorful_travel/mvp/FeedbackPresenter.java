/*
 * Checks the feedback text read from the view, sends it with the passenger's token, id and phone,
 * and reports either success or a message back to the view. Empty text is rejected before any
 * request is made.
 */
package com.zalronia.colorful_travel.mvp;

import android.text.TextUtils;

import com.zalronia.colorful_travel.api.MessageApi;
import com.zalronia.colorful_travel.mvp.imp.ImpDriverOrderStatus;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class FeedbackPresenter extends BasePresenter<ImpDriverOrderStatus> {
    public FeedbackPresenter(ImpDriverOrderStatus view) {
        super(view);
    }

    /**
     * 提交反馈
     */
    public void submitFeedback() {
        // TextUtils.isEmpty rejects null and "", but whitespace-only text such as "  " passes and
        // is sent.
        if (TextUtils.isEmpty(view.getFeedbackContent())) {
            view.showFeedbackError("反馈内容不能为空哟");
            return;
        }
        // observeWithLifecycle delivers the whole HttpResponse, so a reply that arrives but is not
        // successful is handled in handleFeedbackResponse rather than in onError.
        // getFeedbackContent is read again here, so the text sent is the view's value at this
        // moment.
        observeWithLifecycle(view.getActivity(), createApi(MessageApi.class).submitFeedback(view
                .getToken(), view.getPassengerId(), view.getPassengerPhone(), 2, 1, view.getFeedbackContent())).subscribe(new Observer<HttpResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResponse httpResponse) {
                handleFeedbackResponse(httpResponse);
            }

            @Override
            public void onError(Throwable e) {
                view.showFeedbackError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 处理回复
     */
    private void handleFeedbackResponse(HttpResponse httpResponse) {
        // A successful response calls onFeedbackSubmitted. Otherwise the response's own message is
        // shown through showFeedbackError.
        if (httpResponse.isSuccessful()) {
            view.onFeedbackSubmitted();
        } else {
            view.showFeedbackError(httpResponse.getMsg());
        }
    }
}

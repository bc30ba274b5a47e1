/*
 * Loads and updates the passenger's messages for an ImpMessageList view, sending the view's token
 * and passenger id to MessageApi on every call. Loading system messages and loading a page both
 * use observeHttpWithLifecycle, bound to the view's activity, so their observers receive the
 * List<MMessage> payload directly. Marking a message read uses observe instead and checks the
 * HttpResponse itself. Paging relies on the view supplying the last message id and the page size.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.MessageApi;
import com.zalronia.colorful_travel.model.MMessage;
import com.zalronia.colorful_travel.mvp.imp.ImpMessageList;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.http.HttpResponse;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 消息界面
 */
public class MessagePresenter extends BasePresenter<ImpMessageList> {
    public MessagePresenter(ImpMessageList view) {
        super(view);
    }

    /**
     * 加载消息
     */
    public void loadSystemMessages() {
        MessageApi messageApi = createApi(MessageApi.class);
        Observable<HttpResponse<List<MMessage>>> observable = messageApi.getPassengerSysMessageList(view.getToken(), view.getPassengerId());
        // Errors go to a separate system-message error callback, so the view can tell this list's
        // failure apart from the paged list's.
        observeHttpWithLifecycle(view.getActivity(), observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showSystemMessagesError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleMessages((List<MMessage>) o);
            }

            public void handleMessages(List<MMessage> messages) {
                view.showSystemMessages(messages);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 标记消息已读
     */
    public void markMessageRead(String messageId) {
        MessageApi messageApi = createApi(MessageApi.class);
        // messageId is captured by the callback below and echoed back to the view on success.
        Observable<HttpResponse> observable = messageApi.setPassengerMessageRead(view.getToken(), view.getPassengerId(), messageId);
        observe(observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                // A failed mark-read is handed to ErrorHelper.handleError and is not shown through
                // the view.
                ErrorHelper.handleError(e);
            }

            @Override
            public void onNext(Object o) {
                handleResponse((HttpResponse) o);
            }

            public void handleResponse(HttpResponse response) {
                // onMessageRead is called only on success, so the view's read state changes only
                // after the server accepts it.
                if (response.isSuccessful()) {
                    view.onMessageRead(messageId);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 加载更多消息
     */
    public void loadMoreMessages() {
        MessageApi messageApi = createApi(MessageApi.class);
        // The view's last message id acts as the cursor for the next page of getPageSize items.
        Observable<HttpResponse<List<MMessage>>> observable = messageApi.getPassengerMessageList(view.getToken(), view.getPassengerId(),
                view.getLastMessageId(), view.getPageSize());
        observeHttpWithLifecycle(view.getActivity(), observable).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                view.showMessagePageError(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onNext(Object o) {
                handleMessages((List<MMessage>) o);
            }

            public void handleMessages(List<MMessage> messages) {
                view.showMessagePage(messages);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}

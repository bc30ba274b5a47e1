/*
 * Loads the current passenger's blacklist page by page, PAGE_SIZE entries at a time, and removes
 * entries from it. refreshBlacklist always asks for page 1. loadMoreBlacklist asks for the page
 * after pageNum and advances pageNum only when that page arrives. Each load reaches the view with
 * a success flag, and a failed load passes null instead of a list.
 */
package com.zalronia.colorful_travel.mvp;

import com.zalronia.colorful_travel.api.PassengerApi;
import com.zalronia.colorful_travel.model.BlacklistBean;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.BlacklistManagementView;
import com.zalronia.lib_common.base.BasePresenter;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Pages through the current passenger's blacklist and removes drivers from it. A full page turns
 * load-more on; a shorter one means the list is complete.
 */
public class BlacklistManagementPresenter extends BasePresenter<BlacklistManagementView> {

    /**
     * With 10, a reply of 10 entries leaves load-more on, and a reply of 7 turns it off.
     */
    private static final int PAGE_SIZE = 10;
    /** The last page shown. */
    private int pageNum = 1;

    public BlacklistManagementPresenter(BlacklistManagementView view) {
        super(view);
    }

    /**
     * Shared by refresh and load-more, so both send the same token, passenger id and page size.
     */
    private Observable<List<BlacklistBean>> loadPage(int page) {
        return observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .getBlacklist(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(), page, PAGE_SIZE));
    }

    public void refreshBlacklist() {
        loadPage(1).subscribe(new Observer<List<BlacklistBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<BlacklistBean> list) {
                // Reset only on success, so a failed refresh keeps the old page count for
                // load-more.
                pageNum = 1;
                view.onRefreshData(true, list);
                view.setLoadMoreEnabled(list.size() >= PAGE_SIZE);
            }

            @Override
            public void onError(Throwable e) {
                // The view gets false and no list here, so it must not read the list when the flag
                // is false.
                view.onRefreshData(false, null);
                view.showToast(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadMoreBlacklist() {
        loadPage(pageNum + 1).subscribe(new Observer<List<BlacklistBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<BlacklistBean> list) {
                // Advancing here rather than before the call keeps pageNum on the last page shown.
                // If page 3 fails, the next load-more asks for page 3 again.
                pageNum++;
                view.onLoadMoreData(true, list);
                // An empty page gives 0 < 10, so load-more turns off.
                view.setLoadMoreEnabled(list.size() >= PAGE_SIZE);
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadMoreData(false, null);
                view.showToast(ErrorHelper.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void removeFromBlacklist(BlacklistBean item) {
        observeHttpWithLifecycle(view.getActivity(), createApi(PassengerApi.class)
                .removeBlacklist(MUser.getCurrentToken(), MUser.getCurrentUserInfo().getPassengerId(), item.getBlackUserId()))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String message) {
                        // The item leaves the view only after the server confirms; on error the
                        // list stays unchanged.
                        view.removeBlacklistItem(item);
                        view.showToast(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(ErrorHelper.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}

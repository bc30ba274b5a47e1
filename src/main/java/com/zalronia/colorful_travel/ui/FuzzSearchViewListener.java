package com.zalronia.colorful_travel.ui;

import com.zalronia.colorful_travel.utils.view.SearchView;

/**
 * A new keyword starts the station list again from its first page.
 */
class FuzzSearchViewListener implements SearchView.SearchViewListener {
    private final FuzzMatchActivity activity;

    FuzzSearchViewListener(FuzzMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String text) {
        activity.keyword = text;
        activity.pageNum = 1;
        activity.isLoadingMore = false;
        activity.isRefreshing = true;
        activity.mPresenter.loadCarList();
    }
}

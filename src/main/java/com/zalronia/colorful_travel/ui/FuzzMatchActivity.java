/*
 * Lists car locations in pages of ten, loaded through FuzzMatchPresenter, which reads page, size,
 * keyword, city, token and passenger id back from this activity. Results arrive in showCarList or
 * showRefreshResult. isRefreshing and isLoadingMore decide whether results replace the adapter's
 * list or extend it. pageNum is rolled back when a load-more fails.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCarLocation;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.FuzzMatchPresenter;
import com.zalronia.colorful_travel.mvp.imp.FuzzMatchView;
import com.zalronia.colorful_travel.ui.adapter.CarListAdapter;
import com.zalronia.colorful_travel.utils.view.SearchView;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.LogUtils;

import java.util.List;

public class FuzzMatchActivity extends BaseActivity implements OnLoadMoreListener, FuzzMatchView {
    private RecyclerView addressList;
    private SmartRefreshLayout refreshLayout;
    /**
     * 1-based page index, raised before each load-more request and lowered again if that request
     * fails.
     */
    int pageNum = 1;
    FuzzMatchPresenter mPresenter;
    private SearchView searchView;
    private ImageView imgBackTicket;
    boolean isLoadingMore = false;
    /**
     * True only for the first load; onLoadMore clears it and nothing sets it again, so later
     * results are appended rather than replacing the list.
     */
    boolean isRefreshing = true;
    private CarListAdapter mAdapter;
    String keyword;

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public String getPassengerId() {
        return "" + MUser.getCurrentUserInfo().getPassengerId();
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public void onLoadFailed(String message) {
        // Undoing the increment lets the next pull retry the same page. If loading page 3 fails,
        // pageNum goes back to 2 and the next onLoadMore asks for 3 again.
        if (isLoadingMore) pageNum--;
        finishLoadMore();
        showTip(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fuzz_match;
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layoutRefreshAddress);
        addressList = (RecyclerView) findViewById(R.id.rvAddress);
        refreshLayout.setOnLoadMoreListener(this);
        addressList.setHasFixedSize(true);
        searchView = (SearchView) findViewById(R.id.sv_input);
        imgBackTicket = (ImageView) findViewById(R.id.imgBackTicket);
        // INIT ELEMENTS
        addressList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        addressList.setAdapter(mAdapter = new CarListAdapter());
        // BIND LISTENER
        mAdapter.setItemListener(new CarItemClickListener(this));
        imgBackTicket.setOnClickListener(new FuzzBackClickListener(this));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number advances before the request because the presenter reads it through
        // getPageNum.
        pageNum++;
        isLoadingMore = true;
        isRefreshing = false;
        mPresenter.loadCarList();
    }

    @Override
    protected void initData(Bundle bundle) {
        mPresenter = new FuzzMatchPresenter(this);
        // The initial load runs with pageNum 1 and isRefreshing true, so its result replaces the
        // adapter content.
        mPresenter.loadCarList();
        searchView.setSearchViewListener(new FuzzSearchViewListener(this));
    }

    private void finishLoadMore(){
        // Stops the footer only for load-more requests; the initial load did not go through
        // onLoadMore.
        if(isLoadingMore) refreshLayout.finishLoadMore();
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public void showRefreshResult(List<MCarLocation> locations) {
        // Ignored once a load-more has happened, because isRefreshing is then false.
        if(isRefreshing){
            refreshLayout.finishRefresh();
            mAdapter.setLocations(locations);
        }
    }

    @Override
    public void showCarList(List<MCarLocation> locations) {
        LogUtils.e("汽车票的结果" + locations);
        // onLoadMore sets isLoadingMore and clears isRefreshing together, so at most one of these
        // branches runs.
        if(isLoadingMore){
            refreshLayout.finishLoadMore();
            mAdapter.appendLocations(locations);
        }
        if(isRefreshing){
            refreshLayout.finishRefresh();
            mAdapter.setLocations(locations);
        }
    }

    @Override
    public String getCityId() {
        return "1";
    }
}

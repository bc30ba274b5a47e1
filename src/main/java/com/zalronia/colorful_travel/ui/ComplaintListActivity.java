/*
 * Lists the passenger's complaints page by page in a RecyclerView inside a SmartRefreshLayout.
 * Pull-to-refresh resets to page 1 and clears the adapter, and pull-up moves to the next page;
 * both call ComplaintListPresenter.loadComplaints, while getPageIndex and getPageSize expose the
 * page to request. The isRefresh and isLoadMore flags record which gesture started the load, so
 * the result callback either replaces or appends the data and ends the matching animation. Tapping
 * an item routes to the complaint detail screen with the item in a bundle.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MComplaintInfo;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.ComplaintListPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpComplaintList;
import com.zalronia.colorful_travel.ui.adapter.ComplaintAdapter;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

import java.util.List;

@Route(path = "/passenger/myComlaints")
public class ComplaintListActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener,
        ImpComplaintList, SiteItemListener {
    private ImageView backButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ComplaintAdapter adapter;
    private ComplaintListPresenter presenter;
    /**
     * pageIndex starts at 1, and pageSize stays 10 for every request.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * After either gesture exactly one flag is true; refresh is the starting value because the
     * first load comes from autoRefresh.
     */
    boolean isLoadMore = false;
    boolean isRefresh = true;

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaints_list;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleView = (TextView) findViewById(R.id.txtTitle);

        titleView.setText(R.string.myComplaints);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layoutRefresh);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // This allows pull-up even when the loaded items do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rvContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        adapter = new ComplaintAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new ComplaintListPresenter(this);
        // autoRefresh fires the refresh gesture, so the first load goes through onRefresh with
        // page 1.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }

    /*  ****************************************  接口实现方法        *******************************************/

    @Override
    public void showComplaintList(List<MComplaintInfo> complaints) {

        refreshLayout.finishRefresh();
        // Load-more results are appended after the existing items, and refresh results replace
        // them.
        if (isLoadMore) {
            refreshLayout.finishLoadMore();
            adapter.appendData(complaints);
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
            adapter.setData(complaints);
        }

    }

    @Override
    public void showListError(String msg) {
        showTip(msg);
        if (isLoadMore) {
            // A failed load-more steps pageIndex back so the next pull-up asks for the same page;
            // for example, if page 3 fails, pageIndex returns to 2 and the next pull-up retries
            // page 3.
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
        if (isRefresh) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public String getPassengerId() {
        return MUser.getCurrentUserInfo().getPassengerId();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getBusinessId() {
        return null;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isLoadMore = false;
        isRefresh = true;
        pageIndex = 1;
        // The adapter is cleared before the request, so the list stays empty while page 1 loads.
        adapter.clearData();
        presenter.loadComplaints();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        isLoadMore = true;
        isRefresh = false;
        // Load-more requests the next page.
        pageIndex++;
        presenter.loadComplaints();
    }

    public void openComplaintInfo(MComplaintInfo complaintInfo, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("complaintInfo", complaintInfo);
        // The bundle key matches the complaintInfo extra that ComplaintInfoActivity reads as a
        // serializable.
        PassengerRouter.toComplaintInfo(bundle);
    }

    /**
     * Long presses are received here but do nothing.
     */
    public void onComplaintLongClick(MComplaintInfo complaintInfo, int position) {
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Items are cast to MComplaintInfo, so the adapter must hold only that type.
        openComplaintInfo((MComplaintInfo) item, position);
    }

    @Override
    public void onItemLongClick(Object item, int position) {
        onComplaintLongClick((MComplaintInfo) item, position);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}

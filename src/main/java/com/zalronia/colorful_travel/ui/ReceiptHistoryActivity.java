/*
 * Lists the passenger's receipts in pages of 10, with pull to refresh and pull up to load more.
 * onRefresh and onLoadMore set the page index and the two mode flags, then ask
 * ReceiptListPresenter to load. The presenter reads page index, size, id and token back through
 * the ImpReceiptList getters and replies with showReceipts or showListError, which use the flags
 * to choose between replacing and appending. Tapping an item opens the receipt detail screen with
 * that MReceipt serialized under "mReceipt".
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
import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ImpReceiptList;
import com.zalronia.colorful_travel.mvp.ReceiptListPresenter;
import com.zalronia.colorful_travel.ui.adapter.ReceiptHistoryAdapter;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：发票历史(显示)
 */
@Route(path = "/passenger/user/receipt_history")
public class ReceiptHistoryActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, ImpReceiptList {

    private ReceiptHistoryAdapter adapter;
    private ImageView imgBack;
    private TextView txtTitle;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;


    private ReceiptListPresenter presenter;
    /**
     * Zero based page number sent with each request, where 0 is the first page.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    /**
     * These flags mark which kind of request is in flight. Each of onRefresh and onLoadMore leaves
     * exactly one of them true.
     */
    boolean loadingMore = false;
    boolean refreshing = true;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        pageIndex = 0;
        loadingMore = false;
        refreshing = true;
        // The list is emptied before the request is sent, so a failed refresh leaves it empty.
        adapter.clearData();
        presenter.loadReceipts();
    }

    @Override
    public void showReceipts(List<MReceipt> receipts) {
        refreshLayout.finishRefresh();
        // The flags are exclusive, so only one branch runs. A load more reply is appended after
        // the current rows, and a refresh reply replaces them.
        if (loadingMore) {
            refreshLayout.finishLoadMore();//结束上啦加载
            adapter.appendData(receipts);
        }
        if (refreshing) {
            refreshLayout.finishRefresh();//结束下拉刷新
            adapter.setData(receipts);
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The index advances before the request, and showListError steps it back on failure.
        pageIndex++;
        loadingMore = true;
        refreshing = false;
        presenter.loadReceipts();
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_history;
    }

    @Override
    protected void initView() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setText(R.string.receipt_history);

        //刷新控件
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layoutRefresh);
        refreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setOnRefreshLoadMoreListener(this);

        //content
        recyclerView = (RecyclerView) findViewById(R.id.rvContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The RecyclerView's own size does not change with its content, so item changes need not
        // relayout the list itself.
        recyclerView.setHasFixedSize(true);
        adapter = new ReceiptHistoryAdapter();
        recyclerView.setAdapter(adapter);
        imgBack.setOnClickListener(this);

        adapter.setItemClickListener(new ReceiptHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The row position indexes the adapter's current data. The item is cast to
                // Serializable so it can travel in the Bundle to ReceiptInfoActivity, which reads
                // the same "mReceipt" key.
                bundle.putSerializable("mReceipt", (Serializable) adapter.getData().get(position));
                PassengerRouter.toReceiptInfo(bundle);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        presenter = new ReceiptListPresenter(this);
        // autoRefresh plays the refresh animation and then calls onRefresh, which uses the
        // presenter, so the presenter has to exist before this call.
        refreshLayout.autoRefresh();

    }

    @Override
    public void showListError(String error) {
        showTip(error);
        if (loadingMore) {
            // Undoing the increment from onLoadMore makes the next pull up ask for the same page
            // again. Example: if page 2 fails, the index returns to 1 and the retry requests page
            // 2.
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
        if (refreshing) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imgBack) {
            finish();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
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
        // Every request is sent with a null business id.
        return null;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }
}

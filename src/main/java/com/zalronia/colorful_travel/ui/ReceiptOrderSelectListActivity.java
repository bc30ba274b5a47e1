/*
 * Loads one business type's orders page by page, lets the user select some, and keeps the selected
 * count and total price up to date before handing the selection to the receipt info screen. The
 * "businessId" extra decides the presenter call: "DCCX201801" loads net car orders and
 * "DCCX201802" loads intercity orders. onRefresh restarts at page 1 and clears the list, while
 * onLoadMore moves to the next page. The isRefreshing and isLoadingMore flags tell the show
 * callbacks whether to replace or append the results, and the error callbacks step pageIndex back.
 * Selection is stored on the TempOrder objects held by the adapter.
 */
package com.zalronia.colorful_travel.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.model.TempOrder;
import com.zalronia.colorful_travel.mvp.TempOrderPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpTempOrderList;
import com.zalronia.colorful_travel.ui.adapter.OrderListSelectAdapter;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.LogUtils;
import com.zalronia.lib_common.utils.PassengerRouter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Route(path = "/passenger/user/receipt_order_list")
public class ReceiptOrderSelectListActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, ImpTempOrderList {

    TextView orderCountView;
    TextView priceView;
    TextView submitButton;
    LinearLayout bottomLayout;
    private ImageView backButton;
    private TextView titleView;
    private TextView selectAllView;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private OrderListSelectAdapter adapter;
    /**
     * Starts at 0, but the first autoRefresh runs onRefresh, which sets it to 1 before any
     * request.
     */
    private int pageIndex = 0;
    /**
     * Rows per page. The presenter can read this value, and pageIndex, through the getters below.
     */
    private int pageSize = 8;
    private TempOrderPresenter presenter;
    /**
     * After any onRefresh or onLoadMore call, exactly one of these two flags is true, and the show
     * and error callbacks branch on them.
     */
    boolean isLoadingMore = false;
    boolean isRefreshing = true;
    /**
     * Replaced in initData by the intent extra; refresh and load-more compare it against the two
     * known ids.
     */
    private String businessId="DCCX201801";

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_receipt_orderselect_list;
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        titleView = (TextView) findViewById(R.id.txtTitle);
        titleView.setText(R.string.receiptByBusinessId);
        selectAllView = (TextView) findViewById(R.id.txtRight);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_goto_receipt);
        orderCountView = (TextView) findViewById(R.id.tv_receipt_order_number);
        priceView = (TextView) findViewById(R.id.tv_receipt_order_price);
        submitButton = (TextView) findViewById(R.id.tv_goto_receipt);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layoutRefresh);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        // Lets the user pull for more even when the first page does not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rvContent);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, OrientationHelper.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter = new OrderListSelectAdapter());

        backButton.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        adapter.setItemClickListener(new OrderListSelectAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                toggleOrderSelected(position);
            }
        });
    }

    /**
     * Flips one order, then rebuilds the count and total from every selected order rather than
     * adjusting them, so the totals cannot drift from the selection. For example, with prices 12.5
     * and 3.5 selected, the count is 2 and the total is their BigDecimal sum.
     */
    private void toggleOrderSelected(int position) {
        TempOrder order = adapter.getData().get(position);
        if (order.isSelected()) {
            order.setSelected(false);
        } else {
            order.setSelected(true);
        }
        adapter.notifyDataSetChanged();
        List<TempOrder> selectedOrders = adapter.getSelectedOrders();
        BigDecimal amount = new BigDecimal(0);
        for (TempOrder selectedOrder : selectedOrders) {
            amount = amount.add(new BigDecimal(selectedOrder.getOrderPrice()));
        }
        orderCountView.setText(selectedOrders.size() + "");
        priceView.setText(amount + "");
    }

    /**
     * Clears every loaded order and resets the label to "全选", so the next tap on it selects all
     * again.
     */
    private void deselectAll() {
        List<TempOrder> orders = adapter.getData();
        BigDecimal amount = new BigDecimal(0);
        for (TempOrder order : orders) {
            order.setSelected(false);
        }
        adapter.notifyDataSetChanged();
        orderCountView.setText("0");
        priceView.setText("0");
        selectAllView.setText("全选");
    }

    /**
     * Covers only the pages loaded so far; orders on later pages arrive unselected and are not
     * included in the count or total.
     */
    private void selectAll() {
        List<TempOrder> orders = adapter.getData();
        BigDecimal amount = new BigDecimal(0);
        for (TempOrder order : orders) {
            order.setSelected(true);
            amount = amount.add(new BigDecimal(order.getOrderPrice()));
        }
        adapter.notifyDataSetChanged();
        orderCountView.setText(orders.size() + "");
        priceView.setText(amount + "");
        selectAllView.setText("全不选");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must be non-null, because onRefresh calls equals on it.
        businessId= getIntent().getStringExtra("businessId");//获取businessId
        presenter = new TempOrderPresenter(this);
        // autoRefresh triggers onRefresh, which uses the presenter, so the presenter must be
        // created first.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        } else if (v == selectAllView) {
            // The button's own label holds the toggle state: "全选" means the next tap selects all,
            // and any other text means it deselects all.
            if(selectAllView.getText().toString().equals("全选")){
                selectAll();
            }else{
                deselectAll();
            }
        } else if (v == submitButton) {
            List<TempOrder> orders = adapter.getSelectedOrders();
            if (orders.size() == 0) {
                showTip("请选择要开票的行程订单");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("businessId",businessId);
                // The total is passed as the price label's text, that is, the last computed sum,
                // or "0" after a reset.
                bundle.putString("amount",priceView.getText().toString());
                // The cast requires the list returned by getSelectedOrders to implement
                // Serializable; otherwise it throws ClassCastException.
                bundle.putSerializable("list", (Serializable) orders);
                PassengerRouter.toReceiptInputInfo(bundle);
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    /**
     * These getters implement ImpTempOrderList for the presenter created in initData.
     */
    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public String getPassengerId() {
        return MUser.getCurrentUserInfo().getPassengerId();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isLoadingMore = false;
        isRefreshing = true;
        // a refresh restarts paging at 1 for every order type
        if(businessId.equals("DCCX201801")){
            pageIndex=1;
        }else{
            pageIndex=1;
        }
        // The list is emptied before the request, so a failed refresh leaves it empty. A
        // businessId other than the two known ids starts no load.
        adapter.clearData();
        if(businessId.equals("DCCX201801")){
            presenter.loadNetCarOrders();
        }else{
            if(businessId.equals("DCCX201802")){
                presenter.loadIntercityOrders();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request so the load reads the next page; the error
        // callbacks undo this.
        pageIndex++;
        isLoadingMore = true;
        isRefreshing = false;
        if(businessId.equals("DCCX201801")){
            presenter.loadNetCarOrders();
        }else{
            if(businessId.equals("DCCX201802")){
                presenter.loadIntercityOrders();
            }
        }
    }

    @Override
    public void showNetCarOrders(List<TempOrder> orderList) {
        if (!orderList.isEmpty()) {
            LogUtils.e("结古寺"+orderList.get(0).toString());
        }
        // The refresh indicator is always stopped here, even for a load-more response.
        refreshLayout.finishRefresh();
        // A load-more page is added to the end; a refresh replaces the data and resets the count
        // and total, because the old selection goes away with the old rows.
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
            adapter.appendData(orderList);
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            adapter.setData(orderList);
            orderCountView.setText("0");
            priceView.setText("0");
        }
        // Visibility is decided only on page 1: the select-all button and bottom bar appear when
        // the first page has rows and hide when it is empty. Both business ids get the same
        // treatment, and later pages leave visibility as it is.
        if (pageIndex == 1&&businessId.equals("DCCX201801")) {
            if (orderList.size() > 0) {
                selectAllView.setText("全选");//第一页数据不为空时显示
                selectAllView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                selectAllView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
        if(pageIndex == 1&&businessId.equals("DCCX201802")){
            if (orderList.size() > 0) {
                selectAllView.setText("全选");//第一页数据不为空时显示
                selectAllView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                selectAllView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void showIntercityOrders(List<TempOrder> orderList) {
        if (!orderList.isEmpty()) {
            LogUtils.e("结古寺33"+orderList.get(0).toString());
        }
        refreshLayout.finishRefresh();
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
            adapter.appendData(orderList);
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            adapter.setData(orderList);
            orderCountView.setText("0");
            priceView.setText("0");
        }
        if (pageIndex == 1&&businessId.equals("DCCX201801")) {
            if (orderList.size() > 0) {
                selectAllView.setText("全选");//第一页数据不为空时显示
                selectAllView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                selectAllView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
        if(pageIndex == 1&&businessId.equals("DCCX201802")){
            if (orderList.size() > 0) {
                selectAllView.setText("全选");//第一页数据不为空时显示
                selectAllView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                selectAllView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * If a load-more fails, the page goes back by one, so a failed move from 2 to 3 leaves 2 and
     * the next pull asks for page 3 again. A failed refresh keeps page 1 and the list it already
     * cleared.
     */
    @Override
    public void showNetCarOrdersError(String errmsg) {

        showTip(errmsg);
        if (isLoadingMore) {
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Same rollback as showNetCarOrdersError.
     */
    @Override
    public void showIntercityOrdersError(String errmsg) {
        showTip(errmsg);
        if (isLoadingMore) {
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
        }
    }
}

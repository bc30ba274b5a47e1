/*
 * Shows one kind of order list, picked by the "type" argument (1, 2 or 3), with pull-to-refresh
 * and paging. Each type has its own presenter loader, adapter list and click listener. initView
 * reads the type, wires the refresh layout and adapter, creates the presenter and starts an
 * automatic refresh. The refresh and load-more callbacks set the isRefreshing or isLoadingMore
 * flag and move pageNo before calling the presenter, and the ImpOrderList getters expose that
 * page, the token and the passenger id. The show callbacks use the flags to replace or append
 * rows, and the error callbacks close the spinner and roll back a failed page.
 */
package com.zalronia.colorful_travel.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MCityCarOrderItem;
import com.zalronia.colorful_travel.model.OrderStatus;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderList;
import com.zalronia.colorful_travel.mvp.OrderListPresenter;
import com.zalronia.colorful_travel.ui.adapter.OrderListAdapter;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.base.BaseFragment;
import com.zalronia.lib_common.utils.PassengerRouter;

import java.util.List;

/**
 *         类说明：行程界面（订单这边、行程界面）
 */
public class OrderFragment extends BaseFragment implements OnRefreshLoadMoreListener, ImpOrderList {
    /**
     * Stays null until initView runs, which is why the public autoRefresh() checks it first.
     */
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Created at the end of initView, after the listeners are wired.
     */
    private OrderListPresenter presenter;
    /**
     * Keeps separate order, city-car and history lists, and each is filled only by its matching
     * show callback below.
     */
    private OrderListAdapter adapter;
    /**
     * onRefresh() and onLoadMore() each set one of these flags and clear the other. The show
     * callbacks use them to choose between replacing the list and appending to it.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    //进入详情页时点击的条目位置
    private int selectedPosition;
    /**
     * The page number reported by getPageIndex(). Types 1 and 3 count from 1, and type 2 counts
     * from 0.
     */
    private int pageNo;
    /**
     * Read from the "type" argument with a default of 1. Without arguments it stays 0, so no
     * loader or row listener matches.
     */
    private int orderType;
    /**
     * Public and never cleared in this class, so once any refresh has run it stays true.
     */
    public boolean hasRefreshed = false;//执行过刷新后为true

    /**
     * Called only from the error callbacks. On a failed load-more it steps pageNo back so the next
     * pull asks for the same page again, e.g. page 2, then onLoadMore makes it 3, the load fails,
     * it returns to 2, and the next pull requests 3 again.
     */
    private void finishRefreshAndLoad() {
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
            pageNo--;
        }
        if (isRefreshing) refreshLayout.finishRefresh();
    }

    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false with the container lets the row get its layout params without being
        // attached twice.
        return inflater.inflate(R.layout.fragment_order, container, false);
    }


    /**
     * Left empty because all setup runs in initView, which needs the inflated view.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    ///刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The load-more flag is cleared before refreshing is set, so the show callback replaces
        // the list instead of appending a first page onto old rows.
        isLoadingMore = false;
        isRefreshing = true;
        if (orderType == 1) {
            pageNo = 1;
            presenter.loadNetCarOrders();
        } else if (orderType == 2) {
            pageNo = 0;
            presenter.loadCityCarOrderItems();
        } else if (orderType == 3) {
            pageNo = 1;
            presenter.loadTaxiOrders();
        }
        // Set even when orderType matches no branch and nothing was requested.
        hasRefreshed = true;
    }

    ///加载更多
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request, so getPageIndex() already reports the next page, e.g. type
        // 1 moves from 1 to 2, and type 2 moves from 0 to 1.
        pageNo++;
        isLoadingMore = true;
        isRefreshing = false;
        if (orderType == 1) {
            presenter.loadNetCarOrders();
        } else if (orderType == 2) {
            presenter.loadCityCarOrderItems();
        } else if (orderType == 3) {
            presenter.loadTaxiOrders();
        }
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    protected void initView(View view) {
        // With no arguments, orderType and pageNo both keep their default of 0.
        if (getArguments() != null) {
            orderType = getArguments().getInt("type", 1);
            // Type 2 is left at pageNo 0, which matches the reset in onRefresh().
            if (orderType == 1 || orderType == 3) {
                pageNo = 1;
            }
        }
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.layoutRefresh);
        // The fragment itself handles both pull-down refresh and pull-up load-more.
        refreshLayout.setOnRefreshLoadMoreListener(this);

        //订单
        recyclerView = (RecyclerView) view.findViewById(R.id.rvOrder);
        // Tells RecyclerView that changes to the rows do not resize the list itself, so it can
        // skip a full relayout.
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        adapter = new OrderListAdapter();
        recyclerView.setAdapter(adapter);

        // Only the listener for the current type is set, and the adapter's other listeners stay
        // unset.
        if (orderType == 1) {
            //点击某个订单执行的方法
            adapter.setOrderListener(new SiteItemListener<MOrderDetail>() {
                @Override
                public void onItemClick(MOrderDetail orderDetail, int i) {
                    // Routes by order state. A state that is not listed falls through and the tap
                    // does nothing.
                    switch (orderDetail.getOrderState()) {//订单状态
                        case OrderStatus.STATUS_DISPATCH:
                            // 行程状态为未分配，去分配中的页面
                            PassengerRouter.toNetCarDispatchResume(orderDetail.getOrderId());
                            break;
                        // Every other listed state opens the detail screen with the order id and
                        // the current pageNo. The row is remembered so onResume can redraw it.
                        case OrderStatus.STATUS_LOCK:
                        case OrderStatus.STATUS_DISPATCH_FAILED:
                        case OrderStatus.STATUS_CANCEL:
                        case OrderStatus.STATUS_RECEIVED:
                        case OrderStatus.STATUS_TAKE_ON_CAR:
                        case OrderStatus.STATUS_TAKE_OFF_CAR:
                        case OrderStatus.STATUS_ORDER_EXECUTE_FAILED:
                        case OrderStatus.STATUS_ORDER_COMPLAINT:
                        case OrderStatus.STATUS_ORDER_PAY:
                        case OrderStatus.STATUS_ORDER_EVALUATE:
                            // 其他行程状态，去行程详情页
                            PassengerRouter.toNetCarDetail(orderDetail.getOrderId(), pageNo);
                            selectedPosition = i;//返回时在onResume里刷新该条目
                            break;
                    }
                }

                @Override
                public void onItemLongClick(MOrderDetail orderDetail, int i) {

                }
            });
        } else if (orderType == 2) {// 同城
            // City-car taps open the detail screen without updating selectedPosition, so onResume
            // redraws whichever row was stored before.
            adapter.setCityCarListener(new SiteItemListener<MCityCarOrderItem>() {
                @Override
                public void onItemClick(MCityCarOrderItem cityCarOrderItem, int i) {
                    // 进入同城订单详情行程
                    PassengerRouter.toCityCarDetail(cityCarOrderItem.getOrderId());
                }

                @Override
                public void onItemLongClick(MCityCarOrderItem cityCarOrderItem, int i) {

                }
            });
        } else if (orderType == 3) {
            adapter.setHistoryListener(new SiteItemListener<MOrderDetail>() {
                @Override
                public void onItemClick(MOrderDetail historyOrderDetail, int i) {
                    // The same state routing as type 1, but it goes to the taxi dispatch and
                    // detail screens.
                    switch (historyOrderDetail.getOrderState()) {
                        case OrderStatus.STATUS_DISPATCH:
                            //电约前往分配中的页面
                            PassengerRouter.toTaxiCarDispatchResume(historyOrderDetail.getOrderId());
                            break;
                        case OrderStatus.STATUS_LOCK:
                        case OrderStatus.STATUS_DISPATCH_FAILED:
                        case OrderStatus.STATUS_CANCEL:
                        case OrderStatus.STATUS_RECEIVED:
                        case OrderStatus.STATUS_TAKE_ON_CAR:
                        case OrderStatus.STATUS_TAKE_OFF_CAR:
                        case OrderStatus.STATUS_ORDER_EXECUTE_FAILED:
                        case OrderStatus.STATUS_ORDER_COMPLAINT:
                        case OrderStatus.STATUS_ORDER_PAY:
                        case OrderStatus.STATUS_ORDER_EVALUATE:
                            //其他状态前往详情页
                            PassengerRouter.toTaxiCarDetail(historyOrderDetail.getOrderId(), pageNo);
                            selectedPosition = i;
                            break;
                    }
                }

                @Override
                public void onItemLongClick(MOrderDetail historyOrderDetail, int i) {

                }
            });
        }

        // onRefresh() calls into the presenter, so it must exist before
        // refreshLayout.autoRefresh() is called.
        presenter = new OrderListPresenter(this);
        // Triggers onRefresh() through the listener set above, so the first page loads as soon as
        // the view is built.
        refreshLayout.autoRefresh();
    }

    /**
     * Receives type 1 pages into the adapter's order list.
     */
    @Override
    public void showNetCarOrders(List<MOrderDetail> orderDetails) {
        // Both flags are checked, and onRefresh() and onLoadMore() keep them exclusive. A reply
        // that comes while neither flag is set changes nothing.
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
            adapter.appendOrderList(orderDetails);
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            adapter.setOrderList(orderDetails);
        }
    }

    /**
     * Receives type 3 pages into the adapter's history list.
     */
    @Override
    public void showTaxiOrders(List<MOrderDetail> orderDetails) {
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
            adapter.appendHistoryList(orderDetails);
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            adapter.setHistoryList(orderDetails);
        }
    }

    /**
     * Receives type 2 pages into the adapter's city-car list.
     */
    @Override
    public void showIntercityOrders(List<MCityCarOrderItem> carOrderItems) {
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
            adapter.appendCityCarList(carOrderItems);
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            adapter.setCityCarList(carOrderItems);
        }
    }

    /**
     * Unlike showRefreshError, it ends the user session before closing the spinner and showing the
     * message.
     */
    @Override
    public void showListError(String errorMsg) {
        // 获取订单失败，退出登陆
        UserSession.logout();
        finishRefreshAndLoad();
        showTip(errorMsg);
    }

    /**
     * Closes the spinner and rolls back a failed load-more page, but keeps the session.
     */
    @Override
    public void showRefreshError(String errorMsg) {
        finishRefreshAndLoad();
        showTip(errorMsg);
    }

    /**
     * The value changes only in initView, onRefresh(), onLoadMore() and when a load-more fails.
     */
    @Override
    public int getPageIndex() {
        return pageNo;
    }

    /**
     * Rebinds the row at selectedPosition so changes made on the detail screen show up.
     * selectedPosition is 0 until a type 1 or 3 row opens a detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        //刷新从详情页返回时点击的条目
        adapter.notifyItemChanged(selectedPosition);
    }

    /**
     * Lets the host start a refresh from outside the fragment. Before initView has run, the call
     * does nothing.
     */
    public void autoRefresh() {
        if (refreshLayout!=null){
            refreshLayout.autoRefresh();
        }
    }

    /**
     * The host must extend BaseActivity, or this cast throws ClassCastException.
     */
    @Override
    public BaseActivity getHostActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Returns null when no one is logged in. Otherwise it returns the numeric passenger id as
     * text, e.g. 42 becomes "42".
     */
    @Override
    public String getPassengerId() {
        if (UserSession.isLoggedIn()) {
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        }
        return null;
    }
}

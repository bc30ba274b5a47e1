/*
 * Lists cars or tickets between a start and an end site for one departure day, with
 * pull-to-refresh and paged load-more. initData reads the start, end and date extras, saves the
 * route through DaoManager, shows the date as month, day and weekday, and asks SearchSitePresenter
 * to load. The presenter is given this activity as its SearchSiteView, whose getters supply the
 * page, the sites, the token, the passenger id and the request time. Replies arrive in showCarList
 * or showError, where the isRefreshing and isLoadingMore flags decide whether rows replace or
 * extend the list and which indicator to close. The day moves back or forward one day with
 * buttons, or is picked in CalendarActivity.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.colorful_travel.mvp.SearchSitePresenter;
import com.zalronia.colorful_travel.mvp.imp.SearchSiteView;
import com.zalronia.colorful_travel.model.DebugModel;
import com.zalronia.colorful_travel.model.MCarList;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.ui.adapter.TicketListAdapter;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.lib_common.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/passenger/business/search_sites")
public class SearchSiteActivity extends BaseActivity implements View.OnClickListener, SearchSiteView, OnRefreshLoadMoreListener {

    private ImageView backView;
    private TextView addressView;
    private TextView densityView;
    private ImageView mapView;
    private TextView pickDateView;
    private TextView dateView;
    private TextView weekView;
    private ImageView calendarView;
    private TextView nextDateView;
    private RecyclerView orderListView;
    private SmartRefreshLayout refreshLayout;
    private View emptyView;
    private SearchSitePresenter mPresenter;
    // 开始地址
    private String startSite;
    // 结束地址
    private String endSite;
    // 出发日期
    private String date;
    // 《提交日期选择事件跳转》
    private final int requestCode = 100;
    /**
     * Starts at 1, the same value getFirstPage returns. onRefresh() resets it to 1, and
     * onLoadMore() increments it before asking the presenter for the next page.
     */
    private int page = 1;//获取当前加载的页数
    /**
     * Set as an opposite pair by onRefresh, onLoadMore and updateDate. While both are false, as
     * for the load started directly in initData, showCarList changes neither the adapter nor the
     * indicators.
     */
    private boolean isLoadingMore;
    private boolean isRefreshing;
    //订单适配器
    private TicketListAdapter mAdapter;
    //车辆列表页
    List<MCarList> carList = new ArrayList<>();
    @Override
    public int getFirstPage() {
        return 1;
    }

    @Override
    public String getPassengerId() {
        // Reads the id from MUser's current user info on each call and turns it into a string with
        // String.valueOf.
        return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
    }

    @Override
    public String getEmptyHint() {
        return null;
    }

    @Override
    public String getErrorHint() {
        return null;
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected void initView() {
        backView = (ImageView) findViewById(R.id.ivBack);
        addressView = (TextView) findViewById(R.id.tv_pick_address);
        densityView = (TextView) findViewById(R.id.tv_pick_density);
        mapView = (ImageView) findViewById(R.id.imgMap);
        pickDateView = (TextView) findViewById(R.id.tv_pick_date);
        dateView = (TextView) findViewById(R.id.tv_data);
        weekView = (TextView) findViewById(R.id.tv_week);
        calendarView = (ImageView) findViewById(R.id.imgCalender);
        nextDateView = (TextView) findViewById(R.id.tv_for_date);
        orderListView = (RecyclerView) findViewById(R.id.rvOrderList);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layoutRefreshList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_site;
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    @Override
    public String getRequestTime() {
        // Joins the selected date and the current wall-clock time in 24-hour form, such as
        // 14:05:09, with a space between them. It passes that text to
        // DateUtils.parseDateTimeSeconds and appends "" to turn the result into a String.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        String time = simpleDateFormat.format(System.currentTimeMillis());
        return DateUtils.parseDateTimeSeconds(date + " " + time) + "";
    }

    @Override
    public int getPage() {
        return page;
    }

    @Override
    protected void initData(Bundle bundle) {
        // The presenter must exist before the first loadCarList call below.
        mPresenter = new SearchSitePresenter(this);
        startSite = getIntent().getStringExtra("start");
        endSite = getIntent().getStringExtra("end");
        date = getIntent().getStringExtra("dataTime");
        addressView.setText(startSite);
        densityView.setText(endSite);
        //缓存路程至数据库
        DebugModel debugModel = new DebugModel();
        debugModel.setStartList(startSite);
        debugModel.setEndList(endSite);
        // Saves the route pair each time initData runs.
        DaoManager.getInstance().getSession().getDebugModelDao().save(debugModel);
        //设置日期
        String strMonth = String.valueOf(Integer.parseInt(date.substring(5, 7)));
        String strDay = date.substring(8);
        dateView.setText(strMonth + "月" + strDay + "日");
        weekView.setText(DateUtils.getWeek(date));
        backView.setOnClickListener(this);
        calendarView.setOnClickListener(this);
        pickDateView.setOnClickListener(this);
        nextDateView.setOnClickListener(this);
        //初始化网络请求
        mPresenter.loadCarList();

        refreshLayout.setOnRefreshLoadMoreListener(this);
        orderListView.setHasFixedSize(true);
        orderListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is built on the carList instance. showCarList later reassigns the field, so
        // new rows reach the adapter only through addData and setNewData.
        mAdapter = new TicketListAdapter(R.layout.adapter_item_ticket_list, carList);
        orderListView.setAdapter(mAdapter);
        // autoRefresh shows the refresh header and calls onRefresh. onRefresh sets isRefreshing
        // and page 1 and loads again, so its reply is the one that fills the list.
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
        //条目点击事件
       mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen without passing the tapped row or its position.
                startActivity(new Intent(SearchSiteActivity.this, TicketListDetailActivity.class));
            }
        });
        // Inflated with the list's parent only for layout parameters and not attached. showError
        // installs it as the adapter's empty view.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty_order, (ViewGroup) orderListView.getParent(), false);

    }

    // 下拉刷新
    @Override
    public void onRefresh(final RefreshLayout layout) {
        isLoadingMore = false;
        isRefreshing = true;
        // A refresh always restarts from the first page, matching getFirstPage.
        page = 1;
        mPresenter.loadCarList();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore(RefreshLayout layout) {
        // The page goes up before the request, and showError takes it back if the request fails.
        // For example, page 3 fails and returns to 2, so the next load-more asks for 3 again.
        page++;
        isLoadingMore = true;
        isRefreshing = false;
        mPresenter.loadCarList();
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    public void showError(String message) {
        showTip(message);
        // Only a failed load-more undoes the page step, and the page never drops below 1.
        if (isLoadingMore && page > 1) {
            page--;
        }
        finishLoading();
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    public void showCarList(List<MCarList> list) {
        carList = list;
        //删除加载进度条
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
            mAdapter.addData(carList);
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
            mAdapter.setNewData(carList);
        }


    }

    private void finishLoading() {
        if (isLoadingMore) {
            refreshLayout.finishLoadMore();
        }
        if (isRefreshing) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回的是用户选择的日期
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            // The picked date comes back under the "data" key, while onClick sends the current one
            // under "date".
            if (data != null) {
                // Only the date field and its labels change here; this method starts no load.
                date = data.getStringExtra("data");
                String pickDate = data.getStringExtra("data");
                String strMonth = String.valueOf(Integer.parseInt(date.substring(5, 7)));
                String strDay = date.substring(8);
                dateView.setText(strMonth + "月" + strDay + "日");
                weekView.setText(DateUtils.getWeek(date));
            } else {
                // A RESULT_OK with no Intent shows a tip and keeps the old date.
                showTip("选择时间出错");
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == backView.getId()) {
            finish();
        } else if (v.getId() == pickDateView.getId()) {
            String nowDate = DateUtils.formatDate(System.currentTimeMillis());
            // The day moves back only when DateUtils.compareDate(date, today) returns 1; when it
            // returns -1 or 0 the tap does nothing.
            if (DateUtils.compareDate(date, nowDate) == 1) {
                String oldDate = DateUtils.addDays(date, -1);
                // updateDate resets the page and sets isRefreshing before the list is cleared and
                // reloaded.
                updateDate(oldDate);
                //重置数据
                mAdapter.setNewData(null);
                //重载数据
                mPresenter.loadCarList();
                if (refreshLayout == null) {
                } else {
                    // autoRefresh also calls onRefresh, which loads the first page again for the
                    // new date.
                    refreshLayout.autoRefresh();
                }
            } else if (DateUtils.compareDate(date, nowDate) == -1 || DateUtils.compareDate(date, nowDate) == 0) {
            }
        } else if (v.getId() == nextDateView.getId()) {
            // Moving forward has no limit check.
            String nextDate = DateUtils.addDays(date, 1);
            updateDate(nextDate);
            //重置数据
            mAdapter.setNewData(null);
            //重载数据
            mPresenter.loadCarList();
            if (refreshLayout == null) {

            } else {
                refreshLayout.autoRefresh();
            }
        } else if (v.getId() == calendarView.getId()) {
            // CalendarActivity replies through onActivityResult with the same request code, 100.
            Intent schedulingTime = new Intent(self, CalendarActivity.class);
            schedulingTime.putExtra("date", date);
            startActivityForResult(schedulingTime, requestCode);
        }
    }

    /**
     * Sets refresh mode so the next reply replaces the rows, then redraws the labels with the same
     * month and day rule as initData.
     */
    private void updateDate(String date) {
        this.date = date;
        page = 1;
        isLoadingMore = false;
        isRefreshing = true;
        String strMonth = String.valueOf(Integer.parseInt(date.substring(5, 7)));
        String strDay = date.substring(8);
        dateView.setText(strMonth + "月" + strDay + "日");
        weekView.setText(DateUtils.getWeek(date));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each return to this screen, such as from the detail page or the calendar, reloads the
        // first page through onRefresh.
        if (refreshLayout != null)
            refreshLayout.autoRefresh();
    }

    @Override
    public String getStartSite() {
        // The presenter reads the sites through the SearchSiteView getters. They stay as the
        // intent gave them, and are null if an extra was missing.
        return startSite;
    }

    @Override
    public String getEndSite() {
        return endSite;
    }

}

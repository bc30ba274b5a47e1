/*
 * Lists blacklist entries in a swipe-menu RecyclerView inside a pull-to-refresh layout, with a
 * header link to OrderActivity. Pulling down asks BlacklistManagementPresenter for a fresh list,
 * which returns through onRefreshData and replaces the adapter's items. Pulling up asks for more,
 * which returns through onLoadMoreData and is appended, and setLoadMoreEnabled lets the presenter
 * switch paging on or off. Each row's swipe menu either opens the order details or, after a
 * confirmation dialog, asks the presenter to remove the entry; the adapter's own delete listener
 * removes an entry without a dialog. The presenter confirms removals through removeBlacklistItem.
 */
package com.zalronia.colorful_travel.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.mvp.BlacklistManagementPresenter;
import com.zalronia.colorful_travel.model.BlacklistBean;
import com.zalronia.colorful_travel.mvp.imp.BlacklistManagementView;
import com.zalronia.colorful_travel.ui.adapter.BlacklistRvAdapter;
import com.zalronia.colorful_travel.ui.widget.dialog.CustomDialog;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.DensityUtils;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 黑名单管理
 */
public class BlacklistManagementActivity extends BaseActivity implements BlacklistManagementView {


    @BindView(R.id.imgHeaderLeft) ImageView imgHeaderLeft;
    @BindView(R.id.tvHeaderTitle) TextView tvHeaderTitle;
    @BindView(R.id.tvHeaderRight) TextView tvHeaderRight;
    @BindView(R.id.blacklist_rv) SwipeRecyclerView blacklistRv;
    @BindView(R.id.blacklist_srl) SmartRefreshLayout blacklistSrl;
    @BindView(R.id.blacklist_cf) ClassicsFooter blacklistCf;
    private BlacklistRvAdapter blacklistAdapter;
    private BlacklistManagementPresenter blacklistPresenter;

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_blacklist_management;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        tvHeaderTitle.setText("黑名单管理");
        blacklistPresenter = new BlacklistManagementPresenter(this);
        // The adapter and the refresh listeners are set up here, so this must run before
        // autoRefresh, whose refresh calls the presenter and later the adapter.
        initRecyclerView();

        // Starts a refresh after a 200 ms delay, which loads the first page through the same
        // listener as a manual pull.
        blacklistSrl.autoRefresh(200);

    }


    @Override
    public void showToast(String msg) {
        showTip(msg);
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }

    @OnClick({R.id.imgHeaderLeft, R.id.tvHeaderRight}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgHeaderLeft:

                finish();
                break;
            case R.id.tvHeaderRight:

                startActivity(new Intent(this, OrderActivity.class));
                break;
        }
    }


    @Override
    public void onLoadMoreData(boolean isOk, List<BlacklistBean> result) {
        // The footer is finished on failure too, so its loading indicator stops; the list is left
        // as it was.
        blacklistSrl.finishLoadMore();
        if (isOk) {
            blacklistAdapter.appendItems(result);
        }


    }

    private void openOrderDetail(int adapterPosition) {
        // The position comes from the swipe menu callback and indexes the adapter's current items.
        NetCarOrderDetailActivity.start(mContext,blacklistAdapter.getItem(adapterPosition).getOrderId());

    }


    private void showRemoveDialog(int adapterPosition) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_blacklist_remove, null, false);
        BlacklistBean item = blacklistAdapter.getItem(adapterPosition);

        CustomDialog dialog = new CustomDialog.Builder(this).setDimAmount(0.5f).setContentView(contentView).setGravity(Gravity.CENTER).setHeight(-2).setWidth(-1).setTheme(R.style.dialog_style_default).build();
        dialog.init();
        // A back press can cancel the dialog, but a tap outside it does not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Cancel only closes the dialog; nothing is sent.
        contentView.findViewById(R.id.blacklist_add_cancel_tv).setOnClickListener(v -> {

            dialog.dismiss();
        });
        contentView.findViewById(R.id.blacklist_add_confirm_tv).setOnClickListener(v -> {

            dialog.dismiss();

            // The item was fetched when the dialog opened, so later list changes do not affect it.
            blacklistPresenter.removeFromBlacklist(item);
        });
    }

    @Override
    public void onRefreshData(boolean isOk, List<BlacklistBean> result) {
        // As with load more, the header stops in every case and only a successful result replaces
        // the list, so a failed refresh keeps the old rows.
        blacklistSrl.finishRefresh();
        if (isOk) {
            blacklistAdapter.replaceItems(result);
        }


    }

    @Override
    public void removeBlacklistItem(BlacklistBean item) {
        // Removes by the item object the presenter passes back, not by position.
        blacklistAdapter.remove(item);
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        // When false, pulling up no longer triggers loadMoreBlacklist.
        blacklistSrl.setEnableLoadMore(enable);
    }

    @Override
    public String getPageKey() {
        return "blacklist_management";
    }


    @Override
    public String getPageName() {
        return "黑名单管理";
    }


    private void initRecyclerView() {

        // The order of the addMenuItem calls fixes the menu positions: order details is 0 and
        // remove is 1, which the click listener below matches.
        SwipeMenuCreator mSwipeMenuCreator = (leftMenu, rightMenu, viewType) -> {

            SwipeMenuItem orderItem = new SwipeMenuItem(mContext);
            orderItem.setText("订单详情");
            orderItem.setTextSize(16);
            orderItem.setHeight(-1);
            orderItem.setTextColorResource(R.color.white);
            // Both buttons are 100 dp wide, converted to pixels for the current screen density.
            orderItem.setWidth(DensityUtils.dp2px(mContext, 100f));
            orderItem.setBackgroundColor(Color.parseColor("#47A4F6"));
            rightMenu.addMenuItem(orderItem);
            //创建删除菜单
            SwipeMenuItem deleteItemx = new SwipeMenuItem(mContext);
            deleteItemx.setText("移出黑名单");
            deleteItemx.setHeight(-1);
            deleteItemx.setBackgroundColor(Color.parseColor("#FF9000"));
            deleteItemx.setTextSize(16);
            deleteItemx.setTextColorResource(R.color.white);
            deleteItemx.setWidth(DensityUtils.dp2px(mContext, 100f));
            rightMenu.addMenuItem(deleteItemx);

        };
        blacklistRv.setSwipeMenuCreator(mSwipeMenuCreator);

        blacklistRv.setOnItemMenuClickListener((menuBridge, adapterPosition) -> {
            // 先关闭菜单
            menuBridge.closeMenu();
            // 菜单在Item中的Position
            int menuPosition = menuBridge.getPosition();
            // Any other position is ignored; only two items exist.
            if (menuPosition == 0) {
                openOrderDetail(adapterPosition);
            } else if (menuPosition == 1) {

                showRemoveDialog(adapterPosition);
            }

        });


        blacklistRv.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.common_rv_divier));
        blacklistRv.addItemDecoration(itemDecoration);
        blacklistRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Starts empty; the first refresh fills it.
        blacklistAdapter = new BlacklistRvAdapter(new ArrayList<>(), this);
        blacklistRv.setAdapter(blacklistAdapter);

        // This path removes the entry at once, without the confirmation dialog that the swipe menu
        // shows.
        blacklistAdapter.setOnDeleteListener(item -> blacklistPresenter.removeFromBlacklist(item));


        // Both gestures only delegate; the presenter answers later through onRefreshData or
        // onLoadMoreData, which close the indicators.
        blacklistSrl.setOnRefreshListener((OnRefreshListener) refreshlayout -> {
            blacklistPresenter.refreshBlacklist();

        });
        blacklistSrl.setOnLoadMoreListener((OnLoadMoreListener) refreshlayout -> {
            blacklistPresenter.loadMoreBlacklist();
        });
        blacklistSrl.setRefreshHeader(new ClassicsHeader(this));
    }



}

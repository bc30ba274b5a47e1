/*
 * Shows the user's messages in a list with pull-to-refresh and load-more. A refresh resets the
 * paging cursor, clears the adapter and asks the presenter for both system messages and the first
 * page. Load-more asks for the next page after lastMessageId, using getPageSize and the passenger
 * id and token getters the presenter can call. System messages are put in front of the page items,
 * and a click marks a message read and opens its detail.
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
import com.zalronia.colorful_travel.model.MMessage;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.MessagePresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpMessageList;
import com.zalronia.colorful_travel.ui.adapter.MessageAdapter;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.utils.PassengerRouter;

import java.util.List;

@Route(path = "/passenger/user/message")
public class MessageActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshLoadMoreListener, ImpMessageList,
        SiteItemListener {


    private ImageView backImage;

    private TextView titleText;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView contentList;

    private MessageAdapter messageAdapter;

    private MessagePresenter messagePresenter;

    /**
     * False after onRefresh and true after onLoadMore. It decides which of finishLoadMore or
     * finishRefresh follows each result.
     */
    private boolean loadingMore;

    /**
     * A refresh sends two requests, and each of them calls finishPull when it returns.
     */
    @Override
    public void showSystemMessages(List<MMessage> messages) {
        messageAdapter.prependData(messages);
        finishPull();
    }

    /** Ends the load-more or the refresh, whichever is running. */
    private void finishPull() {
        if (loadingMore) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * -1 means nothing has been loaded yet. It is reset by onRefresh and otherwise holds the id of
     * the last item in the latest non-empty batch.
     */
    private long lastMessageId = -1;

    @Override
    public void showMessagePage(List<MMessage> messages) {
        if (messages.size() > 0) {
            // Only a non-empty batch moves the cursor; for example, a batch whose last item has id
            // 41 sets it to 41, and an empty batch keeps the old value.
            lastMessageId = messages.get(messages.size() - 1).getId();
        }
        // Gets the same loadingMore flag that then picks which finish call follows.
        messageAdapter.addData(messages, loadingMore);
        if (loadingMore) {
            // A batch shorter than 10, the number getPageSize returns, leads to
            // setEnableLoadMore(false). onRefresh calls setEnableLoadMore(true) again.
            if (messages.size() < 10) {
                refreshLayout.setEnableLoadMore(false);
            }
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * The state is reset before any request goes out, so answers to this refresh are handled as a
     * first page and land in an empty adapter.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        loadingMore = false;
        lastMessageId = -1;
        refreshLayout.setEnableLoadMore(true);
        messageAdapter.clearData();
        messagePresenter.loadSystemMessages();
        messagePresenter.loadMoreMessages();
    }

    public void onMessageClick(MMessage message, int position) {
        // The id is sent as a string; onMessageRead later gets it back and updates the matching
        // row.
        messagePresenter.markMessageRead(String.valueOf(message.getId()));
        // MessageDetailActivity parses its data extra with Gson, so the detail fills in only if
        // this string is MMessage JSON and reaches that extra.
        PassengerRouter.toMessageDetail(message.toString());
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // lastMessageId is not touched, so the request continues after the last batch already
        // shown.
        loadingMore = true;
        messagePresenter.loadMoreMessages();
    }

    public void onMessageLongClick(MMessage message, int position) {

    }

    /**
     * The adapter's items are cast to MMessage, so the adapter must hold only that type.
     */
    @Override
    public void onItemLongClick(Object data, int position) {
        onMessageLongClick((MMessage) data, position);
    }

    @Override
    public void onItemClick(Object data, int position) {
        onMessageClick((MMessage) data, position);
    }

    /**
     * Both error paths still call finishPull, so the refresh or load-more indicator stops after a
     * failure.
     */
    @Override
    public void showSystemMessagesError(String errorMessage) {
        showTip(errorMessage);
        finishPull();
    }

    @Override
    public void showMessagePageError(String errorMessage) {
        showTip(errorMessage);
        finishPull();
    }

    @Override
    public void onMessageRead(String messageId) {
        messageAdapter.markAsRead(messageId);
    }

    @Override
    public void onClick(View view) {
        if (view == backImage) {
            finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created before autoRefresh(), so onRefresh and onLoadMore never find messagePresenter
        // unset.
        messagePresenter = new MessagePresenter(this);

        refreshLayout.autoRefresh();
    }

    @Override
    public String getPassengerId() {
        // Returns null when no user is signed in, instead of failing on the missing user info.
        return MUser.getCurrentUserInfo() != null ? String.valueOf(MUser.getCurrentUserInfo().getPassengerId()) : null;
    }

    @Override
    public String getToken() {
        return MUser.getCurrentToken();
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView() {
        backImage = (ImageView) findViewById(R.id.imgBack);
        titleText = (TextView) findViewById(R.id.txtTitle);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.layoutRefresh);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        contentList = (RecyclerView) findViewById(R.id.rvContent);
        contentList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        contentList.setHasFixedSize(true);
        // The adapter is created here, before initData starts the first refresh.
        contentList.setAdapter(messageAdapter = new MessageAdapter());
        messageAdapter.setOnItemClickListener(this);
        backImage.setOnClickListener(this);
        titleText.setText(R.string.message);
    }

    @Override
    public BaseActivity getActivity() {
        return self;
    }

    /**
     * Returns -1 for the first page, or the last id of the latest non-empty batch.
     */
    @Override
    public Long getLastMessageId() {
        return lastMessageId;
    }

    /**
     * Must match the value 10 that showMessagePage uses to decide that no more pages are left.
     */
    @Override
    public int getPageSize() {
        return 10;
    }

}

/*
 * Runs the passenger chat for a taxi order, following the same pattern as the other passenger chat
 * screen. It is wired to CarpoolPayPresenter, SendTaxiMessageFragment, its own event actions and
 * the taxi order detail page. Stored messages come from ChatManager.getCurrentMessageList and are
 * rebuilt into a ChatAdapter after a short delay. Typed text is saved, shown and sent through the
 * presenter, while incoming messages for this order are appended and refresh the driver title. A
 * main-thread Handler serialises list rebuilds and hides the last row's failure mark after a
 * successful send.
 */
package com.zalronia.colorful_travel.ui.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.ChatManager;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MDriver;
import com.zalronia.colorful_travel.model.MDriverAndOrderAndPrice;
import com.zalronia.colorful_travel.model.MMessageInfo;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.CarpoolPayPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderCancel;
import com.zalronia.colorful_travel.ui.TaxiCarOrderDetailActivity;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.tcp.ReceiveData;
import com.zalronia.lib_common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPassengerTaxiActivity extends BaseActivity implements ImpOrderCancel {

    ImageView backButton;
    TextView titleView;

    ImageView shortcutButton;

    RecyclerView chatList;

    List<MMessageInfo> messages = new ArrayList<>();

    MDriver driver;
    SendTaxiMessageFragment taxiMessageFragment;

    /**
     * Overwritten from the "orderId" extra. A missing extra leaves the screen without an adapter,
     * a presenter or listeners.
     */
    String orderId = "";

    private CarpoolPayPresenter presenter;


    private ChatAdapter chatAdapter;

    /**
     * The order id passed here is used to load the stored history, filter incoming messages and
     * tag outgoing ones.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, ChatPassengerTaxiActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        if (orderId != null) {
            presenter = new CarpoolPayPresenter(this);

            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            chatList.setLayoutManager(layoutManager);

            setupSendFragment();

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaxiCarOrderDetailActivity.start(self, orderId);
                    finish();
                }
            });

            // The reply lands in showDriverAndPrice, which sets the masked driver name as the
            // title.
            presenter.loadOrderDetail();

            // Builds an adapter on the still-empty list so the RecyclerView has one at once. The
            // stored history replaces it when message 1 fires 100 ms after loadMessages.
            setupChatList();

            loadMessages();
        }
    }


    private void loadMessages() {
        // Replaces the list reference. The adapter sees the new list only after message 1 rebuilds
        // it.
        messages = ChatManager.getCurrentMessageList(orderId);
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 100);
    }

    private void setupChatList() {
        chatAdapter = new ChatAdapter(messages);
        chatAdapter.openLoadAnimation(3);
        chatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {

            }
        });
        chatList.setAdapter(chatAdapter);
        // Needed so getViewByPosition in handler message 3 can locate row views.
        chatAdapter.bindToRecyclerView(chatList);
        if (messages != null) {
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    private void addMessage(MMessageInfo bean) {
        // Skipped after onDestroy, which sets chatList to null.
        if (chatAdapter != null && chatList != null) {
            chatAdapter.addData(bean);
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }


    @Override
    public void showDriverAndPrice(MDriverAndOrderAndPrice result) {
        driver = result.getDriverTaxi();
        titleView.setText(StringFormatUtils.maskSurname(driver.getName()));
    }

    @Override
    public void showError(String errMsg) {
        showTip(errMsg);
    }

    @Override
    public void onMessageSent(String message) {
        // Each reported send queues message 3 once, clearing any earlier pending copy, so the last
        // row's failure mark is hidden on the main thread.
        mHandler.removeMessages(3);
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void showOrderError(String errMsg) {

    }

    @Override
    public String getOrderId() {
        return orderId;
    }

    @Override
    public void onBackPressed() {
        // After the default handling has run, back goes to the taxi order detail for this order
        // and closes the chat.
        super.onBackPressed();
        TaxiCarOrderDetailActivity.start(self, orderId);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing queued messages first keeps message 1 or 3 from touching chatList after it is
        // nulled.
        mHandler.removeCallbacksAndMessages(null);
        chatList = null;
        messages = null;
    }

    /**
     * Uses the looper of the thread that constructs the activity, which is the main thread for a
     * normal launch. Message 1 rebuilds the adapter from the messages field, and message 3 hides
     * the failure view of the last row.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setupChatList();
                    break;
                case 3:
                    //隐藏最后一条消息的发送失败标记
                    View viewByPosition = chatAdapter.getViewByPosition(chatList, chatAdapter.getItemCount() - 1, R.id.chat_item_fail);
                    if (viewByPosition != null) {
                        viewByPosition.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {
        super.receiverMessage(intent);
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "2011":
                    ReceiveData receiveData = (ReceiveData) intent.getSerializableExtra("data");
                    Gson gson = new Gson();
                    // Round-trips the generic content through JSON to obtain an MMessageInfo.
                    String json = gson.toJson(receiveData.getContent());
                    MMessageInfo besaType = gson.fromJson(json, MMessageInfo.class);
                    LogUtils.e("----->收到消息:" + besaType);
                    // Only messages whose order id equals this chat's are shown, and each one also
                    // reloads the order detail.
                    if (besaType.getOrderId().equals(orderId)) {
                        addMessage(besaType);
                        presenter.loadOrderDetail();
                    }
                    break;
                case "sendTaxiMessageContent":
                    String msg = intent.getStringExtra("message");
                    // Saved locally before it is shown and sent, so the history kept by
                    // ChatManager includes it whatever the send result.
                    MMessageInfo bean = new MMessageInfo(orderId, UserSession.getPassengerId(), msg, 1);
                    ChatManager.saveMessage(bean);
                    addMessage(bean);
                    presenter.sendMessage(msg);
                    break;
            }
        }
    }

    @Override
    protected boolean isStatusBarCustomized() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_passenger;
    }


    @Override
    protected void initView() {
        backButton = findViewById(R.id.imgHeaderLeft);
        titleView = findViewById(R.id.tvHeaderTitle);
        shortcutButton = findViewById(R.id.imgShortcut);
        chatList = findViewById(R.id.rcChatList);
    }

    public void setupSendFragment() {
        // Creates the taxi input fragment, hands it the chat list, and puts it into
        // sendMessageFrame on the back stack.
        taxiMessageFragment = (SendTaxiMessageFragment) SendTaxiMessageFragment.newFragment(SendTaxiMessageFragment.class);
        taxiMessageFragment.setEmotionView(chatList);
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.sendMessageFrame, taxiMessageFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public String getPassengerId() {
        // Null when no current user info exists; otherwise the passenger id as a string.
        if (MUser.getCurrentUserInfo() != null) {
            MUser user = MUser.getCurrentUserInfo();
            return String.valueOf(user.getPassengerId());
        } else {
            return null;
        }
    }

    @Override
    public void onMessageSending() {
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessage(2);
    }

    @Override
    public void onMessageSendFailed() {
        mHandler.removeMessages(4);
        mHandler.sendEmptyMessage(4);
    }

    @Override
    public BaseActivity getHostActivity() {
        return self;
    }

    @Override
    public String getToken() {
        // Gives the current token only while UserSession reports a login; otherwise returns null.
        if (UserSession.isLoggedIn()) {
            return MUser.getCurrentToken();
        } else {
            return null;
        }

    }
}

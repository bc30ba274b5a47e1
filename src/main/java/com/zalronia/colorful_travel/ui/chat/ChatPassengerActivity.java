/*
 * Runs the passenger side of a chat screen tied to one order. It reads the order id from the start
 * intent, restores stored messages from ChatManager into a ChatAdapter list, and hosts a
 * SendMessageFragment as the input area. Outgoing text arrives as an event-bus intent; it is saved
 * locally, shown, and handed to OrderPayPresenter to send. Incoming socket messages for the same
 * order are appended and trigger a reload of the order detail, whose driver name becomes the
 * title. A main-thread Handler defers rebuilding the list and hides the failure mark after a send
 * succeeds.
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
import com.zalronia.colorful_travel.mvp.OrderPayPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpOrderCancel;
import com.zalronia.colorful_travel.ui.NetCarOrderDetailActivity;
import com.zalronia.colorful_travel.utils.StringFormatUtils;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.tcp.ReceiveData;
import com.zalronia.lib_common.utils.LogUtils;
import com.ycbjie.notificationlib.NotificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatPassengerActivity extends BaseActivity implements ImpOrderCancel {

    ImageView backButton;
    TextView titleView;
    ImageView shortcutButton;

    RecyclerView chatList;

    List<MMessageInfo> messages = new ArrayList<>();

    MDriver driver;
    SendMessageFragment sendMessageFragment;

    /**
     * Filled from the "orderId" extra. When that extra is missing, initData skips all setup.
     */
    String orderId = "";

    private OrderPayPresenter presenter;


    private ChatAdapter chatAdapter;

    /**
     * Opens the chat for one order. The order id is the only extra, and it is used for loading,
     * filtering and sending messages.
     */
    public static void start(Context context, String orderId) {
        Intent starter = new Intent(context, ChatPassengerActivity.class);
        starter.putExtra("orderId", orderId);
        context.startActivity(starter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        orderId = getIntent().getStringExtra("orderId");
        if (orderId != null) {
            presenter = new OrderPayPresenter(this);

            // Relies on initView having already found chatList.
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            chatList.setLayoutManager(layoutManager);


            setupSendFragment();

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NetCarOrderDetailActivity.start(self, orderId);
                    finish();
                }
            });

            // The reply to this call arrives in showDriverAndPrice, which sets the title.
            presenter.loadOrderDetail();

            // This first adapter is built on the empty initial list. loadMessages then swaps in
            // the stored messages, and message 1 rebuilds the adapter 100 ms later.
            setupChatList();

            loadMessages();

            showNotification();
        }
    }

    private void showNotification() {
        NotificationUtils notificationUtils = new NotificationUtils(this);
        notificationUtils.clearNotification();
    }


    private void loadMessages() {
        //读取现有的消息
        messages = ChatManager.getCurrentMessages(orderId);
        // Removing any queued message 1 first means repeated loads cause only one rebuild.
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
        // Binding the adapter to the RecyclerView lets getViewByPosition in handler message 3 find
        // row views.
        chatAdapter.bindToRecyclerView(chatList);
        if (messages != null) {
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    /**
     * Appends to the adapter's data and scrolls so the newest message is visible. It does nothing
     * once onDestroy has cleared chatList.
     */
    private void addMessage(MMessageInfo bean) {
        if (chatAdapter != null && chatList != null) {
            chatAdapter.addData(bean);
            chatList.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void showDriverAndPrice(MDriverAndOrderAndPrice result) {
        driver = result.getDriverTaxi();
        // The driver's name is shown masked through maskSurname rather than in full.
        titleView.setText(StringFormatUtils.maskSurname(driver.getName()));
    }

    @Override
    public void showError(String errMsg) {
        showTip(errMsg);
    }

    /**
     * Serves as the sent-message callback. It queues message 3 once, dropping any earlier pending
     * copy, so the last row's failure mark is hidden on the main thread.
     */
    @Override
    public void onMessageSent(String message) {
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
        // After the default back handling runs, the order detail screen opens for the same order
        // and this screen finishes, so back leads to the detail page.
        super.onBackPressed();
        NetCarOrderDetailActivity.start(self, orderId);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages stops a delayed message 1 from rebuilding the list after
        // chatList has been cleared below.
        mHandler.removeCallbacksAndMessages(null);

        chatList = null;
        messages = null;
    }

    /**
     * Message 1 rebuilds the list from the current messages field. Message 3 hides the failure
     * view of the last row, if that row is laid out.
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
                case "1011":
                    // The payload content is turned back into JSON and parsed as MMessageInfo, so
                    // whatever object Gson can serialise maps onto the message fields.
                    ReceiveData receiveData = (ReceiveData) intent.getSerializableExtra("data");
                    Gson gson = new Gson();
                    String json = gson.toJson(receiveData.getContent());
                    MMessageInfo besaType = gson.fromJson(json, MMessageInfo.class);
                    LogUtils.e("----->收到消息:" + besaType);
                    // Messages for other orders are ignored. A match is shown and the order detail
                    // is reloaded.
                    if (besaType.getOrderId().equals(orderId)) {
                        addMessage(besaType);
                        presenter.loadOrderDetail();
                    }
                    break;
                case "sendMessageContent":
                    String msg = intent.getStringExtra("message");
                    // The local message is built with this order, the session passenger id and
                    // type 1. It is saved through ChatManager before it is displayed, then passed
                    // to the presenter to send.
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
        // The fragment replaces whatever is in sendMessageFrame and receives the chat list through
        // setEmotionView. The transaction is added to the back stack.
        sendMessageFragment = (SendMessageFragment) SendMessageFragment.newFragment(SendMessageFragment.class);
        sendMessageFragment.setEmotionView(chatList);
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.sendMessageFrame, sendMessageFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public String getPassengerId() {
        // Returns the current user's passenger id as text, or null when no user info is stored.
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
        // The token is returned only for a logged-in session; otherwise the caller gets null.
        if (UserSession.isLoggedIn()) {
            return MUser.getCurrentToken();
        } else {
            return null;
        }

    }
}

/*
 * Shows the taxi-request variant of the chat input panel. Typed text or a tapped preset phrase is
 * sent as a taxi message through EventBroadcaster.broadcastSendTaxiMessage. createView inflates
 * the shared send-message layout, wires the send button and phrase list, and chains an
 * EmotionKeyboard over the field, emoji button and emoji panel. initData starts
 * UsefulExpressionPresenter with this fragment as its ImpUsefulExpressions view, and the phrases
 * arrive through showExpressions. setEmotionView has to be called before the view is built,
 * because that is when its value is handed to the keyboard.
 */
package com.zalronia.colorful_travel.ui.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.manager.EventBroadcaster;
import com.zalronia.colorful_travel.manager.UserSession;
import com.zalronia.colorful_travel.model.MUsefulExpressions;
import com.zalronia.colorful_travel.model.MUser;
import com.zalronia.colorful_travel.mvp.UsefulExpressionPresenter;
import com.zalronia.colorful_travel.mvp.imp.ImpUsefulExpressions;
import com.zalronia.lib_common.base.BaseActivity;
import com.zalronia.lib_common.base.BaseFragment;
import com.zalronia.lib_common.utils.LogUtils;

import java.util.List;

/**
 * 自定义消息聊天:发送叫车
 */
public class SendTaxiMessageFragment extends BaseFragment implements View.OnClickListener, ImpUsefulExpressions {

    private RecyclerView usefulRecycler;
    private Button sendButton;
    private EditText editText;
    private EmotionKeyboard emotionKeyboard;
    private View emotionView;
    private UsefulExpressionPresenter presenter;
    private MessageFragmentAdapter messageAdapter;
    private ImageView shortcutImage;

    /**
     * Creates an instance of the given class with its public no-argument constructor. Any
     * instantiation or access failure is printed and yields null. The cast to T is unchecked here
     * and only fails where the caller uses the result.
     */
    public static <T extends Fragment> T newFragment(Class clazz) {
        T fragment = null;
        try {
            fragment = (T) clazz.newInstance();
        } catch (java.lang.InstantiationException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }
        return fragment;
    }


    @Override
    public void showExpressions(List<MUsefulExpressions> usefulExpressions) {
        LogUtils.e("------>SendMessageFragment" + usefulExpressions);
        // A new adapter is created on every call and replaces the previous one, so reloading the
        // phrases rebuilds the list from scratch.
        messageAdapter = new MessageFragmentAdapter(usefulExpressions);
        messageAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LogUtils.e("onItemClick: ");
                // The row's getTagData value goes out on the taxi broadcast, the same channel the
                // send button uses.
                EventBroadcaster.broadcastSendTaxiMessage(((MUsefulExpressions) adapter.getData().get(position)).getTagData());
            }
        });
        usefulRecycler.setAdapter(messageAdapter);
        messageAdapter.bindToRecyclerView(usefulRecycler);
    }

    @Nullable
    @Override
    protected View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_message, container, false);
        // Views must be found before the keyboard chain, since editText and shortcutImage are
        // passed into it.
        initViews(view);
        // setup comes last because it hides the keyboard using the field that bindEditText stored.
        // bindContentView gets the view saved by setEmotionView, or null if it was never set.
        emotionKeyboard = EmotionKeyboard.with(getActivity())
                .bindEmotionLayout(view.findViewById(R.id.ll_emotion_layout))
                .bindContentView(emotionView)
                .bindEditText(editText)
                .bindEmotionButton(shortcutImage)
                .setup();
        return view;
    }

    @Override
    public void showError(String error) {
        showTip(error);
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            // A null or empty field only shows a prompt. Text made only of whitespace passes this
            // check and is sent.
            if (editText.getText() == null || editText.getText().toString().isEmpty()) {
                showTip("请输入聊天内容");
                return;
            }
            EventBroadcaster.broadcastSendTaxiMessage(editText.getText().toString());
            // The field is cleared once the text has been broadcast, ready for the next message.
            editText.setText("");
            return;
        }
    }

    @Override
    protected void initData(Bundle saveData) {
        // This fragment is registered as the presenter's view; loaded phrases come back through
        // showExpressions.
        presenter = new UsefulExpressionPresenter(this);
        presenter.loadUsefulExpressions();
    }

    @Override
    protected void initView(View view) {

    }

    public void setEmotionView(View emotionView) {
        this.emotionView = emotionView;
    }

    protected void initViews(View root) {
        sendButton = root.findViewById(R.id.btnSendMessage);
        editText = root.findViewById(R.id.editText);
        shortcutImage = root.findViewById(R.id.imgShortcut);
        usefulRecycler = root.findViewById(R.id.rcUseful);
        // Phrases run vertically in adapter order, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        usefulRecycler.setLayoutManager(linearLayoutManager);
        sendButton.setOnClickListener(this);
    }

    @Override
    public String getPassengerId() {
        // Returns null when there is no current user info; otherwise returns the passenger id as a
        // string.
        if (null != MUser.getCurrentUserInfo()) {
            return String.valueOf(MUser.getCurrentUserInfo().getPassengerId());
        } else {
            return null;
        }
    }

    @Override
    public BaseActivity getHostActivity() {
        return null;
    }

    @Override
    public String getToken() {
        // Returns the current token only while UserSession reports a login, and null otherwise.
        if (UserSession.isLoggedIn()) {
            return MUser.getCurrentToken();
        } else {
            return null;
        }
    }
}

/*
 * Base for the app's fragments, built on RxFragment's lifecycle binding. The subclass builds its
 * view in createView. Once the view exists, onViewCreated registers the fragment with the shared
 * EventBus, creates a Toast handler and fills the context fields, then calls initView followed by
 * initData. onDestroyView reverses this, so these members are usable only between the two
 * callbacks, and a fragment that rebuilds its view runs the whole cycle again.
 */
package com.zalronia.lib_common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends RxFragment {

    protected BaseFragment self;
    //上下文
    protected Context mContext;

    //消息队列
    private ToastHandler messageHandler;

    protected abstract View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 数据初始化
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 视图的初始化
     */
    protected abstract void initView(View root);

    /**
     * Tip消息提示(Toast)
     */
    protected void showTip(String msgTip) {
        // Valid only between onViewCreated and onDestroyView, because outside that window
        // messageHandler is null.
        messageHandler.showMessage(msgTip);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering with the view rather than the fragment stops events from reaching a
        // fragment that currently has no view.
        if (BaseApplication.eventBus.isRegistered(this))
            BaseApplication.eventBus.unregister(this);
        // 移除消息
        if (messageHandler != null) {
            messageHandler.cancelAll();
            messageHandler = null;
        }
        mContext = null;
        self = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!BaseApplication.eventBus.isRegistered(this))
            BaseApplication.eventBus.register(this);
        // The handler is tied to the host activity, so toasts stop once that activity is
        // destroyed.
        messageHandler = new ToastHandler(getActivity());
        mContext = getContext();
        self = this;
        initView(view);
        initData(savedInstanceState);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverMessage(Intent intent) {

    }
}

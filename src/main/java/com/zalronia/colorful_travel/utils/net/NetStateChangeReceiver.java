/*
 * Keeps one process-wide receiver that turns connectivity broadcasts into listener callbacks.
 * Callers add listeners through the static methods and register the same shared instance with a
 * Context. On each broadcast it reads the current network type and calls onNoNetwork or
 * onNetworkChanged on every listener, in the order they were added. A registerReceiver call needs
 * a matching unregisterReceiver on the same Context.
 */
package com.zalronia.colorful_travel.utils.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

import com.zalronia.lib_common.utils.net.NetUtils;
import com.zalronia.lib_common.utils.net.NetworkType;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态改变广播
 */

public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * Held by the shared instance; addListener keeps nulls and duplicates out of it.
     */
    private List<NetStateListener> listeners=new ArrayList<>();

    public static void addListener(NetStateListener listener){
        if(listener==null) return;
        if(!InstanceHolder.INSTANCE.listeners.contains(listener)){
            InstanceHolder.INSTANCE.listeners.add(listener);
        }
    }

    public static void removeListener(NetStateListener listener){
        if(listener==null) return;
        if(InstanceHolder.INSTANCE.listeners==null) return;
        InstanceHolder.INSTANCE.listeners.remove(listener);
    }

    /**
     * NETWORK_NO goes to onNoNetwork alone, and every other type goes to onNetworkChanged.
     */
    private void dispatchNetworkState(NetworkType networkType){
        if(networkType==NetworkType.NETWORK_NO){
            for (NetStateListener netStateListener : listeners){
                netStateListener.onNoNetwork();
            }
        }else{
            for (NetStateListener netStateListener : listeners){
                netStateListener.onNetworkChanged(networkType);
            }
        }
    }

    /**
     * The holder class delays creating the instance until first use, and the JVM's class
     * initialisation makes that creation thread safe.
     */
    private static class InstanceHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }


    public static void registerReceiver(@NonNull Context context) {
        IntentFilter mFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registering the holder's instance rather than a new receiver is what lets onReceive
        // reach the listeners added through the static methods.
        context.registerReceiver(InstanceHolder.INSTANCE, mFilter);
    }

    public static void unregisterReceiver(@NonNull Context context) {
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Intents with any other action are ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            dispatchNetworkState(NetUtils.getNetworkType(context));
        }
    }
}

/*
 * Callback contract for connectivity changes: onNoNetwork when no network is left,
 * onNetworkChanged for any other network type.
 */
package com.zalronia.colorful_travel.utils.net;

import com.zalronia.lib_common.utils.net.NetworkType;

public interface NetStateListener {
    void onNetworkChanged(NetworkType netWorkType);
    void onNoNetwork();
}

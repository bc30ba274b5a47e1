package com.zalronia.lib_common.utils.net;

/**
 * Kind of the active connection; NETWORK_NO means there is none.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}

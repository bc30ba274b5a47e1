package com.zalronia.lib_common.utils.net;

/**
 * Kind of the active connection; NETWORK_NO means there is none. toString() gives its label
 * ("WiFi", "4G", "3G", "2G"...), which callers compare with.
 */
public enum NetworkType {
    NETWORK_WIFI("WiFi"),
    NETWORK_4G("4G"),
    NETWORK_3G("3G"),
    NETWORK_2G("2G"),
    NETWORK_UNKNOWN("unknown"),
    NETWORK_NO("no");

    private final String label;

    NetworkType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}

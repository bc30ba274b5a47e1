package com.zalronia.lib_common;

import android.os.Build;

/**
 * 应用配置信息
 */

public class AppConfig {

    /**
     * Read once when the class loads.
     */
    public static final int SDK_VERSION= Build.VERSION.SDK_INT;

    /**
     * The screen size in pixels, 0 until DeviceInfo.init stores it at start.
     */
    public static int screenWidth=0;
    public static int screenHeight=0;

    /**
     * Where the servers are, each read once from a Java system property whose default is the
     * value the app was built with: the gateway's base URL (also the base of the image URLs), the
     * order socket's host and port, and the socket server's RSA public key (Base64 X.509) that
     * signs its key-exchange reply.
     */
    public static final String GATEWAY_URL = System.getProperty("ct.gateway.url", "https://gateway.example");
    public static final String SOCKET_HOST = System.getProperty("ct.socket.host", "tcp.server.example");
    public static final int SOCKET_PORT = Integer.parseInt(System.getProperty("ct.socket.port", "30000"));
    public static final String SOCKET_PUBLIC_KEY = System.getProperty("ct.socket.publicKey", "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCNaogdl/DXO/csMFUGjBMdU9d1wNnUEbDikHRWpEFuo141SIXOkNYFtohPYn7/s1pf8jYl5F6b9ig17/Z70TSocoNm8J/kvtMisDoG1kVNsH28Ksx4LEcbo9Va/hFZElvhaVfL6jBnzCfcm5v+TBiIILepJ3rIW7bKM1rnj2tytwIDAQAB");

}

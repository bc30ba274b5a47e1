package com.zalronia.lib_common.tcp;

/**
 * Payload of the key-exchange reply (Gson target): the AES key and signature code for the frames
 * that follow.
 */
public class ReceiveInfoData {

    private String aesKey;
    private String signatureCode;

    public String getAesKey() {
        return aesKey;
    }

    public String getSignatureCode() {
        return signatureCode;
    }
}

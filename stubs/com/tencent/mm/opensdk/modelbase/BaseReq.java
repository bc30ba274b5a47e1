// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk), not served by any registry: only the members this app calls.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    public abstract int getType();

    public abstract boolean checkArgs();
}

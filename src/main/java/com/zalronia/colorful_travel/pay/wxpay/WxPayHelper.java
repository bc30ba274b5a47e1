/*
 * Starts a WeChat payment from order JSON. The JSON is parsed into WxPayInfo and an API instance
 * is created and registered. If WeChat is installed and supports the API, a PayReq filled from the
 * parsed fields is sent.
 */
package com.zalronia.colorful_travel.pay.wxpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付工具类
 */

public class WxPayHelper {

    public static void pay(Context context, String json) {
        Gson gson = new Gson();
        WxPayInfo wxPayInfo = gson.fromJson(json,WxPayInfo.class);

        IWXAPI wxAPI = createApi(context);
        boolean available = checkWxAvailable(context,wxAPI);
        if (!available) return;

        PayReq request = new PayReq();
        request.appId = wxPayInfo.getAppid();
        request.partnerId = wxPayInfo.getPartnerid();
        request.prepayId = wxPayInfo.getPrepayid();
        // packageValue is a fixed string rather than a field taken from the JSON.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayInfo.getNoncestr();
        request.timeStamp = wxPayInfo.getTimestamp();
        request.sign = wxPayInfo.getSign();

        wxAPI.sendReq(request);
    }

    //生成wxApi
    public static IWXAPI createApi(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    //检查是否可用
    public static boolean checkWxAvailable(Context context, IWXAPI api) {
        // Returns true only when WeChat is installed and its version supports the API. Otherwise
        // it shows a short toast naming the problem. The toast is posted to the main looper, so
        // this also works when called from PayCenter's worker thread.
        String show = null;
        if (!api.isWXAppInstalled()) {
            show = "未安装微信";
        } else if (!api.isWXAppSupportAPI()) {
            show = "微信版本过低";
        } else return true;

        final String tip = show;
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, tip, Toast.LENGTH_SHORT).show());
        return false;
    }
}

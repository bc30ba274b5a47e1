/*
 * Wraps an AMap location client. The constructor creates the client from a Context, applies an
 * option built from onceLocation and duration, and registers a listener. The listener passes each
 * location update to callback when one is set and drops it otherwise.
 */
package com.zalronia.colorful_travel.marker.helper;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AmapLocationHelper {
    private boolean onceLocation = false;
    private int duration = 5000;

    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = new AMapLocationClientOption();

    private AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // callback is package-private and stays null until something assigns it, so updates
            // that arrive before then are discarded.
            if (null != callback) {
                callback.onLocationChanged(location);
            }
        }
    };

    public AmapLocationHelper(Context context) {
        initClient(context);
    }

    private void initClient(Context context) {
        locationClient = new AMapLocationClient(context);
        // The option is built from the field values at construction time, so changing onceLocation
        // or duration later has no effect on this client.
        locationOption
                = createLocationOption(onceLocation, duration);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * create location option
     */
    private static AMapLocationClientOption createLocationOption(boolean onceLocation, int duration) {
        // With the defaults this gives continuous high-accuracy updates with address lookup,
        // sensors and Wi-Fi scanning on. The setLocationProtocol call below is static, so it
        // applies to the location library as a whole, not just to this option object.
        AMapLocationClientOption option = new AMapLocationClientOption();
        /**
         * 设置定位模式为高精度模式
         */
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        /**
         * 设置是否优先返回GPS定位结果
         */
        option.setGpsFirst(false);
        /**
         * 设置网络请求超时时间与定位请求的时间间隔
         */
        option.setHttpTimeOut(5000);
        // duration is the update interval (default 5000); it matters only when onceLocation is
        // false, since a one-shot request does not repeat.
        option.setInterval(duration);
        /**
         * 设置是否返回地址信息
         */
        option.setNeedAddress(true);
        /**
         * 设置是否只定位一次
         */
        option.setOnceLocation(onceLocation);
        option.setOnceLocationLatest(false);
        /**
         * 设置是否使用传感器
         */
        option.setSensorEnable(true);
        /**
         * 设置是否开启wifi扫描
         */
        option.setWifiScan(true);
        /**
         * 设置网络请求的协议
         */
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);

        return option;
    }

    LocationCallback callback;

    public interface LocationCallback {
        public void onLocationChanged(AMapLocation location);

        public void onLocationError(AMapLocation location);
    }
}

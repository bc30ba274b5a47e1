/*
 * Wraps the AMap location client in a process-wide singleton. startLocation builds a client for
 * continuous updates every five seconds and registers this object as its listener. Each successful
 * fix is copied into AppPrefs and announced with a location success event. release stops and
 * destroys the client, and a later startLocation builds a fresh one.
 */
package com.zalronia.colorful_travel.manager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalronia.colorful_travel.CTApplication;
import com.zalronia.colorful_travel.utils.AppPrefs;
import com.zalronia.lib_common.utils.LogUtils;

public class LocationManager implements AMapLocationListener {

    /**
     * Created lazily by getInstance and never reset.
     */
    private static LocationManager instance;

    /**
     * Replaced on every startLocation and nulled by release, so a second release does nothing.
     */
    private AMapLocationClient locationClient;


    public static LocationManager getInstance() {
        if (instance == null) {
            synchronized (LocationManager.class) {
                instance = new LocationManager();
            }
        }
        return instance;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix counts only when it is non-null and reports LOCATION_SUCCESS. All six values are
        // written before the event, so subscribers read fresh values from AppPrefs.
        if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            AppPrefs.setLongitude(aMapLocation.getLongitude());
            AppPrefs.setLatitude(aMapLocation.getLatitude());
            AppPrefs.setCityCode(aMapLocation.getCityCode());
            AppPrefs.setAddress(aMapLocation.getAddress());
            AppPrefs.setAddressCode(aMapLocation.getAdCode());
            AppPrefs.setCity(aMapLocation.getCity());

            EventBroadcaster.broadcastLocationSuccess();
        } else {
            // Logs the error code and error info joined by " : ", or a fixed message when no
            // result object arrived.
            String msg = (aMapLocation != null ? aMapLocation.getErrorCode() + " : " + aMapLocation.getErrorInfo() : "定位失败！");
            LogUtils.e(msg);
        }
    }

    public void startLocation() {
        // Uses the application context, so the client holds no Activity.
        locationClient = new AMapLocationClient(CTApplication.appContext);

        // The option is filled in full before setLocationOption. The protocol call below is
        // static, so it applies to the SDK as a whole, not only to this client.
        AMapLocationClientOption locationOption = new AMapLocationClientOption();
        //将定位回调监听设置为本类，在onLocationChanged中接收定位结果

        locationClient.setLocationListener(this);

        //可选，设置定位场景为出行
        locationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.Transport);

        //可选，设置定位模式为高精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //可选，关闭gps优先
        locationOption.setGpsFirst(false);

        //可选，设置网络请求超时时间为30秒
        locationOption.setHttpTimeOut(30000);

        //可选，设置定位间隔为5秒
        locationOption.setInterval(5000);

        //可选，返回逆地理地址信息
        locationOption.setNeedAddress(true);

        //可选，持续定位
        locationOption.setOnceLocation(false);

        //可选，不等待设备wifi刷新
        locationOption.setOnceLocationLatest(false);

        //可选，网络请求使用HTTPS协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);

        //可选，不使用传感器
        locationOption.setSensorEnable(false);

        //可选，开启wifi扫描
        locationOption.setWifiScan(true);

        //可选，使用缓存定位
        locationOption.setLocationCacheEnable(true);

        //可选，逆地理信息使用默认语言
        locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

        //设置定位参数
        locationClient.setLocationOption(locationOption);

        // 启动定位
        locationClient.startLocation();
    }

    public void release() {
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }
}

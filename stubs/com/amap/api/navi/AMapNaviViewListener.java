// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served by any registry:
// AMapNaviViewListener, the callback interface of the SDK's navigation view, with exactly the
// callbacks the app's order-detail screens implement. The stand-in has no navigation view, so
// nothing calls these.
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean isLock);

    void onNaviViewLoaded();

    void onMapTypeChanged(int mapType);

    void onNaviViewShowMode(int showMode);
}

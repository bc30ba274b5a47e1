// Stand-in for the AMap location SDK (com.amap.api.location), not served by any registry: only the members this app calls.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports the position the platform LocationManager knows (the last fix of the GPS and/or network
 * provider, as the option's mode allows; the newer one, or GPS when gpsFirst), once or every
 * option interval, on the main thread. Without location permission the error code is 12, without
 * any fix 13. With needAddress the address is that of the nearest place of the offline place list.
 */
public class AMapLocationClient {

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<>();
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private AMapLocation lastLocation;

    private final Runnable locateTask = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            AMapLocation location = locate();
            if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                lastLocation = location;
            }
            for (AMapLocationListener l : new ArrayList<>(listeners)) {
                l.onLocationChanged(location);
            }
            if (option.isOnceLocation()) {
                started = false;
            } else if (started) {
                handler.postDelayed(this, option.getInterval());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /** First fix on the next main-loop turn; then every interval until stopLocation (unless once). */
    public void startLocation() {
        handler.removeCallbacks(locateTask);
        started = true;
        handler.post(locateTask);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(locateTask);
    }

    public boolean isStarted() {
        return started;
    }

    public AMapLocation getLastKnownLocation() {
        return lastLocation;
    }

    public void onDestroy() {
        stopLocation();
        listeners.clear();
    }

    private boolean granted(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private AMapLocation locate() {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION) && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = null;
        Location network = null;
        try {
            if (manager != null) {
                AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
                if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                    gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                    network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            return error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION, "缺少定位权限");
        }
        Location best;
        // With gpsFirst the stored GPS fix wins over the network one however old it is; nothing
        // waits for a fresh satellite fix, as the AMap SDK does for this option.
        if (gps != null && (network == null || option.isGpsFirst() || gps.getTime() >= network.getTime())) {
            best = gps;
        } else {
            best = network;
        }
        if (best == null) {
            return error(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "定位失败，未获得GPS或网络位置");
        }
        AMapLocation location = new AMapLocation(best);
        if (option.isNeedAddress()) {
            LocalPlaces.Place place = LocalPlaces.nearest(best.getLatitude(), best.getLongitude());
            if (place != null) {
                location.setCity(place.city);
                location.setCityCode(place.cityCode);
                location.setAdCode(place.adCode);
                location.setAddress(place.formatAddress());
            }
        }
        return location;
    }

    private static AMapLocation error(int code, String info) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(code);
        location.setErrorInfo(info);
        return location;
    }
}

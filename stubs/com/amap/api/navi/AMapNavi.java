// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served by any registry: only the
// members this app calls. The SDK's native routing engine cannot run here, so navigation is plain:
// calculateDriveRoute computes the route as the straight segment(s) from the start point through
// the way points to the end point, with the real length (AMapUtils.calculateLineDistance) and a
// travel time at AVERAGE_SPEED_KMH, then reports onCalculateRouteSuccess (or
// onCalculateRouteFailure when a point is missing) on the main thread. While navigating, each
// external position (setExtraGPSData) is reported back as the engine would, through
// onLocationChange and onNaviInfoUpdate with the distance and time left on the planned route.
// Nothing else is reported: no turn guidance, no voice.
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    /** Average driving speed the stand-in assumes for route times: 30 km/h (urban traffic). */
    public static final double AVERAGE_SPEED_KMH = 30.0;

    /** AMapCalcRouteResult error codes, as in the SDK's AMapNaviCalcRouteErrorCode. */
    public static final int CALC_ROUTE_SUCCESS = 1;
    public static final int CALC_ROUTE_ERROR_PARAMETER = 4;

    private static AMapNavi instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private AMapNaviPath naviPath;
    private int routeId;
    private boolean useExtraGPSData;
    private Location extraGPSData;
    private int extraGPSDataType;
    private boolean naviStarted;
    private boolean destroyed;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /** Whether positions come from setExtraGPSData instead of the device GPS. */
    public void setIsUseExtraGPSData(boolean useExtraGPSData) {
        this.useExtraGPSData = useExtraGPSData;
    }

    /**
     * Feeds an external position (type 1 = WGS-84, 2 = GCJ-02). While navigating, it is reported
     * on the main thread: onLocationChange with the position and its bearing, then onNaviInfoUpdate
     * with what is left of the route from the route point nearest to it.
     */
    public void setExtraGPSData(int type, Location location) {
        if (useExtraGPSData) {
            this.extraGPSDataType = type;
            this.extraGPSData = location;
            if (naviStarted) {
                report(location);
            }
        }
    }

    private void report(Location location) {
        final AMapNaviLocation naviLocation = new AMapNaviLocation();
        naviLocation.setCoord(new NaviLatLng(location.getLatitude(), location.getLongitude()));
        naviLocation.setBearing(location.getBearing());
        LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
        List<NaviLatLng> route = naviPath.getCoordList();
        double left = 0, after = 0, nearest = Double.MAX_VALUE;
        for (int i = route.size() - 1; i > 0; i--) {
            LatLng a = toLatLng(route.get(i - 1)), b = toLatLng(route.get(i));
            // the point of segment a-b nearest to here, on a plane scaled to metres at this latitude
            double scale = Math.cos(Math.toRadians(here.latitude));
            double dx = (b.longitude - a.longitude) * scale, dy = b.latitude - a.latitude;
            double t = dx == 0 && dy == 0 ? 0 : ((here.longitude - a.longitude) * scale * dx + (here.latitude - a.latitude) * dy) / (dx * dx + dy * dy);
            t = Math.max(0, Math.min(1, t));
            LatLng onRoute = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            double off = AMapUtils.calculateLineDistance(here, onRoute);
            if (off < nearest) {
                nearest = off;
                left = AMapUtils.calculateLineDistance(onRoute, b) + after;
            }
            after += AMapUtils.calculateLineDistance(a, b);
        }
        final NaviInfo info = new NaviInfo();
        info.setPathRetainDistance((int) Math.round(left));
        info.setPathRetainTime((int) Math.round(left / (AVERAGE_SPEED_KMH * 1000.0 / 3600.0)));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onLocationChange(naviLocation);
                    listener.onNaviInfoUpdate(info);
                }
            }
        });
    }

    /**
     * Calculates a drive route. As in the SDK, the last point of {@code from} is the real start and
     * the last point of {@code to} the real end (earlier points only hint at direction); way points
     * are visited in order. {@code strategy} is accepted and ignored. Returns false (and reports
     * onCalculateRouteFailure) when a start or end point is missing.
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        NaviLatLng start = last(from);
        NaviLatLng end = last(to);
        if (destroyed || start == null || end == null) {
            final AMapCalcRouteResult failure = new AMapCalcRouteResult(CALC_ROUTE_ERROR_PARAMETER, new int[0],
                    "start or end point missing");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (destroyed) return;
                    for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                        listener.onCalculateRouteFailure(failure);
                    }
                }
            });
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(start);
        if (wayPoints != null) {
            for (NaviLatLng point : wayPoints) {
                if (point != null) points.add(point);
            }
        }
        points.add(end);
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            length += AMapUtils.calculateLineDistance(toLatLng(points.get(i - 1)), toLatLng(points.get(i)));
        }
        int time = (int) Math.round(length / (AVERAGE_SPEED_KMH * 1000.0 / 3600.0));
        final AMapNaviPath path = new AMapNaviPath(points, (int) Math.round(length), time);
        final AMapCalcRouteResult success = new AMapCalcRouteResult(CALC_ROUTE_SUCCESS, new int[]{++routeId}, null);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                naviPath = path;
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    listener.onCalculateRouteSuccess(success);
                }
            }
        });
        return true;
    }

    /** The route of the last successful calculation, or null. */
    public AMapNaviPath getNaviPath() {
        return naviPath;
    }

    /** Starts navigation (1 = GPS, 2 = emulator) on the calculated route; false without one. */
    public boolean startNavi(int naviType) {
        naviStarted = naviPath != null && !destroyed;
        return naviStarted;
    }

    public void stopNavi() {
        naviStarted = false;
    }

    /** Releases the navigator; the next getInstance creates a fresh one. */
    public void destroy() {
        synchronized (AMapNavi.class) {
            destroyed = true;
            naviStarted = false;
            naviPath = null;
            listeners.clear();
            mainHandler.removeCallbacksAndMessages(null);
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static NaviLatLng last(List<NaviLatLng> points) {
        if (points == null || points.isEmpty()) return null;
        return points.get(points.size() - 1);
    }

    private static LatLng toLatLng(NaviLatLng point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}

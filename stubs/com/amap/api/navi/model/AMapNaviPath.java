// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served by any registry:
// AMapNaviPath, a calculated route. The stand-in's routes are straight segments, so the
// coordinate list is the start point, the way points and the end point.
package com.amap.api.navi.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength, int allTime) {
        this.coordList = Collections.unmodifiableList(new ArrayList<>(coordList));
        this.allLength = allLength;
        this.allTime = allTime;
    }

    /** Every point of the route, start first. */
    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    public NaviLatLng getStartPoint() {
        return coordList.isEmpty() ? null : coordList.get(0);
    }

    public NaviLatLng getEndPoint() {
        return coordList.isEmpty() ? null : coordList.get(coordList.size() - 1);
    }

    /** Route length in metres. */
    public int getAllLength() {
        return allLength;
    }

    /** Estimated travel time in seconds. */
    public int getAllTime() {
        return allTime;
    }
}

/*
 * Computes distances between map coordinates with the haversine formula on a sphere whose radius
 * is the equatorial radius.
 */
package com.zalronia.lib_common.utils;

import com.amap.api.maps.model.LatLng;

/**
 * Map helpers.
 */
public class MapUtils {

    /**
     * The WGS-84 equatorial radius in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Great-circle (haversine) distance in metres between two points.
     */
    public static double calculateDistance(LatLng start, LatLng end) {
        double lat1 = Math.toRadians(start.latitude);
        double lat2 = Math.toRadians(end.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(end.longitude - start.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Clamping sqrt(h) to 1 keeps asin defined when rounding pushes h just past 1 for nearly
        // antipodal points. Two points one degree of latitude apart give about 111.3 km.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}

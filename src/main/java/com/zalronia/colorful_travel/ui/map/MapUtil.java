/*
 * Map geometry helpers: converting latitude and longitude to Web Mercator pixel coordinates,
 * clamping a value, and computing the heading from one navigation point to another.
 */
package com.zalronia.colorful_travel.ui.map;

import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.amap.mapcore.MapProjection;

public class MapUtil {

    // Web Mercator pixel coordinates of a point at the given zoom level
    public static IPoint latLngToPixel(double latitude, double longitude, int zoomLevel) {
        IPoint point = new IPoint();
        double minLatitude = -85.0511287798;
        double maxLatitude = 85.0511287798;
        double minLongitude = -180.0;
        double maxLongitude = 180.0;
        // Latitude is clipped to the Mercator limit of about 85.05 degrees, where the projected
        // world becomes square.
        double rLatitude = clip(latitude, minLatitude, maxLatitude) * Math.PI / 180;
        double rLongitude = clip(longitude, minLongitude, maxLongitude) * Math.PI / 180;
        double a = 6378137;
        // b is the northing from the log form of the Mercator projection, scaled by the constant
        // shown.
        double b = 3189068.0 * Math.log((1 + Math.sin(rLatitude)) / (1 - Math.sin(rLatitude)));
        // The world is 256 pixels wide at zoom 0 and doubles per level; zoom 20 gives 268,435,456
        // pixels of about 0.149 metres each.
        long size = 256L << zoomLevel;
        double resolution = (2 * a * Math.PI) / size;
        double mx = (rLongitude * a) + a * Math.PI;
        // Longitude 0 gives mx equal to a times pi, which lands on x 134,217,728, the middle of
        // the zoom-20 world.
        point.x = (int) clip(mx / resolution + 0.5, 0, size - 1);
        // The long cast drops fractional metres before scaling; y grows southward from the top
        // edge.
        double my = ((long) (a * Math.PI - b)) / resolution + 0.5;
        point.y = (int) clip(my, 0, size - 1);
        return point;
    }

    public static double clip(double value, double min, double max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Degrees from atan2 of the projected differences plus 90, so a move along +x alone gives 90;
     * results run from -90 to 270, and 0 is returned if the projection throws.
     */
    public static float bearingBetween(NaviLatLng from, NaviLatLng to) {
        float result = 0;
        try {
            IPoint fromPos = new IPoint();
            IPoint toPos = new IPoint();
            MapProjection.lonlat2Geo(from.getLongitude(), from.getLatitude(), fromPos);
            MapProjection.lonlat2Geo(to.getLongitude(), to.getLatitude(), toPos);
            double xdiff = (double) toPos.x - (double) fromPos.x;
            double ydiff = (double) toPos.y - (double) fromPos.y;
            result = (float) (Math.atan2(ydiff, xdiff) / Math.PI * 180.0f) + 90;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}

// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served by any registry:
// RouteOverLay, which draws an AMapNaviPath on an AMap as a real Polyline (textured with the
// options' normal-route texture) plus start/end markers. Only the members this app calls.
// Turn arrows (setArrowOnRoute) belong at manoeuvres, which the stand-in's straight routes lack.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.navi.model.RouteOverlayOptions;

import java.util.ArrayList;
import java.util.List;

public class RouteOverLay {
    private static final float DEFAULT_WIDTH = 40f;

    private final AMap aMap;
    private AMapNaviPath path;
    private RouteOverlayOptions options;
    private boolean arrowOnRoute;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    private Polyline routeLine;
    private Polyline passedLine;
    private Marker startMarker;
    private Marker endMarker;

    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        this.aMap = aMap;
        this.path = path;
    }

    public void setRouteOverlayOptions(RouteOverlayOptions options) {
        this.options = options;
    }

    public void setAMapNaviPath(AMapNaviPath path) {
        this.path = path;
    }

    /**
     * In this stub the flag is only stored and nothing reads it, so no turn arrows are ever drawn,
     * whereas the SDK's overlay draws turn arrows along the route when this is set to true.
     */
    public void setArrowOnRoute(boolean arrowOnRoute) {
        this.arrowOnRoute = arrowOnRoute;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        this.startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        this.endBitmap = bitmap;
    }

    /** Draws the current path (replacing what this overlay drew before). */
    public void addToMap() {
        removeFromMap();
        if (aMap == null || path == null || path.getCoordList().isEmpty()) {
            return;
        }
        List<LatLng> points = toLatLngs(path.getCoordList());
        // Only the normal-route texture, or a flat colour when it is null, is used for the whole
        // line here; the SDK's overlay can colour stretches of the route by traffic state, which
        // this stub never does.
        routeLine = aMap.addPolyline(lineOptions(options != null ? options.getNormalRoute() : null, Color.parseColor("#537edc")).addAll(points));
        if (startBitmap != null) {
            startMarker = aMap.addMarker(new MarkerOptions().position(points.get(0))
                    .icon(BitmapDescriptorFactory.fromBitmap(startBitmap)));
        }
        if (endBitmap != null) {
            endMarker = aMap.addMarker(new MarkerOptions().position(points.get(points.size() - 1))
                    .icon(BitmapDescriptorFactory.fromBitmap(endBitmap)));
        }
    }

    /**
     * Splits the drawn route at the route point nearest to the location: the part already driven is
     * drawn with the pass-route texture, the rest from the location on with the normal one.
     */
    public void updatePolyline(AMapNaviLocation location) {
        if (routeLine == null || location == null || location.getCoord() == null) {
            return;
        }
        List<LatLng> points = toLatLngs(path.getCoordList());
        LatLng here = new LatLng(location.getCoord().getLatitude(), location.getCoord().getLongitude());
        int nearest = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < points.size(); i++) {
            double dLat = points.get(i).latitude - here.latitude;
            double dLng = points.get(i).longitude - here.longitude;
            double d = dLat * dLat + dLng * dLng;
            if (d < best) {
                best = d;
                nearest = i;
            }
        }
        List<LatLng> passed = new ArrayList<>(points.subList(0, nearest + 1));
        passed.add(here);
        List<LatLng> remaining = new ArrayList<>();
        remaining.add(here);
        remaining.addAll(points.subList(nearest + 1, points.size()));
        if (remaining.size() < 2) {
            remaining.add(here);
        }
        routeLine.setPoints(remaining);
        if (passedLine == null) {
            passedLine = aMap.addPolyline(lineOptions(options != null ? options.getPassRoute() : null, Color.GRAY).addAll(passed));
        } else {
            passedLine.setPoints(passed);
        }
    }

    /** Removes the route line and markers this overlay drew. */
    public void removeFromMap() {
        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        if (passedLine != null) {
            passedLine.remove();
            passedLine = null;
        }
        if (startMarker != null) {
            startMarker.remove();
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
    }

    public void destroy() {
        removeFromMap();
        path = null;
        startBitmap = null;
        endBitmap = null;
    }

    private PolylineOptions lineOptions(Bitmap texture, int color) {
        float width = options != null && options.getLineWidth() > 0 ? options.getLineWidth() : DEFAULT_WIDTH;
        PolylineOptions lineOptions = new PolylineOptions().width(width);
        if (texture != null) {
            lineOptions.setCustomTexture(BitmapDescriptorFactory.fromBitmap(texture));
        } else {
            lineOptions.color(color);
        }
        return lineOptions;
    }

    private static List<LatLng> toLatLngs(List<NaviLatLng> coords) {
        List<LatLng> points = new ArrayList<>(coords.size());
        for (NaviLatLng coord : coords) {
            points.add(new LatLng(coord.getLatitude(), coord.getLongitude()));
        }
        return points;
    }
}

/*
 * Converts an engine link-line status into a list of NaviLatLng points plus its status code.
 */
package com.amap.api.navi.model;

import com.autonavi.ae.guide.model.LinkLineStatus;
import com.autonavi.ae.route.model.GeoPoint;

import java.util.ArrayList;

public class LinkLine {
    private ArrayList<NaviLatLng> points;
    private int status;

    /**
     * Failures are printed and swallowed; the list is created first, so points keeps whatever was
     * added and status stays 0.
     */
    public LinkLine(LinkLineStatus linkLineStatus) {
        try {
            this.points = new ArrayList<>();
            for (GeoPoint geoPoint : linkLineStatus.points) {
                this.points.add(new NaviLatLng(geoPoint.getLatitude(), geoPoint.getLongitude()));
            }
            this.status = linkLineStatus.status;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

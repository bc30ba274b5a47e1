// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served by any registry:
// RouteOverlayOptions, the textures RouteOverLay draws a route with.
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class RouteOverlayOptions {
    private Bitmap normalRoute;
    /**
     * The unknown, smooth, slow, jam and very-jam textures and the arrow texture are never read by
     * this stub's RouteOverLay, which uses only the normal-route and pass-route textures and the
     * line width.
     */
    private Bitmap unknownTraffic;
    private Bitmap smoothTraffic;
    private Bitmap slowTraffic;
    private Bitmap jamTraffic;
    private Bitmap veryJamTraffic;
    private Bitmap arrowOnTrafficRoute;
    private Bitmap passRoute;
    private float lineWidth;

    public Bitmap getNormalRoute() {
        return normalRoute;
    }

    public void setNormalRoute(Bitmap normalRoute) {
        this.normalRoute = normalRoute;
    }

    public Bitmap getUnknownTraffic() {
        return unknownTraffic;
    }

    public void setUnknownTraffic(Bitmap unknownTraffic) {
        this.unknownTraffic = unknownTraffic;
    }

    public Bitmap getSmoothTraffic() {
        return smoothTraffic;
    }

    public void setSmoothTraffic(Bitmap smoothTraffic) {
        this.smoothTraffic = smoothTraffic;
    }

    public Bitmap getSlowTraffic() {
        return slowTraffic;
    }

    public void setSlowTraffic(Bitmap slowTraffic) {
        this.slowTraffic = slowTraffic;
    }

    public Bitmap getJamTraffic() {
        return jamTraffic;
    }

    public void setJamTraffic(Bitmap jamTraffic) {
        this.jamTraffic = jamTraffic;
    }

    public Bitmap getVeryJamTraffic() {
        return veryJamTraffic;
    }

    public void setVeryJamTraffic(Bitmap veryJamTraffic) {
        this.veryJamTraffic = veryJamTraffic;
    }

    public Bitmap getArrowOnTrafficRoute() {
        return arrowOnTrafficRoute;
    }

    public void setArrowOnTrafficRoute(Bitmap arrowOnTrafficRoute) {
        this.arrowOnTrafficRoute = arrowOnTrafficRoute;
    }

    public Bitmap getPassRoute() {
        return passRoute;
    }

    public void setPassRoute(Bitmap passRoute) {
        this.passRoute = passRoute;
    }

    /** Line width in pixels; 0 means the overlay's default. */
    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }
}

/*
 * Holds the lists of map markers and polylines drawn for a route and a visibility flag that starts
 * true. It also creates a Handler bound to the constructing thread's Looper, and the constructor
 * only stores the Context.
 */
package com.zalronia.colorful_travel.map;

import android.content.Context;
import android.os.Handler;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {

    private Context mContext;
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected boolean visible = true;
    private Handler mHandler = new Handler();

    public RouteOverlay(Context mContext) {
        this.mContext = mContext;
    }
}

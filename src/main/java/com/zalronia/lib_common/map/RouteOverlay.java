/*
 * Holds lists of AMap markers and polylines plus a visibility flag, exposed to subclasses through
 * protected fields. The Handler binds to the Looper of the thread that constructs the object.
 */
package com.zalronia.lib_common.map;

import android.content.Context;
import android.os.Handler;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected boolean visible = true;
    private Handler mHandler = new Handler();

    private Context mContext;

    public RouteOverlay(Context context) {
        this.mContext = context;
    }
}

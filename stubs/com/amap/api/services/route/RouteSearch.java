// Stand-in for the AMap search SDK (com.amap.api.services), not served by any registry: only the members this app calls.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Drive routes without a road network: the path runs straight from the start through the
 * pass-by points to the end, one step per leg; its length is the real great-circle distance
 * and its time assumes 30 km/h of city traffic.
 */
public class RouteSearch {

    private static final double CITY_SPEED_M_PER_S = 30000.0 / 3600;
    private static final double POINT_SPACING_M = 200;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo implements Parcelable {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        protected FromAndTo(Parcel in) {
            from = in.readParcelable(LatLonPoint.class.getClassLoader());
            to = in.readParcelable(LatLonPoint.class.getClassLoader());
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(from, flags);
            dest.writeParcelable(to, flags);
        }

        public static final Creator<FromAndTo> CREATOR = new Creator<FromAndTo>() {
            @Override
            public FromAndTo createFromParcel(Parcel in) {
                return new FromAndTo(in);
            }

            @Override
            public FromAndTo[] newArray(int size) {
                return new FromAndTo[size];
            }
        };
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;

        /**
         * This stub drops avoidPolygons and avoidRoad and only stores mode, whereas the SDK sends
         * all three to its routing service to choose a strategy and avoid areas and roads.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK asks AMap's online service for a road route and can fail on network errors; this
     * stub computes the route locally and never needs the network.
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        if (query == null || query.getFromAndTo() == null || query.getFromAndTo().getFrom() == null
                || query.getFromAndTo().getTo() == null) {
            throw new AMapException(AMapException.AMAP_CLIENT_INVALID_PARAMETER, AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<LatLonPoint> stops = new ArrayList<>();
        stops.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) stops.addAll(query.getPassedByPoints());
        stops.add(query.getFromAndTo().getTo());

        List<DriveStep> steps = new ArrayList<>();
        double total = 0;
        for (int i = 0; i + 1 < stops.size(); i++) {
            LatLonPoint a = stops.get(i);
            LatLonPoint b = stops.get(i + 1);
            double d = LocalPlaces.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
            int segments = (int) Math.max(1, Math.min(50, Math.ceil(d / POINT_SPACING_M)));
            List<LatLonPoint> line = new ArrayList<>();
            for (int s = 0; s <= segments; s++) {
                double f = (double) s / segments;
                line.add(new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * f,
                        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * f));
            }
            steps.add(new DriveStep(line, (float) d, (float) (d / CITY_SPEED_M_PER_S)));
            total += d;
        }
        DrivePath path = new DrivePath(steps, (float) total, Math.round(total / CITY_SPEED_M_PER_S));
        return new DriveRouteResult(query, Collections.singletonList(path));
    }

    /** Answers on the main thread through onDriveRouteSearched (code 1000 on success). */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // The route is computed on the calling thread before the post, whereas the SDK searches on
        // a worker thread; only the callback is deferred here.
        DriveRouteResult result = null;
        int code;
        try {
            result = calculateDriveRoute(query);
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (AMapException e) {
            code = e.getErrorCode();
        }
        final DriveRouteResult r = result;
        final int c = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(r, c);
                }
            }
        });
    }
}

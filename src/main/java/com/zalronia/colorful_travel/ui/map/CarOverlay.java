/*
 * Draws a car marker and a shadow marker on an AMap map, moves them to each position given to
 * update, and can keep the camera centred on the car. Moves of at most 150 metres are animated:
 * prepareMove stores a start point, per-step pixel deltas and a rotation step, and one daemon
 * thread started by startScheduler calls animateStep every 50 ms, which places the marker through
 * applyPosition until smoothSteps steps are done. Larger jumps stop that thread and place the
 * marker at once. prepareMove and animateStep are synchronized on the instance, so a new target
 * cannot be set halfway through a step.
 */
package com.zalronia.colorful_travel.ui.map;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.autonavi.amap.mapcore.IPoint;
import com.zalronia.colorful_travel.R;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CarOverlay {
    protected Marker carShadowMarker;
    public Marker carMarker;
    /**
     * Interpolation steps per move; with the 50 ms timer a move is spread over two ticks.
     */
    protected int smoothSteps = 2;
    private ScheduledExecutorService scheduler;
    protected double deltaY;
    protected boolean followCamera = true;
    protected double deltaX;
    /**
     * Holds the starting point of the current move, not its destination; animateStep adds
     * stepCount deltas to it.
     */
    protected IPoint targetPoint = null;
    protected float rotateStep;
    protected int stepCount;
    protected float startAngle = 0.0f;
    protected boolean animating = false;
    protected float currentAngle = 0.0f;
    protected BitmapDescriptor carIcon = null;
    protected BitmapDescriptor carIconShadow = null;
    protected AMap map = null;
    protected boolean markerVisible = true;
    protected LatLng latLng = null;
    protected Polyline trajectory = null;
    protected TextureMapView mapView;
    /**
     * Metres, compared with AMapUtils.calculateLineDistance in update.
     */
    protected final int maxJumpDistance = 150;
    /**
     * Modulus for currentAngle in animateStep; at 1800 the angle can pass 360 before it wraps.
     */
    protected int fullCircleDegrees = 360 * 5;

    public CarOverlay(Context context, TextureMapView mapView) {
        this.mapView = mapView;
        this.carIconShadow =
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.mipmap.car));
        this.carIcon =
                BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                        context.getResources(), R.mipmap.caricon));
        this.fullCircleDegrees = 360 * 5;
    }

    /**
     * If the marker has no usable geo point (null or a zero coordinate), the move starts at the
     * target and both deltas are zero. Coordinates are ints, so the deltas use integer division:
     * from x 1000 to x 1011 in two steps gives deltaX 5.
     */
    private synchronized void prepareMove(IPoint targetPoint, float targetAngle) {
        if (carMarker == null) {
            return;
        }
        IPoint point = this.carMarker.getGeoPoint();
        if (point == null || point.x == 0 || point.y == 0) {
            point = targetPoint;
        }
        this.stepCount = 0;
        this.targetPoint = point;
        this.deltaX = (targetPoint.x - point.x) / this.smoothSteps;
        this.deltaY = (targetPoint.y - point.y) / this.smoothSteps;
        this.startAngle = carMarker.getRotateAngle();
        boolean sameAngle = false;
        // A differing marker angle is turned back into a heading with 360 minus the angle, the
        // inverse of what applyPosition writes; an equal angle is kept as is and no rotation is
        // scheduled.
        if (Float.compare(this.startAngle, targetAngle) == 0) {
            sameAngle = true;
        } else {
            this.startAngle = 360.0F - startAngle;
        }
        float toRotate = targetAngle - this.startAngle;
        if (sameAngle) {
            toRotate = 0;
        }
        // Wrapping the turn into -180..180 makes the car turn the short way: heading 350 to target
        // 10 gives -340, which becomes +20, so rotateStep is 10.
        if (toRotate > 180) {
            toRotate -= 360;
        } else if (toRotate < -180) {
            toRotate += 360;
        }
        this.rotateStep = toRotate / (float) this.smoothSteps;
        // animating stays true after the last step; animateStep then returns on the step count
        // instead.
        this.animating = true;
    }

    /**
     * The marker gets 360 minus currentAngle while the camera bearing gets currentAngle itself, so
     * heading and marker rotation run in opposite senses. The shadow marker follows the position
     * only and is not rotated.
     */
    private void applyPosition(IPoint target) {
        this.carMarker.setGeoPoint(target);
        this.carMarker.setFlat(true);
        this.carMarker.setRotateAngle(360.0F - currentAngle);
        if (this.carShadowMarker != null) {
            this.carShadowMarker.setGeoPoint(target);
        }
        if (this.followCamera) {
            // While following, the camera is reset to a top-down view at zoom 16 on every step.
            CameraPosition cameraPosition =
                    new CameraPosition.Builder()
                            .target(carMarker.getPosition())
                            .bearing(currentAngle)
                            .tilt(0)
                            .zoom(16F)
                            .build();
            this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    // One interpolation step of the marker towards the position set up by prepareMove.
    private synchronized void animateStep() {
        if (!this.animating) {
            return;
        }
        if (this.carMarker == null) {
            return;
        }
        if (this.map == null) {
            return;
        }
        try {
            IPoint previous = this.carMarker.getGeoPoint();
            // Post-increment: steps 1 to smoothSteps run, and later ticks return until prepareMove
            // zeroes the count for the next move.
            if (this.stepCount++ >= this.smoothSteps) {
                return;
            }
            double nextX =
                    (double) this.targetPoint.x + (double) this.stepCount * this.deltaX;
            double nextY =
                    (double) this.targetPoint.y + (double) this.stepCount * this.deltaY;
            // Continuing the example, steps give angles 360 and 370; 370 survives the 1800 modulus
            // and the marker is set to -10.
            this.currentAngle = this.startAngle + this.rotateStep * this.stepCount;
            this.currentAngle %= this.fullCircleDegrees;
            IPoint target = null;
            // A computed point of exactly (0, 0) counts as invalid and the marker stays where it
            // was.
            if (nextX != 0 || nextY != 0) {
                target = new IPoint((int) nextX, (int) nextY);
            } else {
                target = previous;
            }
            applyPosition(target);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * The flag is stored even before the markers exist, so it takes effect from the first update.
     * Turning following on snaps the camera to the car at once instead of waiting for the next
     * step.
     */
    public void setFollowCamera(boolean followCamera) {
        this.followCamera = followCamera;
        if (this.carMarker == null) {
            return;
        }
        if (this.map == null) {
            return;
        }
        if (this.carShadowMarker == null) {
            return;
        }
        this.carMarker.setFlat(true);
        // Re-applies the marker's own position and angle and moves the shadow onto it.
        this.carShadowMarker.setGeoPoint(this.carMarker.getGeoPoint());
        this.carMarker.setGeoPoint(this.carMarker.getGeoPoint());
        this.carMarker.setRotateAngle(this.carMarker.getRotateAngle());
        if (this.followCamera) {
            CameraPosition cameraPosition =
                    new CameraPosition.Builder()
                            .target(this.carMarker.getPosition())
                            .bearing(currentAngle)
                            .tilt(0)
                            .zoom(16F)
                            .build();
            this.map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
        }
    }

    /**
     * Does nothing without a map, a position or a car icon. Markers are created lazily at the
     * first position, so on the first call the distance is zero and a move from the point to
     * itself is set up.
     */
    public void update(AMap map, LatLng latLng, float direction) {
        if (map == null) {
            return;
        }
        if (latLng == null) {
            return;
        }
        if (this.carIcon == null) {
            return;
        }
        this.map = map;

        try {
            if (this.carMarker == null) {
                this.carMarker =
                        map.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .setFlat(true)
                                .icon(this.carIcon)
                                .position(latLng));
            }
            if (this.carShadowMarker == null) {
                this.carShadowMarker =
                        map.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .setFlat(true)
                                .icon(this.carIconShadow)
                                .position(latLng));
                if (this.markerVisible) {
                    this.carShadowMarker.setVisible(true);
                } else {
                    this.carShadowMarker.setVisible(false);
                }
            }
            this.carMarker.setVisible(true);
            IPoint point = IPoint.obtain();
            // The position is converted to zoom-20 Mercator pixels, the space prepareMove and
            // applyPosition pass to setGeoPoint.
            point = MapUtil.latLngToPixel(latLng.latitude, latLng.longitude, 20);
            if (carMarker != null) {
                float distance =
                        AMapUtils.calculateLineDistance(latLng, this.carMarker.getPosition());
                // Large jumps are applied at once instead of being animated
                if (distance > this.maxJumpDistance) {
                    // The timer is shut down and dropped so no leftover step moves the marker
                    // afterwards; the next small move creates a new one.
                    if (this.scheduler != null) {
                        if (!this.scheduler.isShutdown()) {
                            this.scheduler.shutdown();
                        }
                        this.animating = false;
                        this.scheduler = null;
                    }
                    // The heading is applied as given, with no rotation steps.
                    this.currentAngle = direction;
                    applyPosition(point);
                } else {
                    prepareMove(point, direction);
                    // startScheduler only creates a timer when none exists; one already running
                    // picks up this move because prepareMove reset stepCount.
                    startScheduler();
                }
            } else {
                prepareMove(point, direction);
                startScheduler();
            }
            point.recycle();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Also nulls carIcon, so any later update returns at its icon check; reset clears the markers
     * but keeps the overlay usable.
     */
    public void destroy() {
        if (this.carMarker != null) {
            this.carMarker.remove();
            this.carMarker = null;
        }
        if (this.carShadowMarker != null) {
            this.carShadowMarker.remove();
            this.carShadowMarker = null;
        }
        this.carIcon = null;
        if (this.scheduler != null && !this.scheduler.isShutdown()) {
            this.scheduler.shutdown();
            this.animating = false;
            this.scheduler = null;
        }
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * Also removes the trajectory polyline and stops the timer; the next update recreates the
     * markers.
     */
    public void reset() {
        if (carMarker != null) {
            carMarker.remove();
        }
        if (carShadowMarker != null) {
            carShadowMarker.remove();
        }
        if (trajectory != null) {
            trajectory.remove();
        }
        this.trajectory = null;
        this.carMarker = null;
        this.carShadowMarker = null;
        if (this.scheduler != null) {
            if (!this.scheduler.isShutdown()) {
                this.scheduler.shutdown();
            }
            this.animating = false;
            this.scheduler = null;
        }
    }

    public Marker getCarMarker() {
        return carMarker;
    }

    /**
     * A single daemon thread runs the task at once and then every 50 ms at fixed rate; it is only
     * created when no timer exists.
     */
    protected void startScheduler() {
        if (this.scheduler == null) {
            this.scheduler =
                    new ScheduledThreadPoolExecutor(1,
                            new NamedThreadFactory.Builder()
                                    .setNamePattern("caroverlay-schedule-pool-%d").setDaemon(true)
                                    .build());
            this.scheduler.scheduleAtFixedRate(new Runnable() {
                long last;

                @Override
                public void run() {
                    try {
                        last = System.currentTimeMillis();
                        animateStep();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            }, 0, 50, TimeUnit.MILLISECONDS);
        }
    }
}

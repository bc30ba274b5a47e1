/*
 * Route model that keeps its own copy of many route values and forwards most of them to the
 * RouteInfo in nativeRoute, which the constructor creates. Setters usually assign the local field
 * first and then call the matching RouteInfo method inside a try block that prints and swallows
 * any Throwable, so a failed forward leaves the local value updated. Some setters only forward,
 * some only store, and setLinks, setCameras and setPathId forward without any catch.
 */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLngBounds;
import com.autonavi.ae.route.model.RestrictionInfo;

import java.util.ArrayList;
import java.util.List;

public class RouteData {
    private long id;
    private long pathId;
    private int strategy;
    private int trafficLightNum;
    private int chargeNum;
    private int crossNum;
    private int tollCost;
    private NaviLatLng startPoint;
    private NaviLatLng endPoint;
    /**
     * Null until setLights is called, so getLights can return null.
     */
    List<TrafficLight> lights;
    public NaviLatLng destination;
    private List<NaviLatLng> viaPoints;
    private List<NaviLatLng> points;
    private List<RouteStep> steps;
    private List<RouteSegment> segments;
    private List<SpeedCamera> tolls;
    private List<ForbiddenRoad> links;
    private List<RouteFacility> cameras;
    private NaviLatLng zeroPoint;
    private NaviLatLng infinitePoint;
    public RouteInfo nativeRoute;
    public LatLngBounds bounds;

    public RouteData() {
        this.nativeRoute = new RouteInfo();
        this.tollCost = 0;
        this.segments = new ArrayList<>();
        this.lights = null;
        // zeroPoint is (0, 0); infinitePoint uses 2147483647, the value of Integer.MAX_VALUE as a
        // double, for both coordinates.
        this.zeroPoint = new NaviLatLng(0.0d, 0.0d);
        this.infinitePoint = new NaviLatLng(2.147483647E9d, 2.147483647E9d);
    }

    /**
     * Wraps restrictionInfo in a RouteRestriction and hands it to nativeRoute; nothing is kept
     * locally.
     */
    public void setRestrictionInfo(RestrictionInfo restrictionInfo) {
        try {
            this.nativeRoute.setRestriction(new RouteRestriction(restrictionInfo));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The field is assigned before forwarding, so a failing setTrafficLightCount still leaves
     * trafficLightNum updated.
     */
    public void setTrafficLightNum(int i) {
        try {
            this.trafficLightNum = i;
            this.nativeRoute.setTrafficLightCount(i);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores locally only; nothing is forwarded to nativeRoute. setChargeNum behaves the same way.
     */
    public void setCrossNum(int i) {
        try {
            this.crossNum = i;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setChargeNum(int i) {
        try {
            this.chargeNum = i;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setTollCost(int tollCost) {
        try {
            this.tollCost = tollCost;
            this.nativeRoute.setTollCost(this.tollCost);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Forward-only: the name lives in nativeRoute and RouteData keeps no copy.
     */
    public void setRouteName(String routeName) {
        try {
            this.nativeRoute.setRouteName(routeName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setBounds(LatLngBounds latLngBounds) {
        try {
            this.bounds = latLngBounds;
            this.nativeRoute.setBounds(latLngBounds);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Forward-only, like setRouteName; the index array goes to RouteInfo.setIndices as given.
     */
    public void setRouteIndexes(int[] indexes) {
        try {
            this.nativeRoute.setIndices(indexes);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public long getId() {
        return this.id;
    }

    public long getPathId() {
        return this.pathId;
    }

    public void setStartPoint(NaviLatLng naviLatLng) {
        try {
            this.startPoint = naviLatLng;
            this.nativeRoute.setStartPoint(naviLatLng);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setEndPoint(NaviLatLng naviLatLng) {
        try {
            this.endPoint = naviLatLng;
            this.nativeRoute.setEndPoint(naviLatLng);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the SpeedCamera list as tolls and forwards it to RouteInfo.setCameras.
     */
    public void setTolls(List<SpeedCamera> list) {
        try {
            this.tolls = list;
            this.nativeRoute.setCameras(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public List<NaviLatLng> getPoints() {
        return this.points;
    }

    public void setPoints(List<NaviLatLng> list) {
        try {
            this.points = list;
            this.nativeRoute.setPoints(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setDestination(NaviLatLng naviLatLng) {
        try {
            this.destination = naviLatLng;
            this.nativeRoute.setDestination(naviLatLng);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public NaviLatLng getZeroPoint() {
        return this.zeroPoint;
    }

    public NaviLatLng getInfinitePoint() {
        return this.infinitePoint;
    }

    /**
     * Returns the internal list, so changes by the caller alter this route's segments.
     */
    public List<RouteSegment> getSegments() {
        return this.segments;
    }

    public List<TrafficLight> getLights() {
        return this.lights;
    }

    /**
     * Adds nothing locally; each call hands one point to nativeRoute.setViaPoint, separate from
     * the viaPoints list kept by setViaPoints.
     */
    public void addViaPoint(NaviLatLng naviLatLng) {
        try {
            this.nativeRoute.setViaPoint(naviLatLng);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the list reference and forwards it to setPathPoints.
     */
    public void setViaPoints(List<NaviLatLng> list) {
        try {
            this.viaPoints = list;
            this.nativeRoute.setPathPoints(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * setSections and setCoordinates only forward, to setLinkStatuses and setGuidePoints
     * respectively.
     */
    public void setSections(List<RouteLinkStatus> list) {
        try {
            this.nativeRoute.setLinkStatuses(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setCoordinates(List<NaviLatLng> list) {
        try {
            this.nativeRoute.setGuidePoints(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * No try here, so an exception from setForbiddenRoads reaches the caller after links is
     * already assigned.
     */
    public void setLinks(List<ForbiddenRoad> list) {
        this.links = list;
        this.nativeRoute.setForbiddenRoads(list);
    }

    /**
     * Stores RouteFacility items as cameras and forwards them to setFacilities, again without a
     * catch.
     */
    public void setCameras(List<RouteFacility> list) {
        this.cameras = list;
        this.nativeRoute.setFacilities(list);
    }

    /**
     * Local only; the route id in nativeRoute comes from setPathId instead.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setStrategy(int strategy) {
        try {
            this.strategy = strategy;
            this.nativeRoute.setStrategy(strategy);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setSteps(List<RouteStep> list) {
        try {
            this.steps = list;
            this.nativeRoute.setSteps(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies into the internal list instead of keeping the caller's list. With null, clear runs
     * and addAll throws, which is caught, so segments ends empty.
     */
    public void setSegments(List<RouteSegment> list) {
        try {
            this.segments.clear();
            this.segments.addAll(list);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the caller's list by reference, unlike setSegments.
     */
    public void setLights(List<TrafficLight> list) {
        this.lights = list;
    }

    /**
     * pathId is set before setRouteId, and an exception from setRouteId propagates to the caller.
     */
    public void setPathId(long pathId) {
        this.pathId = pathId;
        this.nativeRoute.setRouteId(pathId);
    }
}

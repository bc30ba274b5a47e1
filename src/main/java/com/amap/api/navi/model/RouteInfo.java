/*
 * Holds one planned route: its geometry (points, path points, guide points, start, end,
 * destination, via point and bounds), its steps, totals for distance, time, toll and traffic
 * lights, and lists of link statuses, cameras, forbidden roads and facilities. Setters keep the
 * list or array passed in, and getters return that same object, so a caller's later changes show
 * through. The setters for the totals, geometry, steps and strategy are package-private, so only
 * code in this package can fill those fields. The other setters are public.
 */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class RouteInfo {
	private List<NaviLatLng> points;
	private List<RouteStep> steps;
	private int totalDistance;
	/**
	 * lengths is public and starts null, and no method here assigns it.
	 */
	public int[] lengths = null;
	private int totalTime;
	private int strategy;
	private String routeName;
	private int tollCost = 0;
	private NaviLatLng startPoint;
	private NaviLatLng endPoint;
	private LatLngBounds bounds;
	private int trafficLightCount;
	/**
	 * linkStatuses starts as an empty list, so getLinkStatuses returns a non-null list until
	 * setLinkStatuses replaces it. The other list fields start null.
	 */
	private List<RouteLinkStatus> linkStatuses = new ArrayList<RouteLinkStatus>();
	/**
	 * indices has a setter but no getter here; the same holds for cameras and viaPoint.
	 */
	private int[] indices;
	private List<SpeedCamera> cameras;
	private List<NaviLatLng> pathPoints;
	private RouteRestriction restriction;
	private NaviLatLng destination;
	private List<NaviLatLng> guidePoints;
	private List<ForbiddenRoad> forbiddenRoads;
	private NaviLatLng viaPoint;
	private List<RouteFacility> facilities;
	private long routeId;

	public void setRestriction(RouteRestriction restriction) {
		this.restriction = restriction;
	}
	void setTotalDistance(int totalDistance) {
		this.totalDistance = totalDistance;
	}

	void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	void setTrafficLightCount(int trafficLightCount) {
		this.trafficLightCount = trafficLightCount;
	}

	void setTollCost(int tollCost) {
		this.tollCost = tollCost;
	}

	public void setRouteName(String routeName) {
		this.routeName = routeName;
	}

	void setBounds(LatLngBounds bounds) {
		this.bounds = bounds;
	}

	/**
	 * The array is stored by reference, so later writes to the caller's array change this route's
	 * indices.
	 */
	public void setIndices(int[] indices) {
		this.indices = indices;
	}
	
	public List<RouteStep> getSteps() {
		return steps;
	}

	public int getTollCost() {
		return tollCost;
	}

	void setStartPoint(NaviLatLng point) {
		startPoint = point;
	}
	
	void setEndPoint(NaviLatLng point) {
		endPoint = point;
	}
	
	/**
	 * The list is kept as given; getters elsewhere do not expose it.
	 */
	public void setCameras(List<SpeedCamera> cameras){
		this.cameras = cameras;
	}

	public List<ForbiddenRoad> getForbiddenRoads() {
		return forbiddenRoads;
	}
	
	public List<RouteFacility> getFacilities(){
		return facilities;
	}
	
	public long getRouteId(){
		return routeId;
	}

	public List<NaviLatLng> getPoints() {
		return points;
	}

	public NaviLatLng getStartPoint() {
		return startPoint;
	}

	public NaviLatLng getEndPoint() {
		return endPoint;
	}

	public LatLngBounds getBounds() {
		return bounds;
	}

	public List<NaviLatLng> getPathPoints() {
		return pathPoints;
	}

	public int getTotalDistance() {
		return totalDistance;
	}

	public int getStrategy() {
		return strategy;
	}

	public int getTotalTime() {
		return totalTime;
	}
	
	public int getTrafficLightCount(){
		return trafficLightCount;
	}
	
	/**
	 * Returns the initial empty list if no setter has run, or whatever list was last set,
	 * including null.
	 */
	public List<RouteLinkStatus> getLinkStatuses() {
		return linkStatuses;
	}
	
	public String getRouteName(){
		return routeName;
	}
	
	public RouteRestriction getRestriction(){
		return restriction;
	}
	
	public NaviLatLng getDestination() {
		return destination;
	}
	
	public List<NaviLatLng> getGuidePoints(){
		return guidePoints;
	}

	void setViaPoint(NaviLatLng viaPoint) {
		this.viaPoint = viaPoint;
	}
	
	void setPoints(List<NaviLatLng> points) {
		this.points = points;
	}

	public void setDestination(NaviLatLng destination) {
		this.destination = destination;
	}

	void setPathPoints(List<NaviLatLng> pathPoints) {
		this.pathPoints = pathPoints;
	}

	/**
	 * Passing null discards the initial empty list, so getLinkStatuses then returns null.
	 */
	public void setLinkStatuses(List<RouteLinkStatus> linkStatuses) {
		this.linkStatuses = linkStatuses;
	}
	
	public void setGuidePoints(List<NaviLatLng> guidePoints) {
		this.guidePoints = guidePoints;
	}
	
	public void setForbiddenRoads(List<ForbiddenRoad> forbiddenRoads) {
		this.forbiddenRoads = forbiddenRoads;
	}
	
	public void setFacilities(List<RouteFacility> facilities) {
		this.facilities = facilities;
	}
	
	void setSteps(List<RouteStep> steps) {
		this.steps = steps;
	}

	void setStrategy(int strategy) {
		this.strategy = strategy;
	}

	/**
	 * routeId defaults to 0 until this is called.
	 */
	public void setRouteId(long routeId){
		this.routeId = routeId;
	}
}

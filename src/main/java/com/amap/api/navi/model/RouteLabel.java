/*
 * Display data for one route label: time, detail and traffic strings, a toll flag and fee, a
 * location, and a reached flag. The fields are package-private, so code in this package can also
 * read or write them directly without going through the setters.
 */
package com.amap.api.navi.model;

import com.amap.api.maps.model.LatLng;

public class RouteLabel {
	String timeInfo;
	String detailInfo;
	String trafficInfo;
	boolean toll;
	int tollFee;
	LatLng location;
	/**
	 * reached starts false, so a fresh label reads as not reached.
	 */
	boolean reached = false;
	
	/**
	 * Sets location to null and tollFee to 0, which are also their defaults; the three strings
	 * stay null until they are set.
	 */
	public RouteLabel(){
		location = null;
		tollFee = 0;
	}

	public void setReached(boolean reached) {
		this.reached = reached;
	}

	public void setToll(boolean toll) {
		this.toll = toll;
	}

	public void setTollFee(int tollFee) {
		this.tollFee = tollFee;
	}

	public void setDetailInfo(String detailInfo) {
		this.detailInfo = detailInfo;
	}

	public void setTimeInfo(String timeInfo) {
		this.timeInfo = timeInfo;
	}

	public void setTrafficInfo(String trafficInfo) {
		this.trafficInfo = trafficInfo;
	}

	public void setLocation(LatLng location) {
		this.location = location;
	}

	public boolean isToll() {
		return toll;
	}
	
	public LatLng getLocation() {
		return location;
	}

	public int getTollFee() {
		return tollFee;
	}
	
	public boolean isReached() {
		return reached;
	}

	public String getTimeInfo() {
		return timeInfo;
	}

	public String getDetailInfo() {
		return detailInfo;
	}
	public String getTrafficInfo() {
		return trafficInfo;
	}
}

/*
 * Subclass of TrafficFacilityInfo that copies the type, position, distance and speed limit from
 * another info object into its inherited fields and exposes them through getters.
 */
package com.amap.api.navi.model;

import com.autonavi.ae.guide.model.TrafficFacilityInfo;

public class TrafficFacility extends TrafficFacilityInfo {
	
	/**
	 * If info is null, the first read throws and is printed, and the inherited fields keep their
	 * initial values.
	 */
	public TrafficFacility(TrafficFacilityInfo info) {
		try {
			type = info.type;
			longitude = info.longitude;
			latitude = info.latitude;
			distance = info.distance;
			limitSpeed = info.limitSpeed;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public int getDistance() {
		return distance;
	}
	
	public int getLimitSpeed() {
		return limitSpeed;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public int getType() {
		return type;
	}
	
	public double getLatitude() {
		return latitude;
	}

}

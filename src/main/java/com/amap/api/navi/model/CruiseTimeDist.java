/*
 * Keeps the drive distance and drive time copied from a cruise info object; they are set once, and
 * there are no setters.
 */
package com.amap.api.navi.model;

import com.autonavi.ae.guide.model.CruiseTimeAndDistInfo;

public class CruiseTimeDist {
	private int driveDistance;
	private int driveTime;
	
	public CruiseTimeDist(CruiseTimeAndDistInfo info) {
		this.driveDistance = info.driveDist;
		this.driveTime = info.driveTime;
	}

}

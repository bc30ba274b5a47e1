/*
 * Copies a facility's name, type and remaining distance. If copying throws, for example on a null
 * facility, the error is printed and the fields keep their defaults.
 */
package com.amap.api.navi.model;

import com.autonavi.ae.guide.model.NaviFacility;

public class FacilityItem {
	private String name;
	private int type;
	private int remainDist;
	
	public FacilityItem(NaviFacility facility) {
		try {
			this.remainDist = facility.remainDist;
			this.type = facility.type;
			this.name = facility.name;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	

}

/*
 * One forbidden road entry: path id, type, position and current road name. It is either left empty
 * by the no-arg constructor so its public fields can be set directly, or copied from an engine
 * info object.
 */
package com.amap.api.navi.model;

import com.autonavi.ae.route.model.ForbiddenWideHighWeightInfo;

public class ForbiddenRoad {
	public long pathId;
	public byte type;
	public double latitude;
	public double longitude;
	public String currentRoadName;
	
	public ForbiddenRoad(){
		
	}
	
	public ForbiddenRoad(ForbiddenWideHighWeightInfo roadInfo){
		pathId = roadInfo.pathId;
		type = roadInfo.type;
		latitude = roadInfo.latitude;
		longitude = roadInfo.longitude;
		currentRoadName = roadInfo.currentRoadName;
	}
}

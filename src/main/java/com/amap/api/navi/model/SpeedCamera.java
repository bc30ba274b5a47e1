/*
 * Speed camera model built from a guidance camera or a route camera, then optionally refreshed
 * from interval camera data and its dynamic info. Each constructor and update method copies fields
 * inside try, so a throw prints the error and keeps whatever was assigned before it.
 */
package com.amap.api.navi.model;

import com.autonavi.ae.guide.model.NaviCamera;
import com.autonavi.ae.guide.model.NaviIntervalCamera;
import com.autonavi.ae.guide.model.NaviIntervalCameraDynamicInfo;
import com.autonavi.ae.route.model.RouteCamera;

public class SpeedCamera {
	private double longitude;
	private double latitude;
	private int cameraType;
	private int distance;
	private int remainDistance;
	private int cameraSpeed;
	private int reasonableSpeedInRemainDist;
	private int averageSpeed;
	private int[] speed;
	
	public SpeedCamera(){
		
	}
	public SpeedCamera(NaviCamera camera){
		try {
			longitude = camera.lon;
			latitude = camera.lat;
			cameraType = camera.type;
			// A null speed array leaves cameraSpeed at 0, an empty array gives 0, and otherwise
			// the first element is used.
			if(camera.speed != null){
				cameraSpeed = camera.speed.length > 0 ? camera.speed[0] : 0;
			}
			remainDistance = camera.distance;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	public SpeedCamera(RouteCamera camera){
		try {
			longitude = camera.longitude;
			latitude = camera.latitude;
			cameraType = camera.cameraType;
			cameraSpeed = camera.cameraSpeed;
			// Route cameras carry no remaining distance, so it is fixed at 0.
			remainDistance = 0;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void updateFromIntervalCamera(NaviIntervalCamera camera){
		try {
			longitude = camera.lon;
			latitude = camera.lat;
			cameraType = camera.type;
			// speed[0] is read without a check. A null or empty array throws here after the
			// position and type are already updated, so speed and the distances keep their old
			// values.
			cameraSpeed = camera.speed[0];
			speed = camera.speed;
			distance = camera.distance;
			// Both distances start from camera.distance; updateFromDynamicInfo can later set them
			// apart.
			remainDistance = camera.distance;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public void updateFromDynamicInfo(NaviIntervalCameraDynamicInfo dynamicInfo){
		try {
			// This is the first statement, so a null or empty speed array here throws before any
			// field changes.
			cameraSpeed = dynamicInfo.speed[0];
			remainDistance = dynamicInfo.remainDistance;
			distance = dynamicInfo.distance;
			averageSpeed = dynamicInfo.averageSpeed;
			reasonableSpeedInRemainDist = dynamicInfo.reasonableSpeedInRemainDist;
			speed = dynamicInfo.speed;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public double getLatitude() {
		return latitude;
	}
	
	public int getRemainDistance() {
		return remainDistance;
	}
	public int getCameraSpeed() {
		return cameraSpeed;
	}
	
	public int getCameraType() {
		return cameraType;
	}
}

/*
 * Mutable request outcome: a success flag, error code, detail message, reason, road name,
 * coordinates and distance, filled through setters after the empty constructor. Only the reason,
 * success flag, error code and detail message have getters; the road name, coordinates and
 * distance have setters only.
 */
package com.amap.api.navi.model;

public class RequestResult {
	private boolean success;
	private int errorCode;
	private String detailMessage;
	private String reason;
	private String roadName;
	private double latitude;
	private double longitude;
	private int distance;
	
	
	/**
	 * Before any setter runs, success is false, numbers are 0 and strings are null.
	 */
	public RequestResult(){
		
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public void setRoadName(String roadName) {
		this.roadName = roadName;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public void setDetailMessage(String detailMessage) {
		this.detailMessage = detailMessage;
	}

	public String getReason() {
		return reason;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	public int getErrorCode() {
		return errorCode;
	}

	public String getDetailMessage() {
		return detailMessage;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

}

/*
 * Copies one car location snapshot into public fields: coordinates, heading, speed and match
 * status. It accepts either of two engine location types, and both constructors copy the same five
 * fields.
 */
package com.amap.api.navi.model;

import com.autonavi.rtbt.CarLocation;

public class CarPosition {
    public double longitude;
    public double latitude;
    public int carDir;
    public int speed; //速度
    public int matchStatus;  // 匹配状态
	
	/**
	 * There is no null check, so a null location throws NullPointerException.
	 */
	public CarPosition(CarLocation location) {
		this.longitude = location.m_Longitude;
		this.latitude = location.m_Latitude;
		this.carDir = location.m_CarDir;
		this.speed = location.m_Speed;
		this.matchStatus = location.m_MatchStatus;
	}
	
	public CarPosition(com.autonavi.wtbt.CarLocation location) {
		this.longitude = location.m_Longitude;
		this.latitude = location.m_Latitude;
		this.carDir = location.m_CarDir;
		this.speed = location.m_Speed;
		this.matchStatus = location.m_MatchStatus;
	}
}

/*
 * One navigation step: its points, length, time, toll, icon type, start and end index into the
 * route, and lane list, all set through public setters. getSelectedLaneCount derives a count from
 * the lanes.
 */
package com.amap.api.navi.model;

import java.util.List;

public class RouteStep {
	private List<NaviLatLng> points;
	private int length;
	private int time;
	/**
	 * toll and startIndex have setters but no getters here.
	 */
	private int toll;
	private int iconType;
	private int startIndex;
	private int endIndex;
	private List<LaneItem> lanes;
	
	public RouteStep() {
	}

	public void setToll(int toll) {
		this.toll = toll;
	}

	public void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}
	
	public int getEndIndex() {
		return endIndex;
	}

	public int getLength() {
		return length;
	}
	
	public int getTime() {
		return time;
	}

	public void setPoints(List<NaviLatLng> points) {
		this.points = points;
	}

	public int getIconType() {
		return iconType;
	}
	
	public List<LaneItem> getLanes() {
		return this.lanes;
	}
	
	/**
	 * Counts the lanes whose isSelected is true; for example, three lanes with two selected
	 * returns 2. A null lane list throws NullPointerException in the loop, which is caught and
	 * printed, so the method returns 0, the same as for an empty list.
	 */
	public int getSelectedLaneCount(){
		try {
			int count = 0;
			for (LaneItem i : lanes) {
				if (i.isSelected()) {
					count += 1;
				}
			}
			return count;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	public List<NaviLatLng> getPoints() {
		return points;
	}

	public void setLanes(List<LaneItem> lanes) {
		this.lanes = lanes;
	}

	public void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}
	public void setIconType(int iconType) {
		this.iconType = iconType;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public void setTime(int time) {
		this.time = time;
	}

}

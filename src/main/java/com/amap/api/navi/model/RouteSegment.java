/*
 * One guidance segment: length, name, icon type, coordinate, time, and a start and end segment id
 * with a segment count. The public constructor copies these from a SegmentGuide; the
 * package-private constructor and setters let code in this package build a segment field by field.
 * The ICON_TYPE fields are public static ints numbered 0 through 23 and are not final, so any code
 * can reassign them.
 */
package com.amap.api.navi.model;

public class RouteSegment {
	private int mLength;
	private String mName;
	private int mIcon;
	private NaviLatLng latLng;
	private int time;
	private int endSegId;
	private int startSegId;
	private int segCount;
    /**
     * Each constant's value equals its numeric suffix; the values are meant to be compared with
     * getIconType.
     */
    public static int ICON_TYPE_0 = 0;
    public static int ICON_TYPE_1 = 1;
    public static int ICON_TYPE_2 = 2;
    public static int ICON_TYPE_3 = 3;
    public static int ICON_TYPE_4 = 4;
    public static int ICON_TYPE_5 = 5;
    public static int ICON_TYPE_6 = 6;
    public static int ICON_TYPE_7 = 7;
    public static int ICON_TYPE_8 = 8;
    public static int ICON_TYPE_9 = 9;
    public static int ICON_TYPE_10 = 10;
    public static int ICON_TYPE_11 = 11;
    public static int ICON_TYPE_12 = 12;
    public static int ICON_TYPE_13 = 13;
    public static int ICON_TYPE_14 = 14;
    public static int ICON_TYPE_15 = 15;
    public static int ICON_TYPE_16 = 16;
    public static int ICON_TYPE_17 = 17;
    public static int ICON_TYPE_18 = 18;
    public static int ICON_TYPE_19 = 19;
    public static int ICON_TYPE_20 = 20;
    public static int ICON_TYPE_21 = 21;
    public static int ICON_TYPE_22 = 22;
    public static int ICON_TYPE_23 = 23;

	/**
	 * Package-private empty constructor; every field starts at its default (0 or null).
	 */
	RouteSegment() {
	}
	
	/**
	 * Copies one field at a time inside try. Example: if getCoord throws, the length, icon, name
	 * and time are already set, while latLng, segCount and both segment ids stay null or 0, and
	 * the error is printed.
	 */
	public RouteSegment(SegmentGuide segment){
		try {
			mLength = segment.m_Length;
			mIcon = segment.m_Icon;
			mName = segment.m_Name;
			int t = segment.getTime();
			time = t;
			latLng = segment.getCoord();
			segCount = segment.getSegCount();
			startSegId = segment.getStartSegId();
			endSegId = segment.getEndSegId();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
	}

	public void setEndSegId(int endSegId) {
		this.endSegId = endSegId;
	}

	public void setStartSegId(int startSegId) {
		this.startSegId = startSegId;
	}

	public void setSegCount(int segCount) {
		this.segCount = segCount;
	}

	/**
	 * Writes mIcon, the same field that getIconType returns.
	 */
	void setIconType(int iconType) {
		this.mIcon = iconType;
	}

	void setLength(int len) {
		this.mLength = len;
	}

	void setName(String name) {
		this.mName = name;
	}

	/**
	 * time and latLng have setters but no getters here.
	 */
	void setTime(int time) {
		this.time = time;
	}

	void setLatLng(NaviLatLng t) {
		this.latLng = t;
	}

	public int getLength() {
		return mLength;
	}

	public String getName() {
		return mName;
	}

	public int getIconType() {
		return mIcon;
	}

	public int getEndSegId() {
		return endSegId;
	}

	public int getStartSegId() {
		return startSegId;
	}

	public int getSegCount() {
		return segCount;
	}

}

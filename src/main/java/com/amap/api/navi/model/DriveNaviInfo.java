/*
 * Driving guidance snapshot that extends NaviInfoBase with drive distance, drive time, path length
 * and a raw byte payload, and can refill its inherited fields from another NaviInfoBase through
 * copyFrom.
 */
package com.amap.api.navi.model;

public class DriveNaviInfo extends NaviInfoBase {
    private int driveDist;
    private int driveTime;
    /**
     * Package-visible and stored by reference through setExtraData, so later changes to the
     * caller's array show here.
     */
    byte[] extraData;
    long pathLength;

    public DriveNaviInfo() {
        this.pathLength = 0;
    }

    public void setDriveTime(int driveTime) {
        this.driveTime = driveTime;
    }

    public void setDriveDist(int driveDist) {
        this.driveDist = driveDist;
    }

    /**
     * Does nothing for null; otherwise copies the inherited fields one by one, builds
     * currentLocation from latitude then longitude, and takes naviStatus and naviDetail through
     * the getters. driveDist, driveTime, pathLength and extraData are left untouched. A Throwable
     * midway is printed and swallowed, so fields copied before it keep their new values.
     */
    public void copyFrom(NaviInfoBase naviInfoBase) {
        if (naviInfoBase != null) {
            try {
                this.m_Type = naviInfoBase.m_Type;
                this.m_CurRoadName = naviInfoBase.m_CurRoadName;
                this.m_NextRoadName = naviInfoBase.m_NextRoadName;
                this.m_SAPADist = naviInfoBase.m_SAPADist;
                this.m_CameraDist = naviInfoBase.m_CameraDist;
                this.m_CameraType = naviInfoBase.m_CameraType;
                this.m_CameraSpeed = naviInfoBase.m_CameraSpeed;
                this.m_Icon = naviInfoBase.m_Icon;
                this.m_RouteRemainDis = naviInfoBase.m_RouteRemainDis;
                this.m_RouteRemainTime = naviInfoBase.m_RouteRemainTime;
                this.m_SegRemainDis = naviInfoBase.m_SegRemainDis;
                this.m_SegRemainTime = naviInfoBase.m_SegRemainTime;
                this.m_CarDirection = naviInfoBase.m_CarDirection;
                this.m_Longitude = naviInfoBase.m_Longitude;
                this.m_Latitude = naviInfoBase.m_Latitude;
                this.m_CurSegNum = naviInfoBase.m_CurSegNum;
                this.m_CurLinkNum = naviInfoBase.m_CurLinkNum;
                this.m_CurPointNum = naviInfoBase.m_CurPointNum;
                this.currentLocation = new NaviLatLng(naviInfoBase.m_Latitude, naviInfoBase.m_Longitude);
                this.naviStatus = naviInfoBase.getNaviStatus();
                this.naviDetail = naviInfoBase.getNaviDetail();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public int getDriveDist() {
        return this.driveDist;
    }

    public long getPathLength() {
        return this.pathLength;
    }

    public void setExtraData(byte[] extraData) {
        this.extraData = extraData;
    }

    public void setPathLength(long pathLength) {
        this.pathLength = pathLength;
    }
}

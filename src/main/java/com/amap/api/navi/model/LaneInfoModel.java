/*
 * Lane layout at one coordinate, taken from the engine's LaneInfo, plus a current-lane index
 * starting at 0.
 */
package com.amap.api.navi.model;

import com.autonavi.ae.guide.model.LaneInfo;

public class LaneInfoModel {
    public int[] backLanes;
    public int[] frontLane;
    public int laneCount;
    public double pointLat;
    public double pointLon;
    int currentLane;

    public LaneInfoModel() {
        this.currentLane = 0;
    }

    /**
     * The lane arrays are shared with laneInfo, not copied; a null laneInfo throws here.
     */
    public LaneInfoModel(LaneInfo laneInfo) {
        this.currentLane = 0;
        this.backLanes = laneInfo.backLane;
        this.frontLane = laneInfo.frontLane;
        this.laneCount = laneInfo.laneCount;
        this.pointLat = laneInfo.pointLat;
        this.pointLon = laneInfo.pointLon;
    }

    public void setCurrentLane(int i) {
        this.currentLane = i;
    }
}

/*
 * Route error record holding a code, a duration, segment indexes and a summary; the summary starts
 * as an empty string and the indexes stay null until setSegmentIndexes.
 */
package com.amap.api.navi.model;

public class RouteErrorInfo {
    private int errorCode;
    private int duration;
    private int[] segmentIndexes;
    private String summary;

    public RouteErrorInfo() {
        this.errorCode = 0;
        this.duration = 0;
        this.summary = "";
    }

    /**
     * Resets the defaults first and then overwrites errorCode, so RouteErrorInfo(5) gives code 5,
     * duration 0 and an empty summary.
     */
    public RouteErrorInfo(int errorCode) {
        this.errorCode = 0;
        this.duration = 0;
        this.summary = "";
        this.errorCode = errorCode;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDuration() {
        return this.duration;
    }

    public void setSegmentIndexes(int[] segmentIndexes) {
        this.segmentIndexes = segmentIndexes;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}

// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served by any registry:
// AMapCalcRouteResult, the outcome handed to onCalculateRouteSuccess/onCalculateRouteFailure.
package com.amap.api.navi.model;

public class AMapCalcRouteResult {
    private final int errorCode;
    private final int[] routeid;
    private final String errorDetail;

    public AMapCalcRouteResult(int errorCode, int[] routeid, String errorDetail) {
        this.errorCode = errorCode;
        this.routeid = routeid;
        this.errorDetail = errorDetail;
    }

    /** 1 on success (the SDK's AMapNaviCalcRouteErrorCode success value), another code on failure. */
    public int getErrorCode() {
        return errorCode;
    }

    public int[] getRouteid() {
        return routeid;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}

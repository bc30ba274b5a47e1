// Stand-in for the AMap navigation SDK's TBT engine type com.autonavi.tbt.TrafficFacilityInfo,
// not served by any registry. Only a parameter type of the deprecated
// AMapNaviListener.OnUpdateTrafficFacility callback; the stand-in never reports one.
package com.autonavi.tbt;

public class TrafficFacilityInfo {
}

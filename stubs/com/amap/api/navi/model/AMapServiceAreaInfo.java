// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served by any registry:
// AMapServiceAreaInfo, a service area ahead (onServiceAreaUpdate). Only a parameter type of the
// listener callbacks here; the stand-in never reports one.
package com.amap.api.navi.model;

public class AMapServiceAreaInfo {
}

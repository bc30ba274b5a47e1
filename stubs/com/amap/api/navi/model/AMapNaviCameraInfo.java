// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served by any registry:
// AMapNaviCameraInfo, a traffic camera (updateCameraInfo). Only a parameter type of the
// listener callbacks here; the stand-in never reports one.
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}

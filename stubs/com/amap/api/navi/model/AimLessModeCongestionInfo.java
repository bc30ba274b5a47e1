// Stand-in for the AMap navigation SDK (com.amap.api.navi), not served by any registry:
// AimLessModeCongestionInfo, congestion ahead in cruise mode (updateAimlessModeCongestionInfo). Only a parameter type of the
// listener callbacks here; the stand-in never reports one.
package com.amap.api.navi.model;

public class AimLessModeCongestionInfo {
}

// Stand-in for the AMap search SDK (com.amap.api.services), not served by any registry: only the members this app calls.
package com.amap.api.services.route;

/** This app only plans drive routes; the listener still names this result type. */
public class WalkRouteResult {
}

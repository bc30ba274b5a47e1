// Stand-in for the AMap search SDK (com.amap.api.services), not served by any registry: only the members this app calls.
package com.amap.api.services.geocoder;

/** Result of a name-to-place search; this app only receives it in the listener and never asks for one. */
public class GeocodeResult {
}

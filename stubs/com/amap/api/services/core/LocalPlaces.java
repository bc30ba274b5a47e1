// Stand-in for the AMap search SDK (com.amap.api.services), not served by any registry: only the members this app calls.
// Not part of the SDK: the offline place list the search and location stand-ins work on, read from the
// made-up data file amap-places.json on the class path (stubs/amap-places.json).
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocalPlaces {

    public static final String RESOURCE = "amap-places.json";

    /** Farther than this (m) from every known place, a point has no address. */
    public static final double MAX_ADDRESS_DISTANCE = 50000;

    private static List<Place> sPlaces;

    private LocalPlaces() {
    }

    public static final class Place {
        public String id, name, address, typeCode, type, province, city, cityCode, district, adCode, township;
        public double lat, lng;

        /** e.g. 贵州省贵阳市南明区遵义路街道贵阳站 */
        public String formatAddress() {
            return province + city + district + township + name;
        }

        public PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), name, address);
            item.setProvinceName(province);
            item.setCityName(city);
            item.setCityCode(cityCode);
            item.setAdCode(adCode);
            return item;
        }
    }

    public static synchronized List<Place> all() {
        if (sPlaces == null) {
            List<Place> places = new ArrayList<>();
            try {
                ClassLoader loader = LocalPlaces.class.getClassLoader();
                InputStream in = loader == null ? null : loader.getResourceAsStream(RESOURCE);
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    in.close();
                    JSONObject root = new JSONObject(out.toString("UTF-8"));
                    JSONArray array = root.getJSONArray("places");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject o = array.getJSONObject(i);
                        Place p = new Place();
                        p.id = o.getString("id");
                        p.name = o.getString("name");
                        p.address = o.optString("address");
                        p.lat = o.getDouble("lat");
                        p.lng = o.getDouble("lng");
                        p.typeCode = o.optString("typecode");
                        p.type = o.optString("type");
                        p.province = o.optString("province", root.optString("province"));
                        p.city = o.optString("city", root.optString("city"));
                        p.cityCode = o.optString("citycode", root.optString("citycode"));
                        p.district = o.optString("district");
                        p.adCode = o.optString("adcode");
                        p.township = o.optString("township");
                        places.add(p);
                    }
                }
            } catch (Exception e) {
                // unreadable data: no places
            }
            sPlaces = Collections.unmodifiableList(places);
        }
        return sPlaces;
    }

    /** Great-circle distance in metres (WGS-84 mean radius). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371008.8;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The nearest place within MAX_ADDRESS_DISTANCE, or null. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = MAX_ADDRESS_DISTANCE;
        for (Place p : all()) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d <= bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /**
     * Places whose name or address contains the keyword (all when empty), whose type code starts
     * with the category's big-class prefix (any when empty), places of the given city (name, city
     * code or adcode) first.
     */
    public static List<Place> search(String keyword, String category, String city) {
        String kw = keyword == null ? "" : keyword.trim();
        String cat = category == null ? "" : category.trim();
        // a category code like 150000 names its big class by the digits before the trailing zeros
        while (cat.length() > 2 && cat.endsWith("00")) {
            cat = cat.substring(0, cat.length() - 2);
        }
        List<Place> inCity = new ArrayList<>();
        List<Place> others = new ArrayList<>();
        for (Place p : all()) {
            if (kw.length() > 0 && !p.name.contains(kw) && !p.address.contains(kw)) continue;
            if (cat.length() > 0 && !p.typeCode.startsWith(cat) && !p.type.contains(category)) continue;
            if (city != null && city.length() > 0 && (city.equals(p.cityCode) || p.city.startsWith(city)
                    || city.startsWith(p.city.replace("市", "")) || city.equals(p.adCode))) {
                inCity.add(p);
            } else {
                others.add(p);
            }
        }
        inCity.addAll(others);
        return inCity;
    }
}

// Stand-in for the AMap search SDK (com.amap.api.services), not served by any registry: only the members this app calls.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

/** A place: id, position, name (title) and address (snippet), with its province/city/area codes. */
public class PoiItem implements Parcelable {

    private final String poiId;
    private final LatLonPoint point;
    private final String title;
    private final String snippet;
    private String provinceName;
    private String cityName;
    private String cityCode;
    private String adCode;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.poiId = id;
        this.point = point;
        this.title = title;
        this.snippet = snippet;
    }

    protected PoiItem(Parcel in) {
        poiId = in.readString();
        point = in.readParcelable(LatLonPoint.class.getClassLoader());
        title = in.readString();
        snippet = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        cityCode = in.readString();
        adCode = in.readString();
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof PoiItem)) return false;
        PoiItem other = (PoiItem) obj;
        return poiId == null ? other.poiId == null : poiId.equals(other.poiId);
    }

    @Override
    public int hashCode() {
        return poiId == null ? 0 : poiId.hashCode();
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcels only these eight fields, whereas the SDK's PoiItem also carries fields such as its
     * phone number, type description and distance.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(poiId);
        dest.writeParcelable(point, flags);
        dest.writeString(title);
        dest.writeString(snippet);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(cityCode);
        dest.writeString(adCode);
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        @Override
        public PoiItem createFromParcel(Parcel in) {
            return new PoiItem(in);
        }

        @Override
        public PoiItem[] newArray(int size) {
            return new PoiItem[size];
        }
    };
}

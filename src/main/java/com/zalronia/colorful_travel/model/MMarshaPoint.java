/*
 * A boarding or drop-off station of an intercity trip, with its name, short name and coordinates.
 * It is Parcelable, so it can go into an Intent or a Bundle. CREATOR rebuilds it through the
 * Parcel constructor, which reads the fields back in the order writeToParcel wrote them.
 */
package com.zalronia.colorful_travel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 城际出行上下车站点（getServiceCitySite）
 */
public class MMarshaPoint extends BaseBean implements Parcelable {

    private String siteName;//站点名称
    private String siteShortName;//站点简称
    private double longitude;//经度
    private double latitude;//纬度

    /**
     * Lets the object be created empty and filled through the setters.
     */
    public MMarshaPoint() {
    }

    /**
     * The read order (two strings, two doubles) must match writeToParcel exactly.
     */
    protected MMarshaPoint(Parcel in) {
        siteName = in.readString();
        siteShortName = in.readString();
        longitude = in.readDouble();
        latitude = in.readDouble();
    }

    /**
     * Parcelable requires this static field to be named exactly CREATOR, because the platform
     * finds it by that name to unpack the object.
     */
    public static final Creator<MMarshaPoint> CREATOR = new Creator<MMarshaPoint>() {
        @Override
        public MMarshaPoint createFromParcel(Parcel in) {
            return new MMarshaPoint(in);
        }

        @Override
        public MMarshaPoint[] newArray(int size) {
            // Only allocates the array; its slots stay null until they are filled.
            return new MMarshaPoint[size];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getSiteShortName() {
        return siteShortName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSiteShortName(String siteShortName) {
        this.siteShortName = siteShortName;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read at the same position in the Parcel
        // constructor, or later values are read into the wrong fields.
        dest.writeString(siteName);
        dest.writeString(siteShortName);
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
    }
}

/*
 * Carries one nearby driver's current and previous position, a time value and a heading, keyed by
 * driver phone. equals and hashCode both look only at the phone, so collections treat updates for
 * the same driver as one element whatever the coordinates.
 */
package com.zalronia.colorful_travel.model;

import android.support.annotation.Nullable;

import com.zalronia.lib_common.base.BaseBean;

/**
 * 附近司机位置
 */

public class MNearbyDriverLocation extends BaseBean {

    private String driverPhone;//司机电话
    private double latitude;
    private double longitude;
    /**
     * The before coordinates hold a prior position alongside the current one; nothing here updates
     * them when latitude or longitude change.
     */
    private double beforeLatitude;
    private double beforeLongitude;
    private int time;
    private int direction;//方向

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj  == null)
            return false;
        if( !(obj instanceof MNearbyDriverLocation))
            return false;

        MNearbyDriverLocation otherLocation = (MNearbyDriverLocation) obj;
        if (otherLocation.getDriverPhone() != null && this.getDriverPhone() != null){
            return otherLocation.getDriverPhone().equals(this.getDriverPhone());
        }else {
            return false;
        }
    }

    public double getBeforeLatitude() {
        return beforeLatitude;
    }

    public double getBeforeLongitude() {
        return beforeLongitude;
    }

    public int getDirection() {
        return direction;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        // Uses the phone's hash so that equal phones hash alike; without a phone it falls back to
        // the superclass hash, and equals returns false in that case anyway.
        return driverPhone != null?driverPhone.hashCode():super.hashCode();
    }

    public void setBeforeLatitude(double beforeLatitude) {
        this.beforeLatitude = beforeLatitude;
    }

    public void setBeforeLongitude(double beforeLongitude) {
        this.beforeLongitude = beforeLongitude;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime(int time) {
        this.time = time;
    }
}

/*
 * Holds a driver id with a longitude and latitude pair as doubles, and prints all three in
 * toString.
 */
package com.zalronia.colorful_travel.model;

/**
 * 司机的定位信息
 */

public class MDriverLocation {

    private long id;
    private double Longitude;
    private double Latitude;

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The fields are capitalised and the parameters are not, so the assignment reaches the field
     * without needing this.
     */
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    @Override
    public String toString() {
        return "MDriverLocation{" +
                "id=" + id +
                ", Longitude=" + Longitude +
                ", Latitude=" + Latitude +
                '}';
    }
}

/*
 * Holds one position sample tied to a driver id: coordinates, heading, speed, elevation, accuracy,
 * an address code and a timestamp. Every field is a plain mutable value with a getter and setter,
 * and the class implements Serializable so a sample can be written out by Java serialization.
 */
package com.zalronia.colorful_travel.model;

import java.io.Serializable;

public class LocationModel implements Serializable {
    private float accuracy;
    private String addressCode;
    private float direction;
    private String driverId;
    private int elevation;
    /**
     * Latitude and longitude use double while accuracy and direction use float; values are stored
     * exactly as set, with no range check.
     */
    private double latitude;
    private double longitude;
    /**
     * Stored as a long and kept as given; nothing here fixes its unit or checks it.
     */
    private long positionTime;
    private int speed;

    public float getAccuracy() {
        return accuracy;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public float getDirection() {
        return direction;
    }

    public String getDriverId() {
        return driverId;
    }

    public int getElevation() {
        return elevation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getPositionTime() {
        return positionTime;
    }

    public int getSpeed() {
        return speed;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }

    public void setDirection(float direction) {
        this.direction = direction;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setPositionTime(long positionTime) {
        this.positionTime = positionTime;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order; the two String fields are wrapped in single
        // quotes, and a null one prints as 'null'.
        return "LocationModel{" +
                "accuracy=" + accuracy +
                ", addressCode='" + addressCode + '\'' +
                ", direction=" + direction +
                ", driverId='" + driverId + '\'' +
                ", elevation=" + elevation +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", positionTime=" + positionTime +
                ", speed=" + speed +
                '}';
    }
}

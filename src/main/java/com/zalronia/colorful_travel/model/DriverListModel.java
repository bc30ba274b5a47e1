/*
 * Serializable wrapper that pairs an int state with a list of MNearbyDriverLocation entries. A
 * nested DriverListBean holds one driver's current and previous coordinates, heading, time and
 * phone. Both classes consist of plain accessors plus toString methods that list every field.
 */
package com.zalronia.colorful_travel.model;

import java.io.Serializable;
import java.util.List;

public class DriverListModel implements Serializable {

    /**
     * Reads 0 when never set, since it is a primitive int.
     */
    private int state;
    /**
     * Stays null until setDriverList is called; toString then prints driverList=null rather than
     * failing.
     */
    private List<MNearbyDriverLocation> driverList;

    public List<MNearbyDriverLocation> getDriverList() {
        return driverList;
    }

    public int getState() {
        return state;
    }

    public void setDriverList(List<MNearbyDriverLocation> driverList) {
        this.driverList = driverList;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "DriverListModel{" +
                "state=" + state +
                ", driverList=" + driverList +
                '}';
    }

    /**
     * Static nested class that does not itself implement Serializable; the outer list's element
     * type is MNearbyDriverLocation, not this class.
     */
    public static class DriverListBean {

        private double latitude;
        private String driverPhone;
        private int time;
        /**
         * The before-prefixed latitude and longitude sit beside the current pair, so one object
         * carries both the earlier and the current point.
         */
        private double beforeLongitude;
        private double longitude;
        /**
         * direction and time are plain ints; this class fixes no unit or range for either.
         */
        private int direction;
        private double beforeLatitude;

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

        @Override
        public String toString() {
            // Only driverPhone is quoted; numbers print bare, e.g. latitude=30.5, and a null phone
            // prints as driverPhone='null'.
            return "DriverListBean{" +
                    "latitude=" + latitude +
                    ", driverPhone='" + driverPhone + '\'' +
                    ", time=" + time +
                    ", beforeLongitude=" + beforeLongitude +
                    ", longitude=" + longitude +
                    ", direction=" + direction +
                    ", beforeLatitude=" + beforeLatitude +
                    '}';
        }
    }
}

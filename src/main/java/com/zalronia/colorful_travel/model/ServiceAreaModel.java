/*
 * Mirrors a nested list of cities, each holding service areas, each holding a list of points with
 * a sortId, latitude and longitude. getServerAreaPoints turns one area's points into an array of
 * AMap LatLng values in list order.
 */
package com.zalronia.colorful_travel.model;

import com.amap.api.maps.model.LatLng;

import com.zalronia.lib_common.utils.LogUtils;

import java.util.List;

public class ServiceAreaModel {


    private List<CityListBean> cityList;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityListBean> cityList) {
        this.cityList = cityList;
    }

    public static class CityListBean {

        private String cityId;
        private List<ServiceAreasBean> serviceAreas;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public List<ServiceAreasBean> getServiceAreas() {
            return serviceAreas;
        }

        public void setServiceAreas(List<ServiceAreasBean> serviceAreas) {
            this.serviceAreas = serviceAreas;
        }

        public static class ServiceAreasBean {

            private String serviceAreaId;
            private List<PointsBean> points;

            public String getServiceAreaId() {
                return serviceAreaId;
            }

            public void setServiceAreaId(String serviceAreaId) {
                this.serviceAreaId = serviceAreaId;
            }

            public List<PointsBean> getPoints() {
                return points;
            }

            public void setPoints(List<PointsBean> points) {
                this.points = points;
            }

            /**
             * Walks points by index, so the result follows list order and ignores sortId; points
             * must be non-null, since size() is read first.
             */
            public LatLng[] getServerAreaPoints() {

                // The array always has one slot per point, even when some points are skipped
                // below.
                LatLng[] pointss = new LatLng[points.size()];
                for (int i = 0; i < points.size(); i++) {

                    PointsBean tempGaoDePoint = points.get(i);
                    // A null point leaves its slot null rather than shrinking the array, so
                    // callers may meet null entries; for three points with the middle one null,
                    // the result is [a, null, c].
                    if (tempGaoDePoint != null) {
                        try {
                            double longitude = tempGaoDePoint.getLongitude();
                            double latitude = tempGaoDePoint.getLatitude();
                            // LatLng takes latitude first and longitude second, the reverse of the
                            // read order above.
                            LatLng latLng = new LatLng(latitude, longitude);
                            pointss[i] = latLng;
                        }catch (Exception e){
                            LogUtils.e(e);
                        }
                    }
                }

                return pointss;

            }


            public static class PointsBean {

                /**
                 * Stored only; getServerAreaPoints does not sort by it.
                 */
                private int sortId;
                private double latitude;
                private double longitude;

                public int getSortId() {
                    return sortId;
                }

                public void setSortId(int sortId) {
                    this.sortId = sortId;
                }

                public double getLatitude() {
                    return latitude;
                }

                public void setLatitude(double latitude) {
                    this.latitude = latitude;
                }

                public double getLongitude() {
                    return longitude;
                }

                public void setLongitude(double longitude) {
                    this.longitude = longitude;
                }
            }


        }
    }
}

/*
 * Holds the service areas returned in a response. Each area is an ordered list of point records
 * whose latitude and longitude arrive as strings. ServiceAreasBean.getServerAreaPoints reads each
 * PointsBean in list order, parses its two coordinates into a map LatLng, and never looks at
 * sortId; the outer bean only carries the list.
 */
package com.zalronia.colorful_travel.model;

import com.amap.api.maps.model.LatLng;
import com.zalronia.lib_common.base.BaseBean;
import com.zalronia.lib_common.utils.ErrorHelper;

import java.util.List;

public class MServerArea extends BaseBean{

    private List<ServiceAreasBean> serviceAreas;

    public List<ServiceAreasBean> getServiceAreas() {
        return serviceAreas;
    }

    public void setServiceAreas(List<ServiceAreasBean> serviceAreas) {
        this.serviceAreas = serviceAreas;
    }

    public static class ServiceAreasBean {
        /**
         * points : [{"latitude":"","longitude":"","sortId":""},{"latitude":"","longitude":"","sortId":""}]
         */

        private List<PointsBean> points;
        private String serviceAreaId;

        public List<PointsBean> getPoints() {
            return points;
        }

        /**
         * The result has exactly points.size() slots, so index i always matches list element i. A
         * null entry leaves its slot null, and so does an entry whose coordinate string is null or
         * not a number, after ErrorHelper logs the exception; the loop then moves on to the next
         * point, so callers must expect null elements. Example: points ("30.5","114.3") then
         * ("abc","114.3") give [LatLng(30.5, 114.3), null].
         */
        public LatLng[] getServerAreaPoints(){
            LatLng[] lngs = new LatLng[points.size()];
            for (int i = 0; i < points.size(); i++) {
                PointsBean point = points.get(i);
                if (point != null) {
                    try {
                        double lon = Double.parseDouble(point.getLongitude());
                        double lat = Double.parseDouble(point.getLatitude());

                        // LatLng takes latitude first, the reverse of the parse order above.
                        lngs[i] = new LatLng(lat, lon);
                    } catch (Exception e) {
                        ErrorHelper.logException(e);
                    }
                }
            }
            return lngs;
        }

        public String getServiceAreaId() {
            return serviceAreaId;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }

        public void setServiceAreaId(String serviceAreaId) {
            this.serviceAreaId = serviceAreaId;
        }

        public static class PointsBean {
            private String latitude;
            private String longitude;
            private String sortId;

            public String getLatitude() {
                return latitude;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getSortId() {
                return sortId;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public void setSortId(String sortId) {
                this.sortId = sortId;
            }
        }
    }
}

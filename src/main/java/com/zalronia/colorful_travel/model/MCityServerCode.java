/*
 * Describes a served city: its id, name, a line id and a list of address entries, each an
 * AddressIdsBean holding an addressId and an id.
 */
package com.zalronia.colorful_travel.model;

import com.zalronia.lib_common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MCityServerCode extends BaseBean implements Serializable{

    /**
     * Stays null until set; the getter returns this same list, so changes a caller makes to it
     * show up here.
     */
    private List<AddressIdsBean> addressIds;
    private String cityId;
    private String cityName;
    private String lineId;

    public List<AddressIdsBean> getAddressIds() {
        return addressIds;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getLineId() {
        return lineId;
    }

    public void setAddressIds(List<AddressIdsBean> addressIds) {
        this.addressIds = addressIds;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    /**
     * Implements Serializable so that entries in addressIds can be written along with the
     * enclosing object; the list instance itself must be serializable too.
     */
    public static class AddressIdsBean implements Serializable {
        private String addressId;
        private String id;

        public String getAddressId() {
            return addressId;
        }

        public String getId() {
            return id;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

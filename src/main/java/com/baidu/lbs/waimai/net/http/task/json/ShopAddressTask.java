/*
 * Wraps a JSON HTTP task whose parsed result is read back as a ShopAddressModel, and holds one
 * shared, mutable address record: coordinates, plus AOI, POI, city and address ids and names. The
 * record is built eagerly when its class initializes. Its constructor hands it to HostBridgeHelp
 * through the callback-address interface, so the bridge sees the same object that every
 * getInstance caller reads and writes. Callers fill it field by field through the setters, or all
 * at once through setAddress, which first resets it with clear.
 */
package com.baidu.lbs.waimai.net.http.task.json;

import com.baidu.lbs.waimai.model.AddressItemModel;
import com.baidu.lbs.waimai.model.ShopAddressModel;
import com.baidu.lbs.waimai.waimaihostutils.JSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridgeHelp;
import com.baidu.lbs.waimai.waimaihostutils.publicinterface.CallbackAddressParamsInterface;

import java.io.Serializable;

public class ShopAddressTask extends JSONHttpTask {

    /**
     * Protected, so only subclasses or same-package code can create the task; the base class
     * receives null for all three constructor arguments.
     */
    protected ShopAddressTask() {
        super(null, null, null);
    }

    @Override
    public Object getModel() {
        return getShopAddressModel();
    }

    public ShopAddressModel getShopAddressModel() {
        // A plain cast of the inherited parsed model: it throws ClassCastException if that model
        // is some other type, and returns null if it is null.
        return (ShopAddressModel) mJSONModel;
    }

    public static class CallbackAddressParams
            implements CallbackAddressParamsInterface, Serializable {

        private static final long serialVersionUID = -1214431599097962734L;
        /**
         * Initialized with the class, so the constructor's bridge registration runs on first use
         * of CallbackAddressParams, and all getInstance calls share this one object.
         */
        private static CallbackAddressParams mParams = new CallbackAddressParams();

        public static CallbackAddressParams getInstance() {
            return mParams;
        }

        private double lat;
        private double lng;
        private String aoiId;
        private String cityId;
        private String cityName;
        private String addressId = null;
        private String addressName;
        private String poiId;

        private CallbackAddressParams() {
            // Registers this object with the bridge helper's singleton; because the constructor is
            // private and only mParams calls it, this happens once.
            HostBridgeHelp.getInstance().setmCallbackAddressParamsInterface(this);
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setAoiId(String id) {
            this.aoiId = id;
        }

        @Override
        public String getAoiId() {
            return aoiId;
        }

        public String getPoiId() {
            return poiId;
        }

        public void setPoiId(String poiId) {
            this.poiId = poiId;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String id) {
            this.addressId = id;
        }

        @Override
        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        @Override
        public String getCityId() {
            return cityId;
        }

        @Override
        public String getCityName() {
            return cityName;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Every field that clear() resets, except aoiId, is then overwritten from model, so model
         * must not be null.
         */
        public void setAddress(AddressItemModel model) {
            // aoiId is not among the copied fields, so a caller that needs one must call setAoiId
            // after this method, not before.
            clear();
            setAddressId(model.getId());
            setLat(model.getLat());
            setLng(model.getLng());
            setAddressName(model.getAddress());
            setCityId(model.getCityId());
            setCityName(model.getCityName());
            setPoiId(model.getPoiId());
        }

        public void clear() {
            // A cleared record reports coordinates 0.0, 0.0 rather than a missing value, so lat
            // and lng alone cannot tell a cleared record from one at that point.
            this.lat = 0.0;
            this.lng = 0.0;
            this.aoiId = null;
            this.cityId = null;
            this.cityName = null;
            this.addressName = null;
            this.addressId = null;
            this.poiId = null;
        }
    }
}

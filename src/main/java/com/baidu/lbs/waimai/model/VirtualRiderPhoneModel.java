/*
 * Exposes a real phone, a virtual phone and a message, all read from a nested result object on a
 * JSON model.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

public class VirtualRiderPhoneModel extends JSONModel {

    private Result result;

    /**
     * When no result is present each getter returns an empty string rather than null, but a
     * present result can still yield null fields.
     */
    public String getVirtualMsg() {
        return result == null ? "" : result.virtual_phone_msg;
    }

    public String getVirtualPhone() {
        return result == null ? "" : result.virtual_rider_phone;
    }

    public String getRiderPhone() {
        return result == null ? "" : result.rider_phone;
    }

    public static class Result {
        private String rider_phone;
        private String virtual_phone_msg;
        private String virtual_rider_phone;
    }
}

/*
 * Reads a reply holding a popup message, a virtual rider phone and a rider phone. Each getter
 * returns an empty string when result is missing, but a present result can still yield null for a
 * field left unset.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

/**
 * 虚拟外卖骑手电话
 */
public class VirtualRiderPhoneModel extends JSONModel {
    private Result result;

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
        private String virtual_phone_msg;//弹窗文案
        private String virtual_rider_phone;//外卖柜骑手虚拟电话
        private String rider_phone;//配送员电话
    }
}

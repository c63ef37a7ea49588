/*
 * Wraps a nested Result holding cancel and refuse reasons, two photos and a picture list. Each
 * getter returns "" (or null for the list) when result is missing, and otherwise the field as
 * stored.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;

public class OnlineServiceModel extends JSONModel {
    private Result result;

    public String getCancelReason() {
        return result == null ? "" : result.cancel_reason;
    }

    public String getRefuseReason() {
        return result == null ? "" : result.refuse_reason;
    }

    public String getUserPhoto() {
        return result == null ? "" : result.user_photo;
    }

    /**
     * Reads the shop_logo field of the result.
     */
    public String getShopPhoto() {
        return result == null ? "" : result.shop_logo;
    }

    /**
     * Returns the stored ArrayList itself, so changes made by the caller alter this model.
     */
    public ArrayList<String> getRequestPics() {
        return result == null ? null : result.request_pics;
    }

    public static class Result {
        private String cancel_reason;
        private String refuse_reason;
        private String user_photo;
        private ArrayList<String> request_pics;
        private String shop_logo;
    }
}

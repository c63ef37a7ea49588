/*
 * Wraps the refund-reason response and reads its result through getters that fall back when result
 * is null: "" for the cancel and refuse reasons and both photos, null for the request picture
 * list. When result is present, its fields pass through as they are, and those may be null.
 */
package com.rallavik.order.model;

import com.baidu.lbs.waimai.waimaihostutils.model.JSONModel;

import java.util.ArrayList;

/**
 * [在线退单]退单原因model
 *
 */

public class OnlineServiceModel extends JSONModel {

    public static class Result {

        private String shop_logo;
        private String user_photo;
        private String cancel_reason;
        private String refuse_reason;
        private ArrayList<String> request_pics;//图片集
    }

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
     * Returns the shop_logo field.
     */
    public String getShopPhoto() {
    	return result == null ? "" : result.shop_logo;
    }
    
    public ArrayList<String> getRequestPics(){
    	return result == null ? null : result.request_pics;
    }
    
}

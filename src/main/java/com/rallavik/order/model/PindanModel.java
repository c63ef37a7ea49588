/*
 * One user's entry in a pindan order, shown as a list item. It holds cart and user identifiers,
 * the display name and avatar, and this user's price parts. All fields are Strings as received.
 */
package com.rallavik.order.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

/**
 * Function: 拼单　订单Model
 */
public class PindanModel extends BaseListItemModel {

    private String cart_id;
    private String discount_price;
    private String total_price;
    /**
     * nickname and user_name are separate fields with separate getters, so the view picks the one
     * it needs.
     */
    private String nickname;       //昵称
    private String passuid;
    private String package_box_price;
    private String openid;
    private String user_pic;        //头像
    private String formid;
    private String user_name;        //名字
    private String user_type;

    /**
     * takeout_cost sits with total_price, discount_price and package_box_price as one of this
     * user's price strings.
     */
    private String takeout_cost;  // 配送费

    public String getCart_id() {
        return cart_id;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getPassuid() {
        return passuid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getFormid() {
        return formid;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public String getPackage_box_price() {
        return package_box_price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getTakeout_cost() {
        return takeout_cost;
    }
}

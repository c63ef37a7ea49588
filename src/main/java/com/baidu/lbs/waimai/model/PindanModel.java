/*
 * Per-participant entry of a group order, used as a list item. It carries the user's role code,
 * identifiers, display names, avatar, cart id and that person's price parts. All values are
 * strings with getters only, so amounts must be parsed before any arithmetic.
 */
package com.baidu.lbs.waimai.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

public class PindanModel extends BaseListItemModel {

    /**
     * Compared as text; a value outside the listed codes passes through unchanged.
     */
    private String user_type; //用户类型 0:未回调 1:是团长 2:团员 3:未回调加蒙层;

    private String package_box_price; //打包费

    private String discount_price; //折扣金额    商家配送费

    private String takeout_cost; //外卖费金额   平台加收费

    private String total_price;

    /**
     * Three separate identifiers are kept side by side; formid is the one the existing note ties
     * to message pushes.
     */
    private String passuid;

    private String openid;

    private String formid; //用于发送微信消息模版推送

    private String user_pic;

    private String cart_id;

    /**
     * Two name fields exist and are read separately; the class does not fall back from one to the
     * other.
     */
    private String user_name;

    private String nickname;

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

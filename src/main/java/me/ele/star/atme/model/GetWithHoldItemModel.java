/*
 * One row of a signing-channel list, holding a name, a channel code and message, an image value, a
 * status and a list of sign texts. Every field but sign_text has a setter, so the row can be
 * adjusted after parsing.
 */
package me.ele.star.atme.model;

import java.util.ArrayList;

import me.ele.star.comuilib.model.BaseListItemModel;

/**
 * desc : 每个item项
 */
public class GetWithHoldItemModel extends BaseListItemModel {

    public String name;

    public int sign_channel;

    public String sign_channel_msg;

    /**
     * An int, so it is 0 until set.
     */
    public int imgSrc;


    public int status;

    /**
     * Has only a getter, which returns the stored list itself, so changes made through it show in
     * this item.
     */
    public ArrayList<String> sign_text;


    public ArrayList<String> getSign_text() {
        return sign_text;
    }

    public String getSignChannelMsg() {
        return sign_channel_msg;
    }

    public void setSignChannelMsg(String sign_channel_msg) {
        this.sign_channel_msg = sign_channel_msg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(int imgSrc) {
        this.imgSrc = imgSrc;
    }

    public int getSign_channel() {
        return sign_channel;
    }

    public void setSign_channel(int sign_channel) {
        this.sign_channel = sign_channel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

/*
 * Describes one withholding channel for a list. It holds a name, an int image value, sign channel,
 * status, a channel message and a sign text list. Most fields have plain getters and setters, so
 * code can fill an item itself as well as parse one. sign_text is read-only.
 */
package com.rallavik.baidu.atme.model;

import com.baidu.waimai.comuilib.model.BaseListItemModel;

import java.util.ArrayList;

public class GetWithHoldItemModel extends BaseListItemModel {

    private String name;
    /**
     * Set through setImgSrc and returned as stored. It has no JSON-style name, unlike the other
     * fields.
     */
    private int imgSrc;
    private int sign_channel;//签约渠道  1网厅  2 bp
    private int status;
    private String sign_channel_msg;
    /**
     * Has only a getter, so it holds only what the parser supplied.
     */
    private ArrayList<String> sign_text;

    public ArrayList<String> getSign_text() {
        return sign_text;
    }

    public String getSignChannelMsg() {
        return sign_channel_msg;
    }

    public void setSignChannelMsg(String signChannelMsg) {
        this.sign_channel_msg = signChannelMsg;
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

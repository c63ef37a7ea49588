/*
 * Holds a flat set of string fields: version, request type and id, app id, mid, message type and
 * id, response, and four notice settings. It is filled either by parsing JSON through
 * GsonConverter2 or by the eight-argument constructor, and toString turns it back into JSON. Each
 * getter returns the stored field unchanged, so a field missing from the input or not passed to
 * the constructor reads as null.
 */
package com.baidu.waimai.link.model;

import app.dialog.GsonConverter2;

public class WsBaseModel {
    public static WsBaseModel fromJson(String data) {
        return new GsonConverter2<WsBaseModel>().from(data, WsBaseModel.class);
    }

    public WsBaseModel() {
    }

    /**
     * The argument order differs from the field order, with ver first. The four notice fields are
     * not set here and stay null.
     */
    public WsBaseModel(String ver, String reqType, String reqId, String appId, String mid, String messageType,
            String messageId, String reponse) {
        req_type = reqType;
        req_id = reqId;
        this.ver = ver;
        appid = appId;
        this.mid = mid;
        msg_type = messageType;
        msg_id = messageId;
        response = reponse;
    }

    private String appid;
    private String mid;
    private String msg_id;
    private String msg_type;
    private String req_id;
    private String req_type;
    private String response;
    private String ver;
    private String is_notice;
    private String notify_foreground;
    private String notify_effect;
    private String intent_uri;

    public String getIsNotice() {
        return is_notice;
    }

    public String getNotifyForeground() {
        return notify_foreground;
    }

    public String getNotifyEffect() {
        return notify_effect;
    }

    public String getIntentUri() {
        return intent_uri;
    }

    public String getAppId() {
        return appid;
    }

    public String getMessageId() {
        return msg_id;
    }

    public String getMessageType() {
        return msg_type;
    }
    
    public String getMid() {
        return mid;
    }
    
    public String getReqId() {
        return req_id;
    }

    public String getReqType() {
        return req_type;
    }
    
    public String getResponse() {
        return response;
    }

    public String getVer() {
        return ver;
    }

    @Override
    public String toString() {
        return new GsonConverter2<WsBaseModel>().to(this);
    }
}

/*
 * Mutable holder for the fields of one outgoing chat message passed to
 * MessageInterface.sendMessage, with plain getters and setters. Several strings start empty, and
 * queryType starts at "1". The IM type, the three image URLs, content type, request source and
 * query intent start null. Coordinates and aisSwitch start at zero, and the extra map starts
 * empty.
 */
package com.baidu.duersdk.message;

import android.text.TextUtils;

import java.util.HashMap;

public class SendMessageData {
    private String query = "";
    /**
     * This default is what getQueryType returns until a setter changes it.
     */
    private String queryType= "1";
    private String hintId= "";
    private String speechId = "";
    /**
     * Left null until set, so getImMessageType returns null on a new object.
     */
    private String imMessageType;
    private boolean iswisecall;
    private String remoteImgUrl;
    private String thumbnailImgUrl;
    private String oriImageUrl;
    private String contentType;
    private String request_from;
    private String client_query_intent;
    /**
     * Starts empty rather than null, unlike the image URL fields above.
     */
    private String imgsearch_result ="";
    private String localSystemName = "";
    private float localLongitude = 0;
    private float localLatitude = 0;
    private String serviceName = "";
    /**
     * Plain int with no range check; any value set is returned unchanged.
     */
    private int aisSwitch = 0;
    /**
     * Created per instance, so each message starts with its own empty map.
     */
    private HashMap<String,Object> extraParamMap = new HashMap<String,Object>();

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getQueryType() {
        // An empty or null type is replaced by "11" on read only; the field keeps what was set.
        // Example: setQueryType(null) then getQueryType() gives "11", while a new object gives
        // "1".
        if(!TextUtils.isEmpty(queryType)) {
            return queryType;
        }else{
            return "11";
        }
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }

    public String getHintId() {
        return hintId;
    }

    public void setHintId(String hintId) {
        this.hintId = hintId;
    }

    public String getSpeechId() {
        return speechId;
    }

    public void setSpeechId(String speechId) {
        this.speechId = speechId;
    }

    public String getImMessageType() {
        return imMessageType;
    }

    public void setImMessageType(String imMessageType) {
        this.imMessageType = imMessageType;
    }

    public boolean iswisecall() {
        return iswisecall;
    }

    /**
     * No default is assigned, so a new object reports false.
     */
    public void setIswisecall(boolean iswisecall) {
        this.iswisecall = iswisecall;
    }

    public String getRemoteImgUrl() {
        return remoteImgUrl;
    }

    public void setRemoteImgUrl(String remoteImgUrl) {
        this.remoteImgUrl = remoteImgUrl;
    }

    public String getThumbnailImgUrl() {
        return thumbnailImgUrl;
    }

    public void setThumbnailImgUrl(String thumbnailImgUrl) {
        this.thumbnailImgUrl = thumbnailImgUrl;
    }

    public String getOriImageUrl() {
        return oriImageUrl;
    }

    public void setOriImageUrl(String oriImageUrl) {
        this.oriImageUrl = oriImageUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getRequest_from() {
        return request_from;
    }

    public void setRequest_from(String request_from) {
        this.request_from = request_from;
    }

    public String getClient_query_intent() {
        return client_query_intent;
    }

    public void setClient_query_intent(String client_query_intent) {
        this.client_query_intent = client_query_intent;
    }

    public String getLocalSystemName() {
        return localSystemName;
    }

    public void setLocalSystemName(String localSystemName) {
        this.localSystemName = localSystemName;
    }

    public float getLocalLongitude() {
        return localLongitude;
    }

    public void setLocalLongitude(float localLongitude) {
        this.localLongitude = localLongitude;
    }

    public float getLocalLatitude() {
        return localLatitude;
    }

    public void setLocalLatitude(float localLatitude) {
        this.localLatitude = localLatitude;
    }

    public String getImgsearch_result() {
        return imgsearch_result;
    }

    public void setImgsearch_result(String imgsearch_result) {
        this.imgsearch_result = imgsearch_result;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getAisSwitch() {
        return aisSwitch;
    }

    public void setAisSwitch(int aisSwitch) {
        this.aisSwitch = aisSwitch;
    }

    public HashMap<String, Object> getExtraParamMap() {
        // Returns the live map, so entries put into the returned map change this message directly.
        return extraParamMap;
    }

    public void setExtraParamMap(HashMap<String, Object> extraParamMap) {
        // Stores the given reference as is; passing null makes getExtraParamMap return null.
        this.extraParamMap = extraParamMap;
    }
}

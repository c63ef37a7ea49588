/*
 * Holds app-wide data for the views in one lazily created instance. Installing an IOMPipeline
 * through setOmPipeline copies its cuid, its basic, pass and location maps, and its domain list
 * into fields. The refresh and request methods only pass the call on to the pipeline, and their
 * results arrive later through the matching setters. Only the current-content text is guarded by
 * synchronization.
 */
package com.baidu.iwm.wmopm.model;

import com.baidu.iwm.wmopm.utils.Utils;

import java.util.LinkedHashMap;

public class OmDatas {
    private static OmDatas instance;

    /**
     * Lazy creation is synchronized, so concurrent first calls still share one instance.
     */
    public synchronized static OmDatas getInstance() {
        if (instance == null) {
            instance = new OmDatas();
        }
        return instance;
    }

    private String NetMonitorString;
    private LinkedHashMap<String, String> basicInfo;
    private LinkedHashMap<String, String> passInfo;  //用户信息列表
    private LinkedHashMap<String, String> locationInfo;
    /**
     * The refreshed, cookie and network fields start null and change only through their setters,
     * never from updateData.
     */
    private LinkedHashMap<String, String> refreshedLocationInfo;    //刷新包含定位信息的用户信息
    private LinkedHashMap<String, String> refreshedPassInfo;        //刷新获取最新可能内容
    private LinkedHashMap<String, String> cookiePassInfo;//刷新获取cookie内容
    private LinkedHashMap<String, String> requestNetworkData;   //获取网络请求结果
    private String[] domainArray;

    /**
     * Returned by getCurrentContent until a page sets its own text.
     */
    private String currentContent = "未复制任何内容 by示例应用2016";

    IOMPipeline omPipeline;
    private String cuid;

    /**
     * Takes a one-time copy of the pipeline's values. Later changes inside the pipeline are not
     * seen until setOmPipeline runs again, and a null pipeline leaves the old values in place.
     */
    private void updateData() {
        if (omPipeline != null) {
            cuid = omPipeline.getCuid();
            basicInfo = omPipeline.getBasicInfo();
            domainArray = null;
            // Prepends a placeholder entry, so a pipeline list {"a","b"} becomes a three-item
            // array with the placeholder first; a null list yields the placeholder alone.
            domainArray = Utils.concatArray(new String[]{"请选择域名"}, omPipeline.getDomainArray());
            passInfo = omPipeline.getPassInfo();
            locationInfo = omPipeline.getLocationInfo();
        }
    }

    /**
     * Requires setOmPipeline to have been called first, since omPipeline is dereferenced directly.
     */
    public void refreshLocationInfo() {
        omPipeline.refreshLocationInfo();
    }

    public void refreshPassInfo() {
        omPipeline.refreshPassInfo();
    }

    public void requestCookiePassInfo(){
        omPipeline.requestCookiePassInfo();
    }

    public void requestNetworkByStoken(String stoken) {
        omPipeline.requestNetworkByStoken(stoken);
    }

    public void setOmPipeline(IOMPipeline omPipeline) {
        this.omPipeline = omPipeline;
        updateData();
    }

    /**
     * Synchronized so that text set on one thread is visible to a clipboard copy made on another.
     */
    public synchronized String getCurrentContent() {
        return currentContent;
    }

    public synchronized void setCurrentContent(String currentContent) {
        this.currentContent = currentContent;
    }


    public String getCuid() {
        return cuid;
    }

    public IOMPipeline getOmPipeline() {
        return omPipeline;
    }

    public LinkedHashMap<String, String> getBasicInfo() {
        return basicInfo;
    }

    public String[] getDomainArray() {
        return domainArray;
    }

    public LinkedHashMap<String, String> getPassInfo() {
        return passInfo;
    }

    public LinkedHashMap<String, String> getLocationInfo() {
        return locationInfo;
    }

    public LinkedHashMap<String, String> getRefreshedLocationInfo() {
        return refreshedLocationInfo;
    }

    public LinkedHashMap<String, String> getRefreshedPassInfo() {
        return refreshedPassInfo;
    }
    public LinkedHashMap<String, String> getCookiePassInfo() {
        return cookiePassInfo;
    }
    public LinkedHashMap<String, String> getRequestNetworkData() {
        return requestNetworkData;
    }

    public void setRefreshedLocationInfo(LinkedHashMap<String, String> refreshedLocationInfo) {
        this.refreshedLocationInfo = refreshedLocationInfo;
    }

    public void setRefreshedPassInfo(LinkedHashMap<String, String> refreshedPassInfo) {
        this.refreshedPassInfo = refreshedPassInfo;
    }

    public void setCookiePassInfo(LinkedHashMap<String, String> cookiePassInfo) {
        this.cookiePassInfo = cookiePassInfo;
    }

    public void setRequestNetworkData(LinkedHashMap<String, String> requestNetworkData) {
        this.requestNetworkData = requestNetworkData;
    }
}

/*
 * Declares the source OmDatas pulls from: getters it copies when the pipeline is installed, plus
 * refresh and request actions it passes on.
 */
package com.baidu.iwm.wmopm.model;

import java.util.LinkedHashMap;

public interface IOMPipeline {
    String[] getDomainArray();
    void refreshLocationInfo();
    void refreshPassInfo();
    void requestCookiePassInfo();
    void requestNetworkByStoken(String stoken);
    String getCuid();
    LinkedHashMap<String,String> getBasicInfo();
    LinkedHashMap<String,String> getPassInfo();
    LinkedHashMap<String,String> getLocationInfo();

}

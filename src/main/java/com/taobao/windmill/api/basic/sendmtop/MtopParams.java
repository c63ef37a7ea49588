/*
 * Mutable holder for one request's settings, filled field by field by WMLMtopRequest.parseParams
 * and then read to build the request and the business object.
 */
package com.taobao.windmill.api.basic.sendmtop;

import java.util.HashMap;
import java.util.Map;

public class MtopParams {
    public String apiName;
    public String version;
    public String data;
    public boolean post;
    public String ecodeInfo;
    public boolean needLogin;
    /**
     * Starts at -1; only a value above zero makes buildBusiness call useWua.
     */
    public int secType = -1;
    public long timeout;
    public String dataType;
    public String ttid;
    public String sessionOption;
    private Map<String, String> dataParams = new HashMap<>();
    /**
     * Stays null until the first putExtHeader, so getExtHeaders can return null and callers must
     * check for it.
     */
    private Map<String, String> extHeaders = null;

    /**
     * Returns the live map, not a copy; buildMtopRequest assigns this same map to the request.
     */
    public Map<String, String> getDataParams() {
        return this.dataParams;
    }

    public void putDataParam(String key, String value) {
        this.dataParams.put(key, value);
    }

    public void putExtHeader(String key, String val) {
        if (this.extHeaders == null) {
            this.extHeaders = new HashMap<>();
        }

        this.extHeaders.put(key, val);
    }

    public Map<String, String> getExtHeaders() {
        return this.extHeaders;
    }
}

/*
 * Collects one API failure report in a bean whose @SerializedName keys give the snake_case JSON
 * field names. Besides plain setters, three helpers derive fields. setBaseURL splits a URL into
 * domain and uri. setExceptionDesc(Throwable) turns an exception into a non-null description.
 * setRequest(Map, Map) stores the GET and POST parameters together as one JSON string. No field
 * depends on another, so they can be set in any order before the bean is serialized.
 */
package com.baidu.lbs.waimai.waimaihostutils.model;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class APMExceptionBean {
    @SerializedName("product_line")
    private String productLine;  //所属产品线

    @SerializedName("business_line")
    private String businessLine;  //所属业务

    @SerializedName("domain")
    private String domain; //接口的域名

    @SerializedName("uri")
    private String uri;

    @SerializedName("exception_catalog")
    private String exceptionCatalog; //异常类型


    @SerializedName("exception_desc")
    private String exceptionDesc; //异常描述

    @SerializedName("exception_context")
    private String exceptionContext;

    @SerializedName("request")
    private String request;

    @SerializedName("request_time")
    private String requestTime;

    @SerializedName("response")
    private String response;

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

    /**
     * 业务
     */
    public String getBusinessLine() {
        return businessLine;
    }

    public void setBusinessLine(String businessLine) {
        this.businessLine = businessLine;
    }

    public String getExceptionCatalog() {
        return exceptionCatalog;
    }

    public void setExceptionCatalog(String exceptionCatalog) {
        this.exceptionCatalog = exceptionCatalog;
    }

    public String getExceptionDesc() {
        return exceptionDesc;
    }

    public void setExceptionDesc(String exceptionDesc) {
        this.exceptionDesc = exceptionDesc;
    }

    public void setBaseURL(String baseURL) {
        // Only host and path are kept. For a URL with host h and path /a/b, domain becomes h and
        // uri becomes /a/b, while scheme, port and query string are dropped. A URL without a host
        // part leaves domain null.
        Uri uri = Uri.parse(baseURL);
        String path = uri.getPath();
        String host = uri.getHost();
        setDomain(host);
        setUri(path);
    }

    public void setExceptionDesc(Throwable t) {
        // Falls back step by step so the stored description is never null: first the localized
        // message, then the class's canonical name (which is null for anonymous and local
        // classes), then the empty string.
        String desc = t.getLocalizedMessage();
        if (TextUtils.isEmpty(desc)) {
            desc = t.getClass().getCanonicalName();
        }
        if (TextUtils.isEmpty(desc)) {
            desc = "";
        }
        setExceptionDesc(desc);
    }

    public String getExceptionContext() {
        return exceptionContext;
    }

    public void setExceptionContext(String exceptionContext) {
        this.exceptionContext = exceptionContext;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getRequest() {
        return request;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    /**
     * 将GET和POST参数序列化为JSON后作为request
     */
    public void setRequest(Map<String, String> getParams, Map<String, String> postParams) {
        // Gson writes the wrapper as an object with the keys get and post. With Gson's default
        // settings a null map is left out rather than written as null.
        RequestBean bean = new RequestBean(getParams, postParams);
        Gson gson = new Gson();
        setRequest(gson.toJson(bean));
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    /**
     * Serves only as the serialization shape for setRequest; Gson reads its fields by reflection,
     * not through the getters.
     */
    private class RequestBean {
        public RequestBean(Map<String, String> get, Map<String, String> post) {
            this.get = get;
            this.post = post;
        }

        Map<String, String> get;

        public Map<String, String> getGet() {
            return get;
        }

        public Map<String, String> getPost() {
            return post;
        }

        Map<String, String> post;

    }
}

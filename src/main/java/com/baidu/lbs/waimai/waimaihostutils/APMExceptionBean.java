/*
 * Holds one exception report as Gson-serializable fields, with JSON keys fixed by @SerializedName,
 * plus helpers that derive fields from richer inputs. setBaseURL splits a URL into domain (host)
 * and uri (path). setExceptionDesc(Throwable) picks a readable description. setRequest(Map, Map)
 * packs the GET and POST parameter maps into one JSON string. APMExceptionTask reads these getters
 * to build its form parameters, so the getter values, not the JSON keys, decide what is uploaded.
 */
package com.baidu.lbs.waimai.waimaihostutils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class APMExceptionBean {
    @SerializedName("product_line")
    private String productLine;
    @SerializedName("business_line")
    private String businessLine;
    @SerializedName("exception_catalog")
    private String exceptionCatalog;
    @SerializedName("exception_desc")
    private String exceptionDesc;//当前异常对应的详细信息描述。
    @SerializedName("exception_context")
    private String exceptionContext;
    @SerializedName("domain")
    private String domain;
    @SerializedName("uri")
    private String uri;
    @SerializedName("request")
    private String request;
    @SerializedName("response")
    private String response;
    @SerializedName("request_time")
    private String requestTime;

    public String getProductLine() {
        return productLine;
    }

    public void setProductLine(String productLine) {
        this.productLine = productLine;
    }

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

    /**
     * A URL with host h and path /a/b stores domain "h" and uri "/a/b"; the scheme, port and query
     * string are dropped.
     */
    public void setBaseURL(String baseURL) {
        Uri uri = Uri.parse(baseURL);
        String path = uri.getPath();
        setDomain(uri.getHost());
        setUri(path);
    }

    /**
     * When the message is empty, falls back to the class's canonical name; that name is null for
     * anonymous and local classes, in which case an empty string is stored.
     */
    public void setExceptionDesc(Throwable t) {
        String desc = t.getLocalizedMessage();
        if (TextUtils.isEmpty(desc)) {
            desc= t.getClass().getCanonicalName();
        }
        setExceptionDesc(TextUtils.isEmpty(desc) ? "" : desc);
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

    public void setRequest(Map<String, String> getParam, Map<String, String> postParam) {
        // RequestBean serializes to an object with "get" and "post" keys named after its fields;
        // Gson by default leaves out a key whose map is null.
        setRequest(new Gson().toJson(new RequestBean(getParam, postParam)).toString());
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
     * Exists only as a serialization shape, so renaming its fields changes the JSON keys sent in
     * the request field.
     */
    private class RequestBean {
        Map<String, String> get;
        Map<String, String> post;

        public RequestBean(Map<String, String> get, Map<String, String> post) {
            this.get = get;
            this.post = post;
        }

        public Map<String, String> getGet() {
            return get;
        }

        public Map<String, String> getPost() {
            return post;
        }
    }
}

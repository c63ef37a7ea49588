/*
 * Holds one exception report whose fields Gson serializes under the snake_case keys given by the
 * @SerializedName annotations. Besides plain setters, some setters derive fields from richer
 * input: setBaseURL splits a URL into host and path, setExceptionDesc(Throwable) picks a message
 * from the exception, and setRequest(Map, Map) turns GET and POST parameter maps into a JSON
 * string. All fields are public, so they can also be written directly, bypassing these setters,
 * and no order of calls is required.
 */
package me.ele.star.waimaihostutils.model;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class APMExceptionBean {
    @SerializedName("product_line")
    public String productLine;
    @SerializedName("business_line")
    public String businessLine;
    @SerializedName("exception_catalog")
    public String exceptionCatalog;
    @SerializedName("exception_desc")
    public String exceptionDesc;
    @SerializedName("exception_context")
    public String exceptionContext;
    @SerializedName("domain")
    public String domain;
    @SerializedName("uri")
    public String uri;
    @SerializedName("request")
    public String request;
    @SerializedName("response")
    public String response;
    @SerializedName("request_time")
    public String requestTime;

    public APMExceptionBean() {
    }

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
     * Fills domain and uri from one URL. The query string and fragment are dropped, and a part the
     * URL lacks comes back from Uri as null and is stored as null.
     */
    public void setBaseURL(String baseURL) {

        Uri uri = Uri.parse(baseURL);

        String urlPath = uri.getPath();

        String host = uri.getHost();

        // The local variable uri shadows the field of the same name, so the field is written
        // through setUri rather than by assignment.
        setDomain(host);
        setUri(urlPath);
    }

    /*
     * 异常信息，取异常的getLocalizedMessage()值，获取不到时（返回null），取Exception.getClass().getCanonicalName()的值
     * */
    public void setExceptionDesc(Throwable e) {
        // e must not be null, or this line throws NullPointerException.
        String msg = e.getLocalizedMessage();
        if (TextUtils.isEmpty(msg)) {
            msg = (e.getClass().getCanonicalName());
        }

        // getCanonicalName returns null for anonymous and local classes, so this second check
        // makes the stored description an empty string rather than null.
        if (TextUtils.isEmpty(msg)) {//二次防错
            msg = "";
        }
        setExceptionDesc(msg);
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
     * 请求默认按照json格式封装数据
     */
    public void setRequest(Map<String, String> getMap, Map<String, String> postMap) {
        // Gson writes the RequestBean as an object with keys "get" and "post". With Gson's default
        // settings a null map is left out rather than written as null.
        setRequest(new Gson().toJson(new RequestBean(getMap, postMap)).toString());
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
     * A non-static inner class, so each instance is tied to an enclosing APMExceptionBean. It
     * keeps the caller's two maps by reference and exists only to give the request JSON its shape.
     */
    public class RequestBean {

        public Map<String, String> get;
        public Map<String, String> post;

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

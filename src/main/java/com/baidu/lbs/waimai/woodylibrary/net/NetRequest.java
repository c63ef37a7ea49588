/*
 * Wraps one network request as a serializable value holding its method, URI, body text, an upload
 * flag and an optional multipart entity, and turns it into an Apache HttpClient request. The
 * builder-based constructor assembles the URI and body from param lists through ParamsFormatter.
 * buildRequest then picks GET or POST from the stored method and attaches the entity to a post.
 */
package com.baidu.lbs.waimai.woodylibrary.net;

import android.net.Uri;
import android.util.Pair;

import java.io.Serializable;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;

/**
 * 封装简单的一次网络请求。
 */
public final class NetRequest implements Serializable {

    /** SerialVersionUID */
    private static final long serialVersionUID = -8197794376125521692L;

    private final Uri mUri;
    private final String mMethod;
    private final String mBody;
    private final int mIsUpload;
    private MultipartEntity mEntity;

    /**
     * Holds the URL parts and param lists; the private builder-based constructor reads its fields
     * directly.
     */
    public static class RequestBuilder {
        private String scheme;

        private String host;// 域名
        private int port;// 端口
        private String path;// path
        private List<Pair<String, String>> queryParams;// 查询参数
        private String method;// 请求方法
        private List<Pair<String, String>> bodyParams;// 请求正文参数
    }

    /**
     * Stores each value exactly as given, with no formatting or checks, so the flag and entity
     * need not match the method.
     */
    private NetRequest(String method, Uri uri, String body, int isUpload, MultipartEntity entity) {
        mMethod = method;
        mUri = uri;
        mBody = body;
        mIsUpload = isUpload;
        mEntity = entity;
    }

    private NetRequest(RequestBuilder builder, boolean isPost, MultipartEntity entity) {
        this.mMethod = builder.method;

        // query string
        String queryString = ParamsFormatter.format(builder.queryParams);
        // Host and port are joined with a colon, so host "a.com" and port 8080 give the authority
        // "a.com:8080". The encoded setters take the parts as already encoded, so they are not
        // escaped again.
        mUri = new Uri.Builder().scheme(builder.scheme).encodedAuthority(builder.host + ":" + builder.port)
                .encodedPath(builder.path).encodedQuery(queryString).build();

        // body
        mBody = ParamsFormatter.format(builder.bodyParams);

        // 上传时标志为0并携带entity，否则标志为1
        if (isPost) {
            mIsUpload = 0;
            mEntity = entity;
        } else {
            mIsUpload = 1;
        }

    }

    /**
     * 将网络请求的封装类NetRequest实例转化为HttpClient的HttpUriRequest。
     * 
     * @return HttpUriRequest
     */
    public HttpUriRequest buildRequest() {
        HttpUriRequest request = null;

        // Any exception thrown while building, such as an HttpGet or HttpPost rejecting the URL
        // string, is swallowed and null is returned, so callers must check for null.
        try {
            String url = getUrl();
            // An HttpGet is built when mMethod is GET, otherwise an HttpPost. The entity is set only
            // on a post when one was kept.
            if ("GET".equalsIgnoreCase(mMethod)) {
                request = new HttpGet(url);
            } else {
                request = new HttpPost(url);
            }

            if (mEntity != null && request instanceof HttpPost) {
                HttpPost post = (HttpPost) request;
                post.setEntity(mEntity);
            }
        } catch (Exception e) {
            request = null;
        }

        return request;
    }

    /**
     * 返回请求方法。
     * 
     * @return String
     */
    public String getMethod() {
        return mMethod;
    }

    /**
     * 返回host名称。
     * 
     * @return String
     */
    public String getHost() {
        return mUri.getHost();
    }

    /**
     * 返回端口。
     * 
     * @return int
     */
    public int getPort() {
        // Uri.getPort returns -1 when the authority holds no port.
        return mUri.getPort();
    }

    /**
     * 返回请求uri的path。
     * 
     * @return String
     */
    public String getPath() {
        return mUri.getPath();
    }

    /**
     * 返回请求的url。
     * 
     * @return String
     */
    public String getUrl() {
        return mUri.toString();
    }

    /**
     * 返回请求的正文。
     * 
     * @return String
     */
    public String getBody() {
        return mBody;
    }

    /**
     * 返回上传标志，上传时为0，否则为1。
     * 
     * @return Int
     */
    public int getIsUpload() {
        return mIsUpload;
    }

    @Override
    public String toString() {
        // Each field goes on its own line, with the body last and no trailing newline.
        final StringBuilder sb = new StringBuilder();
        sb.append("method: ").append(getMethod()).append("\n");
        sb.append("url: ").append(getUrl()).append("\n");
        sb.append("body: ").append(getBody());
        return sb.toString();
    }
}

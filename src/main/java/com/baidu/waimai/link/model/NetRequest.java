/*
 * Describes one HTTP call as a value object. NetRequest.Builder collects the scheme, host, port,
 * path, method and ordered key/value pairs, and build() turns them into a Uri, an encoded body
 * string and an upload flag. buildRequest() later turns that stored state into an Apache HttpGet
 * or HttpPost, attaching a multipart entity when one was given. The getters read the parts of the
 * stored Uri back, and toString() joins method, URL and body for logging.
 */
package com.baidu.waimai.link.model;

import android.net.Uri;
import android.util.Pair;

import gpt.RequestHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.mime.MultipartEntity;

public final class NetRequest implements Serializable {
    
    private static final long serialVersionUID = -8197794376125521692L;
    
    private final String mMethod;
    
    private final Uri mUri;
    
    private final String mBody;
    
    /**
     * 0 marks an upload that carries a multipart entity and 1 marks an ordinary request, so a
     * nonzero value does not mean upload.
     */
    private final int mIsUpload;
    
    /**
     * Stays null for ordinary requests. It is set only when the builder is asked for an upload,
     * and even then it may be null if the caller passed none.
     */
    private MultipartEntity mEntity;
    
    private NetRequest(String method, Uri uri, String body, int isUpload, MultipartEntity entity) {
        this.mMethod = method;
        this.mUri = uri;
        this.mBody = body;
        this.mIsUpload = isUpload;
        this.mEntity = entity;
    }
    
    private NetRequest(Builder builder, boolean isUpload, MultipartEntity entity) {
        this.mMethod = builder.method;
        
        String query = RequestHelper.encodeParams(builder.queryParams);
        this.mUri = new Uri.Builder().scheme(builder.protocol)
                .encodedAuthority(builder.host + ":" + builder.port).encodedPath(builder.path)
                .encodedQuery(query).build();
        // The body is encoded whatever the method is, so a GET can still hold a body string that
        // buildRequest does not send.
        this.mBody = RequestHelper.encodeParams(builder.bodyParams);
        // 上传请求标记为0并携带实体，普通请求标记为1
        if (isUpload) {
            this.mIsUpload = 0;
            this.mEntity = entity;
        } else {
            this.mIsUpload = 1;
        }
    }
    
    /**
     * 生成{@code HttpRequest}对象.
     * 
     * @return 生成的{@code HttpRequest}对象
     */
    public HttpUriRequest buildRequest() {
        // Stays null if building the URL or the request throws; the exception is dropped, so
        // callers get null rather than an error.
        HttpUriRequest request = null;
        try {
            String url = getUrl();
            // The method comparison ignores case, and every other method, such as "PUT" or "post",
            // produces an HttpPost.
            if ("GET".equalsIgnoreCase(mMethod)) {
                return new HttpGet(url);
            }
            HttpUriRequest postRequest = new HttpPost(url);
            // Only the multipart entity is attached. The encoded mBody string is not set on the
            // request here and is available only through getBody().
            if (null != mEntity) {
                ((HttpPost)postRequest).setEntity(mEntity);
            }
            request = postRequest;
        } catch (Exception e) {
            
        }
        return request;
    }
    
    /**
     * 获取请求方法.
     * 
     * @return 请求方法
     */
    public String getMethod() {
        return mMethod;
    }
    
    /**
     * 获取请求的Host.
     * 
     * @return 请求的Host
     */
    public String getHost() {
        return mUri.getHost();
    }
    
    /**
     * 获取请求的端口.
     * 
     * @return 端口
     */
    public int getPort() {
        // Reads the port back from the parsed Uri, which is the number the builder wrote into the
        // authority.
        return mUri.getPort();
    }
    
    /**
     * 获取请求的Path.
     * 
     * @return 请求的Path
     */
    public String getPath() {
        return mUri.getPath();
    }
    
    /**
     * 获取请求的地址.
     * 
     * @return 地址
     */
    public String getUrl() {
        return mUri.toString();
    }
    
    /**
     * 获得请求的内容.
     * 
     * @return 请求的内容
     */
    public String getBody() {
        return mBody;
    }
    
    /**
     * Returns 0 for uploads and 1 for ordinary requests, as chosen in the builder-based
     * constructor.
     */
    public int getIsUpload() {
        return mIsUpload;
    }
    
    /**
     * 返回请求的详细信息..
     * 
     * @return HttpRequest的详细信息
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("method: ").append(getMethod()).append("\n");
        builder.append("url: ").append(getUrl()).append("\n");
        builder.append("body: ").append(getBody());
        return builder.toString();
    }
    
    /**
     * HttpRequest的生成器.
     */
    public static class Builder {
        /**
         * 请求的协议
         */
        private String protocol = "http";
        
        /**
         * 请求的Host
         */
        private final String host;
        
        /**
         * 请求的端口
         */
        private int port = 80;
        
        /**
         * 请求的方法
         */
        private String method = "GET";
        
        /**
         * 请求的路径
         */
        private final String path;
        
        /**
         * 请求的参数
         */
        private List<Pair<String, String>> queryParams = new ArrayList<Pair<String, String>>();
        
        /**
         * 请求的内容
         */
        private List<Pair<String, String>> bodyParams = new ArrayList<Pair<String, String>>();
        
        /**
         * 带参构造方法.
         * 
         * @param host
         *            请求的Host
         * @param path
         *            请求的路径
         */
        public Builder(String host, String path) {
            this.host = host;
            this.path = path;
        }
        
        /**
         * 设置协议
         * 
         * @param protocol
         *            HTTP/HTTPS
         * @param port
         *            端口
         * @return 返回自身对象
         */
        public Builder protocol(String protocol, int port) {
            // Scheme and port change together, and this is the only way to leave the defaults
            // "http" and 80.
            this.protocol = protocol;
            this.port = port;
            return this;
        }
        
        /**
         * 设置请求的方法
         * 
         * @param method
         *            请求的方法.
         * @return 返回自身对象
         */
        public Builder method(String method) {
            this.method = method;
            return this;
        }
        
        /**
         * 添加请求的参数.
         * 
         * @param key
         *            参数的键
         * @param value
         *            参数的值
         * @return 返回自身对象
         */
        public Builder addQueryParameter(String key, String value) {
            // Pairs are appended and never replaced, so adding the same key twice keeps both
            // values in the order they were added.
            Pair<String, String> param = new Pair<String, String>(key, value);
            queryParams.add(param);
            return this;
        }
        
        /**
         * 添加请求的内容.
         * 
         * @param key
         *            内容的键
         * @param value
         *            内容的值
         * @return 返回自身对象
         */
        public Builder addBodyParameter(String key, String value) {
            Pair<String, String> param = new Pair<String, String>(key, value);
            bodyParams.add(param);
            return this;
        }
        
        /**
         * 创建一个HttpRequest对象.
         * 
         * @return 生成的HttpRequest对象
         */
        public NetRequest build() {
            // Produces an ordinary request: upload flag 1 and no entity.
            return new NetRequest(this, false, null);
        }
        
        public NetRequest build(boolean isUpload, MultipartEntity entity) {
            // When isUpload is false the entity argument is ignored and the flag is 1. When it is
            // true the flag is 0 and the entity is kept as given.
            return new NetRequest(this, isUpload, entity);
        }
    }
}

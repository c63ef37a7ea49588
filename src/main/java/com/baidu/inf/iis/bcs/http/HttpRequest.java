package com.baidu.inf.iis.bcs.http;

import java.io.InputStream;
import java.util.Map;

/**
 *  HTTP请求接口。
 */
public interface HttpRequest {

    /**
     * 设置请求方法名。
     * @param method 请求方法名。
     */
    public void setMethod(HttpMethodName method);

    /**
     * 获取请求方法名。
     * @return 请求方法名。
     */
    public HttpMethodName getMethod();

    /**
     * 获取HTTP请求内容。
     * @return HTTP请求内容。
     */
    public InputStream getContent();

    /**
     * 设置HTTP请求内容。
     * @param content HTTP请求内容。
     */
    public void setContent(InputStream content);

    /**
     * 设置HTTP请求主机地址。
     * @param host 主机地址。
     */
    public void setHost(String host);

    /**
     * 获取HTTP请求主机地址。
     * @return 主机地址。
     */
    public String getHost();

    /**
     * 设置HTTP请求路径。
     * @param path 请求路径。
     */
    public void setPath(String path);

    /**
     * 获取HTTP请求路径。
     * @return 请求路径。
     */
    public String getPath();

    /**
     * 获取HTTP请求参数。
     * @return 请求参数。
     */
    public Map<String, String> getParameters();

    /**
     * 增加请求参数。
     * @param key 参数名。
     * @param value 参数值。
     */
    public void addParameter(String key, String value);

    /**
     * 获取HTTP请求头域。
     * @return 请求的HTTP头域。
     */
    public Map<String, String> getHeaders();

    /**
     * 添加HTTP请求头域。
     * @param key 头域名。
     * @param value 头域值。
     */
    public void addHeader(String key, String value);
}

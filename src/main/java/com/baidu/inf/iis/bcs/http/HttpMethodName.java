package com.baidu.inf.iis.bcs.http;

/**
 *  HTTP请求方法名。
 */
public enum HttpMethodName {GET, POST, PUT, DELETE, HEAD}

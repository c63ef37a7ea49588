/*
 * Mutable holder for an HTTP response's status code, headers and body stream, filled through
 * setters and read through getters. The status code reads 0 until set. addHeader keeps one value
 * per key, the latest. getHeaders returns the live map.
 */
package com.baidu.inf.iis.bcs.http;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * BCS Http响应。
 *
 */
public final class HttpResponse2 {
	private int statusCode;
	private Map<String, String> headers = new HashMap<String, String>();
	private InputStream content;
	public final InputStream getContent() {
		return content;
	}
	
	public final void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	
	public final void setContent(InputStream content) {
		this.content = content;
	}
	
	public final void addHeader(String key, String value) {
		this.headers.put(key, value);
	}
	
	public final Map<String, String> getHeaders() {
		return this.headers;
	}
	
	public final int getStatusCode() {
		return this.statusCode;
	}
}

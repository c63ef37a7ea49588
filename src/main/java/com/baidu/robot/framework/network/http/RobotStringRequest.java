/*
 * Builds a string HTTP request whose headers are rebuilt on every getHeaders call. That call
 * clears the map, fills it with per-host headers from HttpManager for the URL's host, and then
 * merges the tempHeaders entries, each of which either replaces or appends to the current value.
 * The form parameters come from postMap, which callers set or extend before the request runs. The
 * timeOut and tempHeaders fields are set only by the constructors that take them.
 */
package com.baidu.robot.framework.network.http;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.robot.thirdparty.volleyBd.AuthFailureError;
import com.baidu.robot.thirdparty.volleyBd.NetworkResponse;
import com.baidu.robot.thirdparty.volleyBd.Request;
import com.baidu.robot.thirdparty.volleyBd.Response;
import com.baidu.robot.thirdparty.volleyBd.toolbox.StringRequest;

import java.util.Map;
import java.util.Set;

public class RobotStringRequest extends StringRequest {

	public RobotStringRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	
	public Map<String, String> getPostMap() {
		return postMap;
	}

	@Override
	public void setPostMap(Map<String, String> postMap) {
		this.postMap = postMap;
	}

	
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
	
	/**
	 * Unlike the shorter forms, this constructor stores both the timeout and the per-request
	 * header overrides that getHeaders merges.
	 */
	public RobotStringRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,Map<String, Request.OurHeader> tempHeaders,int timeOut) {
		super(method, url, listener, errorListener);
		this.timeOut = timeOut;
		this.tempHeaders = tempHeaders;
	}
	
	public RobotStringRequest(String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,int timeOut) {
		super(url, listener, errorListener);
		this.timeOut = timeOut;
	}

	public RobotStringRequest(String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,Map<String, Request.OurHeader> tempHeaders,int timeOut) {
		super(url, listener, errorListener);
		this.timeOut = timeOut;
		this.tempHeaders = tempHeaders;
	}
	
	public RobotStringRequest(String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(url, listener, errorListener);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Clearing first keeps repeated calls from appending the same values twice, because the
		// merge below builds on whatever the map already holds.
		if(headers!=null){
			headers.clear();
		}
		// A blank URL skips the host lookup, and so does a URL with no host part; only the parsed
		// host is passed to HttpManager.
		String host = getUrl();
		if (!TextUtils.isEmpty(host)){
			host = Uri.parse(getUrl()).getHost();
			if(!TextUtils.isEmpty(host)){
				HttpManager.getInstance().hostAddHeaderStringReq(headers, host);
			}
		}
		Set<String> key = tempHeaders.keySet();
		for(String k:key){
			Request.OurHeader value = tempHeaders.get(k);
			String tempStr = headers.get(k);
			if(tempStr==null){
				tempStr = "";
			}
			//是否追加,使用Cookie追加多个cookie时需以分号分隔，其它请求头追加时以空格分隔
			if(!value.isReplace){
				// An appended value gets a ';' separator for Cookie and a space for other headers,
				// but only when a value already exists: Cookie "a=1" plus "b=2" gives "a=1;b=2",
				// header "p" plus "q" gives "p q", and an empty value plus "q" gives "q".
				tempStr = tempStr+(TextUtils.isEmpty(tempStr)?"":("Cookie".equals(k)?";":" "))+value.value;
			}else{
				// Replacing drops the existing value entirely, and a null replacement becomes an
				// empty string.
				tempStr = value.value==null?"":value.value;
			}
			headers.put(k, tempStr.trim());
		}
		return headers;
	}
	
	@Override
	public void addHeadersValue(String key, String value) {
		// The call does nothing while the headers map is null, and entries added here are wiped by
		// the next getHeaders call.
		if(headers!=null){
			headers.put(key, value);
		}
	}
	
	/**
	 * The call does nothing while postMap is null, so setPostMap must supply a map first.
	 */
	public void addPostValue(String key, String value) {
		if(postMap!=null){
			postMap.put(key, value);
		}
	}
	
	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return super.parseNetworkResponse(response);
	}
	
	/**
	 * Parameters are read straight from postMap, so whatever setPostMap and addPostValue put there
	 * is what the request reports.
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return postMap;
	}
}

/*
 * Sends a request that returns a string and carries a raw byte body set by the caller in place of
 * form parameters. Its headers are rebuilt on each getHeaders call in the same way as the string
 * request, except that HttpManager supplies its JSON-request host headers. The body's content type
 * follows a non-empty Content-Type entry in that header map, and otherwise falls back to the
 * superclass default.
 */
package com.baidu.robot.framework.network.http;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.robot.thirdparty.volleyBd.AuthFailureError;
import com.baidu.robot.thirdparty.volleyBd.Request;
import com.baidu.robot.thirdparty.volleyBd.Response;
import com.baidu.robot.thirdparty.volleyBd.toolbox.StringRequest;

import java.util.Map;
import java.util.Set;

public class RobotWebHttpRequest extends StringRequest{

	/**
	 * getBody returns this as-is; it stays null until setBody is called.
	 */
	private byte[] body;

	@Override
	public byte[] getBody() {
		return body;
	}
	
	public void setBody(byte[] body) {
		this.body = body;
	}
	
	public RobotWebHttpRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener,Map<String, Request.OurHeader> tempHeaders,int timeOut) {
		super(method, url, listener, errorListener);
		this.timeOut = timeOut;
		this.tempHeaders = tempHeaders;
	}

	@Override
	public String getBodyContentType() {
		String contentType = super.getBodyContentType();
		// This reads the same map that getHeaders fills, so a Content-Type there, for example one
		// replaced via tempHeaders, overrides the default.
		if(headers!=null){
			String customContentType = headers.get("Content-Type");
			if(!TextUtils.isEmpty(customContentType)){
				contentType = customContentType;
			}
		}
		return contentType;
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Clearing first stops repeated calls from stacking appended values onto the previous
		// result.
		if(headers!=null){
			headers.clear();
		}
		String host = getUrl();
		if (!TextUtils.isEmpty(host)) {
			host = Uri.parse(getUrl()).getHost();
			if(!TextUtils.isEmpty(host)){
				HttpManager.getInstance().hostAddHeaderJsonReq(headers, host);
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
				// The same join rule applies: Cookie values are separated by ';', other headers by
				// a space, and no separator is added when the current value is empty.
				tempStr = tempStr+(TextUtils.isEmpty(tempStr)?"":("Cookie".equals(k)?";":" "))+value.value;
			}else{
				tempStr = value.value==null?"":value.value;
			}
			headers.put(k, tempStr.trim());
		}
		return headers;
	}
}

/*
 * Holds the parts of one HTTP request: URL, query and post parameters, custom headers, a raw body,
 * a form body and a JSON object. Parameters added with addGetParam or addPostParam are turned into
 * key=value pairs joined by '&' by params2String. toString(boolean) and getUrl both use it.
 * clearUrl empties the URL and both parameter maps so the object can be reused.
 */
package com.baidu.robot.framework.network.http;

import android.text.TextUtils;

import com.baidu.robot.thirdparty.volleyBd.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class RobotParentRequestData extends HttpRequestData {

	private Map<String, String> postParams = new HashMap<String, String>();
	private Map<String, String> getParams = new HashMap<String, String>();
	private Map<String, Request.OurHeader> headers = new HashMap<String, Request.OurHeader>();
	private JSONObject jsonObject;
	
	private byte[] body;
	
	public RobotParentRequestData(String url){
		setUrl(url);
	}

	public Map<String, Request.OurHeader> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, Request.OurHeader> headers) {
		this.headers = headers;
	}

	public void addHeader(String key, Request.OurHeader value){
		headers.put(key, value);
	}
	
	private String formBody;

	/**
	 * 当contentType为表单时，传入的表单数据
	 */
	public String getFormBody() {
		return formBody;
	}

	public void setFormBody(String formBody) {
		this.formBody = formBody;
	}

	public Map<String, String> getPostParams() {
		return postParams;
	}

	public void setPostParams(Map<String, String> postParams) {
		this.postParams = postParams;
	}

	public Map<String, String> getGetParams() {
		return getParams;
	}

	public void setGetParams(Map<String, String> getParams) {
		this.getParams = getParams;
	}
	
	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

	/**
	 * Each non-null key becomes key= followed by its URL-encoded value (nothing for a null or
	 * empty value), joined with '&' in the map's iteration order, so {a:"1", b:""} gives "a=1&b="
	 * or "b=&a=1"; a null map gives an empty string.
	 */
	public String params2String(Map<String, String> params) {
		if(params!=null){
			StringBuffer sb = new StringBuffer();
			Set<String> en = params.keySet();
			for (String key : en) {
				if(key==null) {
					continue;
				}
				
				String data = params.get(key);
				sb.append(key).append('=');
				try {
					if(!TextUtils.isEmpty(data)){
						sb.append(URLEncoder.encode(data,encode));
					}
				} catch (UnsupportedEncodingException e) {
					sb.append("");
				}
				sb.append('&');
			}
			// Drops the trailing '&' left by the last entry.
			if(sb.length()>1){
				sb.deleteCharAt(sb.length()-1);
			}
			return sb.toString();
		}
		return "";
	}

	public byte[] getBody() {
		return body;
	}
	public void setBody(byte[] body) {
		this.body = body;
	}
	
	/**
	 * Null keys or values are skipped, so only maps passed to setPostParams or setGetParams can
	 * hold null values.
	 */
	public void addPostParam(String key, String value){
		if(key==null||value==null) {
			return;
		}
		postParams.put(key, value);
	}

	public void addGetParam(String key, String value){
		if(key==null||value==null) {
			return;
		}
		getParams.put(key, value);
	}
	
	@Override
	public String toString(boolean isPost) {
		return isPost ? params2String(postParams) : params2String(getParams);
	}
	@Override
	public String getUrl(){
		//当有get参数时，则拼接上用户设置的URL。返回
		if(getParams.size()>0 && isAppUrl()){
			//如果有问号“？”，则用＆拼接
			if(url.indexOf('?') > 0){
				return url + "&" + params2String(getParams);
			} else{
				//如果没有“？”，则用“？”拼接
				return url + "?" + params2String(getParams);			
			}
		} else{
			//当get参数为空时，则返回请求的url
			return url;
		}
	}
	

	/**
	 * Headers, body, form body and JSON object keep their values.
	 */
	public void clearUrl() {
		postParams.clear();
		getParams.clear();
		url="";
	}
	
	public JSONObject getJsonObject() {
		// With no JSON object set, each call returns a new empty one, so changes made to it are
		// not kept.
		return null == jsonObject ? new JSONObject() : jsonObject;
	}
	
}

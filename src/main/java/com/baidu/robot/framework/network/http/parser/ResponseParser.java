/*
 * Turns a raw HTTP response into a BaseResponse. parse reads the whole stream into a string and
 * passes it to parser, which takes a fake, a whole-JSON or a status/msg/data path. Subclasses
 * supply parseBody and parseFakeBody to build their own data object, and they may override
 * isGetAllJson and parserResponse. Exceptions are logged rather than thrown, and parse falls back
 * to status 5004 when no response is built.
 */
package com.baidu.robot.framework.network.http.parser;

import android.text.TextUtils;

import com.baidu.robot.framework.network.http.BaseResponse;
import com.baidu.robot.framework.network.http.NewAbstractRequester;

import gpt.ExceptionLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser extends AbstractParser {
	@Override
	public BaseResponse parse(InputStream in) {
		BaseResponse response = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			int in_ch;
			// Copies one byte at a time until the end of the stream. The bytes are decoded with
			// the platform default charset, and the input stream itself is not closed here.
			while ((in_ch = in.read()) != -1) {
				baos.write(in_ch);
			}
			byte[] b = baos.toByteArray();
			String msg = new String(b);
			response = parser(msg);
		} catch (IOException e1) {
			ExceptionLogger.log(e1);
		} catch (Exception e) {
			ExceptionLogger.log(e);
		} finally {
			if (baos != null) {
				try {
					baos.close();
				} catch (IOException e1) {
				}
			}
		}

		if (null == response) {
			response = new BaseResponse();
			response.setStatus(5004);
			response.setMsg("");
		}
		return response;
	}

	@Override
	public BaseResponse parser(String result) {
		BaseResponse response = null;
		if (NewAbstractRequester.fakeTest) {
			response = new BaseResponse();
			response.setStatus(200);
			response.setData(parseFakeBody(null));
		} else if ("local://".equals(result)) {
			response = new BaseResponse();
			response.setStatus(200);
			response.setData(parseFakeBody(result));
		} else if (isGetAllJson()) {
			response = parserResponse(result);
			response.setData(parseBody(result));// 全部返回JSON
		} else {
			response = parserInternalResponse(result); // 解析带status、msg、data的响应
		}
		return response;
	}

	/**
	 * 是否返回整个JSON
	 */
	protected boolean isGetAllJson() {
		return false;
	}

	protected BaseResponse parserResponse(String result) {
		BaseResponse response = new BaseResponse();
		response.setStatus(200);
		return response;
	}

	protected abstract Object parseBody(String result);

	/**
	 * 测试数据
	 */
	protected abstract Object parseFakeBody(String result);

	private final BaseResponse parserInternalResponse(String result) {
		BaseResponse response = new BaseResponse();
		response.setStatus(5004);
		JSONObject jo = null;
		try {
			jo = new JSONObject(result);
			if (jo != null) {
				// If "status" is missing or not a number, the JSONException jumps to the array
				// fallback with status still 5004. Otherwise 2 is mapped to 5005 and 0 to 200, and
				// other codes are kept.
				response.setStatus(jo.getInt("status"));
				response.setMsg(jo.getString("msg"));
				if (response.getStatus() == 2) {
					response.setStatus(5005);
				}
				if (response.getStatus() == 0) {
					response.setStatus(200);
				}
				JSONObject joData = jo.getJSONObject("data");
				if (joData != null && !TextUtils.isEmpty(joData.toString())) {
					response.setData(parseBody(joData.toString()));
				}
			}
		} catch (JSONException e) {
			// Reached when "data" is not an object, so {"status":0,"msg":"ok","data":[1,2]} ends
			// with status 200 and parseBody("[1,2]"). If "data" is not an array either, status is
			// reset to 5004 unless isNoLogin() holds.
			if (jo != null) {
				try {
					JSONArray jsonArray = jo.getJSONArray("data");
					if (jsonArray != null
							&& !TextUtils.isEmpty(jsonArray.toString())) {
						response.setData(parseBody(jsonArray.toString()));
					}
				} catch (JSONException e2) {
					ExceptionLogger.log(e2);
					if (!response.isNoLogin()) {
						response.setStatus(5004);
					}
				} catch (Exception e2) {
					ExceptionLogger.log(e2);
				}
			}
		} catch (Exception e2) {
			ExceptionLogger.log(e2);
		}
		return response;
	}

	@Override
	protected abstract AbstractParser createParser();
}

/*
 * Parses a song-upload reply body the same way the contacts parser does. It reads the JSON "count"
 * field into an UploadContactsResponse, and falls back to 0 when the body cannot be parsed as
 * JSON.
 */
package com.baidu.duersdk.upload.http.parser;

import com.baidu.duersdk.upload.http.response.UploadContactsResponse;
import com.baidu.robot.framework.network.http.parser.AbstractParser;
import com.baidu.robot.framework.network.http.parser.ResponseParser;

import gpt.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadSongsParser extends ResponseParser{

	@Override
	protected AbstractParser createParser() {
		return null;
	}

	@Override
	protected Object parseBody(String body) {
		UploadContactsResponse result = new UploadContactsResponse();
		try {
			JSONObject json = new JSONObject(body);
			// A missing or non-numeric "count" gives 0 through optInt, so 0 can mean either
			// nothing was counted or the field was absent.
			int count = json.optInt("count");
			result.setCount(count);
		} catch (JSONException e) {
			ExceptionLogger.log(e);
			result.setCount(0);
		}
		
		return result;
	}

	@Override
	protected Object parseFakeBody(String fakeBody) {
		return null;
	}

}

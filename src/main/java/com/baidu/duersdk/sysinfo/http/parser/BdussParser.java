/*
 * Parses a response body as JSON and returns the string stored under its "auth" key. If the key is
 * missing or the body is not valid JSON, parseBody returns an empty string and never null.
 */
package com.baidu.duersdk.sysinfo.http.parser;

import com.baidu.duersdk.utils.AppLogger;
import com.baidu.robot.framework.network.http.parser.AbstractParser;
import com.baidu.robot.framework.network.http.parser.ResponseParser;

import gpt.ExceptionLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class BdussParser extends ResponseParser {
    private static final String TAG = "BdussParser";

    @Override
    protected AbstractParser createParser() {
        return null;
    }

    @Override
    protected Object parseBody(String data) {
        String bduss = "";
        AppLogger.w(TAG, "get data");
        try {
            JSONObject json = new JSONObject(data);
            // Example: {"auth":"xyz"} yields "xyz", and {"other":1} yields "".
            if (json.has("auth")) {
                bduss = json.getString("auth");
            }
        } catch (JSONException e) {
            ExceptionLogger.log(e);
        }
        return bduss;
    }

    @Override
    protected Object parseFakeBody(String data) {
        return null;
    }
}

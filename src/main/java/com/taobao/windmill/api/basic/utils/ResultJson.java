/*
 * Builds a one-field JSON object whose "status" entry is the string form of Status.SUCCESS or
 * Status.FAILED, chosen by the flag.
 */
package com.taobao.windmill.api.basic.utils;

import android.support.annotation.RestrictTo;

import com.alibaba.fastjson.JSONObject;
import com.taobao.windmill.module.base.Status;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class ResultJson {

    public static JSONObject buildStatus(boolean isSuccess) {
        JSONObject result = new JSONObject();
        if (isSuccess) {
            result.put("status", Status.SUCCESS.toString());
        } else {
            result.put("status", Status.FAILED.toString());
        }
        return result;
    }
}

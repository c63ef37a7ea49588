/*
 * Gson-mapped server reply envelope: data holds the PatchInfo payload, code a numeric status and
 * msg a message, each bound to its JSON key and exposed read-only.
 */
package me.ele.patch;

import com.google.gson.annotations.SerializedName;

import app.network.PatchInfo;

class ResponseResult {
    @SerializedName("data")
    private PatchInfo data;
    @SerializedName("code")
    private int code;
    @SerializedName("msg")
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public PatchInfo getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}

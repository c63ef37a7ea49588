/*
 * Holds a start and an end string that Gson fills from the "start" and "end" keys; there are no
 * setters, and the class is Serializable.
 */
package com.baidu.lbs.waimai.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessHours implements Serializable {

    @SerializedName("start")
    private String mStart;

    @SerializedName("end")
    private String mEnd;

    public String getStart() {
        return mStart;
    }

    public String getEnd() {
        return mEnd;
    }
}

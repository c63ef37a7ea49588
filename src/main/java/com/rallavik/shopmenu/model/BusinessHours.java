/*
 * Holds one opening interval as two strings whose JSON keys "start" and "end" are mapped by Gson's
 * SerializedName; it has no setters.
 */
package com.rallavik.shopmenu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessHours implements Serializable {

    @SerializedName("start")
    private String mStart;
    @SerializedName("end")
    private String mEnd;

    public BusinessHours() {
        super();
    }

    public String getStart() {
        return mStart;
    }

    public String getEnd() {
        return mEnd;
    }
}

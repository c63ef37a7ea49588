/*
 * Holds one business-hours range as start and end strings, filled by Gson from the JSON keys
 * "start" and "end" and marked Serializable; the getters return the raw strings, or null when a
 * key was absent, unless an IncrementalChange from InstantFixClassMap takes the call.
 */
package me.ele.star.shopmenu.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BusinessHours implements Serializable {
    @SerializedName(value = "start")
    public String mStart;

    @SerializedName(value = "end")
    public String mEnd;

    public BusinessHours() {
        InstantFixClassMap.get(2063, 12565);
    }

    public String getStart() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2063, 12566);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12566, this) : mStart;
    }

    public String getEnd() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2063, 12567);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(12567, this) : mEnd;
    }
}

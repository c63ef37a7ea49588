/*
 * Wraps a response carrying a RiderInfo under result, together with error_no, error_msg and three
 * da_ fields. getRiderInfo returns result as it is, null when absent, after first delegating to an
 * IncrementalChange when InstantFixClassMap supplies one.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class RiderInfoInComment {
    public RiderInfo result;
    public String da_qid;
    public String da_abtest;
    public String da_ext;
    /**
     * A primitive, so it stays 0 when never set.
     */
    public int error_no;
    public String error_msg;

    public RiderInfoInComment() {
        InstantFixClassMap.get(4478, 29545);
    }

    public RiderInfo getRiderInfo() {
        IncrementalChange change = InstantFixClassMap.get(4478, 29546);
        if(change != null){
            return (RiderInfo) change._access$dispatch(29546, this);
        }
        return result;
    }
}

/*
 * Holds an error number and an error message, both as strings, for a coupon return result, with a
 * getter and a setter for each. Every accessor first asks InstantFixClassMap for an
 * IncrementalChange keyed by its own id. When one is returned, the call and its argument go to
 * _access$dispatch and the field is neither read nor written.
 */
package me.ele.star.atme.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
* @description: 红包返回结果model
*/
public class CouponBackModel {
    /**
     * Kept as text rather than a number, so callers compare it as a string; it is null until set.
     */
    public String error_no;
    public String error_msg;

    public CouponBackModel() {
        InstantFixClassMap.get(1403, 8824);
    }

    public String getError_no() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1403, 8825);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8825, this) : error_no;
    }

    public void setError_no(String error_no) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1403, 8826);
        // When an IncrementalChange exists, the new value goes to it and error_no keeps its old
        // value; setError_msg follows the same rule.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8826, this, error_no);
        } else {
            this.error_no = error_no;
        }
    }

    public String getError_msg() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1403, 8827);
        return incrementalChange != null ? (String)incrementalChange
                ._access$dispatch(8827, this) : error_msg;
    }

    public void setError_msg(String error_msg) {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1403, 8828);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8828, this, error_msg);
        } else {
            this.error_msg = error_msg;
        }
    }
}

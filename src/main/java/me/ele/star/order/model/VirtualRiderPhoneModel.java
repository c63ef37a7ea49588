/*
 * Extends JSONModel with a Result of three phone strings. Its getters never fail when Result is
 * missing. Each getter first offers the call to an IncrementalChange from InstantFixClassMap.
 * Without one, it returns an empty string when result is null and the field otherwise.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class VirtualRiderPhoneModel extends JSONModel {
    public Result result;

    public VirtualRiderPhoneModel() {
        InstantFixClassMap.get(656, 4633 );
    }

    /**
     * If result is null, this returns "". If result exists but virtual_phone_msg was never set, it
     * returns null, so callers still need a null check.
     */
    public String getVirtualMsg() {
        IncrementalChange change = InstantFixClassMap.get(656, 4634);
        return change != null ? (String) change._access$dispatch(4634, this)
                : result == null ? "" : result.virtual_phone_msg;
    }

    public String getVirtualPhone() {
        IncrementalChange change = InstantFixClassMap.get(656, 4635);
        return change != null ? (String) change._access$dispatch(4635, this)
                : result == null ? "" : result.virtual_rider_phone;
    }

    /**
     * This follows the same fallback as the other two getters: "" only when result itself is null.
     */
    public String getRiderPhone() {
        IncrementalChange change = InstantFixClassMap.get(656, 4636);
        return change != null ? (String) change._access$dispatch(4636, this)
                : result == null ? "" : result.rider_phone;
    }

    /**
     * Result has no accessors, so its fields are read only through the outer getters or directly.
     */
    public static class Result {
        public String virtual_phone_msg;
        public String virtual_rider_phone;
        public String rider_phone;

        public Result() {
            InstantFixClassMap.get(655, 4629 );
        }
    }
}

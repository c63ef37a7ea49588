/*
 * Holds a parsed response whose result carries a phone number and an is_virual flag, and reads
 * them with null-safe defaults. Each accessor first asks InstantFixClassMap for an
 * IncrementalChange and, when one is returned, gives back what its _access$dispatch call yields
 * instead of reading the field.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class ShortNumberModel extends JSONModel {
    public Result result;

    public ShortNumberModel() {
        InstantFixClassMap.get(636, 4501);
    }

    public Result getResult() {
        IncrementalChange change = InstantFixClassMap.get(636, 4502);
        return change != null ? (Result) change._access$dispatch(4502, this) : result;
    }
    public String getPhone() {
        IncrementalChange change = InstantFixClassMap.get(636, 4503);
        if (change != null) {
            return (String) change._access$dispatch(4503, this);
        }
        // A missing result gives an empty string rather than null, so callers can use the value
        // without their own null check.
        return this.result != null ? this.result.phone_number : "";
    }

    public int getIsVirual() {
        IncrementalChange change = InstantFixClassMap.get(636, 4504);
        if (change != null) {
            return ((Number) change._access$dispatch(4504, this)).intValue();
        }
        // With no result the flag reads 0, the same value as a result whose is_virual was never
        // set.
        return this.result != null ? this.result.is_virual : 0;
    }

    public static class Result {
        public int is_virual;
        public String phone_number;

        public Result() {
            InstantFixClassMap.get(635, 4499);
        }
    }
}

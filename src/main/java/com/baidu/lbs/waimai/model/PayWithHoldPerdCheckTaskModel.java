/*
 * Wraps a JSON response whose result carries a status code, a status message and a smartpay_notice
 * value. The outer class extends JSONModel and exposes result only through getResult, while Result
 * offers getters for all three fields and setters for two of them. Each accessor defers to an
 * IncrementalChange whenever InstantFixClassMap returns one.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class PayWithHoldPerdCheckTaskModel extends JSONModel {
    /**
     * Null until something fills it in, so callers of getResult need a null check.
     */
    public Result result;

    public PayWithHoldPerdCheckTaskModel() {
        InstantFixClassMap.get(4460, 29386);
    }

    public Result getResult() {
        // A non-null IncrementalChange handles the call through _access$dispatch and the field is
        // not read; each accessor in both classes repeats this guard.
        IncrementalChange incrementalChange = InstantFixClassMap.get(4460, 29387);
        if (incrementalChange != null) {
            return (Result) incrementalChange._access$dispatch(29387, this);
        }
        return result;
    }


    public static class Result {
        public int status;
        public String status_msg;
        /**
         * Defaults to 0; it has a getter but no setter, so it can be set only by writing the
         * public field.
         */
        public int smartpay_notice;

        public Result() {
            InstantFixClassMap.get(4459, 29380);
        }

        public int getStatus() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4459, 29381);
            if (incrementalChange != null) {
                // The dispatched value comes back as an Object and is unwrapped through
                // Number.intValue; setStatus boxes with Integer.valueOf going the other way.
                return ((Number) incrementalChange._access$dispatch(29381, this)).intValue();
            }
            return status;
        }

        public void setStatus(int status) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4459, 29382);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(29382, this, Integer.valueOf(status));
                return;
            }
            this.status = status;
        }

        public String getStatus_msg() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4459, 29383);
            if (incrementalChange != null) {
                return (String) incrementalChange._access$dispatch(29383, this);
            }
            return status_msg;
        }

        public void setStatus_msg(String status_msg) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4459, 29384);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(29384, this, status_msg);
                return;
            }
            this.status_msg = status_msg;
        }

        public int getSmartpay_notice() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(4459, 29385);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(29385, this)).intValue();
            }
            return smartpay_notice;
        }
    }
}

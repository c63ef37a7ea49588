/*
 * Wraps a pay response whose result carries an int status, a status message and a params string.
 * isSuccess condenses the status to a boolean, while the getters hand back the raw values. Every
 * method first checks InstantFixClassMap for an IncrementalChange and returns its dispatch result
 * when one exists.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SmartPayTaskModel extends JSONModel {

    public SmartPayTaskModel.Result result;

    public SmartPayTaskModel() {
        InstantFixClassMap.get(642, 4526);
    }

    public SmartPayTaskModel.Result getResult() {
        IncrementalChange change = InstantFixClassMap.get(642, 4527);
        return change != null ? (SmartPayTaskModel.Result) change._access$dispatch(4527, this) : this.result;
    }

    public boolean isSuccess() {
        IncrementalChange change = InstantFixClassMap.get(642, 4528);
        if (change != null) {
            return (Boolean) change._access$dispatch(4528, this);
        }
        // True only when result is present and status is exactly 1; a null result gives false.
        return this.result != null && 1 == this.result.status;
    }

    public static class Result {
        public int status;

        public Result() {
            InstantFixClassMap.get(641, 4521);
        }

        public int getStatus() {
            IncrementalChange change = InstantFixClassMap.get(641, 4522);
            return change != null ? ((Number) change._access$dispatch(4522, this)).intValue() : this.status;
        }

        /**
         * Returns the message as stored, which stays null if the response had no status_msg.
         */
        public String getStatus_msg() {
            IncrementalChange change = InstantFixClassMap.get(641, 4523);
            return change != null ? (String) change._access$dispatch(4523, this) : this.status_msg;
        }

        public String getParams() {
            IncrementalChange change = InstantFixClassMap.get(641, 4524);
            return change != null ? (String) change._access$dispatch(4524, this) : this.params;
        }

        /**
         * These fields sit after the getters that read them; field order inside a class does not
         * affect the methods, so they can be moved freely.
         */
        public String status_msg;
        public String params;
    }

}

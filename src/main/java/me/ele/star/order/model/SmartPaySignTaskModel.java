/*
 * Wraps a signing response whose result carries only an int status, and isSuccess reports whether
 * that status equals 1. Like the getters, it returns the IncrementalChange dispatch result
 * whenever InstantFixClassMap.get yields a non-null change.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SmartPaySignTaskModel extends JSONModel {
    public SmartPaySignTaskModel.Result result;

    public SmartPaySignTaskModel() {
        InstantFixClassMap.get(640, 4518);
    }

    public SmartPaySignTaskModel.Result getResult() {
        IncrementalChange change = InstantFixClassMap.get(640, 4519);
        return change != null ? (SmartPaySignTaskModel.Result) change._access$dispatch(4519, this) : this.result;
    }

    public boolean isSuccess() {
        IncrementalChange change = InstantFixClassMap.get(640, 4520);
        if (change != null) {
            return (Boolean) change._access$dispatch(4520, this);
        }
        // A null result or any status other than 1, for example 0 or 2, makes this false instead
        // of throwing.
        return this.result != null && 1 == this.result.status;
    }

    public static class Result {
        public int status;

        public Result() {
            InstantFixClassMap.get(639, 4515);
        }

        public int getStatus() {
            IncrementalChange change = InstantFixClassMap.get(639, 4516);
            return change != null ? ((Number) change._access$dispatch(4516, this)).intValue() : this.status;
        }
    }

}

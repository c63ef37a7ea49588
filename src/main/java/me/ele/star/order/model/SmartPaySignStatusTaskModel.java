/*
 * Wraps a sign-status response whose result holds an int status, an int show flag and a list of
 * sign texts. isSign and isShow turn the two ints into booleans, and the getters hand back the raw
 * values. Every method returns the IncrementalChange dispatch result instead whenever
 * InstantFixClassMap.get supplies a non-null change.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.ArrayList;

import me.ele.star.waimaihostutils.model.JSONModel;

public class SmartPaySignStatusTaskModel extends JSONModel {
    public Result result;

    public SmartPaySignStatusTaskModel() {
        InstantFixClassMap.get(638, 4511);
    }

    public Result getResult() {
        IncrementalChange change = InstantFixClassMap.get(638, 4512);
        return change != null ? (Result) change._access$dispatch(4512, this) : result;
    }
    public boolean isSign() {
        IncrementalChange change = InstantFixClassMap.get(638, 4513);
        if (change != null) {
            return (Boolean) change._access$dispatch(4513, this);
        }
        // Only an exact status of 1 counts as signed; 0, any other number, or a null result all
        // give false.
        return this.result != null && 1 == this.result.status;
    }

    public boolean isShow() {
        IncrementalChange change = InstantFixClassMap.get(638, 4514);
        if (change != null) {
            return (Boolean) change._access$dispatch(4514, this);
        }
        // Same rule as isSign: only a show value of exactly 1 is true, so a missing result hides
        // rather than shows.
        return this.result != null && 1 == this.result.show;
    }

    public static class Result {
        public int status;//1已签约；0未签约
        public int show;
        /**
         * getSign_text returns this list as stored, so a response without the field yields null,
         * not an empty list.
         */
        public ArrayList<String> sign_text;

        public Result() {
            InstantFixClassMap.get(637, 4505);
        }

        public int getStatus() {
            IncrementalChange change = InstantFixClassMap.get(637, 4506);
            return change != null ? ((Number) change._access$dispatch(4506, this)).intValue() : this.status;
        }

        public int getShow() {
            IncrementalChange change = InstantFixClassMap.get(637, 4507);
            return change != null ? ((Number) change._access$dispatch(4507, this)).intValue() : this.show;
        }

        public ArrayList<String> getSign_text() {
            IncrementalChange change = InstantFixClassMap.get(637, 4508);
            return change != null ? (ArrayList) change._access$dispatch(4508, this) : this.sign_text;
        }
    }
}

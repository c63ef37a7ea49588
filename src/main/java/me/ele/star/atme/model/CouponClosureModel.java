/*
 * JSON model whose only payload is a nested Result carrying one url string. getResult returns that
 * Result, and Result.getUrl returns its url. Both getters defer to an IncrementalChange when
 * InstantFixClassMap supplies one. Neither getter creates a Result, so result, and therefore the
 * url, may be null.
 */
package me.ele.star.atme.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

/**
* @description: 闭环红包Model
*/
public class CouponClosureModel extends JSONModel {
    public Result result;

    /**
     * Static nested type, so it can be created without an enclosing CouponClosureModel instance.
     */
    public static class Result {
        public String url;

        public Result() {
            InstantFixClassMap.get(1404, 8829);
        }

        public String getUrl() {
            final IncrementalChange incrementalChange = InstantFixClassMap.get(
                    1404, 8830);
            return incrementalChange != null ? (String)incrementalChange
                    ._access$dispatch(8830, this) : url;
        }
    }

    public CouponClosureModel() {
        InstantFixClassMap.get(1405, 8831);
    }

    public Result getResult() {
        final IncrementalChange incrementalChange = InstantFixClassMap.get(
                1405, 8832);
        return incrementalChange != null ? (Result)incrementalChange
                ._access$dispatch(8832, this) : result;
    }
}

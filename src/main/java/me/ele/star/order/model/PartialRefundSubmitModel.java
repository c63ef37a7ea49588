/*
 * Carries the reply to a partial refund submission: a nested Result, four strings and an integer
 * error_no, each exposed by a getter. Each constructor and getter first asks InstantFixClassMap
 * for an IncrementalChange. If one comes back, the call goes to its _access$dispatch with the same
 * method number and an argument array that starts with this. Otherwise the plain body runs. No
 * value is checked or derived; all data arrives through the public fields.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 部分退款-提交响应
 */
public class PartialRefundSubmitModel {
    /**
     * Null until set from outside, because the constructor assigns no field; getResult returns it
     * as is.
     */
    public Result result;
    public String da_qid;
    public String toast_msg;

    public String da_ext;
    public String da_abtest;
    public int error_no;

    public PartialRefundSubmitModel() {
        InstantFixClassMap.get(600, 4287);
    }

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(600, 4288);
        return incrementalChange != null ? (Result)incrementalChange._access$dispatch(4288, new Object[]{this}) : this.result;
    }


    /**
     * Declares no fields, so a Result carries nothing readable through this model; callers can
     * only test whether one was set.
     */
    public static class Result {
        public Result() {
            InstantFixClassMap.get(599, 4286);
        }
    }


    public String getDaQid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(600, 4289);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4289, new Object[]{this}) : this.da_qid;
    }

    public String getToast_msg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(600, 4290);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4290, new Object[]{this}) : this.toast_msg;
    }

    public String getDaExt() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(600, 4291);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4291, new Object[]{this}) : this.da_ext;
    }

    public String getDaAbtest() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(600, 4292);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4292, new Object[]{this}) : this.da_abtest;
    }

    /**
     * The dispatch result is cast to Number and read with intValue, so a patch may return any
     * Number type, and one outside int range is truncated.
     */
    public int getErrorNo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(600, 4293);
        return incrementalChange != null ? ((Number)incrementalChange._access$dispatch(4293, new Object[]{this})).intValue() : this.error_no;
    }
}

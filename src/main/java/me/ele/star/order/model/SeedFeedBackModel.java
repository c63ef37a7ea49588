/*
 * Plain holder for a feedback response: an error code and message, three da_ strings, and a Result
 * carrying contact and content. Unlike the other models here it extends no base class, so these
 * error fields are its own. Each getter returns the stored value unchanged unless
 * InstantFixClassMap supplies an IncrementalChange, in which case that object's _access$dispatch
 * answers instead.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class SeedFeedBackModel {
    public String da_abtest;
    public String da_ext;
    public String da_qid;
    public String error_msg;
    /**
     * Starts at 0 when nothing sets it.
     */
    public int error_no;
    /**
     * Null until set; getResult substitutes no default.
     */
    public Result result;

    /**
     * Static nested class, so it can be created without a SeedFeedBackModel instance.
     */
    public static class Result {
        public String contact;
        public String content;

        public Result() {
            InstantFixClassMap.get(628, 4454);
        }

        public String getContact() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(628, 4455);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4455, this) : this.contact;
        }

        public String getContent() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(628, 4456);
            return incrementalChange != null ? (String) incrementalChange._access$dispatch(4456, this) : this.content;
        }
    }

    public SeedFeedBackModel() {
        InstantFixClassMap.get(629, 4457);
    }

    public Result getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(629, 4458);
        return incrementalChange != null ? (Result) incrementalChange._access$dispatch(4458, this) : this.result;
    }

    public String getDaQid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(629, 4459);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4459, this) : this.da_qid;
    }

    public String getErrorMsg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(629, 4460);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4460, this) : this.error_msg;
    }

    public String getDaExt() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(629, 4461);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4461, this) : this.da_ext;
    }

    public String getDaAbtest() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(629, 4462);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4462, this) : this.da_abtest;
    }

    public int getErrorNo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(629, 4463);
        // A dispatched result is accepted as any Number and narrowed with intValue, so a Long
        // would be narrowed and a Double truncated to int.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(4463, this)).intValue() : this.error_no;
    }
}

/*
 * Holds the common status fields of a response and exposes them through getters: error number and
 * message, toast text, and several da_ prefixed strings. Every getter first asks
 * InstantFixClassMap for an IncrementalChange under two integer keys. If one is returned, the call
 * is forwarded through _access$dispatch and the result is cast. Otherwise the field is read
 * directly.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

import me.ele.star.waimaihostutils.utils.NumberUtils;

public class JSONModel implements Serializable {

    /**
     * Set explicitly so that deserialization checks against this value rather than one computed
     * from the class layout.
     */
    public static final long serialVersionUID = 7067906893933828504L;
    public String da_qid;
    public String da_abtest;
    public String error_msg;
    public String toast_msg;
    public String da_ext;

    /**
     * Kept as text; getErrorNoInt gives the numeric view of it.
     */
    public String error_no;

    public JSONModel() {
        InstantFixClassMap.get(3374, 21831);
    }

    public String getDaQid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3374, 21832);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21832, this) : da_qid;
    }

    public String getDaAbtest() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3374, 21833);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21833, this) : da_abtest;
    }

    public String getErrorMsg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3374, 21834);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21834, this) : error_msg;
    }

    public String getToast_msg() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3374, 21835);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21835, this) : toast_msg;
    }

    public String getDaExt() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3374, 21836);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21836, this) : da_ext;
    }

    public String getErrorNo() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3374, 21837);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21837, this) : error_no;
    }

    /**
     * Converts error_no with NumberUtils.parseInt on every call, so the String field stays the
     * only stored form. A dispatched result arrives as an Object and is unboxed through
     * Number.intValue.
     */
    public int getErrorNoInt() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3374, 21838);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(21838, this)).intValue() : NumberUtils.parseInt(this.error_no);
    }
}

/*
 * Carries a cid and five utm_ prefixed strings as one serializable bundle. Each getter checks
 * InstantFixClassMap for an IncrementalChange and forwards to it if one is present; otherwise it
 * returns the public field. Nothing in the class sets a field, so all six start as null.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class RankStatistics implements Serializable {

    /**
     * Pinned so that Java serialization accepts stored or transmitted instances based on this
     * value rather than on one derived from the class layout.
     */
    public static final long serialVersionUID = -4496878225537979413L;
    public String cid;
    public String utm_campaign;
    public String utm_content;
    public String utm_medium;
    public String utm_source;
    public String utm_term;

    public String getUtm_term() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3380, 21864);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21864, this) : this.utm_term;
    }

    public String getUtm_campaign() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3380, 21865);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21865, this) : this.utm_campaign;
    }

    public String getUtm_medium() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3380, 21866);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21866, this) : this.utm_medium;
    }

    public String getUtm_source() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3380, 21867);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21867, this) : this.utm_source;
    }

    public String getUtm_content() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3380, 21868);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21868, this) : this.utm_content;
    }

    public String getCid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3380, 21869);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(21869, this) : this.cid;
    }

    /**
     * Sets no field, leaving all six null until they are assigned directly.
     */
    public RankStatistics() {
        InstantFixClassMap.get(3380, 21863);
    }
}

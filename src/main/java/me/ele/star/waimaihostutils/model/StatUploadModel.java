/*
 * Wraps a single errno string, read through getErrno. That getter forwards to an IncrementalChange
 * when one is registered and otherwise returns the field.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class StatUploadModel {

    public String errno;

    public StatUploadModel() {
        InstantFixClassMap.get(3409, 22069);
    }

    public String getErrno() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3409, 22070);
        return incrementalChange != null ? (String) incrementalChange
                ._access$dispatch(22070, this) : errno;
    }
}

/*
 * Pairs a result string with a map of named extra values, both set by the constructor and later
 * readable or replaceable through getters and setters. Each accessor first asks InstantFixClassMap
 * for an IncrementalChange; when one is returned, the call goes to its _access$dispatch and the
 * field is left alone. Otherwise the field is read or written directly.
 */
package me.ele.star.waimaihostutils.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Being Serializable means serializing an instance also serializes para, and any map value that is
 * not Serializable makes that throw NotSerializableException.
 */
public class AlipayResult implements Serializable {

    public String result;
    public HashMap<String, Object> para;

    public AlipayResult(String res, HashMap<String, Object> para) {
        // The lookup result is discarded here, so the constructor always assigns both fields
        // itself.
        InstantFixClassMap.get(3358, 21706);
        result = res;
        this.para = para;
    }

    public String getResult() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3358, 21707);
        if (localIncrementalChange != null)
            return (String) localIncrementalChange._access$dispatch(21707, new Object[]{this});
        return result;
    }

    public void setResult(String result) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3358, 21708);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21708, new Object[]{this, result});
            return;
        }
        this.result = result;
    }

    public HashMap<String, Object> getPara() {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3358, 21709);
        if (localIncrementalChange != null)
            return (HashMap<String, Object>) localIncrementalChange._access$dispatch(21709, new Object[]{this});
        return para;
    }

    public void setPara(HashMap<String, Object> para) {
        IncrementalChange localIncrementalChange = InstantFixClassMap.get(3358, 21710);
        if (localIncrementalChange != null) {
            localIncrementalChange._access$dispatch(21710, new Object[]{this, para});
            return;
        }
        this.para = para;
    }
}

/*
 * Pairs a result string with a table of named parameters in a serializable holder; the constructor
 * fills both, and the getters and setters read or replace each one independently.
 */
package com.baidu.lbs.waimai.model;

import java.io.Serializable;
import java.util.Hashtable;

public class AlipayResult implements Serializable {

    String          result;

    /**
     * As a Hashtable, it rejects null keys and values and synchronizes each call.
     */
    Hashtable<String, Object> para;

    /**
     * Keeps both references as given, so later changes to the caller's table show through getPara.
     */
    public AlipayResult(String result, Hashtable<String, Object> para) {
        this.result = result;
        this.para = para;
    }

    public Hashtable<String, Object> getPara() {
        return para;
    }

    public String getResult() {
        return result;
    }

    public void setPara(Hashtable<String, Object> para) {
        this.para = para;
    }

    public void setResult(String result) {
        this.result = result;
    }

}

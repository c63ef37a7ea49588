/*
 * Holds a mutable map of header names to values. The map is set and read as a whole, and the
 * reference is kept rather than copied.
 */
package me.ele.signin.model;

import java.util.Map;

public class RequestHeaders {

    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }


    public void setParams(final Map<String, String> params) {
        this.params = params;
    }
}

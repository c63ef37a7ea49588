/*
 * Serializable base type for JSON model classes; its constructor only runs a class-map lookup and
 * ignores the result.
 */
package com.baidu.lbs.waimai.model.json;

import com.android.tools.fd.runtime.InstantFixClassMap;

import java.io.Serializable;

public class BaseModel implements Serializable {
    public BaseModel() {
        InstantFixClassMap.get(4449, 29323);
    }
}

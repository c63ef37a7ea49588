/*
 * Two home tab kinds; each constant's constructor only makes the InstantFixClassMap lookup.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.InstantFixClassMap;

public enum HomeTabType {
    TYPE_HOME,
    TYPE_HOT;

    private HomeTabType(){
        InstantFixClassMap.get(4436, 29224);
    }
}

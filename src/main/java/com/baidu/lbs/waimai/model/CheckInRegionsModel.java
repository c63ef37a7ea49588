/*
 * Wraps a Result whose single int in_regions is read through getInRegions; result is null until
 * assigned.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class CheckInRegionsModel extends JSONModel {
    public Result result;

    public Result getResult() {
        return result;
    }
    
    public class Result {
        public int in_regions;

        public int getInRegions() {
            return in_regions;
        }
    }
    
}

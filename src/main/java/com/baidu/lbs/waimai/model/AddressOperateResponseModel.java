/*
 * Holds the reply to an address operation and gives the id and type from its nested result,
 * returning null for both when the result is absent.
 */
package com.baidu.lbs.waimai.model;

import me.ele.star.waimaihostutils.model.JSONModel;

public class AddressOperateResponseModel extends JSONModel {
    private class Result {
        private  String id;
        private String type;
    }

    private static final long serialVersionUID = -3773580992499866232L;
    private Result result;

    public String getId() {
        return result != null ? result.id : null;
    }
    
    public String getType() {
        return result != null ? result.type : null;
    }
}

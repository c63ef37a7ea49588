/*
 * Gives a JSONModel subclass one result field holding a DeliveryOrderModel. getResult returns that
 * field unless InstantFixClassMap yields an IncrementalChange, which then supplies the value
 * through _access$dispatch.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.waimaihostutils.model.JSONModel;

public class DeliveryOrderBean extends JSONModel {

    public DeliveryOrderModel result;

    public DeliveryOrderBean() {
        super();
        InstantFixClassMap.get(4362, 28545);
    }

    public DeliveryOrderModel getResult() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4362, 28546);
        return incrementalChange != null ? (DeliveryOrderModel) incrementalChange._access$dispatch(28546, this) : this.result;
    }
}

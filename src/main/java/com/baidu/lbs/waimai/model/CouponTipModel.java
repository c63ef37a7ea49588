/*
 * Carries one coupon tip's id, amount and is_deliver_coupon values in public fields. Each getter
 * first asks InstantFixClassMap for an IncrementalChange under this class's key; if one is
 * returned, the getter answers with its _access$dispatch result instead of the field.
 */
package com.baidu.lbs.waimai.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class CouponTipModel {

    public String id;
    public float amount;
    public int is_deliver_coupon;

    public CouponTipModel() {
        InstantFixClassMap.get(4350, 28472);
    }

    public String getId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4350, 28473);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(28473, this) : this.id;
    }

    public float getAmount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4350, 28474);
        // A dispatched result is unboxed with Number.floatValue, so any Number subtype works, but
        // a null result throws NullPointerException here.
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(28474, this)).floatValue() : this.amount;
    }

    public int getIs_deliver_coupon() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(4350, 28475);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(28475, this)).intValue() : this.is_deliver_coupon;
    }
}

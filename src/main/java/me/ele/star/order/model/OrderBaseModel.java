/*
 * Records which screen an order model came from and answers two yes-or-no questions by comparing
 * fromWhere with the two constants.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

public class OrderBaseModel {

    public static final int CONFIRM_ORDER = 0;
    public static final int ORDER_LIST = 1;


    /**
     * Defaults to 0, which equals CONFIRM_ORDER, so a new instance reports isFromConfirm as true
     * until this is set. A value such as 2 makes both checks false.
     */
    public int fromWhere;

    public OrderBaseModel() {
        InstantFixClassMap.get(518, 3492);
    }

    public boolean isFromConfirm() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(518, 3493);
        if(incrementalChange != null)
        {
            return ((Boolean)incrementalChange._access$dispatch(3493, this)).booleanValue();
        }
        return fromWhere == CONFIRM_ORDER;
    }

    public boolean isFromOrderList() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(518, 3494);
        if(incrementalChange != null)
        {
            return ((Boolean)incrementalChange._access$dispatch(3494, this)).booleanValue();
        }
        return fromWhere == ORDER_LIST;
    }
}

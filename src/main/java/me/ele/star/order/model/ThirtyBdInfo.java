/*
 * Holds seven strings for a display option, and each one is read through a getter. Each getter
 * calls InstantFixClassMap.get and, when an IncrementalChange comes back, returns what
 * _access$dispatch gives. Otherwise it returns the field. There are no setters, so values arrive
 * by assigning the public fields.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

/**
 * 30分钟达相关信息
 */

public class ThirtyBdInfo {
    /**
     * Flags here and in thirtybd_can_select are strings, so callers must compare text instead of
     * testing a boolean, and a missing value reads as null.
     */
    public String thirtybd_is_show; //是否在立即达订单下展示30分钟保底
    public String thirtybd_title;   //30分钟保底标题提示
    public String thirtybd_service_fee; //30分钟保底服务费提示
    public String thirtybd_remind;   //30分钟保底其他提示（30分钟保底结算规则）
    /**
     * Like the fields above, the last three stay null unless assigned, because no setter exists
     * for them.
     */
    public String thirtybd_user_select;
    public String thirtybd_url;
    public String thirtybd_can_select;


    /**
     * The lookup result is discarded, so construction never forwards.
     */
    public ThirtyBdInfo() {
        InstantFixClassMap.get(654, 4621 );
    }

    public String getThirtybd_is_show() {
        IncrementalChange change = InstantFixClassMap.get(654, 4622);
        return change != null ? (String) change._access$dispatch(4622, this) : thirtybd_is_show;
    }

    public String getThirtybd_title() {
        IncrementalChange change = InstantFixClassMap.get(654, 4623);
        return change != null ? (String) change._access$dispatch(4623, this) : thirtybd_title;
    }

    public String getThirtybd_service_fee() {
        IncrementalChange change = InstantFixClassMap.get(654, 4624);
        return change != null ? (String) change._access$dispatch(4624, this) : thirtybd_service_fee;
    }

    public String getThirtybd_remind() {
        IncrementalChange change = InstantFixClassMap.get(654, 4625);
        return change != null ? (String) change._access$dispatch(4625, this) : thirtybd_remind;
    }


    public String getThirtybd_user_select() {
        IncrementalChange change = InstantFixClassMap.get(654, 4626);
        return change != null ? (String) change._access$dispatch(4626, this) : thirtybd_user_select;
    }

    public String getThirtybd_url() {
        IncrementalChange change = InstantFixClassMap.get(654, 4627);
        return change != null ? (String) change._access$dispatch(4627, this) : thirtybd_url;
    }

    public String getThirtybd_can_select() {
        IncrementalChange change = InstantFixClassMap.get(654, 4628);
        return change != null ? (String) change._access$dispatch(4628, this) : thirtybd_can_select;
    }
}

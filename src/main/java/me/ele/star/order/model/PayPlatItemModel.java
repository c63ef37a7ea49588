/*
 * Describes one selectable row in a payment list. It extends BaseListItemModel and holds strings
 * for display text and parameters, plus ints for supplier, color, status, selection and withhold
 * support. Every getter and the one setter first look up an IncrementalChange in
 * InstantFixClassMap and forward the call to _access$dispatch when one is found. Only
 * isPayWithhold derives a value; every other method reads or writes a field directly.
 */
package me.ele.star.order.model;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.comuilib.model.BaseListItemModel;

public class PayPlatItemModel extends BaseListItemModel {
    public String amount;
    /**
     * Read only by isPayWithhold, which treats the single value 1 as true.
     */
    public int can_withhold;
    public String name;
    public int pay_supplier;
    public String desc;
    public String marketing_desc;
    public int marketing_color;
    public String icon_url;
    public int status;
    /**
     * An int here, unlike the string selected in PayInfo.PayPlatList; it is the only field with a
     * setter, so other fields change only through direct assignment.
     */
    public int selected;
    public String pay_params;

    public PayPlatItemModel() {
        InstantFixClassMap.get(603, 4322);
    }

    /**
     * True only when can_withhold is exactly 1. A value of 0, 2 or -1 gives false. A patch's
     * result is cast to Boolean and unboxed, so it must be a non-null Boolean.
     */
    public boolean isPayWithhold() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4323);
        return incrementalChange != null ? ((Boolean)incrementalChange._access$dispatch(4323, new Object[]{this})).booleanValue() : 1 == this.can_withhold;
    }

    public String getAmount() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4324);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4324, new Object[]{this}) : this.amount;
    }


    /**
     * Under a patch the int is boxed into the argument array and handed to dispatch, and the field
     * is left for the patch to set.
     */
    public void setSelected(int selected) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4325);
        if (incrementalChange != null) {
            int methodId = 4325;
            Object[] args = new Object[]{this, selected};
            incrementalChange._access$dispatch(methodId, args);
        } else {
            this.selected = selected;
        }
    }

    public String getName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4326);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4326, new Object[]{this}) : this.name;
    }

    /**
     * The dispatch result is read through Number.intValue, so a patch can return any Number type;
     * values beyond int range are truncated.
     */
    public int getPay_supplier() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4327);
        return incrementalChange != null ? ((Number)incrementalChange._access$dispatch(4327, new Object[]{this})).intValue() : this.pay_supplier;
    }

    public String getDesc() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4328);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4328, new Object[]{this}) : this.desc;
    }

    public String getMarketing_desc() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4329);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(4329, new Object[]{this}) : this.marketing_desc;
    }

    /**
     * Returns the stored int unchanged; any conversion into a displayable color happens outside
     * this model.
     */
    public int getMarketing_color() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4330);
        return incrementalChange != null ? ((Number)incrementalChange._access$dispatch(4330, new Object[]{this})).intValue() : this.marketing_color;
    }

    public String getIcon_url() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4331);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4331, new Object[]{this}) : this.icon_url;
    }

    public int getStatus() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4332);
        return incrementalChange != null ? ((Number)incrementalChange._access$dispatch(4332, new Object[]{this})).intValue() : this.status;
    }

    public int getSelected() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4333);
        return incrementalChange != null ? ((Number)incrementalChange._access$dispatch(4333, new Object[]{this})).intValue() : this.selected;
    }

    public String getPay_params() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(603, 4334);
        return incrementalChange != null ? (String)incrementalChange._access$dispatch(4334, new Object[]{this}) : this.pay_params;
    }

}

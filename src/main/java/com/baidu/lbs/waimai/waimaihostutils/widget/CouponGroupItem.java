package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;

import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

/**
 * A group of the coupon lists: a {@link GroupItem} whose subclasses name the coupon item view and model.
 */
public abstract class CouponGroupItem<IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends GroupItem<IV, IM> {

    public CouponGroupItem(Context context) {
        super(context);
    }
}

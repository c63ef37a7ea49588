/*
 * Abstract RelativeLayout base for list rows tied to one BaseListItemModel subtype; subclasses
 * must implement setItemModel to show a given model, and the constructors simply pass through.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel;

public abstract class BaseListItemView<M extends BaseListItemModel> extends RelativeLayout {
    public BaseListItemView(Context context) {
        super(context);
    }

    public BaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setItemModel(M m);
}

/*
 * Base row view that keeps the constructor's context, the bound model and the row position for
 * subclasses, which read them through the protected fields or the getters.
 */
package com.baidu.waimai.comuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A list row that binds one model. Adapters call setItemModel(model, position); rows override
 * that or the one-argument form.
 */
public class BaseListItemView<T> extends RelativeLayout {

    protected Context mContext;
    protected T mModel;
    protected int mPosition;

    public BaseListItemView(Context context) {
        super(context);
        mContext = context;
    }

    public BaseListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public BaseListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    /**
     * mPosition is set before the one-argument call, so an override of setItemModel(T) already
     * sees the new row's position through getPosition().
     */
    public void setItemModel(T model, int position) {
        mPosition = position;
        setItemModel(model);
    }

    /**
     * Calling this form directly keeps the position from the previous bind.
     */
    public void setItemModel(T model) {
        mModel = model;
    }

    public T getModel() {
        return mModel;
    }

    public int getPosition() {
        return mPosition;
    }
}

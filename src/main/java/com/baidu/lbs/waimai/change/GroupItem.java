/*
 * Holds one group's list of item models and builds one child row per model, leaving the header
 * view to subclasses. The item view class comes from the subclass's first type argument and is
 * created by reflection through a constructor taking a Context. A recycled view is reused only
 * when it is of that exact class and, on API 24 and above, not attached to a window. onGroupExpand
 * and onGroupCollapsed are empty hooks for subclasses.
 */
package com.baidu.lbs.waimai.change;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import gpt.ExceptionLogger;

import java.lang.reflect.ParameterizedType;
import java.util.List;

public abstract class GroupItem<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> {

    /**
     * Holds the list handed to setData itself, so later changes to that list show up in the
     * children.
     */
    private List<IM> mData;

    private Context mContext;

    /**
     * Defaults to 0, which is the child type every group reports unless setViewType is called.
     */
    private int mViewType = 0;

    public GroupItem(Context context) {
        mContext = context;
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    public Context getContext() {
        return mContext;
    }

    public void setData(List<IM> lst) {
        mData = lst;
    }

    public List<IM> getData() {
        return mData;
    }

    public int getSize() {
        return mData != null ? mData.size() : 0;
    }

    /**
     * The generic lookup only resolves when the runtime class directly extends GroupItem with
     * concrete type arguments; otherwise the cast throws, it is logged, and null comes back.
     */
    public View getChildView(int childPosition, View convertView, ViewGroup parent) {
        IV itemView = null;
        try {
            // item view class taken from the subclass's first generic argument
            Class<IV> cls = (Class<IV>) ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            if (convertView != null && cls.equals(convertView.getClass())) {
                // An attached convertView is still shown elsewhere, so a new instance is built
                // instead of rebinding it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Android Version >= 24
                    if (!convertView.isAttachedToWindow())
                        itemView = cls.getConstructor(Context.class).newInstance(mContext);
                    else
                        itemView = (IV) convertView;
                } else
                    itemView = (IV) convertView;
            } else {
                // Needs a public constructor taking a Context; without one the exception is logged
                // and null is returned.
                itemView = cls.getConstructor(Context.class).newInstance(mContext);
            }

            // The model learns its position before it is bound, so the view can read it during
            // setItemModel.
            mData.get(childPosition).setPosition(childPosition);
            itemView.setItemModel(mData.get(childPosition));

        } catch (Exception e) {
            // Any failure, such as a bad child position or null data, is logged rather than
            // thrown, and the view returned may be null.
            ExceptionLogger.log(e);
        }
        return itemView;
    }

    public void onGroupExpand() {

    }

    public void onGroupCollapsed() {

    }

    public abstract View getGroupView();
}

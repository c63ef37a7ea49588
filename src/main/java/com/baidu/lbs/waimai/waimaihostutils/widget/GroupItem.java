/*
 * Base for one group in a grouped list: it holds the group's item models, view type and context,
 * and builds the child rows. Subclasses supply the group view and may react to expand and
 * collapse. getChildView reads the row view class from the subclass's generic superclass, creates
 * or reuses an instance, stamps the model with its position and binds it.
 */
package com.baidu.lbs.waimai.waimaihostutils.widget;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 抽象的ListView的组项
 *
 * @param <IV> 组项的自定义控件
 * @param <IM> 自定义数据模型
 */
public abstract class GroupItem<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> {

    //当前组项的ViewType
    private int mViewType = 0;
    private Context mContext;
    private List<IM> mData;

    public GroupItem(Context context) {
        mContext = context;
    }

    /**
     * 获取ViewType
     *
     * @return ViewType
     */
    public int getViewType() {
        return mViewType;
    }

    /**
     * 设置ViewType,默认值为0
     *
     * @param viewType ViewType
     */
    public void setViewType(int viewType) {
        mViewType = viewType;
    }

    /**
     * 获取当前的Context
     *
     * @return Context
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取组展开的View
     *
     * @return 展开的View
     */
    public abstract View getGroupView();

    /**
     * 设置组展开之后执行的操作
     */
    public void onGroupExpand() {
    }

    /**
     * 设置组关闭之后执行的操作
     */
    public void onGroupCollapsed() {
    }

    /**
     * 设置组项内部的数据
     *
     * @param data 组项内部的数据
     */
    public void setData(List<IM> data) {
        mData = data;
    }

    /**
     * 获取当前组的数据
     *
     * @return 组内数据
     */
    public List<IM> getData() {
        return mData;
    }

    /**
     * 获取组内数据的个数
     *
     * @return 组内数据个数
     */
    public int getSize() {
        // Null data gives a size of 0.
        return mData != null ? mData.size() : 0;
    }

    /**
     * 获取当前组内指定位置的View
     *
     * @param position    当前位置
     * @param convertView View
     * @param parent      ViewGroup
     * @return 当前位置的View
     */
    public View getChildView(int position, View convertView, ViewGroup parent) {
        BaseListItemView view = null;
        try {
            // The first type argument of the immediate superclass is taken as the row view class,
            // so a subclass must extend GroupItem directly with concrete type arguments, or the
            // cast throws and the catch path runs.
            Type type = this.getClass().getGenericSuperclass();
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type[] types = parameterizedType.getActualTypeArguments();
            Class itemViewClass = (Class) types[0];
            // A recycled view of another class, such as a row from a different group type, is not
            // reused.
            if (convertView == null || !itemViewClass.equals(convertView.getClass())) {
                Constructor[] constructor = itemViewClass.getConstructors();
                // Uses the first public constructor with only the context; getConstructors returns
                // constructors in no set order, so the row class needs a single public constructor
                // that takes a Context.
                view = (BaseListItemView) constructor[0].newInstance(mContext);
            } else {
                // 复用的View未附着到窗口时重新创建
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !convertView.isAttachedToWindow()) {
                    Constructor[] constructor = itemViewClass.getConstructors();
                    view = (BaseListItemView) constructor[0].newInstance(mContext);
                } else {
                    view = (BaseListItemView) convertView;
                }
            }
            // Writes the position into the model before binding, so the model carries the index
            // passed to this method.
            mData.get(position).setPosition(position);
            view.setItemModel(mData.get(position), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }
}

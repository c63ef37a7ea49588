/*
 * Base adapter that shows the items held by a DataSetController and binds each IM model into an IV
 * row view created by subclasses. getCount asks the controller for its size, or gives zero with no
 * controller. getView reuses the recycled view or calls createView, then stamps the model with its
 * position before handing it to the view.
 */
package com.baidu.lbs.waimai.waimaihostutils.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

/**
 * 列表显示Adapter基类
 */
public abstract class ListAdapter<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel> extends BaseAdapter{

    protected Context mContext;
    protected DataSetController<S, IM> mController;

    /**
     * 构造函数
     * @param context            上下文
     * @param controller        列表数据控制器
     */
    public ListAdapter(Context context, DataSetController<S, IM> controller) {
        mContext = context;
        mController = controller;
    }

    @Override
    public int getCount() {
        return mController == null ? 0 : mController.getDataSize();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId give null and 0 for every position. Items are reached only through
        // mController in getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IV view;
        if (convertView != null) {
            // The cast is unchecked and relies on convertView being a view this adapter created.
            view = (IV)convertView;
        } else {
            view = createView(mContext);
        }

        // Unlike getCount, this reads mController without a null check. It needs a non-null
        // controller and a position below getData().size().
        IM model = mController.getData().get(position);
        model.setPosition(position);
        view.setItemModel(model, position);
        return view;
    }

    /**
     * 创建Item View
     * 
     * @return 列表Item
     */
    public abstract IV createView(Context context);
}

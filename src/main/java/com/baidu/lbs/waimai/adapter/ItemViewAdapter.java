/*
 * Generic list adapter over the items a DataSetController holds. The count and each item come from
 * dataController.getItems() on every call, so the list always reflects the controller's current
 * items. getView casts a recycled view to the item view type, or asks newItemView for a new one.
 * It then calls setItemModel with the item and its position.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

/**
 * Shows the items a DataSetController holds in a list, one item view per item: a recycled view is
 * bound again, otherwise newItemView makes one. Subclasses give the item view, by newItemView or
 * createItemView.
 */
public abstract class ItemViewAdapter<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends BaseAdapter {

    private final Context context;
    private final DataSetController<S, IM> dataController;

    public ItemViewAdapter(Context context, DataSetController<S, IM> dataController) {
        this.context = context;
        this.dataController = dataController;
    }

    /**
     * This delegates to createItemView, whose base version returns null. A subclass has to
     * override one of the two, or getView has no view to bind when nothing is recycled.
     */
    public IV newItemView(Context context) {
        return createItemView(context);
    }

    public IV createItemView(Context context) {
        return null;
    }

    @Override
    public int getCount() {
        // A null controller or a null item list counts as empty, so no rows are shown.
        return dataController == null || dataController.getItems() == null ? 0 : dataController.getItems().size();
    }

    @Override
    public Object getItem(int position) {
        return dataController.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on every recycled view having come from this adapter, since all rows are
        // of one type.
        IV itemView = convertView != null ? (IV) convertView : newItemView(context);
        itemView.setItemModel(dataController.getItems().get(position), position);
        return itemView;
    }
}

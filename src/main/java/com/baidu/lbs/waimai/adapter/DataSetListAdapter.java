/*
 * Adapts the item list held by a DataSetController to list rows. getCount asks the controller for
 * its total count, and getView reuses a recycled BaseListItemView or builds one through the
 * subclass's createItemView, then binds the model at that position.
 */
package com.baidu.lbs.waimai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.widget.BaseListItemView;

public abstract class DataSetListAdapter<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel> extends BaseAdapter {
    private Context context;
    private DataSetController<S, IM> dataController;

    /**
     * Called only when no recycled view is offered; the returned view must accept IM models.
     */
    public abstract IV createItemView(Context context);

    public DataSetListAdapter(Context context, DataSetController<S, IM> dataController) {
        this.context = context;
        this.dataController = dataController;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BaseListItemView itemView;
        if (convertView != null) {
            itemView = (BaseListItemView) convertView;
        } else {
            itemView = createItemView(this.context);
        }
        // The row index is stamped on the model before binding, so the view can read its position
        // from the model itself.
        BaseListItemModel model = (BaseListItemModel) this.dataController.getItems().get(position);
        model.setPosition(position);
        itemView.setItemModel(model);
        return itemView;
    }

    public int getCount() {
        return this.dataController == null ? 0 : this.dataController.getTotalCount();
    }
}

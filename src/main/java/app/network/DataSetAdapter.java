/*
 * The adapter keeps no list of its own. Row count and items are read from the controller at each
 * call, so after a data change the controller's current data shows on the next refresh.
 */
package app.network;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;

/**
 * Shows the items that a DataSetController holds, one item view per row; subclasses make the
 * row view.
 */
public abstract class DataSetAdapter<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends BaseAdapter {

    public Context mContext;
    public DataSetController<S, IM> mController;

    public DataSetAdapter(Context context, DataSetController<S, IM> controller) {
        this.mContext = context;
        this.mController = controller;
    }

    public abstract IV createView(Context context);

    @Override
    public int getCount() {
        // A null controller shows zero rows, so getItem, which uses the controller directly, is
        // not reached.
        return mController == null ? 0 : mController.getDataSize();
    }

    @Override
    public IM getItem(int position) {
        return mController.getData().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids follow positions rather than items.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is cast back to IV. The cast holds because with one view type,
        // convertView always comes from this adapter's own getView.
        IV itemView = convertView != null ? (IV) convertView : createView(mContext);
        // The item is rebound on every call, so a recycled row shows the new position's model
        // rather than its old one.
        itemView.setItemModel(getItem(position), position);
        return itemView;
    }
}

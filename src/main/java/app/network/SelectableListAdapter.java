/*
 * Shows a list of item models in a list widget and tracks one selected position. As each row is
 * drawn, its model is marked selected or not. The row view class comes by reflection from a
 * subclass's first type argument. setData and setSelectPos store their value and ask the widget to
 * redraw, while setmSelectPos changes the selection without redrawing.
 */
package app.network;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;

public class SelectableListAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends BaseAdapter {

    public Context mContext;
    public List<IM> mData;

    public SelectableListAdapter(Context ctx) {
        mContext = ctx;
    }

    /**
     * Index of the selected row. The start value -1 matches no position, so nothing is selected
     * until a position is set.
     */
    public int mSelectPos = -1;

    public int getSelectPos() {
        return mSelectPos;
    }

    public void setSelectPos(int position) {
        mSelectPos = position;
        notifyDataSetChanged();
    }

    public List<IM> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // A null list, or a position at or past the end, gives null instead of an item.
        if (mData != null) {
            if (position < mData.size()) {
                return mData.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getmSelectPos() {
        return mSelectPos;
    }

    public void setmSelectPos(int mSelectPos) {
        this.mSelectPos = mSelectPos;
    }

    public void setData(List<IM> data) {
        mData = data;
        notifyDataSetChanged();
    }

    private IV getItemView(int position, View convertView, ViewGroup parent) {
        IV itemView = null;
        if (convertView != null) {
            itemView = (IV) convertView;
        } else {
            // This works only in a subclass that fixes both type arguments and whose view class
            // has a public Context constructor. Failures are rethrown unchecked.
            try {
                // Build the item view from the first type argument of the subclass's generic superclass
                itemView = (IV) ((Class) ((ParameterizedType)
                        (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0])
                        .getConstructor(Context.class).newInstance(mContext);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }

        return itemView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IV itemView = getItemView(position, convertView, parent);
        // The selected flag is rewritten on every draw, so a model's flag matches mSelectPos once
        // its row has been redrawn.
        if (position == mSelectPos) {
            mData.get(position).setSelected(true);
        } else {
            mData.get(position).setSelected(false);
        }
        mData.get(position).setPosition(position);
        // Stores the position as the view's tag, so code that holds only the view can read which
        // row it is.
        itemView.setTag(position);
        itemView.setItemModel(mData.get(position), position);
        return itemView;
    }
}

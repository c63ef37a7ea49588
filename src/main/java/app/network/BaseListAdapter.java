/*
 * Shows a list of item models in a list widget, one row view per model. The row view class is
 * found by reflection from a subclass's first type argument. setData stores the list and asks the
 * widget to redraw, getCount reports its size (0 while unset), and getView reuses or builds a row
 * view and binds the model at that position.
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

public class BaseListAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
        extends BaseAdapter {

    public Context mContext;
    public List<IM> mData;


    public BaseListAdapter(Context ctx) {
        mContext = ctx;
    }

    @Override
    public int getCount() {
        if (mData != null) {
            return mData.size();
        } else {
            return 0;
        }
    }

    public List<IM> getData() {
        return mData;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setData(List<IM> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IV itemView = null;
        // Recycled views are cast straight to IV, so every view the widget passes back must have
        // been made by this adapter.
        if (convertView != null) {
            itemView = (IV) convertView;
        } else {
            // This works only in a subclass that fixes both type arguments, and only if its view
            // class has a public constructor taking a Context. Any failure is rethrown unchecked.
            try {
                // Build the item view from the first type argument of the subclass's generic superclass
                itemView = (IV) ((Class) ((ParameterizedType)
                        (this.getClass().getGenericSuperclass())).getActualTypeArguments()[0])
                        .getConstructor(Context.class).newInstance(mContext);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        itemView.setItemModel(mData.get(position), position);
        return itemView;
    }
}

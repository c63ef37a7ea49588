/*
 * Adapts a list of models to an Android list, building one item view per row and binding that
 * row's model to it. The view class is read by reflection from the subclass's first type argument.
 * A recycled view is reused only when its class matches that argument exactly; otherwise a new one
 * is built through its Context constructor.
 */
package me.ele.star.waimaihostutils.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.BaseListItemView;

public class BaseListItemAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> extends BaseAdapter {
    public ArrayList<IM> items;
    public Context context;

    public BaseListItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList<IM> items) {
        this.items = items;
    }

    public ArrayList<IM> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be shown before setItems is called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IV itemView = null;
        try {
            // the item view class is the subclass's first type argument
            Class<IV> ivClass = (Class<IV>) ((ParameterizedType) getClass()
                    .getGenericSuperclass()).getActualTypeArguments()[0];
            if (convertView != null
                    && ivClass.equals(convertView.getClass())) {
                itemView = (IV) convertView;
            } else {
                // The item view class must have a public constructor taking only a Context.
                itemView = ivClass.getConstructor(Context.class).newInstance(context);
            }
            // The model receives its index before binding, so the view sees the current position
            // even when the view is recycled.
            items.get(position).setPosition(position);
            itemView.setItemModel(items.get(position), position);
        } catch (Exception e) {
            // Only a view that could not be built is fatal; a bind that throws keeps its row.
            if (itemView == null) {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
        }
        return itemView;
    }
}

/*
 * Binds a list of BaseListItemModel items to row views whose class comes from the first type
 * argument of the concrete subclass. getView reads that argument by reflection and creates the
 * view through its public Context constructor. It reuses convertView only when it is exactly that
 * class. Before binding, it stamps each model with its position.
 */
package com.baidu.lbs.waimai.waimaihostutils.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;

public class CustomAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> extends BaseAdapter {

    /**
     * Held by reference and not copied. When it is null, getCount reports 0, while getItem and
     * getView would throw.
     */
    private ArrayList<IM> mData;
    private Context mContext;

    public CustomAdapter(final Context context) {
        mContext = context;
    }

    public void setData(final ArrayList<IM> data) {
        mData = data;
    }

    public ArrayList<IM> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return (mData != null) ? mData.size() : 0;
    }

    @Override
    public Object getItem(final int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public View getView(final int position, View convertView, final ViewGroup parent) {
        BaseListItemView itemView = null;
        try {
            // A view that cannot be built is fatal; a bind that throws is printed and keeps its row.
            final Class<IV> itemViewClz = (Class<IV>) ((ParameterizedType) this.getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];

            // getGenericSuperclass yields a ParameterizedType only when the subclass directly
            // extends this class with concrete arguments; otherwise the cast throws before any
            // view exists. A recycled view of a different class is never reused and a fresh one is
            // built.
            if (convertView == null || !itemViewClz.equals(convertView.getClass())) {
                itemView = (BaseListItemView) itemViewClz.getConstructor(Context.class).newInstance(mContext);
            } else {
                itemView = (BaseListItemView) convertView;
            }
            // The model learns its position before setItemModel, so the view can read it while
            // binding.
            mData.get(position).setPosition(position);
            itemView.setItemModel(mData.get(position), position);

        } catch (final Exception e) {
            if (itemView == null) {
                throw new RuntimeException(e);
            }
            e.printStackTrace();
        }

        return itemView;
    }

}

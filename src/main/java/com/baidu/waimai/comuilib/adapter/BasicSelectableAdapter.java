/*
 * Adapts a list of item models to list rows in the same way as the basic adapter, while also
 * tracking a single selected position. Before each row is bound, its model's selected flag and
 * position are rewritten from that position. The selection therefore lives in the adapter and is
 * copied onto the models as their rows are drawn.
 */
package com.baidu.waimai.comuilib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class BasicSelectableAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> extends BaseAdapter {

    /**
     * Minus one stands for no selection, since no row index matches it.
     */
    protected int mSelectPos = -1;
    private Context mContext;
    /**
     * 需要展示的数据
     */
    private List<IM> mData;

    /**
     * Constructor
     */
    public BasicSelectableAdapter(Context context) {
        mContext = context;
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    public void setSelectPos(int position) {
        this.mSelectPos = position;
        notifyDataSetChanged();
    }

    public List<IM> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no data or when the position is at or past the end of the
        // list.
        return (mData == null || position >= mData.size()) ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getmSelectPos() {
        return mSelectPos;
    }

    /**
     * Unlike setSelectPos, this does not call notifyDataSetChanged, so visible rows keep their old
     * selected state until the list redraws for another reason.
     */
    public void setmSelectPos(int mSelectPos) {
        this.mSelectPos = mSelectPos;
    }

    public void setData(List<IM> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IV iv = null;
        if (convertView != null) {
            iv = (IV) convertView;
        } else {
            try {
                // the item view class is the first type argument of the concrete subclass
                Type type = getClass().getGenericSuperclass();
                Class<IV> clazz = (Class<IV>) ((ParameterizedType) type).getActualTypeArguments()[0];
                Constructor<?> c = clazz.getConstructor(Context.class);
                iv = (IV) c.newInstance(mContext);
            } catch (Exception e) {
                throw new RuntimeException("Cannot create item view", e);
            }
        }
        // Every bound model gets its flag set here, so a model that was selected before is cleared
        // once its row is drawn again under a different selection.
        if (position == mSelectPos) {
            mData.get(position).setSelected(true);
        } else {
            mData.get(position).setSelected(false);
        }
        mData.get(position).setPosition(position);
        // The view carries its current position as an Integer tag, refreshed on every bind so that
        // a recycled view does not keep a stale one.
        iv.setTag(position);
        iv.setItemModel(mData.get(position), position);
        return iv;
    }
}

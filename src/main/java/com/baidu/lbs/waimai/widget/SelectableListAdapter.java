/*
 * Row adapter that creates item views by reflection as ListItemAdapter does and also tracks one
 * selected position, mSelectPos, which is written into each model as it is bound. The default of
 * -1 leaves no row selected. setSelectPos redraws the list, while setmSelectPos only stores the
 * value, so visible rows keep their old state until they are next bound. getSelectPos and
 * getmSelectPos return the same field.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.waimaihostutils.model.BaseListItemModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.List;

public class SelectableListAdapter<IV extends BaseListItemView<IM>, IM extends BaseListItemModel> extends BaseAdapter {

    private Context mContext;
    private List<IM> mData;
    protected int mSelectPos = -1;

    public SelectableListAdapter(Context c) {
        this.mContext = c;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<IM> getData() {
        return mData;
    }

    @Override
    public Object getItem(int position) {
        // Returns null when there is no list or when position is at or past its end.
        return mData == null || position >= mData.size() ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public int getSelectPos() {
        return mSelectPos;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BaseListItemView<IM> v = null;
        if (convertView != null) {
            v = (BaseListItemView<IM>) convertView;
        } else {
            try {
                // 通过反射创建子类声明的第一个泛型参数（条目 View）的实例
                Class<IV> clsView = (Class<IV>) ((ParameterizedType) getClass()
                        .getGenericSuperclass()).getActualTypeArguments()[0];
                Constructor<IV> constructor = clsView.getConstructor(Context.class);
                v = constructor.newInstance(mContext);
            } catch (Exception e) {
            }
        }
        // Every bind rewrites the flag, because a model keeps it between calls: with mSelectPos 3,
        // row 3's model is set selected and rows 0 to 2 are cleared as they are drawn.
        if (position == mSelectPos) {
            mData.get(position).setSelected(true);
        } else {
            mData.get(position).setSelected(false);
        }
        mData.get(position).setPosition(position);
        v.setItemModel(mData.get(position));
        return v;
    }

    public int getmSelectPos() {
        return mSelectPos;
    }

    public void setData(List<IM> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setmSelectPos(int selectPos) {
        mSelectPos = selectPos;
    }

    public void setSelectPos(int selectPos) {
        mSelectPos = selectPos;
        notifyDataSetChanged();
    }

}

/*
 * A list adapter over the shop menu categories; setData and setSelectPos both redraw the whole
 * list. getView sets each category's selected flag from selectPos before binding, so at most one
 * bound row shows as selected, and -1, the start value, selects none.
 */
package com.baidu.lbs.waimai.ka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.ka.widget.KACategoryItemView;
import com.baidu.lbs.waimai.model.ShopMenuModel;

import java.util.List;

/**
 * KA菜单的分类列表，每项由KACategoryItemView显示，选中项由setSelectPos指定。
 */
public class KACategoryAdapter extends BaseAdapter {
    private final Context context;
    private List<ShopMenuModel.TakeoutMenu> data;
    private int selectPos = -1;

    public KACategoryAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShopMenuModel.TakeoutMenu> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    public int getSelectPos() {
        return selectPos;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a KACategoryItemView, otherwise builds a new
        // one.
        KACategoryItemView view = convertView instanceof KACategoryItemView
                ? (KACategoryItemView) convertView : new KACategoryItemView(context);
        ShopMenuModel.TakeoutMenu menu = data.get(position);
        // The flag is written onto the shared model itself, so a category not bound since the last
        // selection change keeps its old flag.
        menu.setSelected(position == selectPos);
        view.setItemModel(menu, position);
        return view;
    }
}

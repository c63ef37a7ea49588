/*
 * Shows recommendation items as ShopRecommendItemView rows, built in code rather than inflated,
 * and reuses a recycled row when one is passed in.
 */
package me.ele.star.shopmenu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.network.BaseListAdapter;

import me.ele.star.shopmenu.model.ShopRecommendItemModel;
import me.ele.star.shopmenu.widget.ShopRecommendItemView;

public class ShopRecommendAdapter extends BaseListAdapter<ShopRecommendItemView, ShopRecommendItemModel> {
    public ShopRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new ShopRecommendItemView(mContext);
        }
        // mData and mContext come from BaseListAdapter. The position is passed to the view along
        // with the model.
        ShopRecommendItemModel model = mData.get(position);
        ((ShopRecommendItemView) convertView).setItemModel(model,position);
        return convertView;
    }
}

/*
 * Takes the user to the address picked from a location list and adds it to history. The
 * coordinates, name and city from the item's model are passed to the home screen restart.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Activity;
import android.view.View;

import com.baidu.lbs.waimai.fragment.HomeFragment;

/**
 * poi点击事件监听类
 * 
 */
final class PoiClickListener implements View.OnClickListener {

    private PoiItemView itemView;

    PoiClickListener(PoiItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // Saved before navigating, while the item view is still in place.
        itemView.saveToHistory(itemView.mModel);
        // The cast requires the item view's context to be an Activity; any other context throws
        // ClassCastException.
        HomeFragment.restartWithLocationAndCity((Activity) itemView.getContext(), itemView.mModel.getLatitude(), itemView.mModel.getLongitude(),
            itemView.mModel.getName(), itemView.mModel.getCityId(), itemView.mModel.getCityName());
    }
}

package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.HomeModel;

/**
 * A home header operation item view that hands its bound activity item to the click handler of
 * HomeHeaderOperateView.
 */
public interface ItemModelProvider {

    HomeModel.ActivityItem getItemModel();
}

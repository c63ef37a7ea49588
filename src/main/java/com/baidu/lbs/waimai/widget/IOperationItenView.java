/*
 * The same contract for HomeModel.ActivityItem: setData binds an item and getItemModel returns it.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.HomeModel;

public interface IOperationItenView {

    HomeModel.ActivityItem getItemModel();

    void setData(HomeModel.ActivityItem data);

}

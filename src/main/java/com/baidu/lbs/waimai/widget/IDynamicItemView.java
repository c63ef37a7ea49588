/*
 * Contract for item views bound to one HomeModel.ActivitySelectedList: setData binds it and
 * getItemModel returns it.
 */
package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.HomeModel;

/**
 * 动态相关item
 */

public interface IDynamicItemView {

    HomeModel.ActivitySelectedList getItemModel();

    void setData(HomeModel.ActivitySelectedList data);

}

package com.baidu.lbs.waimai.widget;

import com.baidu.lbs.waimai.model.HomeModel;

/**
 * A home header dynamic item view that hands out the entry it is bound to.
 */
public interface DynamicItemModelProvider {

    HomeModel.ActivitySelectedList getItemModel();
}

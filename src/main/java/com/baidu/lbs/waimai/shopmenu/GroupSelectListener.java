package com.baidu.lbs.waimai.shopmenu;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;

/**
 * Told whenever the picks of a set meal change (GroupMenuAdapter, GroupMenuActivity).
 */
public interface GroupSelectListener {
    void onSelectChange(ShopMenuContentItemModel.Groupons.Ids dish);
}

/*
 * Callback receiving the groupon id model whose selection state changed.
 */
package me.ele.star.shopmenu;

import me.ele.star.shopmenu.model.ShopMenuContentItemModel;

public interface DishSelectListener {

    void onSelectChange(ShopMenuContentItemModel.Groupons.Ids idModel);
}

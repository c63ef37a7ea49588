/*
 * View contract for the normal menu, adding the list refresh that refreshDishCount calls.
 */
package me.ele.star.shopmenu.normal;

import me.ele.star.shopmenu.base.ShopMenuFragmentView;

public interface ShopMenuNormalView2 extends ShopMenuFragmentView{
    void refreshList();
}

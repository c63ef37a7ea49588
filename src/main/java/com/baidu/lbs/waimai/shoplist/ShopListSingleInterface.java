/*
 * Callbacks a single shop list page offers its presenter. ShopListSinglePresenter pushes the taste
 * list through setHeaderTasteList and then calls processShopRank.
 */
package com.baidu.lbs.waimai.shoplist;

import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.TasteListModel;

import me.ele.star.waimaihostutils.base.mvp.BaseListView;

public interface ShopListSingleInterface extends BaseListView{
    void processShopRank();
    void setHeaderTasteList(TasteListModel tasteListModel);
    void visibleGotologin(ShopListModel listData);
    boolean isOriginalEightEntryState();
}

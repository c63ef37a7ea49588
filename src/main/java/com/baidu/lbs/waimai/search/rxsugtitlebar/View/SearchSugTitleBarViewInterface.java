/*
 * Lets a presenter show and refresh the suggestion list and reach the shop and dish group holders
 * without depending on the widget class.
 */
package com.baidu.lbs.waimai.search.rxsugtitlebar.View;

import com.baidu.lbs.waimai.search.SearchSugDishItemGroup;
import com.baidu.lbs.waimai.search.SearchSugShopItemGroup;

public interface SearchSugTitleBarViewInterface extends BaseSearchTitleBarViewInterface {

    void updateViewOnSuccess();

    void updateSugListView();

    SearchSugShopItemGroup getStoreGroupItem();

    SearchSugDishItemGroup getDishGroupItem();

}

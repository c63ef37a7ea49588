/*
 * Adapts the home fragment's shop list to a ListView with three kinds of rows: shop items, a
 * category guide row and a bottom padding row. Items come from the fragment's dataSetController,
 * and two sentinel models in that list mark the special rows. getView reuses a recycled view only
 * when it has the right class. It fills the row from the shop model or from the fragment's
 * cateGuides.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.DataSetListAdapter;
import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.GuessWhatUWant;
import com.baidu.lbs.waimai.widget.ShopItemView;
import com.baidu.lbs.waimai.widget.ShopListBtmPaddingView;

/**
 * 首页外卖商家列表数据处理
 */
final class HomeShopAdapter extends DataSetListAdapter {
	

    HomeShopAdapter(HomeFragment homeFragment, Context context, DataSetController dateSetController) {
        super(context, dateSetController);
        this.homeFragment = homeFragment;
    }

    private HomeFragment homeFragment;

    @Override
    public final BaseListItemView createItemView(Context b) {
        return createShopItemView();
    }

    private ShopItemView createShopItemView() {
        return HomeFragment.createShopItemView(homeFragment.getActivity());
    }

    @Override
    public final int getCount() {
        return homeFragment.dataSetController.getItems().size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Sentinels are matched by identity (==), so only the shared DUMMY_* instances select the
        // special types; every other item is a shop row.
        if (homeFragment.dataSetController.getItems().get(position) == ShopItemModel.DUMMY_BTM_SHOP_ITEM_MODEL) return HomeFragment.ADP_VIEW_TYPE.BTN_PADDING_ITEM.value;
        else if (homeFragment.dataSetController.getItems().get(position) == ShopItemModel.DUMMY_CATE_GUIDE_SHOP_ITEM_MODEL)
            return HomeFragment.ADP_VIEW_TYPE.CATE_GUIDE_ITEM.value;
        return HomeFragment.ADP_VIEW_TYPE.SHOP_ITEM.value;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View result = null;
        int itemViewType = this.getItemViewType(position);
        if (itemViewType == HomeFragment.ADP_VIEW_TYPE.BTN_PADDING_ITEM.value) {
            if (convertView == null || !(convertView instanceof ShopListBtmPaddingView)) {
                convertView = new ShopListBtmPaddingView(homeFragment.context);
                // The padding fills what is left of the list below the header. For example, a 1600
                // px list, a 400 px header and 15 dp at 3x density (45 px) give 1600 - 400 - 45 =
                // 1155 px. The height is computed only when the view is created, so a reused view
                // keeps its first height.
                AbsListView.LayoutParams param = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, homeFragment.listView6.getHeight()
                        - homeFragment.headerHeight - Utils.dip2px(homeFragment.getActivity(), 15.0F));
                convertView.setTag(param.height);
                convertView.setLayoutParams(param);
            }
            ShopListBtmPaddingView dummyItemView = (ShopListBtmPaddingView) convertView;
            // A list of size 1 holds only this padding row, meaning no shop matched, so the empty
            // message and icon are shown; otherwise the row shows the no-more-shops tip.
            if (homeFragment.dataSetController.getItems().size() == 1) {
                dummyItemView.setEmptyIconVisible(true);
                dummyItemView.setTxt(R.string.waimai_showtips_no_shop_by_filter);
            } else {
                dummyItemView.setEmptyIconVisible(false);
                dummyItemView.setTxt(R.string.no_more_shop_tips);
            }
            result = dummyItemView;
        } else if (itemViewType == HomeFragment.ADP_VIEW_TYPE.CATE_GUIDE_ITEM.value) {
            if (convertView == null || !(convertView instanceof GuessWhatUWant)) {
                convertView = new GuessWhatUWant(homeFragment.context);
            }
            ((GuessWhatUWant) convertView).setData(homeFragment.cateGuides);
            result = convertView;
        } else {
            ShopItemView itemView = null;
            if (convertView == null || !(convertView instanceof ShopItemView)) {
                // A recycled view of the wrong class is not reused; a new ShopItemView is made
                // through HomeFragment.createShopItemView.
                itemView = createShopItemView();
            } else {
                itemView = (ShopItemView) convertView;
            }
            itemView.setItemModel((ShopItemModel) homeFragment.dataSetController.getItems().get(position));
            result = itemView;
        }
        return result;
    }

    @Override
    public final int getViewTypeCount() {
        // ListView requires each value returned by getItemViewType to be below this count, so the
        // ADP_VIEW_TYPE values must lie between 0 and count minus one.
        return HomeFragment.ADP_VIEW_TYPE.values().length;
    }
}

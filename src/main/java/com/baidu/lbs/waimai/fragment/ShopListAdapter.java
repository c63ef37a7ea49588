/*
 * List adapter for a ShopListFragment that renders the items held by the fragment's
 * dataSetController. The DUMMY_CATE_GUIDE_SHOP_ITEM_MODEL entry is drawn as a GuessWhatUWant view
 * filled with cateGuides. Every other entry is drawn as a ShopItemView bound to its model, and a
 * recycled view is reused when its class fits.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.adapter.DataSetListAdapter;
import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.GuessWhatUWant;
import com.baidu.lbs.waimai.widget.ShopItemView;

final class ShopListAdapter extends DataSetListAdapter {

    private ShopListFragment fragment;

    ShopListAdapter(ShopListFragment shoplistfragment, Context context, DataSetController datasetcontroller) {
        super(context, datasetcontroller);
	fragment = shoplistfragment;
    }

    private ShopItemView createItemView() {
        return ShopListFragment.createItemView2(fragment.getActivity());
    }

    @Override
    public final BaseListItemView createItemView(Context context) {
        return createItemView();
    }

    @Override
    public final int getCount() {
        return fragment.dataSetController.getItems().size();
    }

    @Override
    public final int getItemViewType(int i) {
        int j;
        // The match is by reference, so only that exact shared instance counts; for example, the
        // items [guide, shopA] give CATE_GUIDE_ITEM and then SHOP_ITEM.
        if (fragment.dataSetController.getItems().get(i) == ShopItemModel.DUMMY_CATE_GUIDE_SHOP_ITEM_MODEL)
            j = ShopListFragment.ADP_VIEW_TYPE.CATE_GUIDE_ITEM.value;
        else
            j = ShopListFragment.ADP_VIEW_TYPE.SHOP_ITEM.value;
        return j;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View convertView = view;
        if(getItemViewType(i) == ShopListFragment.ADP_VIEW_TYPE.CATE_GUIDE_ITEM.value) {
		if (view == null || !(view instanceof GuessWhatUWant))
			convertView = new GuessWhatUWant(fragment.context);
		((GuessWhatUWant)convertView).setData(fragment.cateGuides);
	} else {
		ShopItemView sitemv;
		if(view != null && (view instanceof ShopItemView)) {
			sitemv = (ShopItemView)view;
		} else {
			sitemv = createItemView();
		}
   		// The cast requires every item other than the guide to be a ShopItemModel.
   		sitemv.setItemModel((ShopItemModel)fragment.dataSetController.getItems().get(i));
		convertView = sitemv;
    	}
	return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // This must equal the number of ADP_VIEW_TYPE values so that every type returned above
        // stays below the count, as ListView requires.
        return ShopListFragment.ADP_VIEW_TYPE.values().length;
    }
}

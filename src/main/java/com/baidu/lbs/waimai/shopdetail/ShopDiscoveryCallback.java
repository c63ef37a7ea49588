/*
 * HTTP callback for the discovery request that fills the fragment's two list groups, tags and
 * recommended shops, from the parsed model. onStart marks the fragment as loading. onSuccess
 * clears that flag and sets loaded only when both the model and its result are present. The list
 * view is shown and the network error view hidden on every success, even when the model is null.
 */
package com.baidu.lbs.waimai.shopdetail;

import android.view.View;

import com.baidu.lbs.waimai.model.ShopDiscoveryModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;

final class ShopDiscoveryCallback implements HttpCallBack {
    private ShopDiscoveryFragment fragment;

    ShopDiscoveryCallback(ShopDiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
        fragment.dismissLoadingDialog();
    }

    @Override
    public final void onStart(HttpTask task) {
        fragment.loading = true;
    }

    @Override
    public final void onSuccess(HttpTask task) {
        fragment.dismissLoadingDialog();
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.networkErrorView.setVisibility(View.GONE);
        if (fragment.shopTask.getModel() != null && fragment.shopTask.getModel().getResult() != null) {
            ShopDiscoveryModel.Result result = fragment.shopTask.getModel().getResult();
            fragment.loaded = true;
            fragment.loading = false;
            List<ShopDiscoveryModel.ShopTag> shopTags = result.getShopTag();
            List<ShopDiscoveryModel.MarketingTag> marketingTags = result.getMarketingTag();
            // Both tag lists go into one ShopDiscoveryTag, so the tag group receives a single-item
            // list that holds the shop and marketing tags together.
            List<ShopDiscoveryModel.ShopDiscoveryTag> tags = new ArrayList<ShopDiscoveryModel.ShopDiscoveryTag>();
            ShopDiscoveryModel.ShopDiscoveryTag tag = new ShopDiscoveryModel.ShopDiscoveryTag();
            tag.setShopTag(shopTags);
            tag.setMarketingTag(marketingTags);
            tags.add(tag);
            // When both lists are empty, the group gets null instead of that single wrapper item.
            if (Utils.isListEmpty(shopTags) && Utils.isListEmpty(marketingTags)) {
                fragment.tagGroup.setData(null);
            } else {
                fragment.tagGroup.setData(tags);
            }
            List<ShopDiscoveryModel.ShopInfo> shopInfos = result.getShopInfo();
            fragment.recommendGroup.setData(shopInfos);
            // An empty shop list is still passed to the group, and a tip is shown as well.
            if (Utils.isListEmpty(shopInfos)) {
                fragment.showTip(1);
            }
            // Every group is expanded after its data is set, and then the adapter is notified so
            // the list redraws.
            for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
                fragment.listView.expandGroup(i);
            }
            fragment.adapter.notifyDataSetChanged();
        }
    }
}

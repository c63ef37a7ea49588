/*
 * Second section of the discovery list: a group of recommended shops, each row a
 * ShopDiscoveryRecommendItemView bound to a ShopInfo. Its header reuses the discovery group layout
 * with the title area hidden, so the rows show without a heading.
 */
package me.ele.star.shopmenu.shopdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopDiscoveryModel;
import me.ele.star.shopmenu.widget.ShopDiscoveryRecommendItemView;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class ShopDiscoveryRecommendGroup extends ExpandableGroupItem<ShopDiscoveryRecommendItemView, ShopDiscoveryModel.ShopInfo> {

    public Context context;

    public ShopDiscoveryRecommendGroup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getGroupView() {
        // Each call inflates a fresh header with no parent attached.
        View groupView = LayoutInflater.from(getContext()).inflate(
                ShopMenuResources.LayoutRes2.shop_discovery_group_item, null);
        groupView.findViewById(ShopMenuResources.IdRes2.group_title_layout).setVisibility(View.GONE);
        return groupView;
    }

}

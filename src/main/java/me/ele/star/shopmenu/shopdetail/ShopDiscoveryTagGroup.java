/*
 * First section of the discovery list: a row of ShopDiscoveryTagItemView bound to a
 * ShopDiscoveryTag wrapper holding shop and marketing tags. Its header uses the same layout as the
 * recommendation group but keeps the title and sets it to the recommend-title string resource.
 */
package me.ele.star.shopmenu.shopdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopDiscoveryModel;
import me.ele.star.waimaihostutils.widget.ExpandableGroupItem;

public class ShopDiscoveryTagGroup extends ExpandableGroupItem<ShopDiscoveryTagItemView, ShopDiscoveryModel.ShopDiscoveryTag> {

    public Context context;

    public ShopDiscoveryTagGroup(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getGroupView() {
        // Each call inflates a fresh header with no parent attached.
        View groupView = LayoutInflater.from(getContext()).inflate(
                ShopMenuResources.LayoutRes2.shop_discovery_group_item, null);
        ((TextView) groupView.findViewById(ShopMenuResources.IdRes2.group_title)).setText(ShopMenuResources.ShopMenuStringResources.shop_recommend_title);
        return groupView;
    }
}

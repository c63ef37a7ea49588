/*
 * Handles taps inside a shop list row. A tap on the row itself opens the shop menu, marks the
 * banner jump state and sends two click statistics. A tap on the content area or the welfare
 * container toggles the row's expanded state. Taps on any other view are ignored.
 */
package com.baidu.lbs.waimai.widget;

import android.text.TextUtils;
import android.view.View;

import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.BannerStatUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

/**
 * 商户列表回调
 */
final class ShopItemClickListener implements View.OnClickListener {

    private ShopItemView itemView;

    ShopItemClickListener(ShopItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View v) {
        boolean defaultValue = false;
        if (v == this.itemView) {
            // The last argument is true only when the model's front logistics text is non-empty;
            // an empty or null text passes false.
            ShopMenuFragment.startShopMenuExpress(this.itemView.getContext(), this.itemView.mModel.getShopId(), this.itemView.mModel.getCategory_flag(), this.itemView.mModel.getShopName(),
                    (!TextUtils.isEmpty(this.itemView.mModel.getFront_logistics_text()) ? true : defaultValue));
            BannerStatUtil.setJumpShopMenu(true);
            BannerStatUtil.setHomeShoplistData();
            Utils.sendStatistic("homepg.shoplist.item.btn", "click");
            Utils.sendStatistic("searchresultpg.shop.btn", "click");

        } else if (v == this.itemView.shopContent || v == this.itemView.welfareDetailContainer) {
            // This amounts to flipping isExpanded, for example true becomes false. setwelfareIcon
            // then redraws the icon from the new value.
            this.itemView.mModel.setExpanded(!this.itemView.mModel.isExpanded() ? true
                    : defaultValue);
            this.itemView.setwelfareIcon();
        }
    }
}

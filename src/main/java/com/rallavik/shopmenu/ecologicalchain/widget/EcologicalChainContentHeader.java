/*
 * Menu content header that keeps the parent's layout and behaviour but sends topic banner taps to
 * this flavour's topic activity.
 */
package com.rallavik.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.ecologicalchain.EcologicalchainShopTopicActivity;
import com.rallavik.shopmenu.widget.ShopMenuContentHeader;

public class EcologicalChainContentHeader extends ShopMenuContentHeader {
    public EcologicalChainContentHeader(Context context) {
        super(context);
    }

    public EcologicalChainContentHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EcologicalChainContentHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void jumpToTopic(String bannerId) {
        // shopInfo and context come from the parent. The group text is the shop's combine-button
        // text, so shopInfo and its show texts must be non-null when a banner is tapped.
        EcologicalchainShopTopicActivity.start(context, shopInfo.getShopId(), bannerId,
                shopInfo.getBusinessStatus(),shopInfo.getShowTexts().getStarbucksCombineBtnText());
    }

    @Override
    protected int getLayoutId() {
        return ShopMenuResources.LayoutRes.shop_menu_content_header;
    }


}

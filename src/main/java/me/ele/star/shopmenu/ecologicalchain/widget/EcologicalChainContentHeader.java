/*
 * Content header for this shop menu that reuses ShopMenuContentHeader and replaces two of its
 * hooks. Opening a topic starts EcologicalchainShopTopicActivity, passing the shop id, the topic
 * string, the business status and a button text, all read from the inherited shopInfo. The layout
 * id it returns is the shared shop_menu_content_header layout.
 */
package me.ele.star.shopmenu.ecologicalchain.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.ecologicalchain.EcologicalchainShopTopicActivity;
import me.ele.star.shopmenu.widget.ShopMenuContentHeader;

public class EcologicalChainContentHeader extends ShopMenuContentHeader {
    public EcologicalChainContentHeader(Context context) {
        super(context);
    }

    public EcologicalChainContentHeader(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EcologicalChainContentHeader(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public void openTopic(String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1972, 12066);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(12066, this, str);
        } else {
            // context and shopInfo are inherited fields; shopInfo and its show texts must already
            // be set, since none of them is null-checked here.
            EcologicalchainShopTopicActivity.toEcologicalchainShopTopicActivity(this.context, this.shopInfo.getShopId(), str, this.shopInfo.getBusinessStatus(), this.shopInfo.getShowTexts().getStarbucksCombineBtnText());
        }
    }

    @Override
    public int getLayoutId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1972, 12067);
        return incrementalChange != null ? ((Number) incrementalChange._access$dispatch(12067, this)).intValue() : ShopMenuResources.LayoutRes2.shop_menu_content_header;
    }
}

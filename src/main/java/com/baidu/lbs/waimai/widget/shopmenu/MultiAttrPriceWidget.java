/*
 * Sends the add-to-cart click statistic for a multi-attribute dish, placing an optional key from
 * setStatsKey inside the event name; everything else is inherited from ShopDishDetailPriceWidget.
 */
package com.baidu.lbs.waimai.widget.shopmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

public class MultiAttrPriceWidget extends ShopDishDetailPriceWidget {

    protected String mStatsKey;

    public MultiAttrPriceWidget(Context context) {
        super(context);
    }

    public MultiAttrPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiAttrPriceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatsKey(String key) {
        mStatsKey = key;
    }

    @Override
    protected void sendPlusDishStat() {
        // A null or empty key sends the plain name; key "abc" gives
        // "shopmenu.abc.multiattributeitemaddtocart".
        if (TextUtils.isEmpty(mStatsKey)) {
            StatUtils.sendStatistic("shopmenu.multiattributeitemaddtocart", "click");
        } else {
            StatUtils.sendStatistic(String.format("shopmenu.%s.multiattributeitemaddtocart", mStatsKey), "click");
        }
    }

}

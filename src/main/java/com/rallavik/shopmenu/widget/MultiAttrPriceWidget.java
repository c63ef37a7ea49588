/*
 * Price widget for multi-attribute dishes whose add-to-cart statistic key can carry an optional
 * segment set through setStatsKey.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

/**
 * 多属性菜品的商品金额控件
 */
public class MultiAttrPriceWidget extends ShopDishDetailPriceWidget {

    /**
     * Optional segment inserted into the add-to-cart statistic key. When null or empty, the
     * generic key is used.
     */
    protected String statsKey;

    public MultiAttrPriceWidget(Context context) {
        super(context);
    }

    public MultiAttrPriceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiAttrPriceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatsKey(String statsKey) {
        this.statsKey = statsKey;
    }

    /**
     * For example, a statsKey of "combo" sends "shopmenu.combo.multiattributeitemaddtocart". A
     * null or empty key sends "shopmenu.multiattributeitemaddtocart".
     */
    @Override
    protected void sendAddCartStat() {
        if (TextUtils.isEmpty(statsKey)) {
            StatUtils.sendStatistic("shopmenu.multiattributeitemaddtocart", "click");
        } else {
            StatUtils.sendStatistic(String.format("shopmenu.%s.multiattributeitemaddtocart", statsKey), "click");
        }
    }
}

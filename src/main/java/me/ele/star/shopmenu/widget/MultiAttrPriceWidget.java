/*
 * Price widget whose add-to-cart report can carry a page-specific segment, set through
 * setStatsKey.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import me.ele.star.waimaihostutils.stat.StatReporter2;

public class MultiAttrPriceWidget extends ShopDishDetailPriceWidget {

  public String statsKey;

  public MultiAttrPriceWidget(Context context) {
    super(context);
  }

  public MultiAttrPriceWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MultiAttrPriceWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * 根据不同页面在多规格ui中的点击事件做区分的统计key
   *
   * @param key 统计key
   */
  public void setStatsKey(String key) {
    statsKey = key;
  }

  @Override
  public void reportAddToCart() {
    // A null or empty key sends the default event name. Key "search" sends
    // "shopmenu.search.multiattributeitemaddtocart".
    if (TextUtils.isEmpty(statsKey)) {
      StatReporter2.sendStatistic("shopmenu.multiattributeitemaddtocart", "click");
    } else {
      StatReporter2.sendStatistic(String.format("shopmenu.%s.multiattributeitemaddtocart", statsKey), "click");
    }
  }
}

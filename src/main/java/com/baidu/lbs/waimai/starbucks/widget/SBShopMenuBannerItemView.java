/*
 * Banner page that reuses the Starbucks menu item view with a banner layout and banner-sized
 * image. SBShopMenuBanner sets mIndex on each page so click and add-to-cart statistics name the
 * 1-based slot. When the model carries previous selection info, both attribute buttons show the
 * "order again" text instead of the text the parent sets.
 */
package com.baidu.lbs.waimai.starbucks.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.lbs.waimai.R;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SBShopMenuBannerItemView extends SBShopMenuContentItemView {
    /**
     * Zero-based slot in the original, undoubled list, set by the banner as position % itemNum.
     * Duplicated pages therefore share an index.
     */
    private int mIndex;

    public SBShopMenuBannerItemView(Context context) {
        this(context, null);
    }

    public SBShopMenuBannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SBShopMenuBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.listitem_waimai_starbucks_shopmenu_banner;
    }

    @Override
    protected String getDishImage() {
        // A missing or empty mass image falls back to the model's plain url, and either one goes
        // through the banner-size helper.
        String url = mModel.getDish_mass_image();
        return ImageUrlUtils.getBannerUrl(getContext(), TextUtils.isEmpty(url) ?
                mModel.getUrl() : url);
    }

    @Override
    protected void processNormalStatus() {
        // The parent sets the "required" labels first, and the lines below then replace them, so
        // this order must stay.
        super.processNormalStatus();
        if (!(mModel.getSelectDishInfo() == null)) {
            supportStandard.setText(R.string.waimai_shopmenu_dishitem_attr_single_support_order_again);
            supportGroup.setText(R.string.waimai_shopmenu_dishitem_attr_single_support_order_again);
        }
    }

    /**
     * Sends only for Starbucks template models. Any JSONException drops the statistic silently.
     * For example, ACTIVITY with mIndex 0 gives
     * "starbucks.shopmenupg.operationmd.item.1.addtocart". The history pattern has no %s, so
     * String.format ignores the index and the name is fixed.
     */
    @Override
    protected void sendAddToCartStat() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            json.put("shop_id", mModel.getShopId());
            json.put("dish_id", mModel.getItemId());
            jsonObject.put("common", json);

            if (mModel.isStarbucksTemplate()) {
                String module = "";
                switch (mModel.getStarbucksOpType()) {
                    case ACTIVITY:
                        module = String.format(con_sb_act_add_to_cart_stat, String.valueOf(mIndex + 1));
                        break;
                    case HOT_SCALE:
                        module = String.format(con_sb_hot_add_to_cart_stat, String.valueOf(mIndex + 1));
                        break;
                    case HISTORY:
                        module = String.format(con_sb_history_add_to_cart_stat, String.valueOf(mIndex + 1));
                        break;
                }
                if (!TextUtils.isEmpty(module)) {
                    StatUtils.sendNewStatistic(module, StatReferManager.getInstance().getLastReference(),
                            "click", jsonObject.toString());
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Only ACTIVITY and HOT_SCALE build a name. Other op types leave module empty, so no click
     * statistic is sent.
     */
    @Override
    protected void sendItemClickStat() {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject json = new JSONObject();
            json.put("shop_id", mModel.getShopId());
            json.put("dish_id", mModel.getItemId());
            jsonObject.put("common", json);

            if (mModel.isStarbucksTemplate()) {
                String module = "";
                switch (mModel.getStarbucksOpType()) {
                    case ACTIVITY:
                        module = String.format(con_sb_act, String.valueOf(mIndex + 1));
                        break;
                    case HOT_SCALE:
                        module = String.format(con_sb_hot, String.valueOf(mIndex + 1));
                        break;
                }
                if (!TextUtils.isEmpty(module)) {
                    StatUtils.sendNewStatistic(module, StatReferManager.getInstance().getLastReference(),
                            "click", jsonObject.toString());
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * In each pattern below, %s takes mIndex + 1.
     */
    private final String con_sb_act_add_to_cart_stat = "starbucks.shopmenupg.operationmd.item.%s.addtocart";
    private final String con_sb_hot_add_to_cart_stat = "starbucks.shopmenupg.hotrank.item.%s.addtocart";
    private final String con_sb_history_add_to_cart_stat = "starbucks.shopmenupg.history.item.addtocart";
    private final String con_sb_act = "starbucks.shopmenupg.operationmdc.item.%s";
    private final String con_sb_hot = "starbucks.shopmenupg.hotrank.item.%s";
}

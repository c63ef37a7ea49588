/*
 * A dish card inside the KA operations header. KAShopMenuContentHeader.setData creates it and
 * gives its position through setIndex. It reuses the base menu item view with the KA layout, the
 * KA thumbnail and white count badges. It sends show, add-to-cart and click statistics whose keys
 * contain the one-based position; their extra JSON holds the shop and dish ids under "common".
 * Taps open the KA dish-detail activity.
 */
package com.rallavik.shopmenu.ka.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.ka.KAShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * KA 运营 Header 中的单菜 Item
 */
public class KAShopMenuOpBaseItemView extends ShopMenuContentItemView {

    public KAShopMenuOpBaseItemView(Context context) {
        this(context, null);
    }

    public KAShopMenuOpBaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KAShopMenuOpBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero-based position in the header row, set after construction; the statistic keys add one,
     * so the first card reports item[1].
     */
    private int mIndex;

    public void setIndex(int index) {
        mIndex = index;
    }

    @Override
    protected void onAttachedToWindow() {
        // A show event is sent each time the view is attached to the window, so detaching and
        // reattaching reports it again.
        super.onAttachedToWindow();
        try {
            JSONObject ext = new JSONObject();

            JSONObject parObj = new JSONObject();
            // The extra payload looks like {"common":{"shop_id":…,"dish_id":…}}; if building it
            // throws a JSONException, no statistic is sent.
            parObj.put("shop_id", mModel.getShopId());
            parObj.put("dish_id", mModel.getItemId());
            ext.put("common", parObj);

            StatUtils.sendNewStatistic(String.format("newtemplet.shopmenupg.operationmd.item[%s]",
                    String.valueOf(mIndex + 1)), StatReferManager.getInstance().getLastReference(), "show", ext.toString());
        } catch (JSONException e) {

        }
    }

    @Override
    protected int getLayoutResourceId() {
        return ShopMenuResources.LayoutRes.listitem_waimai_ka_shopmenu;
    }

    @Override
    protected int getDishNumBackgroundDrawableId(int num) {
        // Counts up to 99 use the white circle and larger counts use the wider white rectangle: 99
        // gives the circle, 100 the rectangle.
        return num <= 99 ? ShopMenuResources.DrawableRes.dish_num_white_circle : ShopMenuResources.DrawableRes.dish_num_white_rect;
    }

    @Override
    protected String getDishImage() {
        return HDUtil.getKADishThumbUrl(getContext(), mModel.getUrl());
    }

    @Override
    protected void processLastItem() {

        // Like the KA list row, this hides the item divider.
        mItemDivider.setVisibility(View.GONE);
    }

    @Override
    protected void toShopMenuDiskDetail(Intent postIntent) {
        postIntent.setClass(getContext(), KAShopMenuDiskDetailsActivity.class);
        getContext().startActivity(postIntent);
    }

    @Override
    protected void sendAddToCartStat() {
        try {
            JSONObject ext = new JSONObject();

            JSONObject parObj = new JSONObject();
            parObj.put("shop_id", mModel.getShopId());
            parObj.put("dish_id", mModel.getItemId());
            ext.put("common", parObj);

            // The add-to-cart key adds ".addtocart" to the same item path that the show event
            // uses, with the action "click".
            StatUtils.sendNewStatistic(String.format("newtemplet.shopmenupg.operationmd.item[%s].addtocart",
                    String.valueOf(mIndex + 1)), StatReferManager.getInstance().getLastReference(), "click", ext.toString());
        } catch (JSONException e) {

        }
    }

    @Override
    protected void sendItemClickStat() {
        try {
            JSONObject ext = new JSONObject();

            JSONObject parObj = new JSONObject();
            parObj.put("shop_id", mModel.getShopId());
            parObj.put("dish_id", mModel.getItemId());
            ext.put("common", parObj);

            // The click key uses the "operationmdc" segment, while the show and add-to-cart events
            // use "operationmd".
            StatUtils.sendNewStatistic(String.format("newtemplet.shopmenupg.operationmdc.item[%s]",
                    String.valueOf(mIndex + 1)), StatReferManager.getInstance().getLastReference(), "click", ext.toString());
        } catch (JSONException e) {

        }
    }
}

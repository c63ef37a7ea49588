/*
 * Dish row for the operation strip in the KA header, built on the general menu dish row. Besides
 * its own layout, image URL and detail screen, it sends statistics that depend on its position. It
 * sends a show event when attached to a window and click events on item tap and add-to-cart, each
 * with the shop and dish ids in a nested common object. setIndex must be called before the row is
 * attached, because the index goes into every statistic path.
 */
package com.baidu.lbs.waimai.ka.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.ka.KAShopMenuDiskDetailsActivity;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.widget.ShopMenuContentItemView;

import org.json.JSONException;
import org.json.JSONObject;

public class KAShopMenuOpBaseItemView extends ShopMenuContentItemView {


    /**
     * Zero-based position in the strip; statistic paths show it one-based.
     */
    private int mIndex;

    public KAShopMenuOpBaseItemView(Context context) {
        this(context, null);
    }

    public KAShopMenuOpBaseItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KAShopMenuOpBaseItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setIndex(int index){
        mIndex = index;
    }

    /**
     * Runs on every attach, so attaching the same row again sends another show event. If building
     * the JSON fails, no event is sent.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try{
            JSONObject data = new JSONObject();

            JSONObject common = new JSONObject();
            common.put("shop_id", mModel.getShopId());
            common.put("dish_id", mModel.getItemId());

            data.put("common", common);

            // For index 0 the path ends in item[1], and the payload is
            // {"common":{"shop_id":…,"dish_id":…}}.
            String sap = "newtemplet.shopmenupg.operationmd.item["+String.valueOf(mIndex + 1)+ "]";
            StatUtils.sendNewStatistic(sap,StatReferManager.getInstance().getLastReference(), "show", data.toString());
        }catch (JSONException e){
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.listitem_waimai_ka_shopmenu;
    }

    @Override
    protected int getDishNumBackgroundDrawableId(int num) {
        // Counts up to 99 use a white circle and larger ones a white rectangle, so 99 gets the
        // circle and 100 the rectangle.
        if (num <= 99) {
            return R.drawable.dish_num_white_circle;
        } else {
            return R.drawable.dish_num_white_rect;
        }
    }

    /**
     * 获取菜品图片
     */
    @Override
    protected String getDishImage() {
        return ImageUrlUtils.getAvatarUrl(getContext(), mModel.getUrl());
    }

    @Override
    protected void processLastItem() {
        mItemDivider.setVisibility(View.GONE);
    }

    @Override
    protected void toShopMenuDiskDetail(Intent shopMenuIntent) {
        shopMenuIntent.setClass(getContext(), KAShopMenuDiskDetailsActivity.class);
        getContext().startActivity(shopMenuIntent);
    }

    /**
     * Same payload as the show event, with ".addtocart" added to the item path and a click action.
     */
    @Override
    protected void sendAddToCartStat() {
        try{
            JSONObject data = new JSONObject();

            JSONObject common = new JSONObject();
            common.put("shop_id", mModel.getShopId());
            common.put("dish_id", mModel.getItemId());

            data.put("common", common);

            String sap = "newtemplet.shopmenupg.operationmd.item["+String.valueOf(mIndex + 1)+ "].addtocart";
            StatUtils.sendNewStatistic(sap, StatReferManager.getInstance().getLastReference(), "click", data.toString());
        }catch (JSONException e){
        }
    }

    @Override
    protected void sendItemClickStat() {
        try{
            JSONObject data = new JSONObject();

            JSONObject common = new JSONObject();
            common.put("shop_id", mModel.getShopId());
            common.put("dish_id", mModel.getItemId());

            data.put("common", common);

            // Item clicks are reported under their own operationmdc path, with the same one-based
            // index and payload.
            String sap = "newtemplet.shopmenupg.operationmdc.item["+String.valueOf(mIndex + 1)+ "]";
            StatUtils.sendNewStatistic(sap, StatReferManager.getInstance().getLastReference(), "click", data.toString());
        }catch (JSONException e){
        }
    }
}

/*
 * Renders one dish search result row: dish and shop names, sales and rating text, a
 * business-status badge, the price or a stock label, and a 250 by 250 image, then opens the shop
 * menu on tap. Both constructors run init to inflate the row layout and cache its child views.
 * init must have run before setItemModel, because every binding writes to those cached fields.
 * setItemModel rebinds the row for the given DishItemModel and installs a fresh click listener,
 * which reads mModel at tap time.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.noncatering.NonCateringShopMenuFragment;
import me.ele.star.shopmenu.normal.ShopMenuFragment;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class DishResultItemView extends BaseListItemView<ShopListModel.DishItemModel> {

    /**
     * This holds the item bound most recently, and the click listener reads it when tapped.
     */
    ShopListModel.DishItemModel mModel;
    public SimpleDraweeView waimaiSearchDishListImage;
    public TextView waimaiSearchDishListTitle;
    public TextView waimaiSearchDishListSubTitle;
    public TextView waimaiSearchDishListAlreadySaled;
    public TextView waimaiSearchDishListRecommend;
    public TextView waimaiDishListPrice;
    public TextView waimaiRmb;
    public TextView reserveInformation;
    public TextView startSendTime;
    public TextView waimaiDishListStock;
    private List<String> highLightWord;

    public DishResultItemView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public DishResultItemView(Context context) {
        super(context);
        init(context);
    }

    @Override
    public void setItemModel(ShopListModel.DishItemModel itemModel) {
        mModel = itemModel;
        waimaiSearchDishListTitle.setText(itemModel.getDish_name());
        waimaiSearchDishListSubTitle.setText(itemModel.getShop_name());
        // Builds text such as "月售120份" from a saled value of "120", and "好评35" from a
        // recommend_num of "35".
        waimaiSearchDishListAlreadySaled.setText("月售" + itemModel.getSaled() + "份");
        waimaiSearchDishListRecommend.setText("好评" + itemModel.getRecommend_num());

        // Statuses "1" and "4" share the resting badge and hide sales, rating and start time. A
        // status matching none of the four branches leaves those four views at whatever visibility
        // the view already had, which on a reused row is the previous item's.
        if ("1".equals(itemModel.getBusinessStatus())
                || "4".equals(itemModel.getBusinessStatus())) {
            reserveInformation.setVisibility(View.VISIBLE);
            reserveInformation.setText(" 休息中 ");
            reserveInformation.setBackgroundResource(R.drawable.waimai_shoplist_item_block_rest_bg_shape);
            startSendTime.setVisibility(View.GONE);
            waimaiSearchDishListAlreadySaled.setVisibility(View.GONE);
            waimaiSearchDishListRecommend.setVisibility(View.GONE);

        }else if ("2".equals(itemModel.getBusinessStatus())){
            reserveInformation.setVisibility(View.VISIBLE);
            reserveInformation.setText(" 接受预定中 ");
            reserveInformation.setBackgroundResource(R.drawable.waimai_shoplist_item_block_reserve_bg_shape);
            startSendTime.setVisibility(View.VISIBLE);
            startSendTime.setText(itemModel.getTakeout_open_time() + "开始配送");

            waimaiSearchDishListAlreadySaled.setVisibility(View.GONE);
            waimaiSearchDishListRecommend.setVisibility(View.GONE);
        }else if ("3".equals(itemModel.getBusinessStatus())){
            reserveInformation.setVisibility(View.GONE);
            startSendTime.setVisibility(View.GONE);

            waimaiSearchDishListAlreadySaled.setVisibility(View.VISIBLE);
            waimaiSearchDishListRecommend.setVisibility(View.VISIBLE);
        }else if ("5".equals(itemModel.getBusinessStatus())){
            waimaiSearchDishListAlreadySaled.setVisibility(View.GONE);
            waimaiSearchDishListRecommend.setVisibility(View.GONE);

            changeShopStatus(reserveInformation,
                    R.string.waimai_shoplist_adapter_item_buss_status_only_ordering,
                    R.drawable.waimai_shoplist_booking_only_bg_shape);
            changeShopStatusAssist(startSendTime,
                    mModel.getTakeout_open_time(),
                    R.color.waimai_shop_list_item_need_advance);
        }
        // getStock() must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException before the image and click listener are set. A stock of exactly 0
        // swaps the price and currency sign for the stock label, and any other integer, negative
        // included, shows the price.
        if ((Integer.parseInt(itemModel.getStock()) == 0)) {
            waimaiRmb.setVisibility(View.GONE);
            waimaiDishListPrice.setVisibility(View.GONE);
            waimaiDishListStock.setVisibility(View.VISIBLE);
        } else {
            waimaiDishListStock.setVisibility(View.GONE);
            waimaiRmb.setVisibility(View.VISIBLE);
            waimaiDishListPrice.setVisibility(View.VISIBLE);
            waimaiDishListPrice.setText(itemModel.getPrice());
        }
        // The URL is passed through Utils.convertURLNew with 250 and 250 before being parsed;
        // getUrl() must be non-null because toString is called on it.
        waimaiSearchDishListImage.setImageURI(Uri.parse(Utils.convertURLNew(itemModel.getUrl().toString(), 250, 250)));

        // Each bind installs a new listener, replacing the one set for any earlier item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A null or empty shop id makes the tap do nothing. An is_store of 1 opens the
                // non-catering shop menu with the dish id; any other value opens the regular shop
                // menu, which also receives the category id.
                if(!TextUtils.isEmpty(mModel.getShop_id())) {
                    if (mModel.getIs_store() == 1) {
                        NonCateringShopMenuFragment.toNonCateringShopMenu(getContext(), mModel.getShop_id(), mModel.getDish_id());
                    } else {
                        ShopMenuFragment.startShopMenuWithDish(getContext(), mModel.getShop_id(), mModel.getCategory_id(), mModel.getDish_id());
                    }
                }
            }
        });
    }

    /**
     * Shows the view with the given text and a colour resolved from the resource id through
     * Resources.getColor(int).
     */
    private void changeShopStatusAssist(TextView tvStatuAssist, String text, int textColorId) {
        tvStatuAssist.setVisibility(View.VISIBLE);
        tvStatuAssist.setTextColor(
                getResources().getColor(textColorId));
        tvStatuAssist.setText(text);
    }

    /**
     * Shows the badge with a string resource and a background drawable; in this class only the
     * status "5" branch calls it.
     */
    private void changeShopStatus(TextView tvStatu, int strId,
            int bgId) {
        tvStatu.setVisibility(View.VISIBLE);
        tvStatu.setText(strId);
        tvStatu.setBackgroundResource(bgId);
    }

    /**
     * Inflates listitem_waimai_dishsearch with this view as parent so the children attach to it,
     * then caches each child. Every id looked up must exist in that layout, or findViewById
     * returns null and the later binding throws.
     */
    private void init(Context context) {
        this.inflate(context, R.layout.listitem_waimai_dishsearch, this);
        this.waimaiSearchDishListImage = (SimpleDraweeView) findViewById(R.id.waimai_search_dish_list_image);
        this.waimaiSearchDishListTitle = (TextView) findViewById(R.id.waimai_search_dish_list_title);
        this.waimaiSearchDishListSubTitle = (TextView) findViewById(R.id.waimai_search_dish_list_sub_title);
        this.waimaiSearchDishListAlreadySaled = (TextView) findViewById(R.id.waimai_search_dish_list_already_saled);
        this.waimaiSearchDishListRecommend = (TextView) findViewById(R.id.waimai_search_dish_list_recommend);
        this.reserveInformation = (TextView) findViewById(R.id.reserve_information);
        this.startSendTime = (TextView) findViewById(R.id.start_send_time);
        this.waimaiDishListPrice=(TextView)findViewById(R.id.waimai_dishlist_price);
        this.waimaiRmb=(TextView)findViewById(R.id.waimai_rmb);
        this.waimaiDishListStock = (TextView) findViewById(R.id.waimai_dishlist_stock);
    }

}

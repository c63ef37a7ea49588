/*
 * Opens the item detail screen when a supermarket search-result item is tapped. After logging a
 * click statistic, it copies fields one by one from the item view's mModel into a new
 * ShopMenuContentItemModel, the type the detail screen takes. Shop-level values that this model
 * does not carry are passed as separate arguments to ShopMenuDiskDetailsActivity.startSupermarket.
 */
package com.baidu.lbs.waimai.widget;

import android.view.View;

import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.shopmenu.ShopMenuDiskDetailsActivity;
import com.baidu.lbs.waimai.util.NumberParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;

final class SupermarketDetailClickListener implements View.OnClickListener {

    private SupermarketItemView itemView;

    SupermarketDetailClickListener(SupermarketItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        Utils.sendStatistic("newsupermarketpg.searchresult.btn", "click");
        // 进入详情界面
        ShopMenuContentItemModel model = new ShopMenuContentItemModel();
        // A fresh model is filled field by field because the two model types differ, so any field
        // the detail screen needs must be added to this copy list or it is not passed on.
        model.setGraphicDescription(itemView.mModel.getGraphicDescription());
        model.getGraphicDescription();
        model.setShopId(itemView.mModel.getShopId());
        model.setUrl(itemView.mModel.getUrl());
        model.setName(itemView.mModel.getName());
        model.setDescription(itemView.mModel.getDescription());
        model.setHaveAttr(itemView.mModel.getHave_attr());
        model.setHaveFeature(itemView.mModel.getHave_feature());
        model.setDishType(itemView.mModel.getDish_type());
        model.setSaled(itemView.mModel.getSaled());
        model.setRecommendNum(itemView.mModel.getRecommend_num());
        model.setBusinessStatus(itemView.mModel.getBussiness_status());
        model.setSaledOut(itemView.mModel.getSaled_out());
        model.setOnSale(itemView.mModel.getOn_sale());
        model.setItemId(itemView.mModel.getItem_id());
        model.setOriginPrice(itemView.mModel.getOrigin_price());
        model.setCurrentPrice(itemView.mModel.getCurrent_price());
        // The starting quantity shown on the detail screen comes from the item's getInitNum.
        model.setCurrentBuyNumber(itemView.mModel.getInitNum());
        model.setPackgeBoxNumber(itemView.mModel.getPackge_box_number());
        model.setPackgeBoxPrice(itemView.mModel.getPackge_box_price());
        // NumberParser.parseInt reads min_order_number leniently, so a null, empty or non-numeric
        // value does not throw here.
        model.setMinOrderNumber(NumberParser.parseInt(itemView.mModel.getMin_order_number()));
        model.setLeftNum(itemView.mModel.getLeft_num());
        model.setCategory_id(itemView.mModel.getCategory_id());
        model.setBrand_name(itemView.mModel.getBrand_name());
        model.setPropertys(itemView.mModel.getPropertys());
        model.setTakeout_box_price(itemView.mModel.getTakeOutBoxPrice());
        model.setPhotos(itemView.mModel.getPhotos());
        model.setPurchaseLimit(itemView.mModel.getPurchaseLimit());
        // Takeout price, start time, business status, category flag, logistics text and shop name
        // go as extra arguments, so business status is sent both here and inside the model.
        ShopMenuDiskDetailsActivity.startSupermarket(itemView.getContext(), model, itemView.mModel.getTakeout_price(),
                itemView.mModel.getStart_time(), itemView.mModel.getBussiness_status(),
                itemView.mModel.getCategory_flag(), itemView.mModel.getFront_logistics_text(),
                itemView.mModel.getShop_name());
    }
}

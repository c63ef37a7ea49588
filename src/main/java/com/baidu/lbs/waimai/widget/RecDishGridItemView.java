/*
 * Grid cell for a hot-selling dish. The layout is inflated into the view once, at construction.
 * Each setItemModel call then fills the image, the name, the shop, the price, the sold count and
 * the buy-button state from a HotSaleItemModel, so one cell can be bound again with another model.
 * Every field except the image is overwritten on each bind.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HotSaleItemModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.utils.Utils;

public class RecDishGridItemView extends BaseListItemView<HotSaleItemModel> {

    public SimpleDraweeView mImDishImg;

    public TextView mTvShopName;
    public TextView mTvDishName;
    public PriceTextView mTvPrice;
    public TextView mBtnBuy;
    public HotSaleItemModel mHotSaleItemModel;
    public TextView mTvSaleInfo;
    public Context mContext;

    public RecDishGridItemView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the lookups below can use findViewById on it.
        inflate(context, R.layout.hot_sale_gridview_item, this);
        mImDishImg = (SimpleDraweeView) findViewById(R.id.im_dish_img);
        mTvDishName = (TextView) findViewById(R.id.tv_dish_name);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mTvPrice = (PriceTextView) findViewById(R.id.tv_price);
        mTvPrice.setSymbolScale(0.6f);
        mTvSaleInfo = (TextView) findViewById(R.id.tv_sale_info);
        mBtnBuy = (TextView) findViewById(R.id.btn_buy);

        // 购买按钮的点击事件
        mBtnBuy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // 整个条目的点击事件
        setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void setItemModel(HotSaleItemModel model, int position) {
        // model must not be null, because its getters are called without a check.
        this.mHotSaleItemModel = model;
        // The image is requested resized to 250x250. An empty URL leaves the image unchanged, so a
        // reused cell keeps its previous picture.
        if (!TextUtils.isEmpty(model.getUrl())) {
            mImDishImg.setImageURI(Uri.parse(Utils.resizeUrl(model.getUrl(), 250, 250)));
        }
        // Falls back to getName when the dish name is empty.
        if (!TextUtils.isEmpty(model.getDishName())) {
            mTvDishName.setText(model.getDishName());
        } else {
            mTvDishName.setText(model.getName());
        }
        mTvShopName.setText(model.getShopName());
        mTvPrice.setPrice(model.getCurrentPrice());
        // The sold count is formatted into the string resource.
        mTvSaleInfo.setText(mContext.getString(R.string.waimai_shoplist_adapter_item_has_sold, model.getSaled()));
        // Only the exact string "1" enables the button with "来一份". Any other value, null included,
        // disables it and shows "已售完".
        if ("1".equals(model.getSaledOut())) {
            mBtnBuy.setEnabled(true);
            mBtnBuy.setText("来一份");
        } else {
            mBtnBuy.setEnabled(false);
            mBtnBuy.setText("已售完");
        }
    }
}

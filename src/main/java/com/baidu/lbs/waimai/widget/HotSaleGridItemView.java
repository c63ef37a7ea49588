/*
 * Shows one hot-sale dish as a grid item, with its picture, dish and shop names, price, sold count
 * and a buy button. The constructor inflates the layout and binds the child views once.
 * setItemModel then fills them for each model and keeps that model in mHotSaleItemModel. Both
 * click listeners receive this view, along with its package-private setUtmInfo and sendStatistic
 * helpers.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.HotSaleItemModel;
import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.UtmTracker;

/**
 * 热销排行Item显示类
 */
public class HotSaleGridItemView extends BaseListItemView<HotSaleItemModel> {

    public SimpleDraweeView mImDishImg;
    public TextView mTvDishName;
    public TextView mTvShopName;
    public PriceTextView mTvPrice;
    public TextView mTvSaleInfo;
    public TextView mBtnBuy;
    /**
     * Kept so setItemModel can format the sold-count string.
     */
    public Context mContext;
    public HotSaleItemModel mHotSaleItemModel;

    public HotSaleGridItemView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }
    
    /**
     * Must run before setItemModel, which writes into the views bound here.
     */
    private void init(Context context) {
        inflate(context, R.layout.hot_sale_gridview_item, this);
        mImDishImg = (SimpleDraweeView) findViewById(R.id.im_dish_img);
        mTvDishName = (TextView) findViewById(R.id.tv_dish_name);
        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mTvPrice = (PriceTextView) findViewById(R.id.tv_price);
        mTvPrice.setSymbolScale(0.6f);
        mTvSaleInfo = (TextView) findViewById(R.id.tv_sale_info);
        mBtnBuy = (TextView) findViewById(R.id.btn_buy);
        // The buy button and the whole item run the same UTM setup and the same click statistic;
        // the button then opens the shop to add the dish, the item opens the dish in its shop.
        mBtnBuy.setOnClickListener(new HotSaleNamedClickListener(this));
        setOnClickListener(new HotSaleClickListener(this));
    }

    void setUtmInfo() {
        // Flags a pending UTM reset before the hot-sale defaults are applied.
        UtmTracker.setPendingReset1(true);
        UtmTracker.applyRexiaoDefaults();
    }
    
    void sendStatistic() {
        StatReporter2.sendStatistic("hotsale.activity.item", "click");
    }

    @Override
    public void setItemModel(HotSaleItemModel item, int position) {
        mHotSaleItemModel = item;
        // An empty or null URL skips loading, so a reused view keeps its previous image.
        if (!TextUtils.isEmpty(item.getUrl())) {
            mImDishImg.setImageURI(Uri.parse(Utils.resizeImageUrl(item.getUrl(), 250, 250)));
        }
        // Falls back to getName() when the dish name is null or empty.
        if (!TextUtils.isEmpty(item.getDishName())) {
            mTvDishName.setText(item.getDishName());
        } else {
            mTvDishName.setText(item.getName());
        }
        mTvShopName.setText(item.getShopName());
        mTvPrice.setPrice(item.getCurrentPrice());
        mTvSaleInfo.setText(mContext.getString(R.string.waimai_shoplist_adapter_item_has_sold, item.getSaled()));
        // Only the exact string "1" enables the button. Null or any other value, such as "0",
        // disables it and shows the sold-out label. Calling equals on the literal avoids a null
        // dereference.
        if ("1".equals(item.getSaledOut())) {
            mBtnBuy.setEnabled(true);
            mBtnBuy.setText("来一份");
        } else {
            mBtnBuy.setEnabled(false);
            mBtnBuy.setText("已售完");
        }
    }
}

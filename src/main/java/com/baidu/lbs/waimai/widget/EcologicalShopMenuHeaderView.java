/*
 * A shop menu header that inflates its own layout and shows a shop's name, title, price and
 * delivery line, logistics tag, logo and welfare info, all taken from a ShopMenuModel passed to
 * setShopInfo. The layout is built in every constructor, and a background color is picked at
 * random from a fixed palette at that time. The logo, text block and arrow all open the shop
 * detail page, using the model that setShopInfo stored. The content view is made visible only
 * after a full, exception-free fill.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.shopdetail.ShopDetailFragment;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.util.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ExceptionLogger;

import java.util.Random;

/**
 * 外卖店铺－－－店铺信息Header
 */
public class EcologicalShopMenuHeaderView extends RelativeLayout{


    /**
     * Palette of five color resources; getRandomBgRes picks one per header instance.
     */
    public static final int[] BACKGROUND_COLOR = {
            R.color.waimai_shopmenu_bg_1,
            R.color.waimai_shopmenu_bg_2,
            R.color.waimai_shopmenu_bg_3,
            R.color.waimai_shopmenu_bg_4,
            R.color.waimai_shopmenu_bg_5,
    };
    // 布局内容视图
    private View contentView;

    /**
     * 背景
     */
    private View bgFrame;
    /**
     * 背景颜色视图
     */
    private ImageView kbView;
    /**
     * 店铺logo视图
     */
    private SimpleDraweeView shopLogo;
    /**
     * 店铺logo的容器布局
     */
    private View logoFrame;
    /**
     * 店铺名
     */
    private TextView shopName;
    /**
     * 店铺信息
     */
    private TextView shopInfo;
    /**
     * 店铺文字信息的容器
     */
    private View textLinear;
    /**
     * 店铺标题
     */
    private TextView shopTips;
    /**
     * 配送标签
     */
    private TextView baiduDeliverIcon;
    /**
     * 箭头图标
     */
    private ImageView arrowImg;

    /**
     * 福利信息
     */
    private com.baidu.lbs.waimai.widget.ShopMenuWelfareView welfareView;

    /**
     * 页面所需要的数据
     */
    private ShopMenuModel shopModel;
    /**
     * Set by setShopInfo but not read again anywhere in this class.
     */
    private String shopId;

    /**
     * 随机选中的背景颜色资源
     */
    private int colorRes;

    /**
     * Returns the color resource chosen during initViews, so other views can match this header's
     * background.
     */
    public int getColorRes() {
        return colorRes;
    }

    public EcologicalShopMenuHeaderView(Context context) {
        super(context);

        initViews(context);
    }

    public EcologicalShopMenuHeaderView(Context context,
                                        AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public EcologicalShopMenuHeaderView(Context context,
                                        AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    /**
     * Called by every constructor, so each instance inflates the layout and binds its child views
     * before any setter is used.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.ecological_shop_menu_header, this);

        contentView = findViewById(R.id.content);

        bgFrame = findViewById(R.id.bg_frame);

        logoFrame = findViewById(R.id.logo_frame);
        // Sends a statistic, then opens shop detail; the handler reads shopModel, which is
        // assigned only in setShopInfo.
        logoFrame.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.sendStatistic("ShopMenuFragHeader", "shopdetail.shoplogo.click");
                ShopDetailFragment.toShopDetail(getContext(), shopModel.getShopDetail(), true);
            }
        });

        kbView = (ImageView) findViewById(R.id.kb_view);
        // The color is chosen once here and stays fixed for the life of the view.
        colorRes = getRandomBgRes();
        kbView.setBackgroundColor(getResources().getColor(colorRes));

        shopName = (TextView) findViewById(R.id.shop_name);
        shopInfo = (TextView) findViewById(R.id.shop_info);
        shopTips = (TextView) findViewById(R.id.shop_tips);
        textLinear = findViewById(R.id.text_linear);
        // Opens shop detail like the logo, but without sending a statistic.
        textLinear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailFragment.toShopDetail(getContext(), shopModel.getShopDetail(), true);
            }
        });

        baiduDeliverIcon = (TextView) findViewById(R.id.baidu_deliver_icon);

        shopLogo = (SimpleDraweeView) findViewById(R.id.waimai_shopdetail_shoplogo_imageview);

        arrowImg = (ImageView) findViewById(R.id.arrow_img);
        arrowImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.sendStatistic("ShopMenuFragHeader", "shopdetail.arrow.click");
                ShopDetailFragment.toShopDetail(getContext(), shopModel.getShopDetail(), true);
            }
        });

        // Hidden until setShopInfo finds non-empty logistics text.
        baiduDeliverIcon.setVisibility(View.GONE);
        welfareView = (ShopMenuWelfareView) findViewById(R.id.book_tip);
    }

    public View getContentView() {
        return contentView;
    }

    public void setBackground(int resId) {
        bgFrame.setBackgroundResource(resId);
    }

    /**
     * Scales the logo container on both axes by the same factor.
     */
    public void setImageViewScale(float scale) {
        logoFrame.setScaleX(scale);
        logoFrame.setScaleY(scale);
    }


    /**
     * 设置店铺信息
     */
    public void setShopInfo(ShopMenuModel dataModel) {
        // A null model leaves every view unchanged, including the content view's visibility.
        if (null == dataModel) {
            return;
        }
        // Any exception from the model's getters is logged. Views set before the failure keep
        // their new values, and the content view is not made visible.
        try {

            shopModel = dataModel;
            shopId = shopModel.getShopInfo().getShopId();
            shopName.setText(shopModel.getShopInfo().getShopName());

            shopTips.setText(shopModel.getShopInfo().getTitleName());
            String time;
            // The fallback is the raw value plus the minutes suffix. It is kept when the time is
            // "0" or when parsing it as a long fails.
            time = shopModel.getShopInfo().getDeliveryTime() + "分钟";
            if (!"0".equals(dataModel.getShopInfo().getDeliveryTime())) {
                try {
                    time = me.ele.star.waimaihostutils.utils.TimeFormatter.formatDeliveryTime(Long.parseLong(dataModel.getShopInfo().getDeliveryTime()));
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
            }

            String takeOutPrice = "起送 ￥"
                    + shopModel.getShopInfo().getTakeoutPrice();
            String deliveryPrice;
            // A shop flagged as having no delivery cost shows the string resource instead of a
            // price.
            if (dataModel.getShopInfo().hasNoTakeoutCost()) {
                deliveryPrice = getContext().getString(R.string.waimai_shoplist_adapter_item_no_delivery_price);
            } else {
                deliveryPrice = "配送 ￥"
                        + shopModel.getShopInfo().getTakeoutCost();
            }
            // For a takeout price of 20 and a cost of 5, this gives "起送 ￥20  |  配送 ￥5  |  送达 "
            // followed by the delivery time text.
            shopInfo.setText(TextUtils.concat(takeOutPrice + "  |  " + deliveryPrice + "  |  " + "送达 ", time));

            if (!TextUtils.isEmpty(shopModel.getShopInfo().getFrontLogisticsText())) {
                baiduDeliverIcon.setText(shopModel.getShopInfo().getFrontLogisticsText());
                baiduDeliverIcon.setVisibility(View.VISIBLE);
            } else {
                baiduDeliverIcon.setVisibility(View.GONE);
            }

            String imgUrl = shopModel.getShopInfo().getShopLogo();
            // Asks for a 300 by 300 version of the logo URL before handing it to the Fresco view.
            imgUrl = me.ele.star.waimaihostutils.utils.Utils.resizeImageUrl(imgUrl,300, 300);
            shopLogo.setImageURI(Uri.parse(imgUrl));

            welfareView.setShopInfo(dataModel);

            // Reached only after every field above has been filled without an exception.
            contentView.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    /**
     * 随机背景颜色
     */
    private int getRandomBgRes() {
        // Seeded with the current time, so instances created in the same millisecond get the same
        // color.
        Random random = new Random(System.currentTimeMillis());
        // The modulo keeps the index within the palette, so with five colors a draw of 12 gives
        // index 2 and the third color.
        int val = Math.abs(random.nextInt()) % BACKGROUND_COLOR.length;
        return BACKGROUND_COLOR[val];
    }
}

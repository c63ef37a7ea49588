/*
 * Binds one shop suggestion model into an inflated list row. The row shows the shop name with the
 * search keyword in red, the shop logo and the delivery time text. Logistics text or a divider
 * fills one slot, badges depend on a business status code, and the first matching dish gets its
 * own row. setItemModel also installs fresh click listeners on the shop area and the dish area on
 * every bind. saveHistory adds a word to the stored search history through SearchHistoryUtil
 * unless it is already there.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopDishSuggestModel;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class StoreSugItemView extends BaseListItemView<ShopDishSuggestModel.ShopSugModel> {
    public TextView sugNameTextView;
    public SimpleDraweeView shopIconImgView;

    public TextView dishName;
    private TextView notBdDeliverTime;

    // 起送
    public TextView lowestBuyPrice;

    // 运送
    public TextView distributingMoney;

    // 运送时间
    public TextView transportTime;

    // 预订信息
    public TextView reserveInformation;

    // 开始配送时间
    public TextView startSendTime;

    // 折扣
    private TextView reduction;

    // 折扣图标
    private SimpleDraweeView reductionImage;

    public TextView dishPrice;
    public TextView highCost;

    public  TextView  tvBdExp;

    private View timeDivider;
    private View distributDivider;
    /**
     * Context passed to SearchHistoryUtil by saveHistory; it is assigned in the one-argument
     * constructor.
     */
    Context mContext;

    private View searchSugItmeDishInShopLay;
    private View shopSugRightLay;
    private View searchSugItmeShopLay;


    public StoreSugItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StoreSugItemView(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    private void init(Context context) {
        inflate(context, R.layout.listitem_waimai_shopsearch_sug, this);
        sugNameTextView = (TextView) findViewById(R.id.waimai_shoplist_filter_item_title);
        shopIconImgView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_filter_item_icon);
        lowestBuyPrice = (TextView) findViewById(R.id.lowest_buy_price);
        distributingMoney = (TextView)findViewById(R.id.distributing_money);
        highCost = (TextView)findViewById(R.id.high_cost_msg);
        transportTime = (TextView) findViewById(R.id.transport_time);
        reserveInformation = (TextView) findViewById(R.id.reserve_information);
        startSendTime = (TextView) findViewById(R.id.start_send_time);
        tvBdExp = (TextView) findViewById(R.id.tv_bd_exp);
        dishName = (TextView) findViewById(R.id.dish_name);
        dishPrice = (TextView) findViewById(R.id.dish_price);
        notBdDeliverTime = (TextView) findViewById(R.id.not_bd_deliver_time);
        searchSugItmeDishInShopLay =  findViewById(R.id.search_sug_itme_dish_in_shop_lay);
        shopSugRightLay = findViewById(R.id.shop_sug_right_lay);
        reduction = (TextView) findViewById(R.id.reduction);
        timeDivider = findViewById(R.id.time_divider);
        reductionImage = (SimpleDraweeView)findViewById(R.id.reduction_image);
        searchSugItmeShopLay = findViewById(R.id.search_sug_itme_shop_lay);
        distributDivider = findViewById(R.id.distribut_divider);

        // These four views are hidden once at inflation; setItemModel never changes their
        // visibility, so they stay hidden for every bound model.
        showSomeElement();
    }

    private void showSomeElement(){
        lowestBuyPrice.setVisibility(View.GONE);
        distributingMoney.setVisibility(View.GONE);
        reduction.setVisibility(View.GONE);
        reductionImage.setVisibility(View.GONE);

    }


    ShopDishSuggestModel.ShopSugModel mModel;


    @Override
    public void setItemModel(ShopDishSuggestModel.ShopSugModel model) {
        // Stored first because setHighlight reads mModel rather than taking a parameter.
        mModel = model;

        // setHighlight, called next, replaces this text with the untrimmed name, highlighted when
        // a keyword is present.
        sugNameTextView.setText(mModel.getName().trim());
        setHighlight();

        if (mModel != null && mModel.getShop_logo() != null) {
            // The logo URL goes through Utils.convertURLNew with 110 and 110, and the result is
            // parsed into a Uri for the drawee view.
            shopIconImgView.setImageURI(Uri.parse(Utils.convertURLNew(mModel.getShop_logo(), 110, 110)));
        }

        // The delivery time row is visible for every ka_extend_id except 3.
        if (mModel.getKa_extend_id() != 3)
        {
            transportTime.setVisibility(View.VISIBLE);
        }
        else
        {
            transportTime.setVisibility(View.GONE);
        }

        // 设置配送时间
        try {
            // A positive number is formatted by TimeFormatUtils plus a suffix. Zero or negative
            // keeps the raw string plus the minutes suffix, so "0" gives "0分钟送达". Non-numeric or
            // null input throws NumberFormatException, and the catch writes the same raw fallback,
            // for example "abc分钟送达".
            long time =  Long.parseLong(mModel.getTakeout_average_time());
            if(time >0){
                transportTime.setText(TimeFormatUtils.formatTime(time)+"送达");
            }else{
                transportTime.setText(mModel.getTakeout_average_time()+"分钟送达");
            }

        } catch (Exception e) {
            e.printStackTrace();
            transportTime.setText(mModel.getTakeout_average_time()+"分钟送达");
        }

        // 设置真实文案内容
        if (mModel.getFront_logistics_text() != null && !TextUtils.isEmpty(mModel.getFront_logistics_text())) {
            tvBdExp.setText(mModel.getFront_logistics_text());
            tvBdExp.setVisibility(View.VISIBLE);
            timeDivider.setVisibility(View.GONE);
        } else {
            tvBdExp.setVisibility(View.GONE);
            timeDivider.setVisibility(View.VISIBLE);
        }

        // A null status, or a code other than 1 to 5, skips every branch, so the status views keep
        // whatever the previous bind set on this row.
        if (mModel.getBusinessStatus() != null) {
            if ("1".equals(mModel.getBusinessStatus()) || "4".equals(mModel.getBusinessStatus())) {

                timeDivider.setVisibility(View.GONE);
                distributDivider.setVisibility(View.GONE);
                startSendTime.setVisibility(View.GONE);
                highCost.setVisibility(View.GONE);

                // Codes "1" and "4" share one look: dividers, start time and high-cost text are
                // hidden, and the badge shows shop_reset.
                changeShopStatus(reserveInformation, R.string.shop_reset,
                        R.drawable.waimai_shoplist_item_block_rest_bg_shape, R.color.custom_white);

            } else if ("2".equals(mModel.getBusinessStatus())) {
                timeDivider.setVisibility(View.GONE);
                distributDivider.setVisibility(View.GONE);
                startSendTime.setVisibility(View.VISIBLE);
                highCost.setVisibility(View.GONE);

                changeShopStatus(reserveInformation, R.string.shop_on_advance,
                        R.drawable.waimai_shoplist_item_block_reserve_bg_shape, R.color.custom_white);

                // The open time is shown with a start-of-delivery suffix in a fixed text colour.
                startSendTime.setText(mModel.getTakeout_open_time() + "开始配送");
                startSendTime.setTextColor(Color.parseColor("#3BA3ED"));

            } else if ("3".equals(mModel.getBusinessStatus())) {


                // Code "3" hides the badge and start time and shows the distribution divider.
                reserveInformation.setVisibility(View.GONE);
                startSendTime.setVisibility(View.GONE);
                distributDivider.setVisibility(View.VISIBLE);

                // A non-empty message is shown in parentheses with a leading space, so "x" becomes
                // " (x)".
                if (!TextUtils.isEmpty(mModel.getHighcost_msg()))
                {
                    highCost.setVisibility(View.VISIBLE);
                    highCost.setText(" ("+mModel.getHighcost_msg()+")");

                }
                else
                {
                    highCost.setVisibility(View.GONE);
                }

            } else if ("5".equals(mModel.getBusinessStatus())) {

                timeDivider.setVisibility(View.GONE);
                distributDivider.setVisibility(View.GONE);

                startSendTime.setVisibility(View.VISIBLE);
                highCost.setVisibility(View.GONE);

                changeShopStatus(reserveInformation, R.string.shop_only_advance,
                        R.drawable.waimai_shoplist_booking_only_bg_shape, R.color.custom_white);
                // For code "5" the day count is embedded in the text, so 2 gives "需要提前2天预订".
                startSendTime.setText("需要提前" + mModel.getAdvance_need_order_day() + "天预订");
                startSendTime.setTextColor(Color.parseColor("#FD8A3F"));

                distributDivider.setVisibility(View.GONE);
            }

        }


        // New listener instances are created on each bind and receive this view, so any handler
        // can reach the current mModel.
        searchSugItmeShopLay.setOnClickListener(new StoreSugClickListener(this));
        searchSugItmeDishInShopLay.setOnClickListener( new StoreSugClickListener2(this));
        // Only the first dish in the list is shown, and its price is prefixed with a yuan sign.
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 0)
        {
            dishName.setVisibility(View.VISIBLE);
            dishPrice.setVisibility(View.VISIBLE);
            searchSugItmeDishInShopLay.setVisibility(View.VISIBLE);
            dishName.setText(mModel.getDish_list().get(0).getName());
            dishPrice.setText("￥"+mModel.getDish_list().get(0).getPrice());
        }
        else
        {
            dishName.setVisibility(View.GONE);
            dishPrice.setVisibility(View.GONE);
            searchSugItmeDishInShopLay.setVisibility(View.GONE);
        }


    }

    /**
     * A null keyword shows the plain name. Otherwise only the first occurrence is coloured red.
     * For name "Noodle House" and keyword "House", indexOf gives 7 and end 12, so the span covers
     * [7,12). A missing keyword gives -1, which fails the first check, so no span is added. An
     * empty keyword gives a zero-length span at 0 that colours nothing.
     */
    private void setHighlight()
    {
        String keyWord = mModel.getKeyWd();
        if(keyWord==null)
        {
            sugNameTextView.setText(mModel.getName());
            return ;
        }
        SpannableStringBuilder style=new SpannableStringBuilder(mModel.getName());
        int lastIndex=mModel.getName().indexOf(keyWord);
        int startIndex=mModel.getName().indexOf(keyWord);
        int endIndex = startIndex+keyWord.length();
        if (lastIndex >= 0 && endIndex >= 0 && lastIndex <= endIndex) {
            style.setSpan(new ForegroundColorSpan(Color.RED),lastIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        sugNameTextView.setText(style);
    }

    /**
     * textColor is a colour resource id resolved through getResources, not a colour value. The
     * view is made visible and takes its text and background from resource ids.
     */
    private void changeShopStatus(TextView view, int stateStrRes,
                                  int backResId, int textColor) {
        view.setTextColor(getResources().getColor(textColor));
        view.setVisibility(View.VISIBLE);
        view.setText(stateStrRes);
        view.setBackgroundResource(backResId);
    }

    /**
     * With no stored history the word is added directly. Otherwise it is added only if
     * history.contains finds no equal string, so exact duplicates are skipped but case variants
     * are not.
     */
    public void saveHistory(String search_word)
    {
        ArrayList<String> history = SearchHistoryUtil.getHistory(mContext);
        if(history==null)
        {
            SearchHistoryUtil.addHistory(mContext, search_word);
            return ;
        }

        boolean isExist = history.contains(search_word);
        if(!isExist)
        {
            SearchHistoryUtil.addHistory(mContext, search_word);
        }

    }

}

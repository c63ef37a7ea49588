/*
 * Binds one shop suggestion into a search-suggestion row. The constructor inflates a fixed layout
 * once and caches its child views. Each setItemModel call fills in the name with the keyword
 * highlighted, the logo, the delivery time, a status badge and an optional first dish. Clicking
 * the shop area sends a click statistic, opens the shop URL and records the name in search
 * history. Clicking the dish area opens the same URL with the first dish's id appended. Both
 * listeners read mModel when clicked, so they always act on the model bound last.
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
import com.baidu.lbs.waimai.model.ShopDishSuggestModel.ShopSugModel;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A list row for ShopSugModel. The public view fields are exposed for outside code, while the
 * private ones are used only here.
 */
public class ShopSugItemView extends BaseListItemView<ShopSugModel> {
    public TextView sugNameTextView;
    public TextView reserveInformation;
    public TextView transportTime;
    public TextView lowestBuyPrice;
    public TextView distributingMoney;
    public SimpleDraweeView shopIconImgView;
    public TextView startSendTime;
    public TextView highCost;
    public TextView dishName;
    public TextView dishPrice;
    public TextView tvBdExp;

    private TextView notBdDeliverTime;
    private View shopSugRightLay;
    private TextView reduction;
    private SimpleDraweeView reductionImage;
    private View searchSugItmeDishInShopLay;
    private View searchSugItmeShopLay;
    /**
     * The currently bound model. It is null until the first setItemModel call and is read later by
     * the click listeners and setHighlight.
     */
    private ShopSugModel mModel;
    private View distributDivider;
    private View timeDivider;
    /**
     * Set after init returns, but init does not read it. It is used only by saveHistory.
     */
    private Context mContext;

    public ShopSugItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    public ShopSugItemView(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    private void init(Context context) {
        // Attaches the layout to this view. Every findViewById below depends on ids from that
        // layout.
        inflate(context, R.layout.listitem_waimai_shopsearch_sug, this);
        sugNameTextView = (TextView) findViewById(R.id.waimai_shoplist_filter_item_title);
        shopIconImgView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_filter_item_icon);
        lowestBuyPrice = (TextView) findViewById(R.id.lowest_buy_price);
        distributingMoney = (TextView) findViewById(R.id.distributing_money);
        highCost = (TextView) findViewById(R.id.high_cost_msg);
        transportTime = (TextView) findViewById(R.id.transport_time);
        reserveInformation = (TextView) findViewById(R.id.reserve_information);
        startSendTime = (TextView) findViewById(R.id.start_send_time);
        tvBdExp = (TextView) findViewById(R.id.tv_bd_exp);
        dishName = (TextView) findViewById(R.id.dish_name);
        dishPrice = (TextView) findViewById(R.id.dish_price);
        notBdDeliverTime  = (TextView) findViewById(R.id.not_bd_deliver_time);
        searchSugItmeDishInShopLay = findViewById(R.id.search_sug_itme_dish_in_shop_lay);
        shopSugRightLay = findViewById(R.id.shop_sug_right_lay);
        reduction =  (TextView) findViewById(R.id.reduction);
        timeDivider = findViewById(R.id.time_divider);
        reductionImage = (SimpleDraweeView) findViewById(R.id.reduction_image);
        searchSugItmeShopLay = findViewById(R.id.search_sug_itme_shop_lay);
        distributDivider = findViewById(R.id.distribut_divider);
        // These four views are hidden here and setItemModel never shows them again, so they stay
        // hidden for every bound row.
        showSomeElement();
    }

    private void showSomeElement() {
        lowestBuyPrice.setVisibility(View.GONE);
        distributingMoney.setVisibility(View.GONE);
        reduction.setVisibility(View.GONE);
        reductionImage.setVisibility(View.GONE);
    }

    @Override
    public void setItemModel(ShopSugModel model) {
        mModel = model;
        // Requires a non-null model with a non-null name, because both are dereferenced here
        // before any null check. setHighlight immediately sets the text again from the untrimmed
        // name.
        sugNameTextView.setText(model.getName().trim());
        setHighlight();
        if (mModel != null && mModel.getShop_logo() != null) {
            // The logo goes through Utils.convertURLNew with 110 and 110 and is then parsed into a
            // Uri for the Fresco view. When the logo is null, the image is left unchanged.
            shopIconImgView.setImageURI(Uri.parse(Utils.convertURLNew(mModel.getShop_logo(), 110, 110)));
        }

        // Only a value of 3 hides the delivery time. Its text is still set below in every case.
        if(model.getKa_extend_id() == 3){
            transportTime.setVisibility(View.GONE);
        }else{
            transportTime.setVisibility(View.VISIBLE);
        }
        String inTimeText = "";
        String inTimeStamp = model.getTakeout_average_time();
        try {
            // Traced: "1500" is positive and goes through TimeFormatUtils. "0" and negative values
            // take the else branch and show the raw string with the minutes suffix. A non-numeric
            // or null value makes parseLong throw, and the catch block shows the raw string (or
            // "null") with the same suffix.
            long inTimeStamp2 = Long.parseLong(inTimeStamp);
            if (inTimeStamp2 > 0) {
                inTimeText = TimeFormatUtils.formatTime(inTimeStamp2) + "送达";
                transportTime.setText(inTimeText);
            }else{
                transportTime.setText( inTimeStamp + "分钟送达");
            }

        } catch (Exception e) {
            e.printStackTrace();
            transportTime.setText(inTimeStamp +  "分钟送达");

        }

        // Showing the logistics text hides the time divider, and the else branch shows it again.
        // Some status branches below hide the divider again.
        if (model.getFront_logistics_text() != null && !TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setText(model.getFront_logistics_text());
            tvBdExp.setVisibility(View.VISIBLE);
            timeDivider.setVisibility(View.GONE);
        } else {
            tvBdExp.setVisibility(View.GONE);
            timeDivider.setVisibility(View.VISIBLE);
        }

        // Only the five string codes are handled. A null status or any other value leaves the
        // badge, dividers and extra text as they already were.
        if (model.getBusinessStatus() != null) {
            // Codes "1" and "4" get the same badge and hide every extra text view.
            if ("1".equals(model.getBusinessStatus()) || "4".equals(model.getBusinessStatus())) {
                timeDivider.setVisibility(View.GONE);
                distributDivider.setVisibility(View.GONE);
                startSendTime.setVisibility(View.GONE);
                highCost.setVisibility(View.GONE);
                changeShopStatus(reserveInformation, R.string.shop_reset, R.drawable.waimai_shoplist_item_block_rest_bg_shape,
                        R.color.custom_white);
            } else if ("2".equals(model.getBusinessStatus())) {
                //该店为预营业店铺
                timeDivider.setVisibility(View.GONE);
                distributDivider.setVisibility(View.GONE);
                startSendTime.setVisibility(View.VISIBLE);
                highCost.setVisibility(View.GONE);
                changeShopStatus(reserveInformation, R.string.shop_on_advance,  R.drawable.waimai_shoplist_item_block_reserve_bg_shape,
                        R.color.custom_white);
                // Appends a fixed suffix to the open time and draws it in a fixed colour.
                startSendTime.setText(model.getTakeout_open_time() + "开始配送");
                startSendTime.setTextColor(Color.parseColor("#3BA3ED"));
            } else if ("3".equals(model.getBusinessStatus())) {
                // Code "3" hides the badge and leaves timeDivider as the logistics check set it.
                reserveInformation.setVisibility(View.GONE);
                startSendTime.setVisibility(View.GONE);
                distributDivider.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(model.getHighcost_msg())) {
                    highCost.setVisibility(View.VISIBLE);
                    // Example: a message "x" is shown as " (x)", with a leading space. An empty or
                    // null message hides the view.
                    highCost.setText(" (" + mModel.getHighcost_msg() + ")");
                } else {
                    highCost.setVisibility(View.GONE);
                }
            }else if("5".equals(model.getBusinessStatus())){
                timeDivider.setVisibility(View.GONE);
                distributDivider.setVisibility(View.GONE);
                changeShopStatus(reserveInformation, R.string.shop_only_advance, R.drawable.waimai_shoplist_booking_only_bg_shape,
                        R.color.custom_white);
                startSendTime.setVisibility(View.VISIBLE);
                highCost.setVisibility(View.GONE);
                // The day count goes between a fixed prefix and a fixed suffix.
                startSendTime.setText("需要提前" + model.getAdvance_need_order_day() + "天预订");
                startSendTime.setTextColor(Color.parseColor("#FD8A3F"));
                distributDivider.setVisibility(View.GONE);
            }
        }

        // A new listener replaces the old one on every bind.
        searchSugItmeShopLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject paramObject = new JSONObject();
                    JSONObject commonObject = new JSONObject();
                    // Builds {"common":{"shop_id":…,"index":…,"search_word":…}}. Any exception
                    // while building or sending is printed and swallowed, so the navigation below
                    // still runs.
                    commonObject.put("shop_id", mModel.getId());
                    commonObject.put("index", mModel.getPosition());
                    commonObject.put("search_word", mModel.getKeyWd());
                    paramObject.put("common", commonObject);

                    StatUtils.sendNewStatistic("searchsugpg.shopbtn", StatReferManager.getInstance().getLastReference(), "click", paramObject.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                WebLauncher.openUrl(mModel.getBdwmUrl(), getContext());
                // Only the shop name is saved to history, and only after the URL has been opened.
                saveHistory(mModel.getName(), mModel.getBdwmUrl());
            }
        });
        searchSugItmeDishInShopLay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first dish is used. The click does nothing when the list is null or
                // empty, or when its first element is null.
                if (mModel.getDish_list() != null && mModel.getDish_list().size() > 0 && mModel.getDish_list().get(0) != null) {

                    // The id is appended with "&", so the shop URL is expected to already carry a
                    // query part. When is_store is 1, itemId is appended; otherwise dishId and
                    // categoryId are.
                    if (1 == mModel.getIs_store()) {
                        WebLauncher.openUrl(mModel.getBdwmUrl() + "&itemId=" + mModel.getDish_list().get(0).getId(), getContext());
                    } else {
                        WebLauncher.openUrl(mModel.getBdwmUrl() + "&dishId=" + mModel.getDish_list().get(0).getId() + "&categoryId=" + mModel.getDish_list().get(0).getCategory_id(), getContext());
                    }
                }
            }
        });

        // This check does not test the first element for null, unlike the click handler. The price
        // is shown after a yen sign.
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 0) {
            dishName.setVisibility(View.VISIBLE);
            dishPrice.setVisibility(View.VISIBLE);
            searchSugItmeDishInShopLay.setVisibility(View.VISIBLE);
            dishName.setText(mModel.getDish_list().get(0).getName());
            dishPrice.setText("￥" + mModel.getDish_list().get(0).getPrice());
        } else {
            dishName.setVisibility(View.GONE);
            dishPrice.setVisibility(View.GONE);
            searchSugItmeDishInShopLay.setVisibility(View.GONE);
        }
    }

    /**
     * Colours only the first occurrence of the keyword in red. Example: for the name "Pizza Hut"
     * and the keyword "Hut", start is 6 and end is 9, so "Hut" turns red. When the keyword is
     * absent, start is -1 and no span is set. An empty keyword gives a zero-length span at 0.
     */
    private void setHighlight() {
        String keyWd = mModel.getKeyWd();
        if (keyWd == null) {
            sugNameTextView.setText(mModel.getName());
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(mModel.getName());
            int start = mModel.getName().indexOf(keyWd);
            // end is found with the same search as start, then moved past the keyword length.
            int end = mModel.getName().indexOf(keyWd);
            end += keyWd.length();

            if (start >= 0 && end >= 0 && start <= end) {
                builder.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            sugNameTextView.setText(builder);
        }
    }

    private void changeShopStatus(TextView tvStatu, int strRsid, int bgRsid, int tvRsid) {
        // tvRsid and bgRsid are resource ids, so they are resolved through the resources rather
        // than used as raw colours.
        tvStatu.setTextColor(getResources().getColor(tvRsid));
        tvStatu.setVisibility(View.VISIBLE);
        tvStatu.setText(strRsid);
        tvStatu.setBackgroundResource(bgRsid);
    }

    /**
     * A null history is treated as empty. Duplicates are judged by searchWords alone, and only the
     * words are stored.
     */
    public void saveHistory(String searchWords, String bdwmURL) {
        // Reads mContext, so this works only after a constructor has run.
        ArrayList<String> localLis = SearchHistoryUtil.getHistory(mContext);
        if (localLis == null) {
            SearchHistoryUtil.addHistory(mContext, searchWords);
        } else {
            // contains compares with String.equals, so names that differ only in case or
            // whitespace are stored separately.
            if (!localLis.contains(searchWords)) {
                SearchHistoryUtil.addHistory(mContext, searchWords);
            }
        }
    }
}

/*
 * Renders one shop in the search results list from a SearchResultItemModel: the shop name and
 * logo, welfare badge, dividers, delivery details, a business-status block and a list of matching
 * dishes that can fold down to its first row. setItemModel must run first, because it stores the
 * model in mModel, and the helpers that build or toggle the dish rows read mModel and
 * mRelativeLayouts. Row views are built in code by addDishView and kept in mRelativeLayouts by
 * index, so showOrHideLayout can hide every row but the first. Clicks go to ShopClickListener,
 * LookMoreClickListener and DishClickListener, each given this view.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultItemModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;
import com.baidu.lbs.waimai.util.ImageUrlHelper;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class SearchResultItemViewNew extends BaseListItemView<SearchResultItemModel> {
    public TextView sugNameTextView;
    public SimpleDraweeView iconWelFareImageview;
    private ImageView searchResultArrow;
    private LinearLayout shopSearchDishLay;
    private View lookMoreResult;
    Context mContext;
    private View searchSugItmeShopLay;
    private View shopSugRightLay;
    public TextView lowestBuyPrice;
    public TextView distributingMoney;
    public TextView transportTime;
    public TextView tvBdExp;
    private TextView notBdDeliverTime;
    public TextView startSendTime;
    public TextView reserveInformation;
    private TextView reduction;
    private View timeDivider;
    private View distributDivider;
    private SimpleDraweeView reductionImage;
    private TextView lookMoreResultText;

    /**
     * Dish rows in the same order as the model's dish list, so index i is the row for dish i;
     * showOrHideLayout relies on this.
     */
    private ArrayList<RelativeLayout> mRelativeLayouts;
    private View recommendContainer;
    private View dividerView;
    private View dividerLine;
    private View recommendDivider;


    /**
     * The model last bound; every helper below reads it, so none may run before setItemModel.
     */
    SearchResultItemModel mModel;
    public SearchResultItemViewNew(Context context) {
        super(context);
        // init uses the context parameter because mContext is assigned only after init returns.
        init(context);
        this.mContext = context;
    }

    public SearchResultItemViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.mContext = context;
    }

    private void init(Context context) {
        // Inflates the shared row layout into this view, so every findViewById below looks inside
        // that layout.
        inflate(context, R.layout.listitem_waimai_shopsearch_result, this);
       
        sugNameTextView = (TextView) findViewById(R.id.waimai_shoplist_filter_item_title);
        iconWelFareImageview = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_filter_item_icon);

        lowestBuyPrice = (TextView) findViewById(R.id.lowest_buy_price);
        distributingMoney = (TextView) findViewById(R.id.distributing_money);
        transportTime = (TextView) findViewById(R.id.transport_time);
        reserveInformation = (TextView) findViewById(R.id.reserve_information);
        startSendTime = (TextView) findViewById(R.id.start_send_time);

        tvBdExp = (TextView) findViewById(R.id.tv_bd_exp);
        notBdDeliverTime = (TextView) findViewById(R.id.not_bd_deliver_time);
        shopSugRightLay = findViewById(R.id.shop_sug_right_lay);
        reduction = (TextView) findViewById(R.id.reduction);
        timeDivider = findViewById(R.id.time_divider);
        distributDivider = findViewById(R.id.distribut_divider);
        reductionImage = (SimpleDraweeView) findViewById(R.id.reduction_image);
        searchSugItmeShopLay = findViewById(R.id.search_sug_itme_shop_lay);
        shopSearchDishLay = (LinearLayout) findViewById(R.id.shop_search_dish_lay);

        lookMoreResult = findViewById(R.id.look_more_result);
        lookMoreResultText = (TextView) findViewById(R.id.look_more_result_text);
        searchResultArrow = (ImageView) findViewById(R.id.search_result_arrow);

        recommendContainer = findViewById(R.id.recommend_container);

        dividerView = findViewById(R.id.divider_view);

        dividerLine = findViewById(R.id.divider_line1);

        recommendDivider = findViewById(R.id.divider_line);

    }

    @Override
    public void setItemModel(final SearchResultItemModel model) {
        // Stored first, because the code below and the helpers it calls read mModel rather than
        // the parameter.
        mModel = model;

        sugNameTextView.setText(model.getName().trim());

        // Requests a logo URL sized to 90 by 60 dp converted to pixels, so the image fits the icon
        // slot.
        iconWelFareImageview.setImageURI(Uri.parse(Utils.convertURLNew(mModel.getShop_logo(), Utils.dip2px(mContext, 90.0F),
                Utils.dip2px(mContext, 60.0F))));


        // A selected item shows the recommend container and its divider; any other item hides
        // both, which matters when the view is reused for another model.
        if (mModel.isSelected()){
            recommendContainer.setVisibility(VISIBLE);
            recommendDivider.setVisibility(VISIBLE);
        }else {
            recommendContainer.setVisibility(GONE);
            recommendDivider.setVisibility(GONE);

        }

        // Recommended items get a thin 1 px divider with 30 px side margins and no divider_line1;
        // other items get a 20 px high divider, and divider_line1 shows only when the item is not
        // selected.
        if (mModel.isRecommend()){
            dividerView.setVisibility(VISIBLE);
            dividerLine.setVisibility(GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin=30;
            params.rightMargin =30;
            dividerView.setLayoutParams(params);
        }else {
            dividerView.setVisibility(VISIBLE);
            if (!mModel.isSelected()) {
                dividerLine.setVisibility(VISIBLE);
            } else {
                dividerLine.setVisibility(GONE);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 20);
            dividerView.setLayoutParams(params);
        }

        
        // Only the first welfare entry is shown: its type picks a 150 by 150 icon and its msg
        // becomes the text; a null or empty list hides both views.
        if (mModel.getWelfare_info() != null && mModel.getWelfare_info().size() > 0){
            reduction.setVisibility(VISIBLE);
            reductionImage.setVisibility(VISIBLE);

            String type = mModel.getWelfare_info().get(0).getType();

            reductionImage.setImageURI(Uri.parse(ImageUrlHelper.getImageUrl(SearchResultListModel.getWelfareInfoIconUrl(type,
                    150, 150))));
            reduction.setText(mModel.getWelfare_info().get(0).getMsg());
        }else {
            reduction.setVisibility(GONE);
            reductionImage.setVisibility(GONE);

        }


        // A non-empty front logistics text switches to the layout with the right-hand panel, the
        // average time and that text, and hides the price, fee, time and divider views; otherwise
        // the reverse set is shown.
        if (!TextUtils.isEmpty(model.getFront_logistics_text())){
            
            transportTime.setVisibility(View.VISIBLE);

            // A positive number is passed to TimeFormatUtils.formatDuration; zero, a negative
            // number or text that fails to parse is shown as is with "分钟" appended, e.g. "0"
            // becomes "0分钟".
            try {
                long time = Long.parseLong(model.getTakeout_average_time());
                if (time > 0){
                    transportTime.setText(TimeFormatUtils.formatDuration(time));
                }else {
                    transportTime.setText(model.getTakeout_average_time() + "分钟");
                }
            } catch (Exception e) {
                e.printStackTrace();
                transportTime.setText(model.getTakeout_average_time() + "分钟");
            }
            
            shopSugRightLay.setVisibility(VISIBLE);
            tvBdExp.setText(model.getFront_logistics_text());
            tvBdExp.setVisibility(View.VISIBLE);
            lowestBuyPrice.setVisibility(View.GONE);
            distributingMoney.setVisibility(View.GONE);
            notBdDeliverTime.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
        }else {
            shopSugRightLay.setVisibility(GONE);
            transportTime.setVisibility(View.GONE);
            tvBdExp.setVisibility(View.GONE);
            lowestBuyPrice.setVisibility(View.VISIBLE);
            distributingMoney.setVisibility(View.VISIBLE);
            notBdDeliverTime.setVisibility(View.VISIBLE);
            timeDivider.setVisibility(View.VISIBLE);
        }

        // The status branches run after the logistics block and can hide views it just made
        // visible. Status "1" or "4" hides all delivery details and shows the shop_reset label.
        if ("1".equals(model.getBusinessStatus()) || "4".equals(model.getBusinessStatus())) {
            lowestBuyPrice.setVisibility(View.GONE);
            distributingMoney.setVisibility(View.GONE);
            notBdDeliverTime.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
            startSendTime.setVisibility(View.GONE);
            distributDivider.setVisibility(View.GONE);
            changeShopStatus(reserveInformation, R.string.shop_reset, R.drawable
                    .waimai_shoplist_item_block_rest_bg_shape, R.color.custom_white);
        } else if ("2".equals(model.getBusinessStatus())) {
            lowestBuyPrice.setVisibility(View.GONE);
            distributingMoney.setVisibility(View.GONE);
            notBdDeliverTime.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
            distributDivider.setVisibility(View.GONE);
            startSendTime.setVisibility(View.VISIBLE);
            changeShopStatus(reserveInformation, R.string.shop_on_advance, R.drawable
                    .waimai_shoplist_item_block_reserve_bg_shape, R.color.custom_white);
            startSendTime.setText(mModel.getTakeout_open_time() + "开始配送");
            startSendTime.setTextColor(Color.parseColor("#3BA3ED"));
        }  else if ("5".equals(model.getBusinessStatus())) {
            lowestBuyPrice.setVisibility(View.GONE);
            distributingMoney.setVisibility(View.GONE);
            notBdDeliverTime.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
            distributDivider.setVisibility(View.GONE);
            distributDivider.setVisibility(View.GONE);
            changeShopStatus(reserveInformation, R.string.shop_only_advance, R.drawable
                    .waimai_shoplist_booking_only_bg_shape, R.color.custom_white);
            startSendTime.setVisibility(View.VISIBLE);
            startSendTime.setText("需要提前" + mModel.getAdvance_need_order_day() + "天预订");
            startSendTime.setTextColor(Color.parseColor("#FD8A3F"));

        }else if ("3".equals(model.getBusinessStatus())) {
            reserveInformation.setVisibility(View.GONE);
            startSendTime.setVisibility(View.GONE);
            distributDivider.setVisibility(View.VISIBLE);
            lowestBuyPrice.setVisibility(View.VISIBLE);
            distributingMoney.setVisibility(View.VISIBLE);

            lowestBuyPrice.setText("起送价￥" + model.getTakeout_price());
            distributingMoney.setText("配送费￥" + model.getTakeout_cost());

            try {
                long time = Long.parseLong(model.getTakeout_average_time());
                if (time > 0){
                    notBdDeliverTime.setText(TimeFormatUtils.formatDuration(time));
                }else {
                    notBdDeliverTime.setText(model.getTakeout_average_time() + "分钟");
                }
            } catch (Exception e) {
                e.printStackTrace();
                notBdDeliverTime.setText(model.getTakeout_average_time() + "分钟");
            }

        }
        searchSugItmeShopLay.setOnClickListener(new ShopClickListener(this, model));
        setLookMoreResult();
        // Rows from the previous binding are removed before new ones are built, so a reused view
        // does not collect duplicate dish rows.
        shopSearchDishLay.removeAllViews();
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 0) {
            mRelativeLayouts = addDishView(mModel.getDish_list());
        }

        // Reads the fee text already on screen and appends the message in brackets, so this must
        // run after the status branch that sets that text.
        if (!TextUtils.isEmpty(mModel.getHighcost_msg())){
            String text = distributingMoney.getText().toString();
            distributingMoney.setText(text + " (" + mModel.getHighcost_msg() + ")");
        }
    }

    /**
     * The expand control appears only when there are at least two dishes, because a single dish
     * has nothing to fold.
     */
    private void setLookMoreResult() {
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 1) {
            lookMoreResult.setVisibility(View.VISIBLE);
            setLookMoreText();
            lookMoreResult.setOnClickListener(new LookMoreClickListener(this));
        } else {
            lookMoreResult.setVisibility(View.GONE);
        }
    }

    /**
     * A true flag hides every row from index 1 upward and a false flag shows them; row 0 is never
     * changed. The loop bound comes from the model's dish list, so mRelativeLayouts must hold a
     * row for each dish.
     */
    final void showOrHideLayout(Boolean flag) {
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 0) {
            for (int i = 1; i < mModel.getDish_list().size(); i++) {
                if (flag) {
                    mRelativeLayouts.get(i).setVisibility(View.GONE);
                } else {
                    mRelativeLayouts.get(i).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The count leaves out the always-visible first dish; with 4 dishes the text reads "查看更多(3)"
     * with a down arrow while folded, and "收起(3)" with an up arrow while open.
     */
    final void setLookMoreText() {
        if (mModel.getDish_list() != null && mModel.getDish_list().size() > 0) {
            if (mModel.getIsHideMoreResult()) {
                lookMoreResultText.setText("查看更多(" + (mModel.getDish_list().size() - 1) + ")");
                searchResultArrow.setBackgroundResource(R.drawable.search_result_arrow_down);
            } else {
                lookMoreResultText.setText("收起(" + (mModel.getDish_list().size() - 1) + ")");
                searchResultArrow.setBackgroundResource(R.drawable.search_result_arrow_up);
            }
        }
    }

    /**
     * Builds one row per dish, adds it to shopSearchDishLay and returns the rows in list order.
     */
    private ArrayList<RelativeLayout> addDishView(ArrayList<SearchResultItemModel.DishList> lists) {
        ArrayList<RelativeLayout> relativeLayouts = new ArrayList<RelativeLayout>();
        relativeLayouts.clear();
        for (int i = 0; i < lists.size(); i++) {
            // 每个菜品一行的布局
            RelativeLayout relativeLayout = new RelativeLayout(mContext);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            relativeLayout.setBackgroundResource(R.drawable.waimai_shoplist_item_bg_color_selector);

            String id = lists.get(i).getIs_store();
            String rid = lists.get(i).getRid();
            String categoryID = lists.get(i).getCategory_id();
            String dishID = lists.get(i).getId();
            // Each row's click listener gets that dish's rid, id, is_store value and category id.
            relativeLayout.setOnClickListener(new DishClickListener(this, rid, dishID, id, categoryID));
            int padding = Utils.dip2px(mContext, 15.0F);
            // 展示价格
            TextView price = new TextView(mContext);

            // The price view needs an id so the dish name can be placed LEFT_OF it.
            // View.generateViewId exists only from API 17, so older devices use
            // Utils.generateViewId.
            int textPriceID;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                textPriceID = Utils.generateViewId();
                price.setId(textPriceID);
            } else {
                textPriceID = View.generateViewId();
                price.setId(textPriceID);
            }
            price.setId(textPriceID);
            price.setText("￥" + lists.get(i).getPrice());
            price.setTextColor(Color.parseColor("#808080"));
            price.setPadding(padding, padding, padding, padding);
            price.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams relativeParamsPrice = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParamsPrice.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayout.addView(price, relativeParamsPrice);

            // 展示菜名的
            TextView dish = new TextView(mContext);
            // A single line ending in an ellipsis keeps long dish names from pushing into the
            // price on the right.
            dish.setSingleLine(true);
            dish.setEllipsize(TextUtils.TruncateAt.END);
            dish.setText(lists.get(i).getName());
            dish.setTextColor(Color.parseColor("#808080"));
            dish.setPadding(padding, padding, padding, padding);
            RelativeLayout.LayoutParams relativeParamsDish = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            relativeParamsDish.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            relativeParamsDish.addRule(RelativeLayout.LEFT_OF, textPriceID);
            relativeLayout.addView(dish, relativeParamsDish);

            // 展示线的
            if (lists.size() != 1) {
                TextView tag = new TextView(mContext);
                tag.setBackgroundResource(R.drawable.dashline_divider);
                RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeLayout.addView(tag, tagParams);
            } else {
                TextView tag = new TextView(mContext);
                tag.setBackgroundColor(getResources().getColor(R.color.custom_cart_divider));
                RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                tagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                relativeLayout.addView(tag, tagParams);
            }

            LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            shopSearchDishLay.addView(relativeLayout, relativeParams);
            relativeLayouts.add(relativeLayout);
            // When folding is on, rows after the first start hidden, which matches the "查看更多" text
            // set by setLookMoreText.
            if (lists.size() > 1 && i > 0 && mModel.getIsHideMoreResult()) {
                relativeLayout.setVisibility(View.GONE);
            }
        }

        return relativeLayouts;
    }
    /**
     * Applies the text, text colour and background to the status label and makes it visible, since
     * status "3" hides it.
     */
    private void changeShopStatus(TextView status, int str, int resBackgroundColor, int color) {
        status.setTextColor(getResources().getColor(color));
        status.setVisibility(View.VISIBLE);
        status.setText(str);
        status.setBackgroundResource(resBackgroundColor);
    }
}

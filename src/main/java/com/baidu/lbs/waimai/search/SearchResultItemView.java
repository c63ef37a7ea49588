/*
 * Binds one shop search result to a list row and builds the row's list of matching dishes. The
 * constructors call init, which inflates the row layout into this view and caches its children.
 * setItemModel then fills the row from a SearchResult: name, logo, recommend and divider state,
 * first welfare entry, delivery block, business-status badge, and one generated row per dish. The
 * dish rows are kept in mRelativeLayouts in dish-list order, so showOrHideLayout and
 * setLookMoreText can fold or unfold every dish after the first. Both read mModel, so they depend
 * on setItemModel having run first.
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
import com.baidu.lbs.waimai.model.SearchResultModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * A row can be rebound to a different model, so most checks below set visibility in both branches
 * instead of relying on the layout's defaults.
 */
public class SearchResultItemView extends BaseListItemView<SearchResultModel.SearchResult> {
    
    private TextView notBdDeliverTime;
    public TextView lowestBuyPrice,distributingMoney,transportTime,reserveInformation;
    public TextView startSendTime;
    public TextView sugNameTextView;
    public TextView tvBdExp;
    public SimpleDraweeView iconWelFareImageview;
    /**
     * The model from the last setItemModel call, also read by setLookMoreResult, showOrHideLayout
     * and setLookMoreText.
     */
    SearchResultModel.SearchResult mModel;
    Context mContext;
    /**
     * Dish rows built by addDishView, where index i is the row for dish_list index i. It is
     * reassigned only when the bound dish list is non-empty.
     */
    private ArrayList<RelativeLayout> mRelativeLayouts;
    private View timeDivider,distributDivider;
    private TextView reduction;
    private SimpleDraweeView reductionImage;
    private View shopSugRightLay;
    private View searchSugItmeShopLay,lookMoreResult;
    private LinearLayout  shopSearchDishLay;
    private TextView lookMoreResultText ;
    private ImageView searchResultArrow;

    private View mRecommendContainer,mDividerView,mDividerLine;
    private View mRecommendDivider;

    /**
     * init runs before mContext is assigned; this order works because init uses only its
     * parameter, while setItemModel and addDishView read mContext.
     */
    public SearchResultItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    public SearchResultItemView(Context context) {
        super(context);
        init(context);
        mContext = context;
    }
    
 // 初始化view视图
    private void init(Context context) {
        // Passing this as the root attaches the inflated layout to this view, so the findViewById
        // calls below search those children.
        inflate(context, R.layout.listitem_waimai_shopsearch_result, this);
        sugNameTextView = (TextView) findViewById(R.id.waimai_shoplist_filter_item_title);
        iconWelFareImageview = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_filter_item_icon);
        lowestBuyPrice = (TextView) findViewById(R.id.lowest_buy_price);
        distributingMoney = (TextView) findViewById(R.id.distributing_money);
        transportTime = (TextView) findViewById(R.id.transport_time);
        reserveInformation = (TextView) findViewById(R.id.reserve_information);
        startSendTime =(TextView) findViewById(R.id.start_send_time);
        tvBdExp = (TextView)findViewById(R.id.tv_bd_exp);
        notBdDeliverTime = (TextView)findViewById(R.id.not_bd_deliver_time);
        shopSugRightLay = findViewById(R.id.shop_sug_right_lay);
        reduction = (TextView)findViewById(R.id.reduction);
        timeDivider =findViewById(R.id.time_divider);
        distributDivider = findViewById(R.id.distribut_divider);
        reductionImage = (SimpleDraweeView)findViewById(R.id.reduction_image);
        searchSugItmeShopLay = findViewById(R.id.search_sug_itme_shop_lay);
        shopSearchDishLay =(LinearLayout) findViewById(R.id.shop_search_dish_lay);
        lookMoreResult = findViewById(R.id.look_more_result);
        lookMoreResultText = (TextView)findViewById(R.id.look_more_result_text);
        searchResultArrow = (ImageView) findViewById(R.id.search_result_arrow);
        mRecommendContainer = findViewById(R.id.recommend_container);
        mDividerView = findViewById(R.id.divider_view);
        mDividerLine = findViewById(R.id.divider_line1);
        mRecommendDivider = findViewById(R.id.divider_line);
    }

    /**
     * Applies the model section by section. The delivery block sets a first visibility state, and
     * the business-status block then overrides parts of it, so their order matters. The dish rows
     * are rebuilt last, and the high-cost note is appended to the fee text after that.
     */
    @Override
    public void setItemModel(final SearchResultModel.SearchResult model) {
        mModel = model;
        sugNameTextView.setText(mModel.getName().trim());
        // The logo URL is requested at 90 by 60 dp, converted to pixels for the current screen.
        iconWelFareImageview.setImageURI(Uri.parse(Utils.convertURLNew(mModel.getShop_logo(), Utils.dip2px(mContext, 90), Utils.dip2px(mContext, 60))));
        if (model.isSelected()) {
            mRecommendContainer.setVisibility(View.VISIBLE);
            mRecommendDivider.setVisibility(View.VISIBLE);
        } else {
            mRecommendContainer.setVisibility(View.GONE);
            mRecommendDivider.setVisibility(View.GONE);
        }

        // A recommended item gets a 1-pixel line inset 30 px on each side and hides mDividerLine.
        // Otherwise the divider becomes a 20 px full-width gap, and mDividerLine is shown only
        // when the item is not selected. A selected item leaves mDividerLine as it was.
        if (model.isRecommend()) {
            mDividerView.setVisibility(VISIBLE);
            mDividerLine.setVisibility(GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            // These margins are raw pixels, not dp, so their visual size changes with screen
            // density.
            params.leftMargin = 30;
            params.rightMargin = 30;
            mDividerView.setLayoutParams(params);
        } else {
            mDividerView.setVisibility(VISIBLE);
            if (!model.isSelected()) {
                mDividerLine.setVisibility(VISIBLE);
            }
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 20);
            mDividerView.setLayoutParams(params);
        }
        
        // Only the first welfare entry is shown. Its own image URL wins; if that is empty and its
        // type is "jian", the model's jian image is used instead. If neither applies, the image
        // keeps whatever it showed before.
        if (mModel.getWelfare_info() != null && mModel.getWelfare_info().size() >0){
            reduction.setVisibility(View.VISIBLE);
            reductionImage.setVisibility(View.VISIBLE);
            if(!Utils.isEmpty(mModel.getWelfare_info().get(0).getUrl())){
                reductionImage.setImageURI(Uri.parse(ImageLoader.getImageUrl(mModel.getWelfare_info().get(0).getUrl())));
            }else if("jian".equals(mModel.getWelfare_info().get(0).getType())){
                reductionImage.setImageURI(Uri.parse(ImageLoader.getImageUrl(mModel.getJian())));
            }
            reduction.setText(mModel.getWelfare_info().get(0).getMsg());
        }else{
            reduction.setVisibility(View.GONE);
            reductionImage.setVisibility(View.GONE);
        }
        
        // When delivery text is present, the right column shows that text with the average time,
        // and the price, fee, time and divider views are hidden. The status block below may show
        // some of them again.
        if(!TextUtils.isEmpty(model.getFront_logistics_text())){
            transportTime.setVisibility(View.VISIBLE);
            try {
                // A positive minute count is formatted by TimeFormatUtils. Zero or a negative
                // value is shown raw with "分钟", so "0" becomes "0分钟". Non-numeric or null input
                // makes parseLong throw, and the catch shows the raw value the same way, so "abc"
                // becomes "abc分钟".
                long i = Long.parseLong(model.getTakeout_average_time());
                if(i>0){
                    transportTime.setText(TimeFormatUtils.formatTime(i));
                }else{
                    transportTime.setText(model.getTakeout_average_time() + "分钟");
                }
            } catch (Exception e) {
                e.printStackTrace();
                transportTime.setText(model.getTakeout_average_time() + "分钟");
            }
            shopSugRightLay.setVisibility(View.VISIBLE);
            tvBdExp.setText(mModel.getFront_logistics_text());
            tvBdExp.setVisibility(View.VISIBLE);
            lowestBuyPrice.setVisibility(View.GONE);
            distributingMoney.setVisibility(View.GONE);
            notBdDeliverTime.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
        }else{
            shopSugRightLay.setVisibility(View.GONE);
            transportTime.setVisibility(View.GONE);
            tvBdExp.setVisibility(View.GONE);
            lowestBuyPrice.setVisibility(View.VISIBLE);
            distributingMoney.setVisibility(View.VISIBLE);
            notBdDeliverTime.setVisibility(View.VISIBLE);
            timeDivider.setVisibility(View.VISIBLE);
        }
        
        // The business status picks the badge. "1" and "4" show only the badge. "2" and "5" show
        // the badge plus a line under it. "3" hides the badge and shows price, fee and time. Any
        // other value leaves the visibility set by the delivery block.
        if ("1".equals(model.getBusinessStatus()) || "4".equals(model.getBusinessStatus())   ){
            lowestBuyPrice.setVisibility(View.GONE);
            distributingMoney.setVisibility(View.GONE);
            notBdDeliverTime.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
            startSendTime.setVisibility(View.GONE);
            distributDivider.setVisibility(View.GONE);
            changeShopStatus(reserveInformation, R.string.shop_reset, R.drawable.waimai_shoplist_item_block_rest_bg_shape, R.color.custom_white);
        } else if ("2".equals(model.getBusinessStatus())) {
            lowestBuyPrice.setVisibility(View.GONE);
            distributingMoney.setVisibility(View.GONE);
            notBdDeliverTime.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
            distributDivider.setVisibility(View.GONE);
            startSendTime.setVisibility(View.VISIBLE);
            changeShopStatus(reserveInformation, R.string.shop_on_advance, R.drawable.waimai_shoplist_item_block_reserve_bg_shape, R.color.custom_white);
            // The open time is shown followed by "开始配送", in blue.
            startSendTime.setText(mModel.getTakeout_open_time() +"开始配送");
            startSendTime.setTextColor(Color.parseColor("#3BA3ED"));
        } else if("3".equals(model.getBusinessStatus())){
            reserveInformation.setVisibility(View.GONE);
            startSendTime.setVisibility(View.GONE);
            distributDivider.setVisibility(View.VISIBLE);
            lowestBuyPrice.setVisibility(View.VISIBLE);
            distributingMoney.setVisibility(View.VISIBLE);
            lowestBuyPrice.setText("起送价￥"+model.getTakeout_price());
            distributingMoney.setText("配送费￥"+model.getTakeout_cost());
            try {
                // Same parse and fallback as the transport time above, written into
                // notBdDeliverTime.
                long i = Long.parseLong(model.getTakeout_average_time());
                if(i>0){
                    notBdDeliverTime.setText(TimeFormatUtils.formatTime(i));
                }else{
                    notBdDeliverTime.setText(model.getTakeout_average_time() + "分钟");
                }
            } catch (Exception e) {
                e.printStackTrace();
                notBdDeliverTime.setText(model.getTakeout_average_time() + "分钟");
            }
        } else if("5".equals(model.getBusinessStatus())){
            lowestBuyPrice.setVisibility(View.GONE);
            distributingMoney.setVisibility(View.GONE);
            notBdDeliverTime.setVisibility(View.GONE);
            timeDivider.setVisibility(View.GONE);
            distributDivider.setVisibility(View.GONE);
            distributDivider.setVisibility(View.GONE);
            changeShopStatus(reserveInformation, R.string.shop_only_advance, R.drawable.waimai_shoplist_booking_only_bg_shape, R.color.custom_white);
            startSendTime.setVisibility(View.VISIBLE);
            // For example, an advance-day value of 2 shows "需要提前2天预订".
            startSendTime.setText("需要提前" +mModel.getAdvance_need_order_day()  +"天预订");
            startSendTime.setTextColor(Color.parseColor("#FD8A3F"));
        }
        
        // The shop listener receives this view and the model, so a click on the shop area can
        // reach both.
        searchSugItmeShopLay.setOnClickListener(new SearchResultShopClickListener(this, model));
        
        // This must follow the assignment of mModel, because setLookMoreResult and setLookMoreText
        // read the field rather than the parameter.
        setLookMoreResult();
        if(model.getDish_list() != null){
            int count = model.getDish_list().size();
        }
        // Clears the dish rows of any earlier binding so that a reused row does not pile up rows
        // from several models.
        shopSearchDishLay.removeAllViews();
        if(model.getDish_list() != null&& model.getDish_list().size()>0){
            mRelativeLayouts = addDishView(model.getDish_list());
        }

        // The high-cost message is appended to whatever the fee view already holds, for example
        // "配送费￥5 (msg)", even when that view is hidden.
        if (!TextUtils.isEmpty(mModel.getHighcost_msg())) {
            String costText = distributingMoney.getText().toString();
            distributingMoney.setText(costText + " (" + mModel.getHighcost_msg() + ")");
        }
    }
    
    /**
     * Shows the toggle only for two or more dishes, since with one dish there is nothing to fold.
     * The toggle's listener gets this view so it can call back into showOrHideLayout and
     * setLookMoreText.
     */
    private void setLookMoreResult(){
        if(mModel.getDish_list() != null && mModel.getDish_list().size() >1){
            lookMoreResult.setVisibility(View.VISIBLE);
           
            setLookMoreText();
            lookMoreResult.setOnClickListener(new SearchResultMoreClickListener(this));
        }else{
            lookMoreResult.setVisibility(View.GONE);
        }
    }

    /**
     * Rows from index 1 onward are hidden when show is true and shown when it is false, and row 0
     * is never touched. This assumes mRelativeLayouts was built from the same dish list as mModel.
     */
    final void showOrHideLayout(Boolean show){
        if(mModel.getDish_list() != null&& mModel.getDish_list().size()>0){
            
            for(int i=1;i<mModel.getDish_list().size();i++){
             if(show){
                 mRelativeLayouts.get(i).setVisibility(GONE); 
             }else{
                 mRelativeLayouts.get(i).setVisibility(VISIBLE); 
             }
            }

        }
    }

    /**
     * The count is the number of foldable rows, size minus one. With 4 dishes the label is
     * "查看更多(3)" with a down arrow while folded, and "收起(3)" with an up arrow while expanded.
     */
    final void setLookMoreText(){

        if(mModel.getDish_list() != null&& mModel.getDish_list().size()>0){
            if(mModel.getIsHideMoreResult()){
                lookMoreResultText.setText("查看更多("+(mModel.getDish_list().size()-1) +")");
                searchResultArrow.setBackgroundResource(R.drawable.search_result_arrow_down);
            }else{
                lookMoreResultText.setText("收起("+(mModel.getDish_list().size()-1) +")");
                searchResultArrow.setBackgroundResource(R.drawable.search_result_arrow_up);
            }
        }
    }
    
    /**
     * Builds one full-width row per dish, with the price on the right, the name on the left and a
     * 1-pixel line at the bottom. Each row is added to shopSearchDishLay, and the rows are
     * returned in dish order.
     */
    private ArrayList<RelativeLayout>  addDishView(ArrayList<SearchResultModel.SearchResult.DishList> data){
        ArrayList<RelativeLayout> relativeLayouts = new ArrayList<RelativeLayout>();
        relativeLayouts.clear();
        for(int i=0; i<data.size(); i++){
            RelativeLayout layout = new RelativeLayout(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParams);
            layout.setBackgroundResource(R.drawable.waimai_shoplist_item_bg_color_selector);
            String isStore = data.get(i).getIs_store();
            String rid = data.get(i).getRid();
            String categoryId = data.get(i).getCategory_id();
            String dishId = data.get(i).getId();
            // Each row's listener carries that dish's rid, id, is_store and category id, read from
            // the list before the views are built.
            layout.setOnClickListener(new SearchResultDishClickListener(this, rid, dishId, isStore, categoryId));
            
            // 15 dp converted to pixels, used as padding on every side of the price and name text.
            int textTopDown =  Utils.dip2px(mContext, 15);
            
            TextView timeTextView = new TextView(mContext);

            // View.generateViewId exists only from API 17 (JELLY_BEAN_MR1), so older devices use
            // the helper. The id is needed so the name's LEFT_OF rule can point at the price view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {  
                timeTextView.setId(Utils.generateViewId());
            }else{
                timeTextView.setId(View.generateViewId());
            }

            int timeTextViewId = timeTextView.getId();
            timeTextView.setId(timeTextViewId);
            timeTextView.setText("￥"+data.get(i).getPrice());
            timeTextView.setTextColor(Color.parseColor("#808080"));

            timeTextView.setPadding(textTopDown, textTopDown, textTopDown, textTopDown);
            timeTextView.setGravity(Gravity.CENTER);
            
            RelativeLayout.LayoutParams time = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            time.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // The price is added first, so its id already belongs to a child when the name's
            // LEFT_OF rule refers to it.
            layout.addView(timeTextView,time );
            
            TextView nameTextView = new TextView(mContext);
            nameTextView.setSingleLine(true);
            nameTextView.setEllipsize(TextUtils.TruncateAt.END);
            nameTextView.setText(data.get(i).getName());
            nameTextView.setTextColor(Color.parseColor("#808080"));
            nameTextView.setPadding(textTopDown, textTopDown, textTopDown, textTopDown);
            
            RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            title.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The name spans from the left edge to the price's left side. A long name is therefore
            // cut with an ellipsis on one line instead of running under the price.
            title.addRule(RelativeLayout.LEFT_OF, timeTextViewId);
            layout.addView(nameTextView, title);
            
            // A list with more than one dish uses dashed separators, and a single dish gets one
            // solid line in the cart-divider colour. Both lines are 1 px tall and aligned to the
            // row bottom.
            if(data.size() != 1){
                TextView textView = new TextView(mContext);
                textView.setBackgroundResource(R.drawable.dashline_divider);
                RelativeLayout.LayoutParams view = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                view.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.addView(textView, view);
            }else{
                TextView textView = new TextView(mContext);
                textView.setBackgroundColor(getResources().getColor(R.color.custom_cart_divider));
                RelativeLayout.LayoutParams view = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
                view.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layout.addView(textView, view);
            }
            
            LinearLayout.LayoutParams reParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            shopSearchDishLay.addView(layout, reParams);
            relativeLayouts.add(layout);
            // When there is more than one dish and the model's hide flag is set, every row after
            // the first starts hidden. This matches the folded label that setLookMoreText shows.
            if(data.size() >1){
                if(i>0 && mModel.getIsHideMoreResult()){
                    layout.setVisibility(View.GONE); 
                } 
            }
        }
        return relativeLayouts;
    }
    
    /**
     * textColor is a colour resource id, resolved here through getResources, not a colour value.
     * The view is also made visible, which undoes the GONE set in the status "3" branch on an
     * earlier binding.
     */
    private void changeShopStatus(TextView shopText, int resId, int bgResId, int textColor){
        shopText.setTextColor(getResources().getColor(textColor));
        shopText.setVisibility(View.VISIBLE);
        shopText.setText(resId);
        shopText.setBackgroundResource(bgResId);
    }
}

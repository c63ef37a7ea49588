/*
 * Binds one shop row in a search-result recommendation list and handles its taps. The constructors
 * call init, which inflates the layout, caches child views and builds shared layout params.
 * setItemModel then fills the row from a SearchResultShopItemModel: recommendation header, name,
 * purchased flag, logo, price and delivery line, welfare activity rows, special-welfare and coupon
 * row, business status, rating and cart badge. Taps on the welfare area flip the model's expanded
 * flag, and processWelfareClick rebuilds the activity rows, animating the container height while
 * mWelfareAnimShowing blocks further rebuilds. A tap on the header opens the shop URL and sends a
 * click statistic carrying the position given to setPosition.
 */
package com.baidu.lbs.waimai.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.BaseShopItemModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultListModel;
import com.baidu.lbs.waimai.model.SearchModel.SearchResultShopItemModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.model.WelfareCouponamoutInfo;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.util.DistanceUtils;
import com.baidu.lbs.waimai.util.SpanBuilder;
import com.baidu.lbs.waimai.util.TimeUtils;
import com.baidu.lbs.waimai.util.MathUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.widget.AlphaOnTouchListener;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.DraweeIconTextView;
import com.baidu.lbs.waimai.widget.SelfMarktingLineWrapLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view keeps only cached child references, layout params and a little animation state.
 * Everything shown for an item comes from mModel, which setItemModel replaces on each bind and
 * which the click handlers and posted runnables read later.
 */
public class SearchResultRecommendItemView extends BaseListItemView<SearchResultShopItemModel> {

    private static final int DEFAULT_DISH_VIEW_AMOUNT = 3;
    /**
     * Number of welfare activity rows shown while collapsed. It is also the threshold for the
     * expand arrow: if the activity count is at or below it, the arrow is hidden.
     */
    private static final int DEFAULT_VISIBLE_WELFARE_DETAIL_ICON_AMOUNT = 1;
    /**
     * Recomputed on every bind from the model's front logistics type.
     */
    private boolean isBdExpress = false;
    boolean isKaShopStatisticsOpen = false;
    private RelativeLayout mShopListItem;
    /**
     * Resolved by a field initializer, which runs before the constructor body and init. It colours
     * the delivery time text in setPriceMinArrive.
     */
    private int WaimaiRedColor = getResources().getColor(R.color.waimai_red);

    private LinearLayout hotSaleLinear;
    private View lookMoreResult;
    private TextView lookMoreResultText;
    private ImageView searchResultArrow;

    private DraweeIconTextView hotSaleTextView;
    private TextView tvBdExpTime;
    private TextView tvExpDistance;
    private TextView shopStatus;
    private TextView tvShoppedNum;
    private SimpleDraweeView shopImageView;
    private ImageView shopImageFrameView;
    private RatingBar shopRatingbar;
    private RatingBar mBlackShopRatingBar;
    private TextView mShopScore;
    /**
     * Captured in init before any bind changes the colour, so setShopStatus can restore it after a
     * zero rating has turned the score text gray.
     */
    private ColorStateList mShopScoreColors;
    private TextView shopNameTextView;
    private TextView mPurchasedFlag;
    private TextView minPriceTextView;

    private TextView tvShopStatus;
    private TextView tvBdExp;
    private TextView tvStatusAssist;
    private View welfareSpec;
    private LinearLayout mKaShopDishContainer;
    private ImageView mDishDivider;

    private RelativeLayout mKaShopDishLay;
    private LinearLayout mShopSearchTextDishLay;
    private LinearLayout mShopSearchPicDishLay;
    private LinearLayout mSearchDishLayContainer;

    private LinearLayout mWelfareDetailContainer;
    private TextView mWelfareDetailContainerIcon;

    private DraweeIconTextView userCouponContainer;
    private SelfMarktingLineWrapLayout selfMarktingContainer;
    private List<String> highLightWord;

    private View mRecommendContainer;
    private TextView mRecommendReason;

    private ArrayList<RelativeLayout> mRelativeLayouts;

    /**
     * Background colours passed straight to setBackgroundColor through changeShopStatus, one for
     * each business-status case in setShopStatus.
     */
    private static final int SHOP_REST_BG_COLOR = Color.parseColor("#c4c4c4");
    /**
     * Eight hex digits, so this value and the next one carry an alpha byte as well as RGB.
     */
    private static final int SHOP_RESERVED_ONLY_BG_COLOR = Color
            .parseColor("#f2fd943f");
    private static final int SHOP_RESERVED_BG_COLOR = Color
            .parseColor("#f281e15b");

    /**
     * Stays null, so showWelfareDetail uses it to clear the icon of any row whose activity has no
     * type.
     */
    private Drawable mIconDrawable;
    private LinearLayout.LayoutParams mParams1;
    private LinearLayout.LayoutParams mParams2;
    /**
     * Shared by every welfare row that addWelfareDetailItem creates: wrap content, with the 2dp
     * top margin set in init.
     */
    private LinearLayout.LayoutParams mParams3;

    private SearchResultShopItemModel mModel;
    private View shopContent;



    /**
     * Colour of the " | " divider between the minimum order part and the delivery fee part of the
     * price line.
     */
    private int GrayColor = Color.parseColor("#808080");
    /**
     * Text fragments for the price line built in setPriceMinArrive. MIANTAG is compared with each
     * WelfareActInfo type.
     */
    private static final String START = "起送";
    private static final String DELIARY = "配送";
    private static final String BLANK = " ";
    private static final String DIVIDE = " | ";
    private static final String MIANTAG="mian";
    private static final String MIN_ARRAVIE="分钟";

    private static final int MAX_BASIC_WELFARE = 0x0010;// 二进制为 10000
    private static final int MAX_ACTIVITY_WELFARE = 0x0010;
    /**
     * Both masks equal 15, the largest count four bits can hold. getItemViewType caps each count
     * at this value so the two counts cannot overlap when packed.
     */
    private static final int MAX_BASIC_WELFARE_MASK = MAX_BASIC_WELFARE - 1;
    private static final int MAX_ACTIVITY_WELFARE_MASK = MAX_ACTIVITY_WELFARE - 1;
    private static final int MAX_BASIC_SHIFT = 4; // 2^4=10000

    /**
     * Static, so it is shared by all instances. The first init to run fills it and later rows
     * reuse the cached height.
     */
    private static int ratingBarHeight = 0;

    /**
     * init runs before mContext is assigned, so it works only with its own context parameter.
     * Field initializers such as viewClickListener have already run by then, because Java runs
     * them right after super returns.
     */
    public SearchResultRecommendItemView(Context context) {
        super(context);
        init(context);
        mContext = context;
    }

    public SearchResultRecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        mContext = context;
    }

    /**
     * Must run once per instance before any setItemModel call. Every field the bind and click code
     * dereferences is looked up or built here.
     */
    private void init(Context context) {
        inflate(context, R.layout.listitem_shopsearch_recommend, this);
        mShopListItem = (RelativeLayout) findViewById(R.id.lay_shop_list_item_head);
        hotSaleLinear = (LinearLayout) findViewById(R.id.linear_hot_sale);
        lookMoreResult = findViewById(R.id.look_more_result);
        lookMoreResultText = (TextView) findViewById(R.id.look_more_result_text);
        searchResultArrow = (ImageView) findViewById(R.id.search_result_arrow);
        hotSaleTextView = (DraweeIconTextView) findViewById(R.id.tv_hot_sale);
        // The hot-sale icon and text size are set here, but setViewInvisible hides the enclosing
        // hot-sale layout at the end of init.
        hotSaleTextView.getDraweeIcon().setImageResource(R.drawable.hot_sale_fire);
        hotSaleTextView.getText().setTextSize(12);
        tvBdExpTime = (TextView) findViewById(R.id.tv_bd_exp_time);
        tvExpDistance = (TextView) findViewById(R.id.tv_exp_distance);
        shopStatus = (TextView) findViewById(R.id.status);
        tvShoppedNum = (TextView) findViewById(R.id.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);
        shopImageFrameView = (ImageView) findViewById(R.id.waimai_shoplist_adapter_item_shop_icon_frame);
        shopRatingbar = (RatingBar) findViewById(R.id.waimai_shoplist_adapter_item_raingbar);
        mBlackShopRatingBar = (RatingBar) findViewById(R.id.waimai_shoplist_adapter_item_raingbar_black);
        mShopScore = (TextView) findViewById(R.id.shop_score);
        mShopScoreColors = mShopScore.getTextColors();
        mShopSearchTextDishLay = (LinearLayout) findViewById(R.id.shop_search_text_dish_lay);
        mShopSearchPicDishLay = (LinearLayout) findViewById(R.id.shopsearch_pic_dish_lay);
        mSearchDishLayContainer = (LinearLayout) findViewById(R.id.dish_lay_container);
        mDishDivider = (ImageView) findViewById(R.id.shopsearch_dish_divider);
        mKaShopDishContainer = (LinearLayout) findViewById(R.id.ka_shop_search_dish_container);
        mKaShopDishLay = (RelativeLayout) findViewById(R.id.ka_shop_search_dish);
        // inJustDecodeBounds decodes only the image size without allocating pixels. The star
        // drawable's height is read once and then applied to both rating bars.
        if (ratingBarHeight == 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(),
                    R.drawable.waimai_shoplist_item_icon_star_no, opts);
            ratingBarHeight = opts.outHeight;
        }
        shopRatingbar.getLayoutParams().height = ratingBarHeight;
        mBlackShopRatingBar.getLayoutParams().height = ratingBarHeight;
        shopNameTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        mPurchasedFlag = (TextView) findViewById(R.id.search_purchased_flag);
        minPriceTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        tvShopStatus = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_shop_statue_reserve);
        tvBdExp = (TextView) findViewById(R.id.tv_bd_exp);
        tvStatusAssist = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_start_delivery_time);
        // The view is cast to LinearLayout but held as a plain View, because only its visibility
        // is changed later.
        welfareSpec = (LinearLayout) findViewById(R.id.welfare_spec);
        mWelfareDetailContainer = (LinearLayout) findViewById(R.id.shoplist_item_welfare_detail_container);
        selfMarktingContainer = (SelfMarktingLineWrapLayout) findViewById(R.id.shoplist_item_self_markting_container);
        userCouponContainer = (DraweeIconTextView) findViewById(R.id.shoplist_item_user_coupon_container);
        shopContent = findViewById(R.id.shoplist_item_ll);
        mWelfareDetailContainerIcon = (TextView) findViewById(R.id.shoplist_item_welfare_detail_arrow);
        mWelfareDetailContainerIcon.setOnTouchListener(new AlphaOnTouchListener());
        // The arrow keeps viewClickListener. The container and shopContent get their own listeners
        // in setItemModel.
        mWelfareDetailContainerIcon.setOnClickListener(viewClickListener);

        mIconDrawable = null;
        mParams1 = new LinearLayout.LayoutParams(
                getResources().getDimensionPixelSize(
                        R.dimen.waimai_shop_list_item_normal_icon_width),
                getResources().getDimensionPixelSize(
                        R.dimen.waimai_shop_list_item_normal_icon_width));
        mParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        // mParams1 gets 2dp side margins and mParams3 a 2dp top margin. Only mParams3 is passed to
        // addView below.
        mParams1.setMargins(Utils.dip2px(context, 2), 0,
                Utils.dip2px(context, 2), 0);
        mParams3.setMargins(0, Utils.dip2px(context, 2), 0, 0);
        mRecommendContainer = findViewById(R.id.recommend_container);
        mRecommendReason = (TextView) findViewById(R.id.recommend_header_text);
        // Hides the "look more", dish, hot-sale and KA dish sections. No bind step in this view
        // shows them again.
        setViewInvisible();
    }

    /**
     * The steps below have to run in this order. setwelfareIcon needs mModel, which is set first,
     * and the click listeners read mModel when they fire. Each visibility is set on both branches,
     * so values left from a previous model do not carry over.
     */
    @Override
    public void setItemModel(SearchResultShopItemModel model) {
        mModel = model;

        // The header appears only for selected models. An empty or missing reason still shows the
        // header, with blank text.
        if (model.isSelected()) {
            if (model.getRecommend_reason() != null && !Utils.isEmpty(model.getRecommend_reason()))
                mRecommendReason.setText(model.getRecommend_reason());
            else
                mRecommendReason.setText("");

            mRecommendContainer.setVisibility(View.VISIBLE);
        } else {
            mRecommendContainer.setVisibility(View.GONE);
        }

        mModel = model;

        shopNameTextView.setText(mModel.getShopName());
        // Only a purchased value of exactly 0 hides the flag. Any other value shows it.
        if (model.getPurchased() == 0) {
            mPurchasedFlag.setVisibility(View.GONE);
        } else {
            mPurchasedFlag.setVisibility(View.VISIBLE);
        }

        isBdExpress = SearchResultShopItemModel.PEISONG_TYPE
                .showExpressTag(model.getFront_logistics_type());

        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(View.GONE);
        } else {
            tvBdExp.setText(model.getFront_logistics_text());
            tvBdExp.setVisibility(View.VISIBLE);
        }

        // The "new" frame appears only when isNew is the string "1". Null or any other value hides
        // it.
        if ("1".equals(model.getIsNew())){
            shopImageFrameView.setVisibility(VISIBLE);
        }else{
            shopImageFrameView.setVisibility(GONE);
        }
        // Utils.convertURLNew is given a 420 by 280 size for the logo image.
        shopImageView.setImageURI(Uri.parse(Utils.convertURLNew(mModel.getLogoUrl(), 420, 280)));

        setPriceMinArrive();

        setwelfareIcon();

        // A View holds one click listener, so the anonymous listeners set a few lines below
        // replace these two. Both paths flip the expanded flag and call processWelfareClick.
        mWelfareDetailContainer.setOnClickListener(viewClickListener);
        shopContent.setOnClickListener(viewClickListener);

        setWelfareSpeInfo();

        mWelfareDetailContainer.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag flips even while an animation is running. In that case
                // processWelfareClick skips the rebuild, so the rows catch up on the next click or
                // bind.
                mModel.setExpanded(!mModel.isExpanded());
                processWelfareClick();
            }
        });
        shopContent.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mModel.setExpanded(!mModel.isExpanded());
                processWelfareClick();
            }
        });

        setShopStatus();

        mShopListItem.setOnClickListener(viewClickListener);
        mShopListItem.setOnTouchListener(new AlphaOnTouchListener());
        // Dish count of this shop's cart. For example, 120 shows "99+" at 9sp, 7 shows "7" at
        // 11sp, and 0 hides the badge and clears its text.
        int count = ShoppingCartManager.getInstance().getShopCart(model.getShopId()).getDishCount();
        if (count > 0) {
            tvShoppedNum.setVisibility(View.VISIBLE);
            if (count > 99) {
                tvShoppedNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tvShoppedNum.setText("99+");
            } else {
                tvShoppedNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvShoppedNum.setText(count + "");
            }

        } else {
            tvShoppedNum.setVisibility(View.GONE);
            tvShoppedNum.setText("");
        }
    }

    /**
     * Called only from init. It hides the sections this recommendation row never fills.
     */
    private void setViewInvisible() {
        lookMoreResult.setVisibility(View.GONE);
        mSearchDishLayContainer.setVisibility(View.GONE);
        hotSaleLinear.setVisibility(View.GONE);
        mKaShopDishLay.setVisibility(View.GONE);
    }

    /**
     * Both status views are hidden first, so a status label from a previous model never stays
     * visible. Only shopStatus is shown again below.
     */
    private void setShopStatus() {
        shopStatus.setVisibility(View.GONE);
        tvShopStatus.setVisibility(View.GONE);
        String bussinessStatus = mModel.getBussinessStatus();
        // 服务星级为0时,显示黑色星级,评分显示暂无
        shopRatingbar.setVisibility(View.VISIBLE);
        mBlackShopRatingBar.setVisibility(View.GONE);
        mShopScore.setVisibility(View.VISIBLE);
        // Restores the default score colour, because a previous zero-rated bind may have left it
        // gray.
        mShopScore.setTextColor(mShopScoreColors);
        shopRatingbar.setRating(mModel.getRating());
        mShopScore.setText(mModel.getRating() + "");
        // For a zero rating, the black bar is shown full at 5 stars in place of the normal bar,
        // and the score text is replaced.
        if (mModel.getRating() == 0) {
            shopRatingbar.setVisibility(View.GONE);
            mBlackShopRatingBar.setVisibility(View.VISIBLE);
            mBlackShopRatingBar.setRating(5);
            mShopScore.setText("暂无");
            mShopScore.setTextColor(getResources().getColor(R.color.waimai_shoplist_item_filter_title));
        }
        // Monthly sales are inserted into a format string resource, and the text colour comes from
        // a colour resource id.
        changeShopStatusAssist(
                tvStatusAssist,
                String.format(
                        getResources().getString(
                                R.string.waimai_shoplist_adapter_item_has_sold_monthly),
                        mModel.getSaledMonth()),
                R.color.waimai_shoplist_item_filter_title);

        // Business status codes: "3" leaves shopStatus hidden, "2" uses the reserved label, and
        // "5" uses the reserve-only label. Any other value, including null, gets the
        // out-of-service label on SHOP_REST_BG_COLOR. In the "2" and "5" cases a non-empty
        // start-dispatch text from the model replaces the default string.
        if ("3".equals(bussinessStatus)) {
            // 歇业中
        } else if ("2".equals(bussinessStatus)) {
            // 预订中
            if (TextUtils.isEmpty(mModel.getStartDispatchText())) {
                changeShopStatus(
                        shopStatus,
                        getResources().getString(
                                R.string.waimai_shoplist_adapter_item_buss_status_ordering),
                        SHOP_RESERVED_BG_COLOR);
            } else {
                changeShopStatus(shopStatus,
                        mModel.getStartDispatchText(),
                        SHOP_RESERVED_BG_COLOR);
            }
        } else {
            if (isOnlyNeedAdvance(mModel)) {
                // 仅需预约
                if (TextUtils.isEmpty(mModel.getStartDispatchText())) {
                    changeShopStatus(
                            shopStatus,
                            getResources()
                                    .getString(R.string.waimai_shoplist_adapter_item_buss_status_only_ordering),
                            SHOP_RESERVED_ONLY_BG_COLOR);
                } else {
                    changeShopStatus(shopStatus,
                            mModel.getStartDispatchText(),
                            SHOP_RESERVED_ONLY_BG_COLOR);
                }
            } else {
                // 非营业时间
                changeShopStatus(
                        shopStatus,
                        getResources()
                                .getString(R.string.waimai_shoplist_adapter_item_buss_status_outserver),
                        SHOP_REST_BG_COLOR);
            }
        }
    }

    /**
     * welfareSpec is shown when at least one of two lists has entries: the special welfare list or
     * the coupon list. Each of the two child rows is then shown or hidden on its own. Any
     * exception is logged and the visibility set up to that point is kept.
     */
    private void setWelfareSpeInfo() {
        try {
            // True only when the model exists and its special welfare list is non-null and
            // non-empty. The same rule gives couponFlag on the next line.
            boolean specFlag = mModel == null || mModel.getWelfareSpeInfo() == null || mModel.getWelfareSpeInfo().size() <= 0 ? false : true;
            boolean couponFlag = mModel == null || mModel.getWelfareCouponamoutInfos() == null || mModel.getWelfareCouponamoutInfos().size() <= 0 ? false : true;
            if (!specFlag && !couponFlag) {
                welfareSpec.setVisibility(View.GONE);
            } else {
                welfareSpec.setVisibility(View.VISIBLE);
                if (specFlag) {
                    selfMarktingContainer.setVisibility(View.VISIBLE);
                    // post runs setChild later on the UI thread, after this bind has returned. It
                    // reads mModel at that time, so if the row was rebound in between, it uses the
                    // newer model.
                    selfMarktingContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            selfMarktingContainer.setChild(mModel.getWelfareSpeInfo());
                        }
                    });
                } else {
                    selfMarktingContainer.setVisibility(View.GONE);
                }
                if (couponFlag) {
                    userCouponContainer.setVisibility(View.VISIBLE);

                    userCouponContainer.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The list is checked again inside the runnable because mModel may
                                // have changed since the post. An empty list hides the coupon row.
                                if (Utils.hasContent(mModel.getWelfareCouponamoutInfos())) {
                                    // Only the first coupon entry is shown, with its icon URL
                                    // converted at 55 by 55.
                                    String url = Utils.convertURLNew(((WelfareCouponamoutInfo) mModel.getWelfareCouponamoutInfos().get(0)).getUrl(), 55, 55);
                                    userCouponContainer.getDraweeIcon().setImageURI(Uri.parse(url));
                                    userCouponContainer.getText().setText(((WelfareCouponamoutInfo) mModel.getWelfareCouponamoutInfos().get(0)).getMsg());
                                } else {
                                    userCouponContainer.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // Any failure while filling the row hides the coupon row rather
                                // than leaving it half filled.
                                e.printStackTrace();
                                userCouponContainer.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    userCouponContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the price line from the minimum order price, a divider and the delivery part. It also
     * sets the delivery time and distance labels, which are hidden first and shown again only when
     * they have data.
     */
    private void setPriceMinArrive(){
        SpanBuilder price = new SpanBuilder();
        String takeout_cost_original=mModel.getTakeout_cost_original();
        tvBdExpTime.setVisibility(View.GONE);
        tvExpDistance.setVisibility(View.GONE);
        
        // 取 mian 类型活动的简要说明,与配送费原价的删除线互斥展示
        String mianStr="";
        // Every entry is scanned without a break, so the last qualifying "mian" entry wins. For
        // example, mian "A", then another type, then mian "B" gives "(B)".
        List<WelfareActInfo> infos=mModel.getWelfareActInfos();
        if(infos!=null&&infos.size()>0){
        	 int len=infos.size();
             for(int i = 0 ; i < len ; i++){
             	WelfareActInfo welfareActInfo=infos.get(i);
             	if(welfareActInfo!=null&&welfareActInfo.getType()!=null&&MIANTAG.equals(welfareActInfo.getType())&&!TextUtils.isEmpty(welfareActInfo.getMsgBrief())){
             		mianStr="("+welfareActInfo.getMsgBrief()+")";
             	}
             }
        }
        
        price.append(START)
        .append(BLANK)
		.append(mModel.getTakeoutPrice())
		.appendStyled(DIVIDE, new ForegroundColorSpan(GrayColor));
        // A free-delivery model shows only the no-delivery-price string after the divider, and
        // none of the notes below are added.
        if (mModel.hasNoTakeoutCost()) {
        	price.append(getContext().getString(
        			R.string.waimai_shoplist_adapter_item_no_delivery_price));        			
        } else {
        	price.append(DELIARY)
        	.append(BLANK)
        	.append(mModel.getTakeoutCostWithRMB())
        	.append(BLANK);
        	// An original fee that is non-empty and not "0" is shown struck through, for example
        	// "8" appends a struck "￥8". Otherwise at most one note is appended, in this priority:
        	// the mian brief, the high-cost message, then the peak cut-down message.
        	if(!TextUtils.isEmpty(takeout_cost_original)&&!"0".equals(takeout_cost_original)){
        		price.appendStyled("￥" + takeout_cost_original,
        				new StrikethroughSpan(), new ForegroundColorSpan(
        						getResources().getColor(
        								R.color.waimai_shop_list_item_text1)));
        	}else {
        		if (!TextUtils.isEmpty(mianStr)) {
					price.append(mianStr);
				} else if (!TextUtils.isEmpty(mModel.getHighCostMsg())) {
					price.append(" (" + mModel.getHighCostMsg() + ")");
				} else if (!TextUtils.isEmpty(mModel.getPeakCutdownMsg())) {
					price.append("（" + mModel.getPeakCutdownMsg() + "）");
				}
        	}
        }

		minPriceTextView.setText(price);
		
		SpanBuilder priceBuilder = new SpanBuilder();
        int distanInt = mModel.getDistance();
        String distan = DistanceUtils.formatDistance(distanInt);
        // 到店时间
        long time = 0;
        // A null or non-numeric delivery time throws here and leaves time at 0, so no time text is
        // appended.
        try {
            time = Long.parseLong(mModel.getDeliveryTime());
        } catch (Exception e) {
        }
        if (time > 0) {            
            priceBuilder.appendStyled(TimeUtils.formatTime(time),
                    new ForegroundColorSpan(
                            WaimaiRedColor));
        }

        // For ka_extend_id 3 the time label is hidden. For any other value it is shown, even when
        // the builder is empty because time was not positive.
        if (mModel.getKa_extend_id() != 3) {
            tvBdExpTime.setText(priceBuilder);
            tvBdExpTime.setVisibility(View.VISIBLE);
        } else {
            tvBdExpTime.setVisibility(View.GONE);
        }

        // Zero or negative distances leave the label hidden, as it was already hidden at the top
        // of this method.
        if (distanInt > 0) {
            tvExpDistance.setText(distan);
            tvExpDistance.setVisibility(View.VISIBLE);
        }
	}
  
  /**
   * shopContent is made visible first because showWelfareDetail hides it when there are no
   * activities. The row count returned by addWelfareDetailItem then limits how many rows get
   * bound.
   */
  private void setwelfareIcon() {
      shopContent.setVisibility(View.VISIBLE);
      // 设置福利
      int drawLength = addWelfareDetailItem(mModel.isExpanded());

      showWelfareDetail(drawLength);

  }

    /**
     * Row i of the container is bound to activity i of the list. Only the first min(drawLength,
     * list size) rows are touched, so hidden extra rows keep their old content.
     */
    private void showWelfareDetail(int drawLength) {
        List<WelfareActInfo> welfareActInfos = mModel.getWelfareActInfos();
        if (welfareActInfos != null && welfareActInfos.size() > 0) {

            int minLength = Math.min(drawLength, welfareActInfos.size());
            for (int position = 0; position < minLength; position++) {
                WelfareActInfo actInfo = welfareActInfos.get(position);
                DraweeIconTextView parentView = (DraweeIconTextView) mWelfareDetailContainer.getChildAt(position);
                if (actInfo != null && !TextUtils.isEmpty(actInfo.getType())) {
                    // The icon URL is looked up from the activity type at 150 by 150. Rows with a
                    // null activity or an empty type get their icon cleared with the null
                    // mIconDrawable.
                    String url = SearchResultListModel.getWelfareInfoIconUrl(actInfo.getType(), 150, 150);
                    parentView.getDraweeIcon().setImageURI(Uri.parse(url));
                } else {
                    if (parentView != null) {
                        parentView.getDraweeIcon().setImageDrawable(mIconDrawable);
                    }
                }
                if (parentView != null && actInfo != null) {
                    parentView.getText().setText(actInfo.getMsg());
                }

            }
        } else {
            // With no activities, the whole welfare content block is hidden.
            shopContent.setVisibility(View.GONE);
        }

    }

    /**
     * Makes the container show the right number of activity rows and returns that number. Rows are
     * created as needed but never removed, only hidden. When the container has been measured
     * before, the height change is animated.
     */
    private int addWelfareDetailItem(boolean isExpanded) {
        // final so the animation's end listener can hide these rows again once the animation
        // finishes.
        final List<View> hideViewList = new ArrayList<View>();

        int visibleCount = 0;// 需要展示welfare 数目

        // Zero until the container has been laid out, for example on the first bind. In that case
        // the height is not pinned and nothing is animated.
        int originMeasureViewHeight = mWelfareDetailContainer
                .getMeasuredHeight();
        if (originMeasureViewHeight != 0) {
            // Pins the current height, so showing or hiding children below does not make the row
            // jump before the animation starts.
            setViewHeight(mWelfareDetailContainer, originMeasureViewHeight);
        }

        if (mModel != null && mModel.getWelfareActInfos() != null) {
            // The activity count is taken from the packed value that getItemViewType returns,
            // where it sits in bits 0 to 3. It is 0 when there are no activities.
            int max_item_count = MathUtils.getBits(this.getItemViewType(mModel),
                    0, 4);
            if (max_item_count <= DEFAULT_VISIBLE_WELFARE_DETAIL_ICON_AMOUNT) {
                mWelfareDetailContainerIcon.setVisibility(View.GONE);
            } else {
                mWelfareDetailContainerIcon.setVisibility(View.VISIBLE);
                mWelfareDetailContainerIcon
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                isExpanded ? R.drawable.shoplist_unfold_arrow_up
                                        : R.drawable.shoplist_unfold_arrow_down,
                                0);
                // The label uses the full list size, while max_item_count is capped at 15.
                mWelfareDetailContainerIcon.setText(mModel
                        .getWelfareActInfos().size() + "个活动");
            }

            // For example, with 4 activities, collapsed gives min(4, 1) = 1 and expanded gives 4.
            // With 0 activities both give 0.
            visibleCount = Math.min(
                    max_item_count,
                    isExpanded ? max_item_count
                            : DEFAULT_VISIBLE_WELFARE_DETAIL_ICON_AMOUNT);
            int currentAmount = mWelfareDetailContainer.getChildCount();
            int gap = currentAmount - visibleCount;
            // More children than needed: the extras are hidden and collected, so they can be shown
            // again during the collapse animation.
            if (gap > 0) {
                for (int i = 0; i < currentAmount; i++) {
                    if (i < visibleCount) {
                        mWelfareDetailContainer.getChildAt(i).setVisibility(
                                View.VISIBLE);
                    } else {
                        mWelfareDetailContainer.getChildAt(i).setVisibility(
                                View.GONE);
                        hideViewList.add(mWelfareDetailContainer.getChildAt(i));
                    }
                }

            } else if (gap < 0) {
                // Too few children: the missing rows are added with the shared mParams3, and then
                // the first visibleCount rows are shown.
                for (int i = 0; i < Math.abs(gap); i++) {
                    LinearLayout.LayoutParams params = mParams3;
                    DraweeIconTextView child = new DraweeIconTextView(
                            mContext);
                    mWelfareDetailContainer.addView(child, params);
                }
                for (int i = 0; i < visibleCount; i++) {
                    mWelfareDetailContainer.getChildAt(i).setVisibility(
                            View.VISIBLE);
                }
            } else {
                for (int i = 0; i < visibleCount; i++) {
                    mWelfareDetailContainer.getChildAt(i).setVisibility(
                            View.VISIBLE);
                }
            }

            // Only animates when there was a previous height and no animation is running.
            // Otherwise the height pinned above stays as it is.
            if (originMeasureViewHeight != 0 && !mWelfareAnimShowing) {
                // UNSPECIFIED specs measure the container at its natural height with the new
                // visible set, and that height becomes the animation's target.
                mWelfareDetailContainer.measure(
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                int targetMeasureViewHeight = mWelfareDetailContainer
                        .getMeasuredHeight();

                // The collected rows are made visible again, so a collapse shrinks over visible
                // content instead of clipping empty space. The end listener hides them once more.
                for (View hideview : hideViewList) {
                    if (hideview != null) {
                        hideview.setVisibility(View.VISIBLE);
                    }
                }

                // Animates the pinned height from the old value to the target over 250 ms with
                // deceleration. The height stays fixed at the target afterwards.
                ValueAnimator animator = ValueAnimator.ofInt(
                        originMeasureViewHeight, targetMeasureViewHeight);
                animator.setInterpolator(new DecelerateInterpolator());
                animator.setDuration(250);
                animator
                        .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(
                                    ValueAnimator animation) {
                                int curent = (Integer) animation
                                        .getAnimatedValue();
                                setViewHeight(mWelfareDetailContainer,
                                        curent);
                            }
                        });

                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        for (View hideview : hideViewList) {
                            if (hideview != null) {
                                hideview.setVisibility(View.GONE);
                            }
                        }
                        // Clearing the flag at the end lets processWelfareClick rebuild rows
                        // again.
                        mWelfareAnimShowing = false;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // Set when start() fires the start callback, so any click during the 250
                        // ms is ignored by processWelfareClick.
                        mWelfareAnimShowing = true;
                    }
                });
                animator.start();
            }
        }
        return visibleCount;
    }

    /**
     * Does nothing when the view has no layout params yet. Setting the params again makes the view
     * lay itself out with the new height.
     */
    private void setViewHeight(View v, int height) {
        if (v != null && v.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            {
                layoutParams.height = height;
            }
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * Works on the model passed in, not on the field. A null model or empty lists give 0 for that
     * count, so a model with neither kind of welfare returns 0.
     */
    public int getItemViewType(SearchResultShopItemModel mModel) {
        int basicView = 0;
        int activityView = 0;

        if (mModel != null && mModel.getWelfareBasicInfos() != null
                && mModel.getWelfareBasicInfos().size() > 0) {
            basicView = Math.min(mModel.getWelfareBasicInfos().size(), MAX_BASIC_WELFARE_MASK);
        }
        if (mModel != null && mModel.getWelfareActInfos() != null
                && mModel.getWelfareActInfos().size() > 0) {
            activityView = Math.min(mModel.getWelfareActInfos().size(), MAX_ACTIVITY_WELFARE_MASK);
        }
        // Packs both counts into one int, with the basic count in bits 4 to 7 and the activity
        // count in bits 0 to 3. For 3 basic and 5 activity items this gives (3 << 4) | 5 = 53.
        // Each count is capped at 15 first, so 16 or more items count as 15.
        return basicView << MAX_BASIC_SHIFT | activityView;
    }

    /**
     * Shared by the animator listeners and processWelfareClick. It is true only between the start
     * and end of a height animation.
     */
    boolean mWelfareAnimShowing = false;

    /**
     * Rebuilds the rows using the expanded flag the caller has just flipped. While an animation is
     * running the call does nothing.
     */
    private void processWelfareClick() {
        if (!mWelfareAnimShowing) {
            setwelfareIcon();
        }
    }

    /**
     * Created by a field initializer, so it already exists when init attaches it to the arrow.
     * After a bind it is still attached to the header and the arrow.
     */
    private OnClickListener viewClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // A header tap opens the shop's URL, then sends a "noresultrecom" click event whose
            // JSON carries the shop id and this row's position.
            if (v == mShopListItem) {
                WebLauncher.openUrl(mModel.getBdwmUrl(), getContext());
                try {
                    JSONObject obj = new JSONObject();
                    JSONObject recommJson = new JSONObject();
                    recommJson.put("shop_id", mModel.getShopId());
                    // Stays -1 unless setPosition was called for this row.
                    recommJson.put("position", mPosition);
                    obj.put("recomm", recommJson);
                    StatUtils.sendNewStatistic("noresultrecom", StatReferManager.getInstance().getLastReference(), "click", obj.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (v == shopContent || v == mWelfareDetailContainer || v == mWelfareDetailContainerIcon) {
                mModel.setExpanded(!mModel.isExpanded());
                processWelfareClick();
            }
        }
    };

    /**
     * Assigned in the constructors after init. It is used to create new welfare rows in
     * addWelfareDetailItem.
     */
    private Context mContext;

    /**
     * Despite its name, the third argument is a colour value, not a resource id. It goes straight
     * to setBackgroundColor, as with SHOP_RESERVED_BG_COLOR.
     */
    private void changeShopStatus(TextView tvShopStatu, String text, int resid) {
        tvShopStatu.setVisibility(View.VISIBLE);
        tvShopStatu.setText(text);
        tvShopStatu.setBackgroundColor(resid);
    }

    /**
     * True only for business status "5". A null model returns false.
     */
    private boolean isOnlyNeedAdvance(BaseShopItemModel mModel) {
        if (mModel == null) {
            return false;
        }
        return "5".equals(mModel.getBussinessStatus());
    }

    /**
     * Here the third argument is a colour resource id, resolved through getResources() before use.
     */
    private void changeShopStatusAssist(TextView tvShopStatu, String text,
                                        int resid) {
        tvShopStatu.setVisibility(View.VISIBLE);
        tvShopStatu.setTextColor(getResources().getColor(resid));
        tvShopStatu.setText(text);
    }

    /**
     * Defaults to -1 and is reported in the click statistic, so the adapter has to call
     * setPosition for the reported position to be meaningful.
     */
    private int mPosition = -1;

    public void setPosition(int position) {
        mPosition = position;
    }

}

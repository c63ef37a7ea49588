/*
 * Renders one search-result row for a shop outside the delivery area: logo, name with keyword
 * highlighting, rating, monthly sales, hot dishes, cart count, an out-of-range tag and a
 * collapsible list of activity rows. setItemModel is the entry point and stores the model in
 * mModel, which the click listeners and the welfare helpers read later, so it must run before any
 * click. The welfare section runs from setwelfareIcon to addWelfareDetailItem, which creates,
 * shows or hides child rows, and then to showWelfareDetail, which fills them by index.
 * getItemViewType packs the two welfare list sizes into one int.
 */
package com.baidu.lbs.waimai.search;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.BaseShopItemModel;
import com.baidu.lbs.waimai.model.HomeModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.WelfareActInfo;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.util.MathUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.web.WebLauncher;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.DraweeIconTextView;
import com.baidu.lbs.waimai.widget.SelfMarktingLineWrapLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SearchOutOfRangeShopItemView extends BaseListItemView<ShopItemModel> {
    /**
     * The masks keep the low four bits of each welfare count, and the shift moves the basic count
     * into bits 4 to 7 so it cannot overlap the activity count in bits 0 to 3.
     */
    private static final int MAX_BASIC_SHIFT         = 4;
    private static final int MAX_BASIC_WELFARE_MASK  = 0x0F;
    private static final int MAX_ACTIVITY_WELFARE_MASK  = 0x0F;
    private static final int MAX_ACTIVITY_WELFARE = 16;
    private static final int MAX_BASIC_WELFARE = 16;
    private SimpleDraweeView shopImageView;
    private ImageView shopImageFrameView;
    private TextView shopNameTextView;
    private TextView tvBdExp;
    private TextView tvExpDistance;
    private TextView tvExpTime;
    private TextView shopStatus;

    private RatingBar shopRatingbar;
    private RatingBar mBlackShopRatingBar;
    private TextView tvStatusAssist;
    private TextView tvShopStatus;
    private TextView tvOutOfRange;
    private TextView tvShoppedNum;

    private View shopContent;
    private View itemDivider;
    private LinearLayout welfareDetailContainer;
    private SelfMarktingLineWrapLayout selfMarktingContainer;
    private View welfareSpec;
    private TextView welfareDetailContainerIcon;
    private DraweeIconTextView userCouponContainer;
    private LinearLayout hotSaleLinear;
    private DraweeIconTextView hotSaleTextView;
    private TextView mShopScore;
    private ColorStateList mShopScoreColors;

    private Drawable mIconDrawable;
    /**
     * Static, so every instance shares it; 0 means the star drawable has not been measured yet,
     * and init measures it only once per process.
     */
    private static int ratingBarHeight = 0;

    private BaseShopItemModel mModel;
    private LinearLayout.LayoutParams mParams1;
    private LinearLayout.LayoutParams mParams2;
    private LinearLayout.LayoutParams mParams3;

    private Context mContext;
    private List<String> highLightWord;

    /**
     * 是否是百度专送
     */
    private boolean isBdExpress = false;
    private int mPosition = -1;


    public SearchOutOfRangeShopItemView(Context context) {
        super(context);
        mContext = context;
        init(context);
    }


    /**
     * return the welfare item type for the model
     */
    public int getItemViewType(ShopItemModel model) {
        // Packs both counts into one key: 3 basic and 5 activity entries give 5 | (3 << 4) = 53.
        // Counts wrap modulo 16 because of the mask, so 17 entries count as 1. A null model or
        // null lists contribute 0.
        int result = 0;
        int basicWelfareItemCount = 0;
        if (model != null
                && model.getWelfareBasicInfos() != null
                && model.getWelfareBasicInfos().size() > 0) {
            basicWelfareItemCount = model
                    .getWelfareBasicInfos().size();
            basicWelfareItemCount &= MAX_BASIC_WELFARE_MASK;
        }
        int actWelfareItemCount = 0;
        if (model != null
                && model.getWelfareActInfos() != null
                && model.getWelfareActInfos().size() > 0) {
            actWelfareItemCount = model.getWelfareActInfos().size();
            actWelfareItemCount &= MAX_ACTIVITY_WELFARE_MASK;
        }
        result = actWelfareItemCount | (basicWelfareItemCount << MAX_BASIC_SHIFT);
        return result;
    }

    private void init(Context context) {
        // Inflating into this view must come first, because each findViewById below looks inside
        // the inflated layout.
        inflate(context, R.layout.listitem_oor_search, this);
        hotSaleLinear = (LinearLayout) findViewById(R.id.linear_hot_sale);
        hotSaleTextView = (DraweeIconTextView) findViewById(R.id.tv_hot_sale);
        hotSaleTextView.getDraweeIcon().setImageResource(R.drawable.hot_sale_fire);
        hotSaleTextView.getText().setTextSize(12);
        shopStatus = (TextView) findViewById(R.id.status);
        tvOutOfRange = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_min_price);
        tvShoppedNum = (TextView) findViewById(R.id.waimai_shoplist_shopped_num);
        shopImageView = (SimpleDraweeView) findViewById(R.id.waimai_shoplist_adapter_item_shop_icon);
        shopImageFrameView = (ImageView) findViewById(R.id.waimai_shoplist_adapter_item_shop_icon_frame);
        shopRatingbar = (RatingBar) findViewById(R.id.waimai_shoplist_adapter_item_raingbar);
        mBlackShopRatingBar = (RatingBar) findViewById(R.id.waimai_shoplist_adapter_item_raingbar_black);
        mShopScore = (TextView) findViewById(R.id.shop_score);
        // Saves the layout's score colors so a shop with a rating can restore them after an
        // unrated shop turned the text gray.
        mShopScoreColors = mShopScore.getTextColors();
        if (ratingBarHeight == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds no bitmap is allocated; only outHeight, in pixels, is read,
            // and it becomes the fixed height of both rating bars.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(getResources(), R.drawable.waimai_shoplist_item_icon_star_no, options);
            ratingBarHeight = options.outHeight;
        }
        shopRatingbar.getLayoutParams().height = ratingBarHeight;
        mBlackShopRatingBar.getLayoutParams().height = ratingBarHeight;
        shopNameTextView = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_shop_name);
        tvShopStatus = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_shop_statue_reserve);
        tvBdExp = (TextView) findViewById(R.id.tv_bd_exp);
        tvExpDistance = (TextView) findViewById(R.id.tv_exp_distance);
        tvExpTime = (TextView) findViewById(R.id.tv_exp_time);
        tvStatusAssist = (TextView) findViewById(R.id.waimai_shoplist_adapter_item_start_delivery_time);
        welfareSpec = findViewById(R.id.welfare_spec);
        welfareDetailContainer = (LinearLayout) findViewById(R.id.shoplist_item_welfare_detail_container);
        selfMarktingContainer = (SelfMarktingLineWrapLayout) findViewById(R.id.shoplist_item_self_markting_container);
        userCouponContainer = (DraweeIconTextView) findViewById(R.id.shoplist_item_user_coupon_container);
        itemDivider = findViewById(R.id.view_shop_item_divider);
        shopContent = findViewById(R.id.shoplist_item_ll);
        welfareDetailContainerIcon = (TextView) findViewById(R.id.shoplist_item_welfare_detail_arrow);
        mIconDrawable = null;
        mParams1 = new LinearLayout.LayoutParams(
                getResources()
                        .getDimensionPixelSize(R.dimen.waimai_shop_list_item_normal_icon_width),
                getResources()
                        .getDimensionPixelSize(R.dimen.waimai_shop_list_item_normal_icon_width));
        // Used for each welfare row added at runtime, with a 2dp top margin so stacked rows are
        // spaced apart.
        mParams3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mParams1.setMargins(Utils.dip2px(mContext, 2),0,Utils.dip2px(mContext, 2),0);
        mParams3.setMargins(0,Utils.dip2px(mContext, 2),0,0);
    }

    private void setHotSale(final ShopItemModel model) {
        // Joins the dish names with "、" after the "热销: " prefix, so ["A", "B"] shows "热销: A、B". A
        // null or empty array hides the whole line.
        if (model.getTopHotDish() != null && model.getTopHotDish().length > 0) {
            hotSaleLinear.setVisibility(View.VISIBLE);
            hotSaleTextView.getText().setText("热销: " + TextUtils.join("、", model.getTopHotDish()));
        } else {
            hotSaleLinear.setVisibility(View.GONE);
        }
    }

    private OnClickListener viewClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag lives on the model rather than the view, so a row that is rebound to the
            // same model keeps its expanded or collapsed state.
            mModel.setExpanded(!mModel.isExpanded());
            setwelfareIcon();
        }
    };

    private void setwelfareIcon() {
        // The section is shown first, and showWelfareDetail hides it again when there are no
        // activities. addWelfareDetailItem must run first because showWelfareDetail reads child
        // rows by index and expects them to exist.
        shopContent.setVisibility(View.VISIBLE);
        int showItemCount = addWelfareDetailItem(mModel.isExpanded());
        showWelfareDetail(showItemCount);
    }

    private void showWelfareDetail(int showItemCount) {
        List<WelfareActInfo> list = mModel.getWelfareActInfos();
        if (list != null && list.size() > 0) {
            // Never fills more rows than there are activities, and never more than
            // addWelfareDetailItem made visible.
            int minLen = Math.min(showItemCount, list.size());
            for (int i = 0; i < minLen; i++) {
                WelfareActInfo info = list.get(i);
                DraweeIconTextView welfareView = (DraweeIconTextView) welfareDetailContainer.getChildAt(i);
                if (info != null && !TextUtils.isEmpty(info.getType())) {
                    // The icon is a remote image chosen by activity type at 150 by 150. An empty
                    // type falls back to mIconDrawable, which init sets to null, so the icon stays
                    // empty.
                    String url = HomeModel.getWelfareInfoIconUrl(info.getType(), 150, 150);
                    welfareView.getDraweeIcon().setImageURI(Uri.parse(url));
                } else {
                    if (welfareView != null) {
                        welfareView.getDraweeIcon().setImageDrawable(mIconDrawable);
                    }
                }
                // The row text is set only when both the entry and the child exist, so a null
                // entry leaves the row's earlier text in place.
                if (welfareView != null &&  info != null) {
                    welfareView.getText().setText(info.getMsg());
                }
            }
        } else {
            shopContent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows, adds or hides the welfare rows and returns how many of them are visible.
     */
    private int addWelfareDetailItem(boolean shouldExpand) {
        int totalItemCount = 0;
        if (mModel != null) {
            // A null list returns 0 without touching the rows, so rows from an earlier bind keep
            // their visibility.
            if (mModel.getWelfareActInfos() == null) {
                return 0;
            }
            // Limits the rows to 0..4. For example, two activities give two rows.
            int maxLenAllowed = MathUtils.clamp(mModel.getWelfareActInfos().size(), 0, 4);
            // With two or fewer activities the collapsed view already shows them all, so the
            // expand arrow is hidden.
            if (maxLenAllowed <= 2) {
                welfareDetailContainerIcon.setVisibility(View.GONE);
            } else {
                welfareDetailContainerIcon.setVisibility(View.VISIBLE);
                welfareDetailContainerIcon.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        shouldExpand ? R.drawable.shoplist_unfold_arrow_up :
                                R.drawable.shoplist_unfold_arrow_down, 0);
                // The label uses the full list size rather than the clamped one: six activities
                // read "6个活动" even though at most four rows appear.
                welfareDetailContainerIcon.setText(mModel.getWelfareActInfos().size() + "个活动");
            }
            // Three activities give two rows when collapsed (min(3, 2)) and three rows when
            // expanded.
            totalItemCount = shouldExpand ? maxLenAllowed : Math.min(maxLenAllowed, 2);
            // The difference between the existing child rows and the rows needed. A positive value
            // hides the extra rows, a negative value adds new ones, and zero only shows the needed
            // ones. For example, two children and a need for four give -2, so two rows are added.
            // Rows are never removed, so later binds reuse them.
            int addCount = welfareDetailContainer.getChildCount() - totalItemCount;
            if (addCount > 0) {
                for (int i = 0; i < welfareDetailContainer.getChildCount(); i++) {
                    if (i < totalItemCount) {
                        welfareDetailContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        welfareDetailContainer.getChildAt(i).setVisibility(View.GONE);
                    }
                }
            } else if (addCount < 0) {
                for (int i = 0; i < Math.abs(addCount); i++) {
                    DraweeIconTextView welfareView = new DraweeIconTextView(mContext);
                    welfareDetailContainer.addView(welfareView, mParams3);
                }
                for (int i = 0; i < totalItemCount; i++) {
                    welfareDetailContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
            } else {
                for (int i = 0; i < totalItemCount; i++) {
                    welfareDetailContainer.getChildAt(i).setVisibility(View.VISIBLE);
                }
            }
        }
        return totalItemCount;
    }

    private void setOutOfRangeTip() {
        // The view that would show a minimum price is reused for the out-of-range tag, and the
        // distance and delivery time are hidden because they do not apply.
        tvOutOfRange.setText("超出配送范围");
        tvOutOfRange.setTextColor(getResources().getColor(R.color.outOfRange_red));
        tvOutOfRange.setTextSize(10);
        Utils.setBackground(tvOutOfRange,
                getResources().getDrawable(R.drawable.waimai_shoplist_item_out_of_range_reserve_bg_shape));
        // setPadding takes raw pixels, not dp, so the tag's padding changes with screen density.
        tvOutOfRange.setPadding(6, 1, 6, 1);
        tvExpDistance.setVisibility(View.GONE);
        tvExpTime.setVisibility(View.GONE);
    }

    @Override
    public void setItemModel(ShopItemModel model) {
        // Must be stored before setwelfareIcon and the listeners run, since they read mModel
        // instead of the parameter.
        this.mModel = model;

        isBdExpress = ShopItemModel.PEISONG_TYPE.showExpressTag(model.getFront_logistics_type());
        // The logistics label appears only when the model supplies non-empty text.
        if (TextUtils.isEmpty(model.getFront_logistics_text())) {
            tvBdExp.setVisibility(View.GONE);
        } else {
            tvBdExp.setText(model.getFront_logistics_text());
            tvBdExp.setVisibility(View.VISIBLE);
        }
        // Only the exact string "1" shows the frame over the logo; null or any other value hides
        // it.
        if ("1".equals(model.getIsNew())) {
            this.shopImageFrameView.setVisibility(View.VISIBLE);
        } else {
            this.shopImageFrameView.setVisibility(View.GONE);
        }
        shopImageView.setImageURI(Uri.parse(Utils.convertURLNew(mModel.getLogoUrl(), 420, 280)));
        setHotSale(model);
        setOutOfRangeTip();
        setwelfareIcon();
        shopRatingbar.setRating(mModel.getRating());
        mShopScore.setText("" + mModel.getRating());
        // A rating of exactly zero counts as unrated: the colored bar is swapped for a full
        // five-star gray bar, and the score reads "暂无" in the filter-title color.
        if (mModel.getRating() == (double) 0) {
            shopRatingbar.setVisibility(View.GONE);
            mBlackShopRatingBar.setVisibility(View.VISIBLE);
            mBlackShopRatingBar.setRating(5);
            mShopScore.setText("暂无");
            mShopScore.setTextColor(getResources().getColor(R.color.waimai_shoplist_item_filter_title));
        } else {
            shopRatingbar.setVisibility(View.VISIBLE);
            mBlackShopRatingBar.setVisibility(View.GONE);
            mShopScore.setTextColor(mShopScoreColors);
        }

        // The monthly sales figure is substituted into the format string resource, and the result
        // always replaces the helper line's text and makes it visible.
        changeShopStatusAssist(tvStatusAssist, String.format(getResources().getString(
                        R.string.waimai_shoplist_adapter_item_has_sold_monthly), mModel.getSaledMonth()),
                R.color.waimai_shoplist_item_filter_title);

        // The anonymous listener set a few lines below replaces this one on
        // welfareDetailContainer, and both toggle the same flag; shopContent keeps
        // viewClickListener.
        welfareDetailContainer.setOnClickListener(viewClickListener);
        shopContent.setOnClickListener(viewClickListener);
        selfMarktingContainer.setVisibility(View.GONE);
        welfareDetailContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mModel.setExpanded(!mModel.isExpanded());
                setwelfareIcon();
            }
        });
        // Highlighting ignores case and colors only the first match of each keyword in red. For
        // "Pizza Hut" and "hut", start is 6 and end is 9. When a keyword is missing, start is -1,
        // so the check below skips it.
        highLightWord = model.getKeywd();
        if (highLightWord == null) {
            this.shopNameTextView.setText(mModel.getShopName());
        } else {
            SpannableStringBuilder style = new SpannableStringBuilder(mModel.getShopName());
            for (int i = 0; i < highLightWord.size(); ++i) {
                int start = mModel.getShopName().toLowerCase()
                        .indexOf(highLightWord.get(i).toLowerCase());
                int end = mModel.getShopName().toLowerCase()
                        .indexOf(highLightWord.get(i).toLowerCase()) + highLightWord.get(i).length();
                if (start < 0 || end < 0 || start > end) {
                    continue;
                }
                style.setSpan(new ForegroundColorSpan(Color.RED), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            this.shopNameTextView.setText(style);
        }

        // The count comes from the shared cart for this shop id, so it reflects items the user
        // added elsewhere in the app.
        int cartCount = ShoppingCartManager.getInstance().getShopCart(model.getShopId()).getCount();

        // show shopped num
        if (cartCount > 0) {
            tvShoppedNum.setVisibility(View.VISIBLE);
            // Counts above 99 show "99+" at 9sp to fit the badge; smaller counts use 11sp.
            if (cartCount > 99) {
                tvShoppedNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
                tvShoppedNum.setText("99+");
            } else {
                tvShoppedNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tvShoppedNum.setText(cartCount + "");
            }
        } else {
            tvShoppedNum.setVisibility(View.GONE);
            // The text is cleared as well as hidden, so a reused row never shows a stale count.
            tvShoppedNum.setText("");
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row opens the model's bdwm URL. The final parameter is captured here,
                // not mModel, so the click follows the model bound at that moment.
                WebLauncher.launch(model.getBdwmUrl(), getContext());
            }
        });
    }

    /**
     * 修改shop status 辅助说明
     */
    private void changeShopStatusAssist(TextView tvStatuAssist, String str, int textColorId) {
        // Always makes the line visible, and takes a color resource id that is resolved here
        // rather than a color value.
        tvStatuAssist.setVisibility(View.VISIBLE);
        tvStatuAssist.setTextColor(getResources().getColor(textColorId));
        tvStatuAssist.setText(str);
    }
}

/*
 * Shows one recommended dish in the shop menu header and lets the user change its cart quantity
 * from that row. setItemModel stores the model, sorts it into single, multi-spec or group dish,
 * then processData fills in the name, image, price and recommend line, and a status line built
 * from discount, stock-left and minimum-order text. processData also chooses between a sold-out or
 * closed banner and the cart controls. processBuyNumber reads this dish's counts from the
 * ShopCarManager singleton to set the minus button, count and badge, and updateItemModel reruns
 * only that step. The shared click listener records the last plus or minus in mLastOperation so
 * the next processBuyNumber can animate the count appearing or disappearing, then resets it to
 * NONE.
 */
package com.rallavik.shopmenu.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.GroupMenuActivity;
import com.rallavik.shopmenu.ShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.ecologicalchain.EcologicalChainDiskDetailsActivity;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView;
import com.rallavik.shopmenu.shopcar.ShopCarManager;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Holds the bound model and the cart-animation state from a click until the next refresh. The
 * public child views are looked up once in init and reused for every model bound to this view, so
 * each bind must reset any view state a previous model set.
 */
public class ShopMenuHeaderItemView extends BaseListItemView<ShopMenuContentItemModel> {

    private static final String DIVIDE = "  |  ";
    private static final int TAG_MAX_NUM = 3;

    public SimpleDraweeView shopImageView;
    public TextView shopNameTextView;
    public CurrencyTextView currentPrice;
    public TextView supportGroup;
    public TextView outSaleTextView;
    public TextView count;
    public ImageButton minusBtn;
    public ImageView plusBtn;
    public LinearLayout mSaleInfoLineaer;
    public View outSaleContainer;
    public View dishPlugMinusContainer;
    public LinearLayout groupContainer;
    public View shopmenuContentItem;

    /**
     * Created on the first minus click of a multi-spec dish with more than one cart entry, then
     * refreshed and reused on later clicks.
     */
    ShopCountInfoPopupView shopCountInfoPopupView;
    private TextView mAttrDishNum;
    private ShopMenuContentItemModel mModel;
    /**
     * Copied from the model on each bind; when true, processData shows the out-of-service banner
     * in place of the cart controls.
     */
    private boolean isShopRest = false;
    /**
     * Holds the return value of the last addDish call from the plus button and gates the show
     * animations in processBuyNumber.
     */
    private boolean mNeedAnim;
    /**
     * Set by the plus and minus clicks and reset to NONE at the end of every processBuyNumber run,
     * so one click can animate at most one refresh.
     */
    private Operation mLastOperation = Operation.NONE;
    /**
     * Recomputed on each bind by setDishType; it decides which cart counts are read and which
     * click path runs.
     */
    private ShopMenuContentItemView.DishType mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;

    /**
     * Built on first use, then given the current model through setDishModel on each later use.
     */
    private DishSpecPopup orderTimePopup;
    private TextView secondLineTxt;
    private TextView thirdLineTxt;
    private TextView mStarChoiceTopLabel;
    private SimpleDraweeView mStarChoiceVideoIcon;

    public ShopMenuHeaderItemView(Context context) {
        super(context);
        init(context);
    }

    /**
     * findViewById only works after inflate has added the layout to this view. The plus, minus,
     * group container and whole-item views share mListener, which tells them apart by view id.
     */
    private void init(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.listitem_shopmenu_header, this);
        //init
        mSaleInfoLineaer = (LinearLayout) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_sold_container);
        shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_image);
        shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_shopname);
        currentPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_price);
        outSaleContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_textview);
        dishPlugMinusContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_plus_minus_container);
        plusBtn = (ImageView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_plus);
        // Registers the plus button for visual-event statistics under the Button_Addtocart name.
        UTVisualEvent.setViewVisualEvent(getContext(), plusBtn, "Button_Addtocart", null);
        minusBtn = (ImageButton) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_minus);
        count = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_count);
        supportGroup = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_support_group);
        groupContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_shopmenu_adapter_item_support_group_container);

        shopmenuContentItem = findViewById(ShopMenuResources.IdRes.shopmenu_content_item);
        mAttrDishNum = (TextView) findViewById(ShopMenuResources.IdRes.dish_num);

        //add listener
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        groupContainer.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);

        secondLineTxt = (TextView) findViewById(ShopMenuResources.IdRes.shop_header_item_second_txt);
        thirdLineTxt = (TextView) findViewById(ShopMenuResources.IdRes.shop_header_item_third_txt);
        mStarChoiceTopLabel = (TextView) findViewById(ShopMenuResources.IdRes.star_choice_top_label);
        mStarChoiceVideoIcon = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.star_choice_video_icon);
    }

    /**
     * Order matters: setDishType must run before processData, because processData and
     * processBuyNumber both branch on mDishType.
     */
    @Override
    public void setItemModel(ShopMenuContentItemModel shopCategoryModel, int position) {
        mModel = shopCategoryModel;
        isShopRest = mModel.isShopRest();
        setDishType();
        processData();
    }

    /**
     * The attribute or feature flag wins over the dish type, so a model with haveAttr 1 and
     * dishType 2 becomes MULTI_ITEM, not GROUP_ITEM. Every other combination falls through to
     * SINGLE_ITEM.
     */
    private void setDishType() {
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1
                || TypeUtil.parseInt(mModel.getHaveFeature()) == 1) {
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else if (TypeUtil.parseInt(mModel.getDishType()) == 2) {
            mDishType = ShopMenuContentItemView.DishType.GROUP_ITEM;
        } else {
            mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
        }
    }

    /**
     * Refreshes only the cart controls from ShopCarManager, without rebuilding any text. If
     * setItemModel has not run yet, mModel is null and processBuyNumber changes nothing.
     */
    public void updateItemModel() {
        processBuyNumber();
    }

    private void processData() {
        String dishName;
        dishName = mModel.getName();
        SpannableString discountPriceStr = null;
        // Currency sign at 0.7 relative size; it is put in front of the struck-through original
        // price.
        Spanny spanny = new Spanny("￥", new RelativeSizeSpan(0.7f));
        String formatPrice = null;
        // Only the first dish activity counts. If its price equals the current price, no discount
        // is shown. A "discount" rule with a limit of at most 1, or a "constant" rule, shows the
        // activity price as the main price and the current price struck through. Any other rule
        // shows the current price.
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty()
                && (mModel.getDishActivity().get(0) != null)) {
            ShopMenuContentItemModel.DishActivity dishActivity = mModel.getDishActivity().get(0);
            if (TextUtils.equals(dishActivity.getPrice(), mModel.getCurrentPrice())) {
                formatPrice = WMUtils.getStringWithoutDot0(String.valueOf(mModel.getCurrentPrice()));
            } else if ("discount".equals(dishActivity.getRuleForm()) && 1 >= dishActivity.getDiscountLimit()) {
                formatPrice = WMUtils.getStringWithoutDot0(dishActivity.getPrice());
                // Dishes with attributes (haveAttr 1) get the activity price but no struck-through
                // original price.
                if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1) {
                    discountPriceStr = new SpannableString(TextUtils.concat(spanny, WMUtils.getStringWithoutDot0(mModel.getCurrentPrice())));
                    // The strikethrough starts at index 1, so the one-character currency sign is
                    // not struck. For example, sign plus "28" has length 3, and only "28" is
                    // struck.
                    discountPriceStr.setSpan(new StrikethroughSpan(), 1, discountPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if ("constant".equals(dishActivity.getRuleForm())) {
                formatPrice = WMUtils.getStringWithoutDot0(dishActivity.getPrice());
                if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1) {
                    discountPriceStr = new SpannableString(TextUtils.concat(spanny, WMUtils.getStringWithoutDot0(mModel.getCurrentPrice())));
                    discountPriceStr.setSpan(new StrikethroughSpan(), 1, discountPriceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else {
                formatPrice = WMUtils.getStringWithoutDot0(String.valueOf(mModel.getCurrentPrice()));
            }
        } else {
            formatPrice = WMUtils.getStringWithoutDot0(mModel.getCurrentPrice());
        }
        // The suffix marks a starting price. It is set for attribute dishes and for group dishes
        // whose isFixedPrice is "0", and it is cleared otherwise because the view is reused.
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1 || (mModel.isGroups() && "0".equals(mModel.getIsFixedPrice()))) { //有规格
            currentPrice.setSuffixText(" 起");
        } else {
            currentPrice.clearSuffixText();
        }
        BigDecimal ratio;
        try {
            ratio = new BigDecimal(mModel.getGood_comment_ratio());
        } catch (Exception e) {
            ratio = new BigDecimal("0");
        }
        ratio = ratio.multiply(new BigDecimal("100"));
        String strRatio = null;
        if (ratio.intValue() > 0) {
            strRatio = String.format(
                    getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_attr_comment_ratio2),
                    ratio.stripTrailingZeros().toPlainString());
        }

        String strSaleOver = null;
        String strOutSale = null;
        String strOutService = null;
        // Status priority: a closed shop beats sold out (saledOut 2), which beats off-sale (onSale
        // 2), so at most one of the three strings is non-null.
        int saled = TypeUtil.parseInt(mModel.getSaledOut());
        int onSale = TypeUtil.parseInt(mModel.getOnSale());
        if (isShopRest) {
            strOutService = getResources()
                    .getString(
                            ShopMenuResources.ShopMenuStringRes.waimai_shoplist_adapter_item_buss_status_outserver);
        } else if (saled == 2) {
            strSaleOver = getResources().getString(
                    ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_sale_over);
        } else if (onSale == 2) {
            strOutSale = getResources().getString(
                    ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_out_sale);
        }
        String strLeftNum = null;
        SpannableStringBuilder leftSss = null;
        // Remaining stock from 1 to 9 gets a hint with the number in red. The span covers one
        // character, which is the whole number only because the number has a single digit here.
        if (TypeUtil.parseInt(mModel.getLeftNum()) < 10 && TypeUtil.parseInt(mModel.getLeftNum()) > 0) {

            strLeftNum = String.format(
                    getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_mini_leftnum)
                            , TypeUtil.parseInt(mModel.getLeftNum()));
            // The span starts where the number's digits first appear in the formatted hint.
            int[] colorId = {strLeftNum.indexOf("" + TypeUtil.parseInt(mModel.getLeftNum()))};
            leftSss = new SpannableStringBuilder(strLeftNum);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(ShopMenuResources.ColorRes.waimai_red));
            leftSss.setSpan(span, colorId[0], colorId[0] + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }

        String strMinNum = null;
        SpannableStringBuilder minSss = null;
        // A minimum order above 1 gets a hint with the whole number in red. For example, 12
        // colours two characters starting at the first "12" in the text.
        if (mModel.getMinOrderNumber() > 1) {

            strMinNum = String.format(
                    getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_adapter_item_mini_ordernum)
                            , mModel.getMinOrderNumber());
            int[] colorId = {strMinNum.indexOf("" + mModel.getMinOrderNumber())};
            minSss = new SpannableStringBuilder(strMinNum);
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(ShopMenuResources.ColorRes.waimai_red));
            minSss.setSpan(span, colorId[0],
                    colorId[0] + String.valueOf(mModel.getMinOrderNumber()).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }

        // HDUtil derives the thumbnail URL from the model URL before the drawee view loads it.
        String url = HDUtil.getECDishThumbUrl(getContext(), mModel.getUrl());
        shopImageView.setImageURI(Uri.parse(url));
        shopNameTextView.setText(dishName);
        // The second line shows recommend text when present and is cleared otherwise. Topic types 1, 3 and 5 swap
        // the icon, while type 2 and any other type keep the default.
        if(!TextUtils.isEmpty(mModel.getRecommendText())){
            Drawable drawable = getResources().getDrawable(ShopMenuResources.DrawableRes.shop_comment_good_icon);
            if("1".equals(mModel.getTopic_dish_type())){
                drawable = getResources().getDrawable(ShopMenuResources.DrawableRes.user_eat_icon);
            }else if("2".equals(mModel.getTopic_dish_type())){
                drawable = getResources().getDrawable(ShopMenuResources.DrawableRes.shop_comment_good_icon);
            }else if("3".equals(mModel.getTopic_dish_type())){
                drawable = getResources().getDrawable(ShopMenuResources.DrawableRes.shop_recommend_icon);
            }else if("5".equals(mModel.getTopic_dish_type())){
                drawable = getResources().getDrawable(ShopMenuResources.DrawableRes.zhinan_recommend_icon);
            }

            // setCompoundDrawables draws nothing without explicit bounds, so the icon is sized to
            // an 11dp square with a 3dp gap before the text.
            drawable.setBounds(0, 0, WMUtils.dip2px(getContext(), 11), WMUtils.dip2px(getContext(), 11));
            secondLineTxt.setCompoundDrawables(drawable, null, null, null);
            secondLineTxt.setCompoundDrawablePadding(WMUtils.dip2px(getContext(), 3));
            secondLineTxt.setText(mModel.getRecommendText());
        } else {
            // Cleared explicitly so a reused view does not keep the previous dish's icon and text.
            secondLineTxt.setCompoundDrawables(null, null, null, null);
            secondLineTxt.setText("");
        }

        // Visibility is set first, and the branches below only ever set INVISIBLE. A sold-out dish
        // therefore keeps this line hidden even when its text is filled in.
        if (!WMUtils.isEmpty(strSaleOver)) {
            thirdLineTxt.setVisibility(View.INVISIBLE);
        } else {
            thirdLineTxt.setVisibility(View.VISIBLE);
        }
        // Third-line precedence: off-sale text first, then stock-left and minimum-order hints
        // together, then the struck-through price joined with one hint, then a single hint alone.
        // With nothing to show, the line turns INVISIBLE and keeps its layout space. For example,
        // a discounted dish with 3 left shows the struck price, three spaces, then the stock hint.
        // If it also had a minimum order of 2, the price would not appear at all.
        if (!WMUtils.isEmpty(strOutSale)) {
            thirdLineTxt.setText(strOutSale);
        } else if (leftSss != null && minSss != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(leftSss);
            ssb.append("   ").append(minSss);
            thirdLineTxt.setText(ssb);
        } else if (discountPriceStr != null) {
            if (leftSss != null) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(discountPriceStr);
                ssb.append("   ").append(leftSss);
                thirdLineTxt.setText(ssb);
            } else if (minSss != null) {
                SpannableStringBuilder ssb = new SpannableStringBuilder(discountPriceStr);
                ssb.append("   ").append(minSss);
                thirdLineTxt.setText(ssb);
            } else {
                thirdLineTxt.setText(discountPriceStr);
            }
        } else if (discountPriceStr == null) {
            if (leftSss != null) {
                thirdLineTxt.setText(leftSss);
            } else if (minSss != null) {
                thirdLineTxt.setText(minSss);
            } else {
                thirdLineTxt.setVisibility(View.INVISIBLE);
            }
        } else {
            thirdLineTxt.setVisibility(View.INVISIBLE);
        }

        // GONE rather than INVISIBLE, so an empty label takes no space.
        if(TextUtils.isEmpty(mModel.getTopLable())){
            mStarChoiceTopLabel.setVisibility(View.GONE);
        }else{
            mStarChoiceTopLabel.setVisibility(View.VISIBLE);
            mStarChoiceTopLabel.setText(mModel.getTopLable());
        }
        mStarChoiceVideoIcon.setVisibility(mModel.getIsHaveVideo()? View.VISIBLE: View.GONE);
        currentPrice.setText(formatPrice);
        // Bottom-right area: sold out and closed show the banner text and hide both the group and
        // the plus/minus controls. Off-sale hides all three, because its text already sits in the
        // third line. Otherwise the controls show and the cart state is refreshed.
        if (!WMUtils.isEmpty(strSaleOver)) {
            outSaleTextView.setText(strSaleOver);
            outSaleContainer.setVisibility(VISIBLE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!WMUtils.isEmpty(strOutService)) {
            outSaleTextView.setText(strOutService);
            outSaleContainer.setVisibility(VISIBLE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else if (!WMUtils.isEmpty(strOutSale)) {
            outSaleContainer.setVisibility(View.GONE);
            groupContainer.setVisibility(View.GONE);
            dishPlugMinusContainer.setVisibility(View.GONE);
        } else {
            outSaleContainer.setVisibility(View.GONE);
            groupContainer.setVisibility(View.VISIBLE);
            dishPlugMinusContainer.setVisibility(View.VISIBLE);
            // Group dishes open a group picker rather than counting in place. The plus/minus area
            // becomes INVISIBLE, which keeps its space and stops it taking clicks, and
            // processBuyNumber shows the group total as a badge instead.
            if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
                supportGroup.setVisibility(View.VISIBLE);
                // A new listener is set on every bind and cleared for other types, so a reused
                // view never opens the group screen for a non-group dish. The model reaches
                // GroupMenuActivity through the ShopCarManager singleton, since the Intent carries
                // no extras.
                supportGroup.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
                        ShopCarManager.getInstance().setCurrentDishModel(mModel);
                        Intent groupIntent = new Intent(getContext(), GroupMenuActivity.class);
                        getContext().startActivity(groupIntent);
                    }
                });
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            } else {
                supportGroup.setVisibility(View.GONE);
                supportGroup.setOnClickListener(null);
            }
            // Only this branch reads the cart; the other branches hide the control container
            // instead.
            processBuyNumber();
        }
    }

    private void setItemBackGroundNormal() {
    }

    //状态更新
    private void processBuyNumber() {
        int buyCount = 0;
        if (mModel != null) {
            int totalBuyCount = 0;
            if (!mModel.isShopRest()) {
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    buyCount = ShopCarManager.getInstance().getSingleDishCount(mModel.getShopId(), mModel.getItemId());
                    totalBuyCount = 1;
                } else {
                    buyCount = ShopCarManager.getInstance().getDishTotalCount(mModel.getShopId(), mModel.getItemId());
                    totalBuyCount = ShopCarManager.getInstance().getDishEntryCount(
                            mModel.getShopId(), mModel.getItemId());
                }
            }
            if (buyCount > 0) {
                minusBtn.setVisibility(View.VISIBLE);
                // With more than one cart entry, the minus button takes the other background,
                // because a minus click then opens an entry picker rather than removing directly.
                if (totalBuyCount <= 1) {
                    minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_minus_normal_selector);
                } else {
                    minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.shopmenu_starbucks_minus_disable_selector);
                }
                plusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_red_selector);

                // The count text is empty only while the controls were hidden. Reading it before
                // setText makes the show animations play only when the count first appears after a
                // plus click whose addDish returned true.
                boolean isNullCount = TextUtils.isEmpty(count.getText().toString());
                count.setVisibility(View.VISIBLE);
                count.setText("" + buyCount);
                if (mNeedAnim && mLastOperation != null
                        && mLastOperation == Operation.PLUS
                        && isNullCount
                        && buyCount > 0) {

                    minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.minus_show));
                    count.startAnimation(AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.count_visible));
                }
            } else {
                // After a minus click empties the cart for this dish, the views are hidden only
                // when their hide animations end, so they do not vanish before animating. Without
                // a preceding minus, for example on a fresh bind, they are hidden at once.
                if (mLastOperation != null && mLastOperation == Operation.MINUS
                        && buyCount == 0) {
                    Animation minusAnim = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.minus_hide);
                    minusAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            minusBtn.setVisibility(View.GONE);
                            count.setText("");
                            count.setVisibility(View.GONE);

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    minusBtn.startAnimation(minusAnim);
                    Animation countAnim = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.count_gone);
                    countAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            count.setText("");
                            count.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    count.startAnimation(countAnim);
                } else {
                    minusBtn.setVisibility(View.GONE);
                    count.setText("");
                    count.setVisibility(View.GONE);
                }

                plusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_selector);

            }
            // Reset so a later refresh from another cause, such as a rebind, does not replay the
            // animation.
            mLastOperation = Operation.NONE;

            // Group badge: 1 to 99 shows the number in a circle, for example "7". Above 99, for
            // example 120, it shows "99+" in a rectangle. Zero hides it.
            if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
                buyCount = ShopCarManager.getInstance().getDishTotalCount(mModel.getShopId(), mModel.getItemId());
                if (buyCount > 0 && buyCount <= 99) {
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(
                            ShopMenuResources.DrawableRes.dish_num_red_circle));
                    mAttrDishNum.setText("" + buyCount);
                } else if (buyCount > 99) {
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(
                            ShopMenuResources.DrawableRes.dish_num_red_rect));
                    mAttrDishNum.setText("99+");
                } else {
                    mAttrDishNum.setVisibility(View.GONE);
                }
            }else {
                mAttrDishNum.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Routes clicks by view id. An id not matched below, such as the whole item or the group
     * container, falls through to opening the details screen.
     */
    private OnClickListener mListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        	if (v == null){
        		return;
        	}

            // Built before routing, so the plus, minus and open-details statistics share the same
            // extra data from the topic dish type.
            JSONObject lotJson = StatUtils.addJson(new JSONObject(), "recommend", mModel.getTopic_dish_type());
            JSONObject exdataJson = StatUtils.addJson(new JSONObject(), "common", lotJson);
            if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_plus) {
                // Single dishes change the cart directly, and mLastOperation is set first so the
                // next processBuyNumber can animate. Multi-spec dishes open a spec picker instead.
                // Group dishes are not handled here, because their plus area is invisible.
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    mLastOperation = Operation.PLUS;
                    setItemBackGroundNormal();
                    if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1) {
                        mNeedAnim = ShopCarManager.getInstance()
                                .addDish(getContext(),
                                        new CartItemModel(mModel), v);
                    }


                    // The event name carries the model's position, for example "no3" for position
                    // 3.
                    StatUtils.sendNewStatistic(String.format("shopmenupg.recommendtobuymd.no%s.addtocart", mModel.getPosition()+""),null,"click",exdataJson.toString());
                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    DishStandardPopupView popupView = new DishStandardPopupView(getContext(), v, mModel, null,"recommendtobuymd");
                    popupView.show();
                }

            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_minus) {
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    mLastOperation = Operation.MINUS;
                    setItemBackGroundNormal();
                    if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1) {
                        CartItemModel li = new CartItemModel(mModel);

                        // Without selected dish info, the cart's si id for this dish id is looked
                        // up and copied into the item before removal; an empty result leaves the
                        // item as built.
                        if (mModel.getSelectDishInfo() == null) {
                            String si = ShopCarManager.getInstance()
                                    .getShopCartModel(li.getShopId()).getSiIdByDishId(li.getId());
                            if (!TextUtils.isEmpty(si)) {
                                li.setSi_id(si);

                            }
                        }
                        ShopCarManager.getInstance().removeDish(getContext(), li, v);
                    }
                    StatUtils.sendNewStatistic(String.format("shopmenupg.recommendtobuymd.no%s.addtocart", mModel.getPosition()+""),null,"click",exdataJson.toString());

                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    // With more than one cart entry, the user must pick which one to remove, so
                    // the count popup opens. With exactly one entry, or a closed shop where the
                    // count stays 0, the item is removed directly as for a single dish.
                    int buyCount = 0;
                    if (!mModel.isShopRest()) {
                        buyCount = ShopCarManager.getInstance().getDishEntryCount(mModel.getShopId(), mModel.getItemId());
                    }
                    if (buyCount > 1) {
                        if (shopCountInfoPopupView == null) {
                            shopCountInfoPopupView = new ShopCountInfoPopupView(getContext());
                        } else {
                            shopCountInfoPopupView.refresh();
                        }
                        shopCountInfoPopupView.show(v);
                    } else {
                        mLastOperation = Operation.MINUS;
                        setItemBackGroundNormal();
                        CartItemModel li = new CartItemModel(mModel);
                        if (mModel.getSelectDishInfo() == null) {
                            String si = ShopCarManager.getInstance()
                                    .getShopCartModel(li.getShopId()).getSiIdByDishId(li.getId());
                            if (!TextUtils.isEmpty(si)) {
                                li.setSi_id(si);
                            }
                        }
                        ShopCarManager.getInstance().removeDish(getContext(), li, v);
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_container) {
                if (orderTimePopup == null) {
                    orderTimePopup = new DishSpecPopup(getContext(), null, mModel);
                } else {
                    orderTimePopup.setDishModel(mModel);
                }
                orderTimePopup.show();
            } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_support_group) {
                StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
                ShopCarManager.getInstance().setCurrentDishModel(mModel);
                Intent groupIntent = new Intent(getContext(), GroupMenuActivity.class);
                getContext().startActivity(groupIntent);

            } else if (!ShopMenuDiskDetailsActivity.isActive()) {
                ShopCarManager.getInstance().setCurrentDishModel(mModel);
                setItemBackGroundNormal();

                // zoom pivot is the image center, as a fraction of the screen size
                int[] location = new int[2];
                shopImageView.getLocationOnScreen(location);
                float pivotX = location[0] + shopImageView.getWidth() / 2.0f;
                float pivotY = location[1] + shopImageView.getHeight() / 2.0f;

                // Pivot as a screen fraction: an image centred at x 540 on a 1080-pixel-wide
                // screen gives 0.5.
                float xP = 1.0f * pivotX / WMUtils.getScreenWidth(getContext());
                float yP = 1.0f * pivotY / WMUtils.getScreenHeight(getContext());
                Intent intent = new Intent(getContext(), EcologicalChainDiskDetailsActivity.class);
                intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_X, xP);
                intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_Y, yP);
                // The row's top within its parent is passed as well.
                intent.putExtra(ShopMenuDiskDetailsActivity.KEY_TOP_Y, getTop());
                intent.putExtra("is_recommend", true);
                ((Activity)getContext()).startActivityForResult(intent, 10002);
                StatUtils.sendNewStatistic(String.format("shopmenupg.recommendtobuymd.no%s", mModel.getPosition()+""),null,"click",exdataJson.toString());

                // Topic type "6" also records a trace item and a top-dish click event.
                if ("6".equals(mModel.getTopic_dish_type())) {
                    DATraceManager.getTraceManager().putTraceItem(DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mLevel,
                            DATraceManager.PageCodeAndLevel.SHOPMENU_PAGE.mCode + "-20", "", "");
                    StatUtils.sendTraceStatistic("shopmenupg.topdish","click");
                }
            }
        }

    };

    /**
     * Last cart action taken from this view; it is NONE between refreshes.
     */
    public enum Operation {
        NONE,
        MINUS,
        PLUS
    }

}

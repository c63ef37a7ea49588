/*
 * Binds one ShopMenuContentItemModel to a picture-style menu row and turns taps on that row into
 * cart and navigation actions. setItemModel stores the model and classifies the dish. It then
 * fills the image, name, sales, prices, discount notice, description, tags and stock state, and
 * finally draws the cart count. One shared click listener routes plus, minus, out-of-sale and row
 * clicks by view id to ShopCarManager, popups or other activities, and it acts only when the
 * clicked view's tag holds the model. The fields mModel, mDishType, isShopRest and mLastOperation
 * carry state from binding to clicks. A cart change comes back through onEvent, which re-runs
 * processBuyNumber so the count animation can see the last operation.
 */
package com.rallavik.shopmenu.normal.itemview;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.HDUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.GroupMenuActivity;
import com.rallavik.shopmenu.ShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView.DishType;
import com.rallavik.shopmenu.normal.itemview.ShopMenuContentItemView.Operation;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.ShopCountInfoPopupView;
import com.rallavik.shopmenu.widget.DishSpecPopup;
import com.rallavik.shopmenu.widget.DishStandardPopupView;

import trace.ShopMenuStatSender;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * As a BaseListItemView an instance can be rebound to a new model at any time, so most process
 * steps set both the shown and the hidden case of each widget they touch.
 */
public class PinterestLikeShopMenuItemView extends BaseListItemView<ShopMenuContentItemModel> {

    public SimpleDraweeView shopImageView;
    public SimpleDraweeView mStarChoiceVideoIcon;
    public TextView shopNameTextView;
    public LineWrapLayout tagLayout;
    public TextView desc;
    public TextView sold;
    public TextView goodCommentRatio;
    public CurrencyTextView currentPrice;
    public TextView disCardPrice;
    public View outSaleContainer;
    public TextView outSaleTextView;
    /**
     * Label text the layout gives the out-of-sale view at inflation; the shop-rest and sold-out
     * branches overwrite the label, so the not-on-sale branch restores this copy.
     */
    private CharSequence mOutSaleDefaultText;
    public ImageView outSaleImageView;
    public LinearLayout mSaleInfoLineaer;
    public View dishPlugMinusContainer;
    public ImageButton plusBtn;
    public ImageButton minusBtn;
    public TextView count;
    public TextView supportGroup;
    public LinearLayout groupContainer;
    public View shopmenuContentItem;
    private TextView dishMaterail;

    /**
     * Two-space gap; appended twice after the stock note so it sits four spaces before the
     * minimum-order note, and returned by getDivider.
     */
    private static final String BLANK_DIVIDE = "  ";

    protected View mItemDivider;

    /**
     * The dish currently bound; set first in setItemModel and read by the process steps and the
     * click listener, so those must not run before a model is bound.
     */
    protected ShopMenuContentItemModel mModel;

    /**
     * 是否是banner中的商品
     */
    private boolean isInBanner = false;


    /**
     * 商品所属分的tag
     */
    private TextView mCategoryText;

    public PinterestLikeShopMenuItemView(Context context) {
        this(context, null);
    }

    public PinterestLikeShopMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinterestLikeShopMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs in the constructor body after the field initialisers, so mListener already
        // exists when it is attached; it also calls the overridable getLayoutResourceId before any
        // subclass fields are initialised.
        init(context);
    }

    /**
     * Badge showing the cart total for set-meal dishes; processBuyNumber hides it for every other
     * dish type.
     */
    protected TextView mAttrDishNum;
    private LinearLayout mDiscountLayout;
    private TextView mDiscountInfo;

    /**
     * Inflates the layout into this view and caches its children; the click wiring needs plus,
     * minus, group container, content item and both containers to exist, while the category text,
     * discount layout and video icon are null-checked where used.
     */
    private void init(Context context) {
        inflate(context, getLayoutResourceId(), this);
        mSaleInfoLineaer = (LinearLayout) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_sold_container);
        shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_image);
        mStarChoiceVideoIcon = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.star_choice_video_icon);
        shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_shopname);
        tagLayout = (LineWrapLayout) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_tag);
        desc = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_desc);
        sold = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_sold);
        goodCommentRatio = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_good_comment_ratio);
        currentPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_price);
        disCardPrice = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_discard_price);
        outSaleContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_textview);
        // Captured before any binding changes the label, so the layout's own text can be put back
        // later.
        if (outSaleTextView != null) {
            mOutSaleDefaultText = outSaleTextView.getText();
        }
        outSaleImageView = (ImageView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_image);
        dishPlugMinusContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_plus_minus_container);

        plusBtn = (ImageButton) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_plus);
        minusBtn = (ImageButton) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_minus);
        count = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_count);
        supportGroup = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_support_group);
        groupContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_shopmenu_adapter_item_support_group_container);

        shopmenuContentItem = findViewById(ShopMenuResources.IdRes.shopmenu_content_item);
        mAttrDishNum = (TextView) findViewById(ShopMenuResources.IdRes.dish_num);
        mDiscountLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.discount_layout);
        mDiscountInfo = (TextView) findViewById(ShopMenuResources.IdRes.discount_info);
        mCategoryText = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_category_text);
        mItemDivider = findViewById(ShopMenuResources.IdRes.btm_divider);
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        groupContainer.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);
        // Both containers get the same white colour background; processDishStatus switches between
        // showing one or the other.
        dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.ColorRes.custom_white));
        outSaleContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.ColorRes.custom_white));
        dishMaterail = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_dish_materail);
    }

    /**
     * Points the caller's intent at the details activity and starts it for a result with request
     * code 10002, so the result returns to the hosting Activity; the context must be an Activity
     * or the cast fails.
     */
    protected void toShopMenuDiskDetail(Intent intent) {
        intent.setClass(getContext(), ShopMenuDiskDetailsActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, 10002);
    }

    /**
     * Overridable layout hook; a subclass may swap the row layout as long as it keeps every view
     * id init looks up.
     */
    protected int getLayoutResourceId() {
        return ShopMenuResources.LayoutRes.listitem_shopmenu_pinterest;
    }

    /**
     * 根据数量选择角标背景：99以内为圆形，超过为矩形
     */
    protected int getDishNumBackgroundDrawableId(int dishNum) {
        // Example: 42 gives the circle; 150 gives the rectangle, and processBuyNumber then writes
        // "99+" on it.
        if (dishNum <= 99) {
            return ShopMenuResources.DrawableRes.dish_num_red_circle;
        } else {
            return ShopMenuResources.DrawableRes.dish_num_red_rect;
        }
    }

    /**
     * Shows the category label only when the model has non-empty category text, so a recycled row
     * drops the previous dish's label.
     */
    protected void processPinterestItem() {
        if (mCategoryText != null) {
            if (TextUtils.isEmpty(mModel.getCategoryLog())) {
                mCategoryText.setVisibility(View.GONE);
            } else {
                mCategoryText.setVisibility(View.VISIBLE);
                mCategoryText.setText(mModel.getCategoryLog());
            }
        }
    }

    /**
     * Overridable stat hook, sent by the plus listener for single dishes before the item is added
     * to the cart.
     */
    protected void sendAddToCartStat() {
        ShopMenuStatSender.sendStat("shopmenupage.picmode.itemaddtocart", "click",
                StatReferManager.getInstance().getLastReference(), "normal", mModel.getShopId(), mModel.getItemId());
    }

    /**
     * Sent before the details screen opens, with the same shop and item ids as the add-to-cart
     * stat.
     */
    protected void sendItemClickStat() {
        ShopMenuStatSender.sendStat("shopmenupage.picmode.itembtn",
                            "click", StatReferManager.getInstance().getLastReference(),
                            "normal", mModel.getShopId(), mModel.getItemId());
    }

    /**
     * The banner flag is written only here; the two-argument overload keeps whatever value was set
     * last, so a row reused outside a banner has to be bound through this method with false.
     */
    public void setItemModel(final ShopMenuContentItemModel model, final int position, boolean isInBanner) {
        this.isInBanner = isInBanner;
        setItemModel(model, position);
    }

    @Override
    public void setItemModel(final ShopMenuContentItemModel model, final int position) {
        // Order matters: isShopRest and mDishType must be set before processDishStatus and
        // processBuyNumber read them, and inside processDishBasicInfo the price is drawn before
        // the discount notice is compared with it.
        mModel = model;
        isShopRest = mModel.isShopRest();
        setDishType();
        processDishBasicInfo();
        processDishStatus();
        processBuyNumber();
        setTag();
        processLastItem();
        processPinterestItem();
        // Right after a list-mode change every bound row plays the show animation, sliding from
        // 273 px to 0 while fading in.
        if (ShopCarManager.getInstance().isListModeChanged()) {
            startChangeAnim(1, 273);
        }
        // Banner rows tag the plus button for visual event tracking under a fixed event name.
        if (this.isInBanner) {
            HashMap<String, String> mDataMap = new HashMap<String, String>();
            mDataMap.put("dish_id", mModel.getItemId());
            UTVisualEvent.setViewVisualEvent(plusBtn, "Button_AddPurchase");
        }
    }

    private void setDishType() {
        // Either attribute flag equal to 1 makes a multi-option dish, and it is checked before the
        // type, so a set meal that also has attributes counts as MULTI_ITEM; type 2 without those
        // flags is a set meal, and anything else is a single item.
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1 || TypeUtil.parseInt(mModel.getHaveFeature()) == 1) {
            mDishType = DishType.MULTI_ITEM;
        } else if (TypeUtil.parseInt(mModel.getDishType()) == 2) {
            // 套餐目前不算在多菜品里面
            mDishType = DishType.GROUP_ITEM;
        } else {
            mDishType = DishType.SINGLE_ITEM;
        }
    }

    protected void processLastItem() {
        if (mModel.isListLastItemInGrp) {
            mItemDivider.setVisibility(View.GONE);
        } else if (mModel.isGroupLastItemInGrp) {
            mItemDivider.setVisibility(View.GONE);
        } else {
            mItemDivider.setVisibility(View.GONE);
        }
    }

    private void setTag() {
        // Each clickable view carries the model as its tag, because mListener ignores any click
        // whose view tag is not a ShopMenuContentItemModel.
        shopmenuContentItem.setTag(mModel);
        count.setTag(mModel);
        plusBtn.setTag(mModel);
        minusBtn.setTag(mModel);
        outSaleContainer.setTag(mModel);
        shopImageView.setTag(mModel);
        shopNameTextView.setTag(mModel);
        groupContainer.setTag(mModel);
    }

    /**
     * Single dishes read their own cart count; other types read the item's total and the number of
     * its cart variants; a resting shop forces both to 0.
     */
    protected void processBuyNumber() {
        if (mModel != null) {
            int buyNum;
            int variantCount;
            if (!mModel.isShopRest()) {
                if (mDishType == DishType.SINGLE_ITEM) {
                    buyNum = ShopCarManager.getInstance().getDishCount(mModel.getShopId(), mModel.getItemId());
                    variantCount = 1;
                } else {
                    buyNum = ShopCarManager.getInstance().getDishTotalCount(mModel.getShopId(), mModel.getItemId());
                    variantCount = ShopCarManager.getInstance().getDishVariantCount(mModel.getShopId(),
                            mModel.getItemId());
                }
            } else {
                // 如果未营业，则直接商品数量直接为0
                variantCount = 0;
                buyNum = 0;
            }
            // With items in the cart the minus button shows; with more than one variant it gets a
            // different selector, because minus on a multi-option dish then opens a variant list
            // instead of removing one.
            if (buyNum > 0) {
                minusBtn.setVisibility(View.VISIBLE);
                if (variantCount <= 1) {
                    minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_minus_normal_selector);
                } else {
                    minusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.shopmenu_starbucks_minus_disable_selector);
                }
                plusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_red_selector);
                // 设置数量
                boolean area = TextUtils.isEmpty(count.getText().toString());
                // area records whether the count text was empty before this update, meaning the
                // count was hidden; together with PLUS as the last operation it marks the first
                // item added, the only case that plays the show animations below.
                count.setVisibility(View.VISIBLE);
                count.setText("" + buyNum);
                // 以下动画仅展示一次，当出现是点击时才展示动画
                if (mLastOperation != null && mLastOperation == Operation.PLUS && area && buyNum > 0) {
                    Animation showIcon = AnimationUtils.loadAnimation(getContext(),
                                                            ShopMenuResources.AnimRes.minus_show);
                    minusBtn.startAnimation(showIcon);
                    Animation fadeAnim = AnimationUtils.loadAnimation(getContext(),
                                                                      ShopMenuResources.AnimRes.count_visible);
                    count.startAnimation(fadeAnim);
                }
            } else {
                // Only a MINUS that brings the count to 0 animates out, and the listeners hide the
                // views and clear the text once each animation ends; any other path to 0, such as
                // a rebind or a resting shop, hides them at once.
                if (mLastOperation != null && mLastOperation == Operation.MINUS && buyNum == 0) {
                    Animation hideIcon = AnimationUtils.loadAnimation(getContext(),
                                                            ShopMenuResources.AnimRes.minus_hide);
                    hideIcon.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            minusBtn.setVisibility(View.GONE);
                            count.setText("");
                            count.setVisibility(View.GONE);
                        }
                    });
                    minusBtn.startAnimation(hideIcon);
                    Animation fadeAnim = AnimationUtils.loadAnimation(getContext(),
                                                              ShopMenuResources.AnimRes.count_gone);
                    fadeAnim.setAnimationListener(new AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            count.setText("");
                            count.setVisibility(View.GONE);
                        }
                    });
                    count.startAnimation(fadeAnim);
                } else {
                    minusBtn.setVisibility(View.GONE);
                    count.setText("");
                    count.setVisibility(View.GONE);
                }
                plusBtn.setBackgroundResource(ShopMenuResources.DrawableRes.waimai_shopmenu_plus_normal_selector);
            }
            // Reset so that a later rebind of the same row, for example while scrolling, does not
            // replay the add or remove animation.
            mLastOperation = Operation.NONE;
            // Example for a set meal: 7 in the cart shows "7" on the circle, 150 shows "99+" on
            // the rectangle, and 0 hides the badge.
            if (mDishType == DishType.GROUP_ITEM) {

                // 套餐在角标上展示购物车中的总数量
                int buynum = ShopCarManager.getInstance().getDishTotalCount(mModel.getShopId(), mModel.getItemId());
                if (buynum > 0 && buynum <= 99) {
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(buynum)));
                    mAttrDishNum.setText("" + buynum);
                } else if (buynum > 99) {
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(buynum)));
                    mAttrDishNum.setText("99+");
                } else {
                    mAttrDishNum.setVisibility(View.GONE);
                }
            } else {
                mAttrDishNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Precedence is shop rest, then sold out (saledOut 2), then not on sale (onSale 2), then
     * normal; only the not-on-sale state leaves the out-of-sale container clickable, so the other
     * two clear its listener.
     */
    private void processDishStatus() {
        // 商品状态：销售/下架／售完
        int saledOut = TypeUtil.parseInt(mModel.getSaledOut());
        int onSale = TypeUtil.parseInt(mModel.getOnSale());
        // 1、如果店铺没有营业，所有商品直接为断供按钮形式
        // 2、售完／断供的商品，＋／－按钮消失
        if (isShopRest) {
            // INVISIBLE rather than GONE keeps the plus/minus space in the layout while the
            // controls are hidden.
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            supportGroup.setVisibility(View.GONE);
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            outSaleContainer.setOnClickListener(null);
            outSaleTextView.setText(getResources().getString(ShopMenuResources.ShopMenuStringRes
                    .waimai_shoplist_adapter_item_buss_status_outserver));
        } else {
            if (saledOut == 2) {
                // 如果售完状态为2：表示售完状态
                outSaleContainer.setVisibility(View.VISIBLE);
                outSaleImageView.setVisibility(View.GONE);
                outSaleContainer.setOnClickListener(null);
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
                supportGroup.setVisibility(View.GONE);
                outSaleTextView.setText(getResources().getString(ShopMenuResources.ShopMenuStringRes
                                                          .waimai_shopmenu_adapter_item_sale_over));
            } else if (onSale == 2) {
                // 未上架的商品，点击时弹出可售时间
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
                supportGroup.setVisibility(View.GONE);
                outSaleContainer.setVisibility(View.VISIBLE);
                outSaleImageView.setVisibility(View.VISIBLE);
                // Puts back the layout's label, since the other two states may have overwritten it
                // on an earlier binding.
                outSaleTextView.setText(mOutSaleDefaultText);
                // This listener is what lets mListener's out-of-sale branch open the sale-time
                // popup.
                outSaleContainer.setOnClickListener(mListener);
            } else {
                processNormalStatus();
            }
        }
    }

    /**
     * Called from processDishStatus for dishes that are not resting, sold out or off sale; it
     * hides the out-of-sale container and chooses between the plus/minus controls and the set-meal
     * button.
     */
    protected void processNormalStatus() {
        dishPlugMinusContainer.setVisibility(View.VISIBLE);
        if (mDishType == DishType.GROUP_ITEM) {
            supportGroup.setVisibility(View.VISIBLE);
            // When the model gives no button text, the label keeps whatever text it already has.
            if (!TextUtils.isEmpty(mModel.getStarbucksCombineBtnText())) {
                supportGroup.setText(mModel.getStarbucksCombineBtnText());
            }
            // A fresh listener per binding calls onSupportGroupClick directly, so this button does
            // not depend on a view tag.
            supportGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSupportGroupClick();
                }
            });
            // 套餐不显示＋－号
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
        } else {
            supportGroup.setVisibility(View.GONE);
            supportGroup.setOnClickListener(null);
        }
        outSaleContainer.setVisibility(View.GONE);
    }

    /**
     * Opens the spec popup for the current model and this row; the plus listener uses it for
     * MULTI_ITEM dishes.
     */
    protected void onSupportStandardClick() {
        // 支持规格
        DishStandardPopupView dishStandardPopupView = new DishStandardPopupView(getContext(), this, mModel, null);
        dishStandardPopupView.show();
    }

    protected void onSupportGroupClick() {
        //支持套餐
        StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
        // The dish is stored on the shared ShopCarManager before the set-meal activity starts,
        // since the intent itself carries no extras.
        ShopCarManager.getInstance().setCurrentDish(mModel);
        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
    }

    /**
     * Copied from the model at the start of each binding and read by processDishStatus.
     */
    private boolean isShopRest;

    /**
     * Overridable; converts the model URL through HDUtil with this context before
     * processDishBasicInfo loads it.
     */
    protected String getDishImage() {
        return HDUtil.getDishDetailUrl(getContext(), mModel.getUrl());
    }

    /**
     * Set by the plus and minus clicks just before the cart call, and read by the next
     * processBuyNumber to pick an animation; it starts as NONE.
     */
    private Operation mLastOperation = Operation.NONE;
    /**
     * Recomputed by setDishType on each binding; decides which cart counts are read and how plus
     * and minus behave.
     */
    private DishType mDishType = DishType.SINGLE_ITEM;

    /**
     * 是否从店内搜索所进入
     */
    private boolean isFromSearchInShop = false;

    /**
     * Fills the texts and images that depend only on the model, setting most widgets in both
     * branches so recycled rows do not keep old values.
     */
    private void processDishBasicInfo() {
        // 菜品图片
        String url = getDishImage();
        shopImageView.setImageURI(Uri.parse(url));

        // 菜品名称
        shopNameTextView.setText(mModel.getName());

        // The sales line appears only when the sold count parses above 0; the good-comment ratio
        // sits inside the same container and hides with it.
        if (TypeUtil.parseInt(mModel.getSaled()) > 0) {
            // 月售份数
            String tv = String.format(getResources().getString(ShopMenuResources.ShopMenuStringRes
                    .shopmenu_disk_info), mModel.getSaled());
            sold.setText(tv);
            sold.setVisibility(View.VISIBLE);
            // 好评率，从good_comment_ratio来
            String goodCommentRatio = "";
            if (!TextUtils.isEmpty(mModel.getGood_comment_ratio())) {
                BigDecimal bigDecimal;
                try {
                    bigDecimal = new BigDecimal(mModel.getGood_comment_ratio());
                } catch (Exception e) {
                    bigDecimal = new BigDecimal("0");
                }
                // The ratio is a fraction: "0.95" times 100 gives 95.00, stripTrailingZeros makes
                // it 95, and toPlainString keeps 100 from printing as "1E+2"; any ratio whose
                // integer part is 0, including unparseable text, shows nothing.
                bigDecimal = bigDecimal.multiply(new BigDecimal("100"));
                goodCommentRatio = bigDecimal.intValue() > 0
                        ? String.format(getResources()
                                        .getString(ShopMenuResources.ShopMenuStringRes
                                                           .waimai_shopmenu_attr_comment_ratio2)
                                        , bigDecimal
                                        .stripTrailingZeros()
                                        .toPlainString())
                        : "";
            }
            this.goodCommentRatio.setText(goodCommentRatio);
            mSaleInfoLineaer.setVisibility(View.VISIBLE);
        } else {
            sold.setVisibility(View.GONE);
            mSaleInfoLineaer.setVisibility(View.GONE);
        }

        // originPrice 原价；currentPrice 现价
        Spanny currency = new Spanny("\uffe5", new RelativeSizeSpan(0.7f));
        String discountInfo = mModel.getDishActNotice();
        // Only the first activity is used, and its rule description, when present, replaces the
        // model's notice text.
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty()
                && mModel.getDishActivity().get(0) != null) {
            ShopMenuContentItemModel.DishActivity dishActivity = mModel.getDishActivity().get(0);
            if (!TextUtils.isEmpty(dishActivity.getRuleDesc())) {
                discountInfo = dishActivity.getRuleDesc();
            }
            // 打折时，价格取活动的价格，折扣价取原价
            if (!TextUtils.equals(dishActivity.getPrice(), mModel.getCurrentPrice())
                    && (("discount".equals(dishActivity.getRuleForm())
                    && 1 >= dishActivity.getDiscountLimit())
                    || "constant".equals(dishActivity.getRuleForm()))) {

                // Reached when the activity price differs from the current price and the activity
                // is either a discount with a limit of 1 or less or a constant price. Example:
                // activity "8" and current "10" show 8, with the currency sign and a
                // struck-through 10 beside it.
                currentPrice.setText(WMUtils.getStringWithoutDot0(dishActivity.getPrice()));
                // 有规格的菜，原价不展示
                if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1 || TextUtils.equals(Utils
                        .getStringWithoutDot0(dishActivity.getPrice()), Utils
                        .getStringWithoutDot0(mModel.getCurrentPrice()))) {
                    // The struck price is also hidden for attribute dishes, and when both prices
                    // match after Utils.getStringWithoutDot0, since the first check compared the
                    // raw strings.
                    disCardPrice.setVisibility(View.GONE);
                } else {
                    disCardPrice.setVisibility(View.VISIBLE);
                }
                // The struck text is set even when hidden, so the view never keeps a previous
                // dish's old price.
                SpannableString oldprice = new SpannableString(TextUtils.concat(currency, WMUtils
                        .getStringWithoutDot0(mModel.getCurrentPrice())));
                oldprice.setSpan(new StrikethroughSpan(), 1, oldprice.length(), Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);
                disCardPrice.setText(oldprice);
            } else {
                // 不打折时，价格取原价
                currentPrice.setText(WMUtils.getStringWithoutDot0(mModel.getCurrentPrice()));
                disCardPrice.setVisibility(View.GONE);
            }
        } else {
            currentPrice.setText(WMUtils.getStringWithoutDot0(mModel.getCurrentPrice()));
            disCardPrice.setVisibility(View.GONE);
        }
        // isSameWithPrice reads currentPrice's text, so this check must stay after the price is
        // set; a notice that only repeats the price is hidden.
        if (TextUtils.isEmpty(discountInfo) || isSameWithPrice(discountInfo)) {
            if (mDiscountLayout != null) {
                mDiscountLayout.setVisibility(View.GONE);
            }
            mDiscountInfo.setVisibility(View.GONE);
        } else {
            if (mDiscountLayout != null) {
                mDiscountLayout.setVisibility(View.VISIBLE);
            }
            mDiscountInfo.setVisibility(View.VISIBLE);
            mDiscountInfo.setText(discountInfo);
        }

        // 有规格的菜品，在价格后面展示“起”，没有规格时，不展示
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1 || (mModel.isGroups() && "0".equals(mModel.getIsFixedPrice()))) {
            // Attribute dishes and set meals whose fixed-price flag is "0" get the starting-price
            // suffix; the clear call removes it again on recycled rows.
            currentPrice.setSuffixText(" \u8d77");
        } else {
            currentPrice.clearSuffixText();
        }

        // The stock note and the minimum-order note share desc and take priority over the
        // description. Example: leftNum 3 and minimum 2 give the stock text, four spaces, then the
        // order text; leftNum 12 and minimum 1 skip this branch.
        if (showMiniOrderOrLeftNum()) { // 如果菜品起买份数>1份或剩余数量小于10份，须要显示
            Spanny sp = new Spanny();
            int leftNum = TypeUtil.parseInt(mModel.getLeftNum());
            if (leftNum < 10 && leftNum > 0) {
                sp.append(String.format(getResources()
                                        .getString(ShopMenuResources.ShopMenuStringRes
                                                           .waimai_shopmenu_adapter_item_mini_leftnum),
                                                        leftNum))
                                .append(BLANK_DIVIDE).append(BLANK_DIVIDE);
            }
            if (mModel.getMinOrderNumber() > 1) {
                sp.append(String.format(getResources()
                                        .getString(ShopMenuResources.ShopMenuStringRes
                                                           .waimai_shopmenu_adapter_item_mini_ordernum),
                                        mModel.getMinOrderNumber()));
            }
            desc.setText(sp);
            // Notes are set larger and darker than the description styling in the next branch;
            // both branches set size and colour because the same view switches between them.
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            desc.setTextColor(getContext().getResources().getColor(ShopMenuResources
                    .ColorRes.shopmenu_color_333333));
            desc.setVisibility(View.VISIBLE);
        } else if (showDescription()) {
            // Line breaks become spaces, so a multi-line description shows as one run of text.
            String tempDescription = mModel.getDescription().replaceAll("\n", " ").trim();
            desc.setText(tempDescription);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            desc.setTextColor(getContext().getResources().getColor(ShopMenuResources
                                                                           .ColorRes.shop_comment_reply_date_b3b3b3));
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        // 推荐标签
        tagLayout.removeAllViews();
        // Tags from the previous dish were just removed; each tag is a fresh view inflated without
        // a parent and added to the wrapping layout.
        List<String> dishTags = mModel.getDishTag();
        if (dishTags != null && !dishTags.isEmpty()) {
            tagLayout.setVisibility(View.VISIBLE);
            for (String tagContent : dishTags) {
                TextView textView = (TextView) LayoutInflater
                        .from(getContext()).inflate(ShopMenuResources.LayoutRes.waimai_dish_tag, null);
                textView.setText(tagContent);
                tagLayout.addView(textView);
            }
        } else {
            tagLayout.setVisibility(View.GONE);
        }
        //视频图标
        if (mStarChoiceVideoIcon != null) {
            mStarChoiceVideoIcon.setVisibility(mModel.getIsHaveVideo() ? View.VISIBLE : View.GONE);
        }

        //主料字段
        if (!TextUtils.isEmpty(mModel.getDish_material())) {
            // Main-material text replaces desc entirely; without it, desc is made visible again
            // only when the description rule holds, and the earlier branches' visibility is
            // otherwise left as it was.
            dishMaterail.setVisibility(View.VISIBLE);
            // A fixed label prefix comes before the material text.
            dishMaterail.setText("\u4e3b\u6599:" + mModel.getDish_material());
            desc.setVisibility(View.GONE);
        } else {
            dishMaterail.setVisibility(View.GONE);
            if (showDescription()) {
                desc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * True when the minimum order is above 1 or between 1 and 9 items are left; with 0 or 10 or
     * more left it is false unless the minimum rule holds.
     */
    protected boolean showMiniOrderOrLeftNum() {
        int left = TypeUtil.parseInt(mModel.getLeftNum());
        return mModel.getMinOrderNumber() > 1 || (left > 0 && left < 10);
    }

    /**
     * Needs both the model's display flag and non-empty description text.
     */
    protected boolean showDescription() {
        return mModel.isDisplayDesc() && !TextUtils.isEmpty(mModel.getDescription());
    }

    /**
     * Shared listener for the row's clickable views; it branches on view id and acts only when the
     * view tag holds the model that setTag attached.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v != null && v.getTag() instanceof ShopMenuContentItemModel) {
                if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_plus) {
                    // 点击＋号
                    if (mDishType == DishType.SINGLE_ITEM) {
                        // 添加购物车过程
                        sendAddToCartStat();
                        // The operation is recorded before the cart call, so the processBuyNumber
                        // that follows the cart update can play the add animation; set meals have
                        // no branch here because their plus/minus container is hidden.
                        mLastOperation = Operation.PLUS;
                        CartItemModel itemModel = new CartItemModel(mModel);
                        ShopCarManager.getInstance().addItem(getContext(), itemModel, plusBtn);
                        if(isInBanner){
                            StatUtils.sendStatistic("shopbannerpg.addpurchase","click");
                        }
                    } else if (mDishType == DishType.MULTI_ITEM) {
                        // 支持规格
                        onSupportStandardClick();
                    }
                } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_dish_minus) {
                    // 点击－号
                    if (mDishType == DishType.SINGLE_ITEM) {
                        // Recorded first, so that the processBuyNumber following the removal can
                        // animate the minus button out when the count reaches 0.
                        mLastOperation = Operation.MINUS;
                        CartItemModel itemModel = new CartItemModel(mModel);
                        // When the model has no selected dish info, the cart's stored si_id for
                        // this item id is copied onto the removal item, but only if it is
                        // non-empty.
                        if (mModel.getSelectDishInfo() == null) {
                            String si_id = ShopCarManager.getInstance().getShopCart(itemModel.getShopId())
                                    .getSiId(itemModel.getId());
                            if (!TextUtils.isEmpty(si_id)) {
                                itemModel.setSi_id(si_id);
                            }
                        }
                        ShopCarManager.getInstance().removeItem(getContext(), itemModel, v);
                    } else if (mDishType == DishType.MULTI_ITEM) {
                        // For multi-option dishes, more than one cart variant opens a popup
                        // listing them, created once and refreshed on later opens; with one
                        // variant, or when the shop is resting, the click removes an item like a
                        // single dish.
                        int buyNumber = 0;
                        if (!mModel.isShopRest()) {
                            buyNumber = ShopCarManager.getInstance().getDishVariantCount(mModel.getShopId(),
                                    mModel.getItemId());
                        }
                        if (buyNumber > 1) {
                            if (shopCountInfoPopupView == null) {
                                shopCountInfoPopupView = new ShopCountInfoPopupView(getContext());
                            } else {
                                shopCountInfoPopupView.refresh();
                            }
                            shopCountInfoPopupView.show(v);
                        } else {
                            mLastOperation = Operation.MINUS;
                            CartItemModel itemModel = new CartItemModel(mModel);
                            if (mModel.getSelectDishInfo() == null) {
                                String si_id = ShopCarManager.getInstance().getShopCart(itemModel.getShopId())
                                        .getSiId(itemModel.getId());
                                if (!TextUtils.isEmpty(si_id)) {
                                    itemModel.setSi_id(si_id);
                                }
                            }
                            ShopCarManager.getInstance().removeItem(getContext(), itemModel, v);
                        }
                    }
                } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_out_sale_container) {
                    // 断供商品
                    if (orderTimePopup == null) {
                        // The sale-time popup is built once per row and rebound to the current
                        // model on later clicks, since the row may show another dish by then.
                        orderTimePopup = new DishSpecPopup(getContext(), null, mModel);
                    } else {
                        orderTimePopup.setModel(mModel);
                    }
                    orderTimePopup.show();
                } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_adapter_item_support_group) {
                    // 支持套餐
                    StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
                    ShopCarManager.getInstance().setCurrentDish(mModel);
                    getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
                } else if (ShopMenuDiskDetailsActivity.isActive()) {
                    return;
                } else {
                    // 商品详情页
                    sendItemClickStat();

                    ShopCarManager.getInstance().setCurrentDish(mModel);
                    // The pivot is the image centre as a fraction of the screen. Example: image
                    // left edge at 100 px, width 200, screen width 1080 gives (100 + 100) / 1080 ≈
                    // 0.185.
                    int[] location = new int[2];
                    shopImageView.getLocationOnScreen(location);
                    int screenWidth = WMUtils.getScreenWidth(getContext());
                    int screenHeight = WMUtils.getScreenHeight(getContext());
                    float ivHalfWidth = shopImageView.getWidth() / 2.0f;
                    float ivHalfHeight = shopImageView.getHeight() / 2.0f;
                    float pivotX = (location[0] + ivHalfWidth) * 1.0f / screenWidth;
                    float pivotY = (location[1] + ivHalfHeight) * 1.0f / screenHeight;
                    Intent intent = new Intent();
                    intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_X, pivotX);
                    intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_Y, pivotY);
                    // getTop is the row's top edge relative to its parent, passed along with the
                    // pivot.
                    intent.putExtra(ShopMenuDiskDetailsActivity.KEY_TOP_Y, getTop());
                    intent.putExtra("search_in_shop",
                            isFromSearchInShop);
                    intent.putExtra("is_in_banner",
                            isInBanner);
                    toShopMenuDiskDetail(intent);
                }
            }
        }
    };
    /**
     * Created on the first out-of-sale click and reused for this row afterwards.
     */
    private DishSpecPopup orderTimePopup;

    /**
     * Handles two event types: a buy-number refresh re-runs processBuyNumber alone, and a
     * list-mode change parses the message as the animation type and takes the distance from the
     * event object, or 0 when there is none.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
                processBuyNumber();
            } else if (event.getType() == MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE) {
                int changeType = TypeUtil.parseInt(event.message);
                int distanceX = event.getObj() != null ? (Integer) event.getObj() : 0;
                startChangeAnim(changeType, distanceX);
            }
        }
    }

    /**
     * description: 动态变更菜品展示
     *
     * @param modeType     0 为隐藏，其他为显示
     * @param translationX 水平位移距离
     */
    private void startChangeAnim(int modeType, int translationX) {
        ObjectAnimator translationAnim;
        ObjectAnimator alphaAnim;
        ObjectAnimator scaleXAnim;
        ObjectAnimator scaleYAnim;
        // Type 0 slides the row from 0 to translationX while fading it out and shrinking the image
        // to 90 %; any other type runs the same four animations in reverse, and all four play
        // together over 250 ms.
        if (modeType == 0) {
            translationAnim = ObjectAnimator.ofFloat(shopmenuContentItem, "translationX", new float[]{0, translationX});
            alphaAnim = ObjectAnimator.ofFloat(shopmenuContentItem, "alpha", 1, 0);
            scaleXAnim = ObjectAnimator.ofFloat(shopImageView, "scaleX", new float[]{1, 0.9f});
            scaleYAnim = ObjectAnimator.ofFloat(shopImageView, "scaleY", new float[]{1, 0.9f});
        } else {
            translationAnim = ObjectAnimator.ofFloat(shopmenuContentItem, "translationX", new float[]{translationX, 0});
            alphaAnim = ObjectAnimator.ofFloat(shopmenuContentItem, "alpha", 0, 1);
            scaleXAnim = ObjectAnimator.ofFloat(shopImageView, "scaleX", new float[]{0.9f, 1});
            scaleYAnim = ObjectAnimator.ofFloat(shopImageView, "scaleY", new float[]{0.9f, 1});
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.playTogether(translationAnim, alphaAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    /**
     * Returns the same two-space gap that separates the stock and minimum-order notes.
     */
    protected String getDivider() {
        return BLANK_DIVIDE;
    }

    /**
     * description: 判断描述和当前价格是否一致
     *
     * @param discountInfo
     * @return boolean
     */
    private boolean isSameWithPrice(String discountInfo) {
        // An empty notice or empty price text counts as different, so the notice stays visible.
        if (TextUtils.isEmpty(discountInfo) || TextUtils.isEmpty(currentPrice.getText())) {
            return false;
        }
        // Drops the first character of the shown price and the last character of the notice,
        // normalises the notice with Utils.getStringWithoutDot0, then compares the two strings
        // exactly.
        String tmpText = currentPrice.getText().subSequence(1, currentPrice.getText().length()).toString();
        String tmpPrice = Utils.getStringWithoutDot0(discountInfo.substring(0, discountInfo.length() - 1));
        return TextUtils.equals(tmpText, tmpPrice);
    }

    /**
     * Created lazily by the minus listener for multi-variant dishes and refreshed on later uses.
     */
    ShopCountInfoPopupView shopCountInfoPopupView;

}

/*
 * Binds one menu dish to a reusable list row and turns taps on it into cart changes, popups or
 * page launches. setItemModel first classifies the dish as single, multi-spec or group, then fills
 * the image, name, sales, comment ratio, prices, discount text, tags and material. It then picks
 * the cart controls or a closed, sold-out or unavailable overlay, and finally shows the cart
 * count. One shared click listener branches on the tapped view's id and reads the model stored as
 * that view's tag. mLastOperation links a plus or minus tap to the next count refresh, which can
 * come from a rebind or an EventBus PROCESS_BUY_NUMBER message, so that refresh can animate the
 * change and then reset it to NONE.
 */
package com.rallavik.shopmenu.normal.itemview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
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
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.CurrencyTextView;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rallavik.shopmenu.GroupMenuActivity;
import com.rallavik.shopmenu.R;
import com.rallavik.shopmenu.ShopMenuDiskDetailsActivity;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.normal.adapter.ShopMenuContentAdapter;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.widget.ShopCountInfoPopupView;
import com.rallavik.shopmenu.widget.DishSpecPopup;
import com.rallavik.shopmenu.widget.DishStandardPopupView;

import de.greenrobot.event.EventBus;

import gpt.ShopMenuStatSender;

import java.math.BigDecimal;
import java.util.List;

/**
 * Row view for a single dish; everything it shows and every action it takes depends on the model
 * passed to setItemModel.
 */
public class ShopMenuContentItemView extends BaseListItemView<ShopMenuContentItemModel> {

    /**
     * Chosen in setDishType from the model's flags; it decides how cart counts are read and what
     * the plus and minus buttons do.
     */
    public enum DishType {
        SINGLE_ITEM, MULTI_ITEM, GROUP_ITEM
    }

    public SimpleDraweeView shopImageView;
    public SimpleDraweeView videoIcon;
    public TextView shopNameTextView;
    public TextView desc;
    public TextView sold;
    public TextView goodCommentRatio;
    public CurrencyTextView currentPrice;
    public CurrencyTextView disCardPrice;
    public View outSaleContainer;
    public ImageView outSaleImageView;
    public TextView outSaleTextView;
    public View dishPlugMinusContainer;
    public ImageButton plusBtn;
    public ImageButton minusBtn;
    public TextView count;
    public TextView supportGroup;
    public View shopmenuContentItem;
    protected TextView mAttrDishNum;
    public TextView dishMaterail;
    public LineWrapLayout tagLayout;

    private LinearLayout groupContainer;

    /**
     * processDishBasicInfo appends two of these between the stock-left text and the minimum-order
     * text.
     */
    private static final String BLANK = " ";

    /**
     * Set by setItemModel; the click listener and every bind step read it, and processBuyNumber is
     * the only step that checks it for null.
     */
    protected ShopMenuContentItemModel mModel;

    protected View mItemDivider;
    protected LinearLayout mSaleInfoLineaer;
    protected LinearLayout mDiscountLayout;

    protected TextView mDiscountInfo;

    protected int BG_HIGH_LIGHT_TEXT = 0xFFFF0000;

    /**
     * processBuyNumber switches the plus button to BG_PLUS_BTN_MULTI while the cart holds the dish
     * and back to the normal ones when it does not; these are protected fields, so a subclass can
     * change them.
     */
    protected int BG_MINUS_BTN_NORMAL = R.drawable.waimai_shopmenu_minus_normal_selector;
    protected int BG_PLUS_BTN_NORMAL = R.drawable.waimai_shopmenu_plus_normal_selector;
    protected int BG_PLUS_BTN_MULTI = R.drawable.waimai_shopmenu_plus_normal_red_selector;

    /**
     * The click handler sets PLUS or MINUS just before changing the cart, and processBuyNumber
     * reads it to pick an animation and then resets it to NONE, so only the first refresh after a
     * tap animates.
     */
    private Operation mLastOperation = Operation.NONE;
    /**
     * Sent to the detail page as the "search_in_shop" extra.
     */
    private boolean isFromSearchInShop = false;

    public enum Operation {
        NONE, MINUS, PLUS;
    }

    /**
     * Stays SINGLE_ITEM until the first setItemModel call runs setDishType.
     */
    protected DishType mDishType = DishType.SINGLE_ITEM;

    public ShopMenuContentItemView(Context context) {
        this(context, null);
    }

    public ShopMenuContentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init runs inside the constructor, so an override of getLayoutResourceId or init runs before
     * the subclass's own field initializers.
     */
    public ShopMenuContentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout must supply every id init looks up; of those views only groupContainer,
     * supportGroup, mDiscountLayout and mStarChoiceVideoIcon are null-checked before use.
     */
    protected int getLayoutResourceId() {
        return R.layout.listitem_waimai_shopmenu;
    }

    /**
     * Counts from 1 to 99 get the circle and larger counts get the rectangle; for example, 120
     * gets the rectangle and the badge text "99+".
     */
    protected int getDishNumBackgroundDrawableId(int num) {
        if (num <= 99) {
            return R.drawable.dish_num_red_circle;
        } else {
            return R.drawable.dish_num_red_rect;
        }
    }

    /**
     * Inflates the layout into this view and then resolves the child views; the listeners and
     * backgrounds are set last because they need the buttons and containers already found.
     */
    protected void init(Context context) {
        inflate(context, getLayoutResourceId(), this);
        mSaleInfoLineaer = findViewById(R.id.waimai_shopmenu_sold_container);
        shopImageView = findViewById(R.id.waimai_shopmenu_adapter_item_image);
        videoIcon = findViewById(R.id.video_icon);
        mStarChoiceVideoIcon = findViewById(R.id.star_choice_video_icon);
        shopNameTextView = findViewById(R.id.waimai_shopmenu_adapter_item_shopname);
        tagLayout = findViewById(R.id.waimai_shopmenu_adapter_item_tag);
        desc = findViewById(R.id.waimai_shopmenu_adapter_item_desc);
        sold = findViewById(R.id.waimai_shopmenu_adapter_item_sold);
        goodCommentRatio = findViewById(R.id.waimai_shopmenu_adapter_item_good_comment_ratio);
        currentPrice = findViewById(R.id.waimai_shopmenu_adapter_item_price);
        disCardPrice = findViewById(R.id.waimai_shopmenu_adapter_item_discard_price);
        outSaleContainer = findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_textview);
        outSaleImageView = findViewById(R.id.waimai_shopmenu_adapter_item_out_sale_image);
        dishPlugMinusContainer = findViewById(R.id.waimai_shopmenu_adapter_item_plus_minus_container);
        plusBtn = findViewById(R.id.waimai_shopmenu_dish_plus);
        // Registers the plus button with the UT visual event tracker under the name
        // "Button_Addtocart".
        UTVisualEvent.setViewVisualEvent(getContext(), plusBtn, "Button_Addtocart", null);
        minusBtn = findViewById(R.id.waimai_shopmenu_dish_minus);
        minusBtn.setBackgroundResource(BG_MINUS_BTN_NORMAL);
        plusBtn.setBackgroundResource(BG_PLUS_BTN_NORMAL);

        count = findViewById(R.id.waimai_shopmenu_dish_count);
        supportGroup = findViewById(R.id.waimai_shopmenu_adapter_item_support_group);
        groupContainer = findViewById(R.id.shopmenu_shopmenu_adapter_item_support_group_container);
        shopmenuContentItem = findViewById(R.id.shopmenu_content_item);
        mAttrDishNum = findViewById(R.id.dish_num);
        dishMaterail = findViewById(R.id.waimai_shopmenu_dish_materail);
        mDiscountLayout = findViewById(R.id.discount_layout);
        mDiscountInfo = findViewById(R.id.discount_info);
        mItemDivider = findViewById(R.id.btm_divider);

        // Must come after the views are found, since it dereferences plusBtn, minusBtn and
        // shopmenuContentItem.
        initOnClickListener();
        setDishOperBackground();
    }

    /**
     * All of these views share mListener, which dispatches on view id. The row view and
     * groupContainer match none of the explicit id branches, so tapping either one takes the final
     * branch and opens the detail page.
     */
    protected void initOnClickListener() {
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);

        if (null != groupContainer) {
            groupContainer.setOnClickListener(mListener);
        }
        shopmenuContentItem.setOnClickListener(mListener);
    }

    /**
     * Receives an intent that already holds the pivot, top and search extras, adds the target
     * class and starts it from the view's context.
     */
    protected void toShopMenuDiskDetail(Intent intent) {
        intent.setClass(getContext(), ShopMenuDiskDetailsActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Sends the add-to-cart click statistic with the last stat reference, the "normal" label and
     * the dish's shop and item ids; it is called only for single dishes.
     */
    protected void sendAddToCartStat() {
        ShopMenuStatSender.send("shopmenupage.catalog.itemaddtocart",
                "click", StatReferManager.getInstance().getLastReference(),
                "normal", mModel.getShopId(), mModel.getItemId());
    }

    /**
     * Same as sendAddToCartStat but with the item-button event name; it is sent just before the
     * detail page opens.
     */
    protected void sendItemClickStat() {
        ShopMenuStatSender.send("shopmenupage.catalog.itembtn",
                "click", StatReferManager.getInstance().getLastReference(),
                "normal", mModel.getShopId(), mModel.getItemId());
    }

    /**
     * The order matters: mDishType must be set before the status and count steps read it, and
     * processBuyNumber runs after processDishStatus so that, for dishes with select info, the
     * count step settles the final visibility of the plus/minus container. setTag runs after the
     * data steps, but clicks need its tags.
     */
    @Override
    public void setItemModel(ShopMenuContentItemModel model, final int position) {
        mModel = model;
        // Cached for processDishStatus; processBuyNumber and the minus handler read isShopRest()
        // from the model directly.
        isShopRest = mModel.isShopRest();

        setDishType();

        initStarbucksStyleParam();

        processDishBasicInfo();
        processDishStatus();
        processBuyNumber();

        setTag();
        setItemBackGround();
        processLastItem();
    }

    /**
     * Empty hook that runs after the dish type is known and before any view is filled, so a
     * subclass can adjust its style settings first.
     */
    protected void initStarbucksStyleParam() {

    }

    /**
     * The attr and feature flags are checked first, so a dish with haveAttr "1" and dishType "2"
     * becomes MULTI_ITEM, not GROUP_ITEM.
     */
    protected void setDishType() {
        if (TypeUtil.parseInt(mModel.getHaveAttr()) == 1 ||
                TypeUtil.parseInt(mModel.getHaveFeature()) == 1) {
            mDishType = DishType.MULTI_ITEM;
        } else if (TypeUtil.parseInt(mModel.getDishType()) == 2) {
            mDishType = DishType.GROUP_ITEM;
        } else {
            mDishType = DishType.SINGLE_ITEM;
        }
    }

    /**
     * All three branches set GONE, so after a bind the bottom divider is hidden for every row.
     */
    protected void processLastItem() {
        if (mModel.isListLastItemInGrp) {
            mItemDivider.setVisibility(GONE);
        } else if (mModel.isGroupLastItemInGrp) {
            mItemDivider.setVisibility(GONE);
        } else {
            mItemDivider.setVisibility(GONE);
        }
    }

    /**
     * Starting backgrounds set from init; setItemBackGround sets them again on each bind.
     */
    protected void setDishOperBackground() {
        dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
        outSaleContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
    }

    /**
     * Highlights the row only when both default-selected positions are set (not -1) and both match
     * this row; for example, a selection of group 2, child 0 highlights the row at (2,0) but not
     * the one at (2,1). The two control containers get the same grey as the row.
     */
    protected void setItemBackGround() {
        if (mModel.getSelectedDefaultGroupPosition() != -1 && mModel.getSelectedDefaultChildPosition() != -1
                && mModel.getGroupPosition() == mModel.getSelectedDefaultGroupPosition()
                && mModel.getChildPosition() == mModel.getSelectedDefaultChildPosition()) {

            shopmenuContentItem.setBackgroundColor(getResources().getColor(R.color.shopmenu_color_f5f5f5));
            dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(R.color.shopmenu_color_f5f5f5));
            outSaleContainer.setBackgroundDrawable(getResources().getDrawable(R.color.shopmenu_color_f5f5f5));
        } else {
            Utils.setBackground(shopmenuContentItem, getResources().getDrawable(
                    R.drawable.waimai_shoplist_item_bg_color_selector));
            outSaleContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
            dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
        }
    }

    /**
     * Runs before any cart or detail action. When this row is the default-selected one, it clears
     * the adapter's static selection to -1 and gives this row its normal backgrounds back. Unlike
     * setItemBackGround, it does not check for -1 first.
     */
    protected void setItemBackGroundNormal() {
        if (mModel.getSelectedDefaultGroupPosition() == mModel.getGroupPosition()
                && mModel.getSelectedDefaultChildPosition() == mModel.getChildPosition()) {

            ShopMenuContentAdapter.selectedDefaultGroupPosition = ShopMenuContentAdapter.selectedDefaultChildPosition = -1;
            Utils.setBackground(shopmenuContentItem, getResources().getDrawable(
                    R.drawable.waimai_shoplist_item_bg_color_selector));
            dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
            outSaleContainer.setBackgroundDrawable(getResources().getDrawable(R.color.custom_white));
        }
    }

    /**
     * mListener ignores any view whose tag is not a ShopMenuContentItemModel, so these tags are
     * what make the row, buttons and overlay respond to taps after a bind.
     */
    protected void setTag() {
        shopmenuContentItem.setTag(mModel);
        count.setTag(mModel);
        plusBtn.setTag(mModel);
        minusBtn.setTag(mModel);
        outSaleContainer.setTag(mModel);
        shopImageView.setTag(mModel);
        shopNameTextView.setTag(mModel);

        if (null != groupContainer) {
            groupContainer.setTag(mModel);
        }
    }

    /**
     * num is the dish's cart count. numTotal is 1 for single dishes and the number of distinct
     * specs in the cart otherwise. Both stay 0 while the shop is resting, so the row then shows as
     * empty. For example, a multi-spec dish with 3 items in 2 specs gives num 3 and numTotal 2,
     * which selects the disabled-style minus background.
     */
    protected void processBuyNumber() {
        if (null != mModel) {
            int num = 0;

            int numTotal = 0;
            if (!mModel.isShopRest()) {

                if (mDishType == DishType.SINGLE_ITEM) { // 单品
                    num = ShopCarManager.getInstance().getSingleDishCount(mModel.getShopId(), mModel.getItemId());
                    numTotal = 1;
                } else {
                    num = ShopCarManager.getInstance().getDishCount(mModel.getShopId(), mModel.getItemId());
                    numTotal = ShopCarManager.getInstance().getDishSpecCount(mModel.getShopId(), mModel.getItemId());
                }
            }

            if (num > 0) {
                minusBtn.setVisibility(VISIBLE);

                if (numTotal <= 1) {
                    minusBtn.setBackgroundResource(BG_MINUS_BTN_NORMAL);
                } else {
                    // 只能删除具体某种规格
                    minusBtn.setBackgroundResource(R.drawable.shopmenu_starbucks_minus_disable_selector);
                }

                plusBtn.setBackgroundResource(BG_PLUS_BTN_MULTI);

                // Read before the text is set. An empty text means the count was hidden before
                // this refresh, so the show animation plays only when a PLUS tap takes the count
                // from zero to positive; a second PLUS finds "1" and does not animate.
                boolean isCountInvisible = TextUtils.isEmpty(count.getText().toString());

                count.setVisibility(VISIBLE);
                count.setText("" + num);

                if (mLastOperation != null && mLastOperation == Operation.PLUS && isCountInvisible && num > 0) {
                    minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.minus_show));
                    count.startAnimation(AnimationUtils.loadAnimation(getContext(),
                            R.anim.count_visible));
                }

                // 显示加减按钮
                if (mModel.getSelectDishInfo() != null &&
                        TypeUtil.parseInt(mModel.getHaveAttr()) != 1 &&
                        TypeUtil.parseInt(mModel.getHaveFeature()) != 1 &&
                        TypeUtil.parseInt(mModel.getDishType()) != 2) {
                    // True only for dishes with select info that have no attr or feature flag and
                    // are not group dishes. processNormalStatus hid the container for these, and
                    // it becomes visible again here once the cart holds them.
                    dishPlugMinusContainer.setVisibility(VISIBLE);
                }
            } else {
                // A MINUS tap that emptied the cart animates the button and count away and hides
                // them when the animations end; any other refresh with a zero count, such as a
                // rebind, hides them at once.
                if (mLastOperation != null && mLastOperation == Operation.MINUS && num == 0) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.minus_hide);
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Both end listeners clear and hide the count, so it ends hidden
                            // whichever animation finishes first.
                            minusBtn.setVisibility(GONE);
                            count.setText("");
                            count.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    minusBtn.startAnimation(animation);

                    Animation countAnimation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.count_gone);
                    countAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            count.setText("");
                            count.setVisibility(GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    count.startAnimation(countAnimation);
                } else {
                    minusBtn.setVisibility(GONE);
                    count.setText("");
                    count.setVisibility(GONE);
                }

                // With nothing in the cart, both buttons go back to their normal backgrounds.
                minusBtn.setBackgroundResource(BG_MINUS_BTN_NORMAL);
                plusBtn.setBackgroundResource(BG_PLUS_BTN_NORMAL);

                if (mModel.getSelectDishInfo() != null &&
                        TypeUtil.parseInt(mModel.getHaveAttr()) != 1 &&
                        TypeUtil.parseInt(mModel.getHaveFeature()) != 1 &&
                        TypeUtil.parseInt(mModel.getDishType()) != 2) {
                    // For the same kind of dish as above, an empty cart hides the whole control
                    // area; INVISIBLE keeps its layout space, so the row does not shift.
                    dishPlugMinusContainer.setVisibility(INVISIBLE);

                    count.setText("");
                    count.setVisibility(GONE);
                    minusBtn.setVisibility(GONE);
                }
            }
            // Reset so that later rebinds of this view do not replay the plus or minus animation.
            mLastOperation = Operation.NONE;

            // Group dishes show a badge instead of a count: 1 to 99 shows the number, above 99
            // shows "99+", and 0 hides it. getDishNumBackgroundDrawableId picks the circle or the
            // rectangle to match.
            if (mDishType == DishType.GROUP_ITEM) {
                int attrNum = ShopCarManager.getInstance().getDishCount(mModel.getShopId(), mModel.getItemId());

                if (attrNum > 0 && attrNum <= 99) {// 分组商品需求
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(attrNum)));
                    mAttrDishNum.setText("" + attrNum);
                } else if (attrNum > 99) {
                    mAttrDishNum.setVisibility(View.VISIBLE);
                    mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(attrNum)));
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
     * Copied from the model at the start of each setItemModel.
     */
    private boolean isShopRest;

    /**
     * Checks the cases in order: shop resting, then saledOut equal to 2, then onSale equal to 2,
     * then the normal state. The first two remove the overlay's click listener. The onSale branch
     * attaches mListener, so a tap on the overlay opens the DishSpecPopup.
     */
    private void processDishStatus() {

        int saleOutStatus = TypeUtil.parseInt(mModel.getSaledOut());
        int onSaleStatus = TypeUtil.parseInt(mModel.getOnSale());
        if (isShopRest) {// 店铺休息了
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            if (null != supportGroup) {
                supportGroup.setVisibility(View.GONE);
            }

            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            outSaleContainer.setOnClickListener(null);
            outSaleTextView.setText(getResources().getString(R.string.waimai_shoplist_adapter_item_buss_status_outserver));
        } else {
            if (saleOutStatus == 2) {// 售完
                outSaleContainer.setVisibility(View.VISIBLE);
                outSaleImageView.setVisibility(View.GONE);
                outSaleContainer.setOnClickListener(null);
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
                if (null != supportGroup) {
                    supportGroup.setVisibility(View.GONE);
                }
                outSaleTextView.setText(getResources().getString(R.string.waimai_shopmenu_adapter_item_sale_over));
            } else if (onSaleStatus == 2) {
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
                if (null != supportGroup) {
                    supportGroup.setVisibility(View.GONE);
                }
                outSaleContainer.setVisibility(View.VISIBLE);
                outSaleContainer.setOnClickListener(mListener);
            } else {
                processNormalStatus();
            }
        }
    }

    /**
     * Shows the plus/minus area only when the model has no select info. Group dishes always hide
     * it and show the support-group button instead, with its text replaced by the model's
     * combine-button text when that is non-empty. The listener is set again on each bind, and the
     * unavailable overlay is always hidden.
     */
    protected void processNormalStatus() {
        if (mModel.getSelectDishInfo() == null) {
            dishPlugMinusContainer.setVisibility(VISIBLE);
        } else {
            dishPlugMinusContainer.setVisibility(INVISIBLE);
        }

        if (mDishType == DishType.GROUP_ITEM) { // 分组商品
            if (null != supportGroup) {
                supportGroup.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(mModel.getStarbucksCombineBtnText()) && null != supportGroup) {
                supportGroup.setText(mModel.getStarbucksCombineBtnText());
            }

            if (null != supportGroup) {
                supportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSupportGroupClick();
                    }
                });
            }

            dishPlugMinusContainer.setVisibility(INVISIBLE);
        } else {
            if (null != supportGroup) {
                supportGroup.setVisibility(View.GONE);
                supportGroup.setOnClickListener(null);
            }
        }
        outSaleContainer.setVisibility(GONE);
    }

    /**
     * True when the minimum order is above 1 or the parsed stock left is between 1 and 9; for
     * example, a left number of "5" gives true and "10" gives false when the minimum order is 1.
     */
    protected boolean showMiniOrderOrLeftNum() {
        int left = TypeUtil.parseInt(mModel.getLeftNum());
        return mModel.getMinOrderNumber() > 1 || (left > 0 && left < 10);
    }

    /**
     * Needs both the display flag and a non-empty description.
     */
    protected boolean showDescription() {
        return mModel.isDisplayDesc() && !TextUtils.isEmpty(mModel.getDescription());
    }

    /**
     * Opens a new spec-choice popup for the current model each time; minusSupportStandardClick
     * does the same.
     */
    protected void onSupportStandardClick() {
        new DishStandardPopupView(getContext(), this, mModel, null).show();
    }

    protected void minusSupportStandardClick() {
        new DishStandardPopupView(getContext(), this, mModel, null).show();
    }

    /**
     * Records the tap, stores the dish as the cart manager's current dish and then starts the
     * group menu; the listener's support-group branch does the same steps.
     */
    protected void onSupportGroupClick() {
        StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");
        ShopCarManager.getInstance().setCurrentDish(mModel);
        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
    }

    /**
     * Builds the thumbnail URL from the model's image URL through HDUtil; a subclass can override
     * it to use another image.
     */
    protected String getDishImage() {
        return HDUtil.getDishThumbUrl(getContext(), mModel.getUrl());
    }

    private void processDishBasicInfo() {
        String spec = getDishImage();
        shopImageView.setImageURI(Uri.parse(spec));

        shopNameTextView.setText(mModel.getName());

        // The sold line and its container show only when the parsed sales count is positive.
        if (TypeUtil.parseInt(mModel.getSaled()) > 0) {
            String s = String.format(getResources().getString(R.string.shopmenu_disk_info), mModel.getSaled());
            sold.setVisibility(View.VISIBLE);
            sold.setText(s);
            mSaleInfoLineaer.setVisibility(View.VISIBLE);
        } else {
            sold.setVisibility(View.GONE);
            mSaleInfoLineaer.setVisibility(View.GONE);
        }

        // The ratio is parsed as a decimal, with unparsable text counted as 0, and is multiplied
        // by 100. It is shown only when the integer part is positive: "0.956" becomes 95.600 and
        // shows as "95.6", while "0.004" becomes 0.400 and shows nothing.
        String attrGoodCommentRatio = "";
        if (!TextUtils.isEmpty(mModel.getGood_comment_ratio())) {
            BigDecimal ratio;
            try {
                ratio = new BigDecimal(mModel.getGood_comment_ratio());
            } catch (Exception e) {
                ratio = new BigDecimal("0");
            }
            BigDecimal bigDecimal2 = new BigDecimal("100");
            BigDecimal multiply = ratio.multiply(bigDecimal2);
            if (multiply.intValue() > 0) {
                attrGoodCommentRatio = String.format(getResources().getString(
                        R.string.waimai_shopmenu_attr_comment_ratio2),
                        multiply.stripTrailingZeros().toPlainString());
            }
        }
        goodCommentRatio.setText(attrGoodCommentRatio);

        // The dish's activity notice is the default discount text; a non-empty rule description on
        // the first activity replaces it.
        String discountInfo = mModel.getDishActNotice();
        //展示商品活动信息
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty() && mModel.getDishActivity().get(0) != null) {
            ShopMenuContentItemModel.DishActivity dishActivity =
                    (ShopMenuContentItemModel.DishActivity) mModel.getDishActivity().get(0);
            if (!TextUtils.isEmpty(dishActivity.getRuleDesc())) {
                discountInfo = dishActivity.getRuleDesc();
            }
            // The activity price replaces the current price only when its raw string differs and
            // the rule is either "discount" with a limit of 1 or less, or "constant". For example,
            // current "20" with a constant activity at "15" shows 15.
            if (!TextUtils.equals(dishActivity.getPrice(), mModel.getCurrentPrice()) && (
                    ("discount".equals(dishActivity.getRuleForm()) && 1 >= dishActivity.getDiscountLimit()) ||
                            "constant".equals(dishActivity.getRuleForm()))) {
                currentPrice.setText(Utils.getStringWithoutDot0(dishActivity.getPrice()));

                // 规格商品不显示划线价
                if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1 && !TextUtils.equals(Utils.getStringWithoutDot0(dishActivity.getPrice()), Utils.getStringWithoutDot0(mModel.getCurrentPrice()))) {
                    disCardPrice.setVisibility(View.VISIBLE);
                    disCardPrice.setText(Utils.getStringWithoutDot0(mModel.getCurrentPrice()));
                } else {
                    disCardPrice.setVisibility(View.GONE);
                }
            } else {
                currentPrice.setText(Utils.getStringWithoutDot0(mModel.getCurrentPrice()));
                disCardPrice.setVisibility(View.GONE);
            }
        } else {
            currentPrice.setText(Utils.getStringWithoutDot0(mModel.getCurrentPrice()));
            disCardPrice.setVisibility(View.GONE);
        }


        // isSameWithPrice reads the price views, so this must run after the prices above are set.
        if (!TextUtils.isEmpty(discountInfo) && !isSameWithPrice(discountInfo)) {
            if (null != mDiscountLayout) {
                mDiscountLayout.setVisibility(View.VISIBLE);
            }
            mDiscountInfo.setVisibility(View.VISIBLE);
            mDiscountInfo.setText(discountInfo);
        } else {
            if (null != mDiscountLayout) {
                mDiscountLayout.setVisibility(View.GONE);
            }
            mDiscountInfo.setVisibility(View.GONE);
        }

        // Adds the " 起" suffix to the price for attribute dishes and for group dishes whose
        // fixed-price flag is "0"; every other dish has the suffix cleared.
        if (TypeUtil.parseInt(mModel.getHaveAttr()) != 1 && !(mModel.isGroups() && "0".equals(mModel.getIsFixedPrice()))) {
            currentPrice.clearSuffixText();
        } else {
            currentPrice.setSuffixText(" 起");
        }

        // The description line has three forms: stock and minimum-order notes in the darker color,
        // the plain description with newlines turned into spaces in the lighter color, or hidden.
        if (showMiniOrderOrLeftNum()) {
            Spanny spanny = new Spanny();
            int leftNum = TypeUtil.parseInt(mModel.getLeftNum());

            if (leftNum < 10 && leftNum > 0) {
                // With a left number of 3 and a minimum order of 2, both notes appear, separated
                // by the two BLANK spaces.
                spanny.append(String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_leftnum), leftNum)).append(BLANK).append(BLANK);
            }

            if (mModel.getMinOrderNumber() > 1) {
                spanny.append(String.format(getResources().getString(R.string.waimai_shopmenu_adapter_item_mini_ordernum), mModel.getMinOrderNumber()));
            }
            desc.setText(spanny);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            desc.setTextColor(getContext().getResources().getColor(R.color.shopmenu_color_333333));
            desc.setVisibility(VISIBLE);
        } else {
            if (showDescription()) {
                String replaceAll = mModel.getDescription().replaceAll("\n", " ").trim();
                desc.setText(replaceAll);
                desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                desc.setTextColor(getContext().getResources().getColor(R.color.shopmenu_color_999999));
                desc.setVisibility(View.VISIBLE);
            } else {
                desc.setVisibility(View.GONE);
            }
        }
        // The same view can be bound again, so old tag views are removed before the new ones are
        // added.
        tagLayout.removeAllViews();

        // 商品tag
        List<String> dishTagList = mModel.getDishTag();
        if (dishTagList != null && !dishTagList.isEmpty()) {
            tagLayout.setVisibility(VISIBLE);
            for (String tag : dishTagList) {
                // Each tag inflates its own TextView, because a view can have only one parent.
                TextView text = getDishTagBg();
                text.setText(tag);
                tagLayout.addView(text);
            }
        } else {
            tagLayout.setVisibility(GONE);
        }


        // Null-checked because the layout may not contain this icon.
        if (mStarChoiceVideoIcon != null) {
            mStarChoiceVideoIcon.setVisibility(mModel.getIsHaveVideo() ? VISIBLE : GONE);
        }

        // The material line replaces the description line. Without material, desc is shown again
        // only when showDescription holds; otherwise desc keeps the visibility set above.
        if (!TextUtils.isEmpty(mModel.getDish_material())) {
            dishMaterail.setVisibility(View.VISIBLE);
            dishMaterail.setText("主料:" + mModel.getDish_material());
            desc.setVisibility(GONE);
        } else {
            dishMaterail.setVisibility(View.GONE);
            if (showDescription()) {
                desc.setVisibility(VISIBLE);
            }
        }

    }

    /**
     * Inflates a fresh tag view with no parent on every call.
     */
    public TextView getDishTagBg() {
        return (TextView) LayoutInflater.from(getContext()).inflate(R.layout.waimai_dish_tag, null);

    }

    public void setFromSearchInShop(boolean fromSearchInShop) {
        isFromSearchInShop = fromSearchInShop;
    }

    /**
     * Shared by every clickable child. It acts only on views tagged with a model, which means
     * after setItemModel has run, and it branches on the view id.
     */
    protected View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null != v && v.getTag() instanceof ShopMenuContentItemModel) {
                if (v.getId() == R.id.waimai_shopmenu_dish_plus) {
                    // For a single dish, plus records the stat, sets PLUS, clears the default
                    // highlight and adds the dish to the cart, passing the button view. A multi
                    // dish opens the spec popup instead. A group dish does nothing here.
                    if (mDishType == DishType.SINGLE_ITEM) {
                        // 点击加菜
                        sendAddToCartStat();
                        mLastOperation = Operation.PLUS;

                        setItemBackGroundNormal();
                        ShopCarManager.getInstance().addDish(getContext(), new CartItemModel(mModel), plusBtn);
                    } else if (mDishType == DishType.MULTI_ITEM) {
                        onSupportStandardClick();
                    }
                } else if (v.getId() == R.id.waimai_shopmenu_dish_minus) {
                    if (mDishType == DishType.SINGLE_ITEM) {
                        mLastOperation = Operation.MINUS;

                        // 点击删菜
                        setItemBackGroundNormal();
                        CartItemModel cartItem = new CartItemModel(mModel);
                        // When the model carries no select info, the spec id stored in the shop
                        // cart for this item, if any, is put on the cart item, so the removal
                        // matches the spec that was added.
                        if (mModel.getSelectDishInfo() == null) {
                            String skuId = ShopCarManager.getInstance().getShopCart(cartItem.getShopId()).getSelectedSiId(cartItem.getId());
                            if (!TextUtils.isEmpty(skuId)) {// 减数量的时候本地没有存储选择的规格信息
                                cartItem.setSi_id(skuId);
                            }
                        }
                        ShopCarManager.getInstance().removeDish(getContext(), cartItem, v);
                    } else if (mDishType == DishType.MULTI_ITEM) {
                        // When more than one spec of this dish is in the cart, minus only shows an
                        // info popup and returns without changing the cart. With one spec, or
                        // while the shop rests (num is 0), it removes the item like a single dish.
                        int num = mModel.isShopRest() ? 0 : ShopCarManager.getInstance().getDishSpecCount(mModel.getShopId(), mModel.getItemId());
                        if (num > 1) {
                            // The popup is created on first use and then reset and reused.
                            if (shopCountInfoPopupView == null) {
                                shopCountInfoPopupView = new ShopCountInfoPopupView(getContext());
                            } else {
                                shopCountInfoPopupView.reset();
                            }
                            shopCountInfoPopupView.show(v);
                            return;
                        }
                        mLastOperation = Operation.MINUS;
                        // 点击删菜
                        setItemBackGroundNormal();
                        CartItemModel cartItem = new CartItemModel(mModel);
                        if (mModel.getSelectDishInfo() == null) {
                            String skuId = ShopCarManager.getInstance().getShopCart(cartItem.getShopId()).getSelectedSiId(cartItem.getId());
                            if (!TextUtils.isEmpty(skuId)) {// 减数量的时候本地没有存储选择的规格信息
                                cartItem.setSi_id(skuId);
                            }
                        }
                        ShopCarManager.getInstance().removeDish(getContext(), cartItem, v);
                    }
                } else if (v.getId() == R.id.waimai_shopmenu_adapter_item_out_sale_container) {
                    // Tapping the unavailable overlay opens a DishSpecPopup; it is built with the
                    // model on first use, and later taps pass it the current model, since the row
                    // may have been bound to another dish.
                    if (null == orderTimePopup) {
                        orderTimePopup = new DishSpecPopup(getContext(), null, mModel);
                    } else {
                        orderTimePopup.setModel(mModel);
                    }
                    orderTimePopup.show();
                } else if (v.getId() == R.id.waimai_shopmenu_adapter_item_support_group) {
                    StatUtils.sendStatistic("shopmenupage.taocan.choose", "click");

                    ShopCarManager.getInstance().setCurrentDish(mModel);
                    getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
                } else {
                    // Skipped entirely while ShopMenuDiskDetailsActivity reports itself active.
                    if (!ShopMenuDiskDetailsActivity.isActive()) {
                        sendItemClickStat();

                        ShopCarManager.getInstance().setCurrentDish(mModel);
                        setItemBackGroundNormal();

                        //查找点击商品的位置
                        int location_arr[] = new int[2];
                        shopImageView.getLocationOnScreen(location_arr);
                        // The pivot is the image's center as a fraction of the screen; an image at
                        // x 100 with width 200 on a 1080-wide screen gives (100 + 100) / 1080,
                        // about 0.185.
                        float pivotX = (location_arr[0] + shopImageView.getWidth() / 2f) * 1.0f / Utils.getScreenWidth(getContext());
                        float pivotY = (location_arr[1] + shopImageView.getHeight() / 2f) * 1.0f / Utils.getScreenHeight(getContext());

                        Intent intent = new Intent();
                        intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_X, pivotX);
                        intent.putExtra(ShopMenuDiskDetailsActivity.KEY_PIVOT_Y, pivotY);
                        // getTop is the row's top edge inside its parent, not a screen coordinate.
                        intent.putExtra(ShopMenuDiskDetailsActivity.KEY_TOP_Y, getTop());
                        intent.putExtra("search_in_shop", isFromSearchInShop);
                        toShopMenuDiskDetail(intent);
                    }
                }
            }
        }
    };

    /**
     * Created lazily by the multi-dish minus branch and kept for reuse.
     */
    ShopCountInfoPopupView shopCountInfoPopupView;

    public SimpleDraweeView mStarChoiceVideoIcon;

    /**
     * EventBus calls this with every MessageEvent while the view is registered; only
     * PROCESS_BUY_NUMBER messages refresh the count controls.
     */
    public void onEvent(MessageEvent msg) {
        if (msg != null && msg.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
            processBuyNumber();
        }
    }

    /**
     * EventBus throws when the same subscriber registers twice, so the check allows repeated
     * attach calls.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering on detach stops the bus from calling processBuyNumber on a detached view and
     * keeps it from holding the view.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns true when the shown current price and struck-through price texts match once each
     * text's first character is dropped; the argument only has to be non-empty. Both texts need at
     * least one character, otherwise the result is false.
     */
    private boolean isSameWithPrice(String disko) {
        if (!TextUtils.isEmpty(disko) && !TextUtils.isEmpty(currentPrice.getText()) && null != currentPrice.getText() && currentPrice.getText().length() >= 1
                && null != disCardPrice.getText() && disCardPrice.getText().length() >= 1) {
            return TextUtils.equals(currentPrice.getText().subSequence(1, currentPrice.getText().length()).toString(), disCardPrice.getText().subSequence(1, disCardPrice.getText().length()).toString());
        }
        return false;
    }

    /**
     * The overlay's DishSpecPopup, created on the first tap and then given the current model on
     * later taps.
     */
    private DishSpecPopup orderTimePopup;
}

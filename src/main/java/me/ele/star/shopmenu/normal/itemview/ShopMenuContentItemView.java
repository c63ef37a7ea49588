/*
 * Renders one dish row of a shop menu list from a ShopMenuContentItemModel, and turns taps on the
 * row into cart changes, popups or navigation. setItemModel is the entry point. It stores the
 * model and classifies the dish as single, multi-attribute or group. It then fills texts, prices
 * and tags, the sale status, the cart count and buttons, the view tags and the highlight
 * background, in that order. One shared click listener dispatches by view id and acts only on
 * views whose tag holds the model. While the view is attached it listens on the default EventBus,
 * so PROCESS_BUY_NUMBER messages re-run processBuyNumber, and mLastOperation, set by a plus or
 * minus tap, decides whether that refresh animates.
 */
package me.ele.star.shopmenu.normal.itemview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.facebook.drawee.view.SimpleDraweeView;

import de.greenrobot.event.EventBus;
import app.network.ShopStatLogger;
import app.network.SpmEventHelper;
import app.network.SpmTracker;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.GroupMenuActivity;
import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.normal.adapter.ShopMenuContentAdapter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.ShopCountController;
import me.ele.star.shopmenu.widget.AvailableTimeDialog;
import me.ele.star.shopmenu.widget.ShopMultiAttrPopup;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;

/**
 * Fields and steps are public so subclasses can swap the layout through getLayoutResourceId, the
 * button drawables, or single binding steps. All child views are found once in the constructor and
 * reused each time a new model is bound.
 */
public class ShopMenuContentItemView extends BaseListItemView<ShopMenuContentItemModel> {
    public int BG_HIGH_LIGHT_TEXT = Color.RED;
    /**
     * processBuyNumber puts BG_PLUS_BTN_MULTI on the plus button while the dish has a cart count
     * above zero, and puts back BG_PLUS_BTN_NORMAL and BG_MINUS_BTN_NORMAL at zero; init applies
     * the normal pair before any model exists.
     */
    public int BG_MINUS_BTN_NORMAL = ShopMenuResources.Drawable2.waimai_shopmenu_minus_normal_selector;
    public int BG_PLUS_BTN_NORMAL = ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_selector;
    public int BG_PLUS_BTN_MULTI = ShopMenuResources.Drawable2.waimai_shopmenu_plus_normal_red_selector;
    public LineWrapLayout tagLayout;
    public SimpleDraweeView shopImageView;
    public SimpleDraweeView videoIcon;
    public SimpleDraweeView mStarChoiceVideoIcon;
    public TextView shopNameTextView;
    public TextView desc;
    public TextView sold;
    public TextView goodCommentRatio;
    public CurrencyTextView currentPrice;
    public CurrencyTextView disCardPrice;
    public TextView count;
    public TextView supportGroup;
    public LinearLayout groupContainer;
    public View shopmenuContentItem;
    public View outSaleContainer;
    public View dishPlugMinusContainer;
    public LinearLayout mSaleInfoLineaer;
    public TextView outSaleTextView;
    /**
     * Label text read from the layout in init, so the not-on-sale state can restore it after a
     * rest or sold-out bind overwrote the same reused TextView.
     */
    private CharSequence mOutSaleDefaultText;
    public ImageView outSaleImageView;
    public ImageButton plusBtn;
    public ImageButton minusBtn;
    public TextView mAttrDishNum;
    public TextView dishMaterail;
    public LinearLayout mDiscountLayout;
    public TextView mDiscountInfo;
    public View mItemDivider;
    
    public TextView tagRight;
    public TextView tagLelf;

    /**
     * Set by a plus or minus tap and reset to NONE at the end of every processBuyNumber run, so
     * only the first count refresh after a tap animates.
     */
    public Operation mLastOperation = Operation.NONE;

    public enum Operation {
        NONE,
        MINUS,
        PLUS
    }

    /**
     * Chosen by setDishType. SINGLE_ITEM changes the cart directly, MULTI_ITEM goes through the
     * attribute popup or count popup, and GROUP_ITEM hides the buttons in favour of the group
     * button and a count badge.
     */
    public enum DishType {
        SINGLE_ITEM,
        MULTI_ITEM,
        GROUP_ITEM
    }

    /**
     * Sent as the "search_in_shop" extra when the dish details screen is opened.
     */
    public boolean isFromSearchInShop = false;

    /**
     * Created on the first tap of the out-of-sale area; later taps rebind it to the current model
     * with bindTips before showing it.
     */
    public AvailableTimeDialog orderTimePopup;

    public ShopCountController shopCountInfoPopupView;
    public DishType mDishType = DishType.SINGLE_ITEM;
    public ShopMenuContentItemModel mModel;
    /**
     * List position from setItemModel, sent as the spmd value of add-to-cart tracking.
     */
    public int position;
    /**
     * Copied from the model in setItemModel; processDishStatus reads this copy, while
     * processBuyNumber asks the model directly.
     */
    public boolean isShopRest;
    public ShopMenuContentItemView(Context context) {
        this(context, null);
    }

    public ShopMenuContentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation happens here, so every view field is set before setItemModel can run.
     */
    public ShopMenuContentItemView(Context context, AttributeSet attrs,
                                   final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    public int getLayoutResourceId() {
        return ShopMenuResources.LayoutRes2.listitem_waimai_shopmenu;
    }

    /**
     * Example: 99 gives the circle drawable, 100 gives the rectangle; processBuyNumber calls this
     * only with counts above zero.
     */
    public int getDishNumBackgroundDrawableId(int dishNum) {
        if (dishNum <= 99) {
            return ShopMenuResources.Drawable2.dish_num_red_circle;
        }
        return ShopMenuResources.Drawable2.dish_num_red_rect;
    }

    /**
     * The layout is inflated into this view itself. Plus, minus, count, the item root, both
     * containers and the other views used without checks must exist in it. outSaleTextView,
     * groupContainer, supportGroup, mDiscountLayout and mStarChoiceVideoIcon are null-checked, so
     * a layout may leave them out.
     */
    public void init(Context context) {
        inflate(context, getLayoutResourceId(), this);

        mSaleInfoLineaer = (LinearLayout)findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_sold_container);
        shopImageView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_image);
        videoIcon = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.video_icon);
        mStarChoiceVideoIcon = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.star_choice_video_icon);
        shopNameTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_shopname);
        tagLayout = (LineWrapLayout) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_tag);
        desc = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_desc);
        sold = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_sold);
        goodCommentRatio = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_good_comment_ratio);
        currentPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_price);
        disCardPrice = (CurrencyTextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_discard_price);
        outSaleContainer = findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_textview);
        if (outSaleTextView != null) {
            mOutSaleDefaultText = outSaleTextView.getText();
        }
        outSaleImageView = (ImageView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_image);
        dishPlugMinusContainer = findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_plus_minus_container);
        plusBtn = (ImageButton) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus);
        minusBtn = (ImageButton) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus);
        minusBtn.setBackgroundResource(BG_MINUS_BTN_NORMAL);
        plusBtn.setBackgroundResource(BG_PLUS_BTN_NORMAL);
        count = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_count);
        supportGroup = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_support_group);
        groupContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopmenu_shopmenu_adapter_item_support_group_container);
        shopmenuContentItem = findViewById(ShopMenuResources.IdRes2.shopmenu_content_item);
        mAttrDishNum = (TextView) findViewById(ShopMenuResources.IdRes2.dish_num);
        dishMaterail = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shopmenu_dish_materail);
        mDiscountLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes2.discount_layout);
        mDiscountInfo = (TextView) findViewById(ShopMenuResources.IdRes2.discount_info);
        mItemDivider = findViewById(ShopMenuResources.IdRes2.btm_divider);

        // Runs after all lookups because both calls use the found views; backgrounds set here are
        // replaced per row by setItemBackGround.
        initOnClickListener();
        setDishOperBackground();

    }

    /**
     * Every view given mListener is ignored on tap until setTag has stored the model in its tag.
     */
    public void initOnClickListener() {
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        if (groupContainer != null) {
            groupContainer.setOnClickListener(mListener);
        }
        shopmenuContentItem.setOnClickListener(mListener);
    }

    /**
     * Dispatches on the tapped view's id: plus, minus, out-of-sale area, group button id, and any
     * other tagged view (the row itself or groupContainer) opens the dish details.
     */
    public View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Before the first setItemModel the tags are null and mModel is unset, so such taps
            // are dropped here.
            if (v == null || !(v.getTag() instanceof ShopMenuContentItemModel)) {
                return;
            }
            if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_plus) {
                // Group dishes take neither plus branch, so tapping plus on them does nothing.
                if (mDishType == DishType.SINGLE_ITEM) {
                    sendAddToCartStat();
                    // Marking PLUS before addItem lets the next processBuyNumber, from a rebind or
                    // a PROCESS_BUY_NUMBER event, animate the minus button and count in.
                    mLastOperation = Operation.PLUS;
                    // Any interaction drops the default-selection highlight if this row holds it.
                    setItemBackGroundNormal();
                    ShopCarManager2.getInstance().addItem(getContext(), new CartItemModel(mModel), plusBtn);

                    Map<String, String> attr = new HashMap<>();
                    attr.put("item_id", mModel.getItemId());

                    // Tracks the add-to-cart click with fixed spmc text and the row position as
                    // spmd.
                    SpmEventHelper.trackViewWithPre(v, "Page_Shop", "Button-Click_AddCart", attr, new SpmTracker.SpmSource() {
                        @Override
                        public String getSpmc() {
                            return "Button-Click_AddCart";
                        }

                        @Override
                        public String getSpmd() {
                            return String.valueOf(position);
                        }
                    });

                } else if (mDishType == DishType.MULTI_ITEM) {
                    onSupportStandardClick();
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_dish_minus) {
                if (mDishType == DishType.SINGLE_ITEM) {
                    mLastOperation = Operation.MINUS;
                    setItemBackGroundNormal();
                    // A cart item built from the model. When the model has no selected dish info,
                    // the existing cart entry's si_id is looked up by item id so minusItem targets
                    // that entry. An empty lookup leaves the item as built.
                    CartItemModel item = new CartItemModel(mModel);
                    if (mModel.getSelectDishInfo() == null) {
                        String si_id = ShopCarManager2.getInstance().getCartState(item.getShopId()).findItemId(item.getId());
                        if (!TextUtils.isEmpty(si_id)) {
                            item.setSi_id(si_id);
                        }
                    }
                    ShopCarManager2.getInstance().minusItem(getContext(), item, v);
                } else if (mDishType == DishType.MULTI_ITEM) {
                    // Number of distinct cart entries for this dish (for example the same dish
                    // with two attribute choices); a resting shop counts as 0.
                    int count = mModel.isShopRest() ? 0 : ShopCarManager2.getInstance().getDistinctItemCount(mModel.getShopId(), mModel.getItemId());
                    // With two or more entries a ShopCountController popup anchored at the button
                    // is shown instead of decrementing; with one or zero the same decrement path
                    // as single dishes runs.
                    if (count > 1) {
                        // The popup is created once; on later taps the previous one is hidden
                        // before it is shown again.
                        if (shopCountInfoPopupView == null) {
                            shopCountInfoPopupView = new ShopCountController(getContext());
                        } else {
                            shopCountInfoPopupView.hide();
                        }
                        shopCountInfoPopupView.showPopup(v);
                    } else {
                        mLastOperation = Operation.MINUS;
                        setItemBackGroundNormal();

                        CartItemModel item = new CartItemModel(mModel);
                        if (mModel.getSelectDishInfo() == null) {
                            String si_id = ShopCarManager2.getInstance().getCartState(item.getShopId()).findItemId(item.getId());
                            if (!TextUtils.isEmpty(si_id)) {
                                item.setSi_id(si_id);
                            }
                        }
                        ShopCarManager2.getInstance().minusItem(getContext(), item, v);
                    }
                }
            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_out_sale_container) {

                if (orderTimePopup == null) {
                    orderTimePopup = new AvailableTimeDialog(getContext(), null, mModel);
                } else {
                    orderTimePopup.bindTips(mModel);
                }

                orderTimePopup.show();

            } else if (v.getId() == ShopMenuResources.IdRes2.waimai_shopmenu_adapter_item_support_group) {
                StatReporter2.sendStatistic("shopmenupage.taocan.choose", "click");
                ShopCarManager2.getInstance().setCurrentItem(mModel);
                getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));

            } else {
                // The isShowing check keeps a second tap from opening another details screen over
                // the open one.
                if (!ShopMenuDiskDetailsActivity.isShowing()) {
                    sendItemClickStat();
                    // The dish is stored in ShopCarManager2 because the intent below carries only
                    // geometry and the search flag, not the model.
                    ShopCarManager2.getInstance().setPendingItem(mModel);
                    setItemBackGroundNormal();

                    // centre of the dish image relative to the screen size
                    int[] locations = new int[2];
                    shopImageView.getLocationOnScreen(locations);
                    // Image centre as a fraction of the screen. Example: image left 100 px, width
                    // 200 px, screen 1080 px gives (100 + 100) / 1080 ≈ 0.185; Y is found the same
                    // way with heights.
                    float pivotX = (locations[0] + shopImageView.getWidth() / 2.0f) * 1.0f / Utils.getScreenWidth(getContext());
                    float pivotY = (locations[1] + shopImageView.getHeight() / 2.0f) * 1.0f / Utils.getScreenHeight(getContext());
                    Intent intent = new Intent();
                    intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_X_KEY, pivotX);
                    intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_Y_KEY, pivotY);
                    // getTop is this row's top edge in pixels inside its parent.
                    intent.putExtra(ShopMenuDiskDetailsActivity.TOP_Y_KEY, getTop());
                    intent.putExtra("search_in_shop", isFromSearchInShop);

                    toShopMenuDiskDetail(intent);
                }
            }

        }
    };

    /**
     * The caller fills the extras; this only sets the target activity class and starts it.
     */
    public void toShopMenuDiskDetail(Intent intent) {
        intent.setClass(getContext(), ShopMenuDiskDetailsActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * Both stat helpers log through ShopStatLogger.logDishEvent with the previous page name, the
     * "normal" marker, shop id and item id, and differ only in the event key.
     */
    public void sendAddToCartStat() {
        ShopStatLogger.logDishEvent("shopmenupage.catalog.itemaddtocart",
                "click",
                PageNameManager.getInstance().getPreviousPageName(),
                "normal",
                mModel.getShopId(),
                mModel.getItemId());
    }

    public void sendItemClickStat() {
        ShopStatLogger.logDishEvent(
                "shopmenupage.catalog.itembtn",
                "click",
                PageNameManager.getInstance().getPreviousPageName(),
                "normal",
                mModel.getShopId(),
                mModel.getItemId());
    }

    /**
     * Order matters. setDishType must run before processDishStatus and processBuyNumber, which
     * read mDishType. processBuyNumber runs after processDishStatus so it can show or hide the
     * button container for dishes with selected dish info. setTag must run before any tap can be
     * handled.
     */
    @Override
    public void setItemModel(ShopMenuContentItemModel itemModel, int position) {
        this.mModel = itemModel;
        isShopRest = mModel.isShopRest();
        this.position = position;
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
     * Empty hook called before any content is filled; subclasses can override it.
     */
    public void initStarbucksStyleParam() {

    }

    /**
     * The attribute or feature flag wins over the dish type. Example: haveAttr "1" with dishType
     * "2" gives MULTI_ITEM; only with both flags not 1 does dishType 2 give GROUP_ITEM.
     */
    public void setDishType() {
        if (NumberUtils.parseInt(mModel.getHaveAttr()) == 1 || NumberUtils.parseInt(mModel.getHaveFeature()) == 1) {
            mDishType = DishType.MULTI_ITEM;
        } else if (NumberUtils.parseInt(mModel.getDishType()) == 2) {
            mDishType = DishType.GROUP_ITEM;
        } else {
            mDishType = DishType.SINGLE_ITEM;
        }
    }

    /**
     * Each branch, last in list, last in group, or neither, sets the bottom divider to GONE.
     */
    public void processLastItem() {
        if (mModel.isListLastItemInGrp) {
            mItemDivider.setVisibility(View.GONE);
        } else if (mModel.isGroupLastItemInGrp) {
            mItemDivider.setVisibility(View.GONE);
        } else {
            mItemDivider.setVisibility(View.GONE);
        }
    }

    /**
     * White backgrounds set before any model is bound; setItemBackGround replaces them for each
     * row.
     */
    public void setDishOperBackground() {
        dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Color2.custom_white));
        outSaleContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Color2.custom_white));
    }

    /**
     * The row is shaded f5f5f5 only when both default positions are set (not -1) and equal this
     * row's group and child positions. Both branches set all three backgrounds, so a reused row
     * never keeps a previous highlight.
     */
    public void setItemBackGround() {
        if (mModel.getSelectedDefaultGroupPosition() != -1 && mModel.getSelectedDefaultChildPosition() != -1
                && mModel.getGroupPosition() == mModel.getSelectedDefaultGroupPosition() && mModel.getChildPosition() == mModel.getSelectedDefaultChildPosition()) {
            shopmenuContentItem.setBackgroundColor(getResources().getColor(ShopMenuResources.Color2.shopmenu_color_f5f5f5));
            dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Color2.shopmenu_color_f5f5f5));
            outSaleContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Color2.shopmenu_color_f5f5f5));
        } else {
            Utils.setBackground(shopmenuContentItem, getResources().getDrawable(ShopMenuResources.Drawable2.waimai_shoplist_item_bg_color_selector));
            outSaleContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Color2.custom_white));
            dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Color2.custom_white));
        }
    }

    /**
     * Runs on taps. If this row is the default selection, it clears the static default positions
     * on ShopMenuContentAdapter to -1 and restores the normal backgrounds at once, so the
     * highlight goes away after the first interaction.
     */
    public void setItemBackGroundNormal() {
        if (mModel.getSelectedDefaultGroupPosition() == mModel.getGroupPosition() && mModel.getSelectedDefaultChildPosition() == mModel.getChildPosition()) {
            ShopMenuContentAdapter.selectedDefaultGroupPosition = -1;
            ShopMenuContentAdapter.selectedDefaultChildPosition = -1;
            Utils.setBackground(shopmenuContentItem, getResources().getDrawable(ShopMenuResources.Drawable2.waimai_shoplist_item_bg_color_selector));
            dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Color2.custom_white));
            outSaleContainer.setBackgroundDrawable(getResources().getDrawable(ShopMenuResources.Color2.custom_white));
        }
    }

    /**
     * The click listener's guard needs the model in each clickable view's tag; groupContainer is
     * tagged only when the layout has it.
     */
    public void setTag() {
        shopmenuContentItem.setTag(mModel);
        count.setTag(mModel);
        plusBtn.setTag(mModel);
        minusBtn.setTag(mModel);
        outSaleContainer.setTag(mModel);
        shopImageView.setTag(mModel);
        shopNameTextView.setTag(mModel);
        if (groupContainer != null) {
            groupContainer.setTag(mModel);
        }
    }

    /**
     * totalCount is the dish's total quantity in the cart and duplicateCount the number of
     * distinct entries; a single dish counts as one entry. A resting shop leaves both at 0, so the
     * reset path below runs. Runs on each bind and on each PROCESS_BUY_NUMBER event.
     */
    public void processBuyNumber() {
        if (mModel == null) {
            return;
        }
        int totalCount = 0;
        int duplicateCount = 0;
        if (!mModel.isShopRest()) {
            if (mDishType == DishType.SINGLE_ITEM) {
                duplicateCount = 1;
                totalCount = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
            } else {
                totalCount = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
                duplicateCount = ShopCarManager2.getInstance().getDistinctItemCount(mModel.getShopId(), mModel.getItemId());
            }
        }

        if (totalCount > 0) {
            minusBtn.setVisibility(View.VISIBLE);
            // Several distinct entries give the minus button its alternate selector, matching the
            // minus tap that opens the count popup instead of decrementing.
            if (duplicateCount <= 1) {
                minusBtn.setBackgroundResource(BG_MINUS_BTN_NORMAL);
            } else {
                minusBtn.setBackgroundResource(ShopMenuResources.Drawable2.shopmenu_starbucks_minus_disable_selector);
            }
            plusBtn.setBackgroundResource(BG_PLUS_BTN_MULTI);
            // Empty text means the count was hidden before, because every hide path blanks it.
            // Example: text "" and a plus tap taking totalCount to 1 plays the show animations;
            // going from "1" to "2" plays none.
            boolean isCountViewGone = (TextUtils.isEmpty(count.getText().toString())) ? true : false;
            count.setVisibility(View.VISIBLE);
            count.setText("" + totalCount);
            if (mLastOperation != null && mLastOperation == Operation.PLUS) {
                if (isCountViewGone && totalCount > 0) {
                    minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.minus_show));
                    count.startAnimation(AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.count_visible));
                }
            }

            // Only for dishes with selected dish info whose flags make them single dishes:
            // processNormalStatus made their button container invisible, and it is shown again
            // once they have a count.
            if (mModel.getSelectDishInfo() != null && NumberUtils.parseInt(mModel.getHaveAttr()) != 1 && NumberUtils.parseInt(mModel.getHaveFeature()) != 1 && NumberUtils.parseInt(mModel.getDishType()) != 2) {
                dishPlugMinusContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // The hide animations run only when a minus tap brought the count to zero; otherwise
            // the views hide at once. Both animation ends blank the count text, which keeps the
            // empty-text signal above working.
            if (mLastOperation != null && mLastOperation == Operation.MINUS && totalCount == 0) {
                Animation minusAnimation = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.minus_hide);
                minusAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                minusBtn.startAnimation(minusAnimation);
                Animation countAnimation = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.count_gone);
                countAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                count.startAnimation(countAnimation);
            } else {
                minusBtn.setVisibility(View.GONE);
                count.setText("");
                count.setVisibility(View.GONE);
            }
            minusBtn.setBackgroundResource(BG_MINUS_BTN_NORMAL);
            plusBtn.setBackgroundResource(BG_PLUS_BTN_NORMAL);

            // At zero, single dishes with selected dish info hide the whole button container along
            // with the count and minus button.
            if (mModel.getSelectDishInfo() != null && NumberUtils.parseInt(mModel.getHaveAttr()) != 1 && NumberUtils.parseInt(mModel.getHaveFeature()) != 1 && NumberUtils.parseInt(mModel.getDishType()) != 2) {
                dishPlugMinusContainer.setVisibility(View.INVISIBLE);
                count.setText("");
                count.setVisibility(View.GONE);
                minusBtn.setVisibility(View.GONE);
            }

        }
        // The operation is used up here, so later refreshes without a new tap do not animate.
        mLastOperation = Operation.NONE;

        // Group dishes show their cart count as a badge instead. Example: 5 shows "5" on the
        // circle, 150 shows "99+" on the rectangle, 0 hides the badge.
        if (mDishType == DishType.GROUP_ITEM) {
            int dishNum = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
            if (dishNum > 0 && dishNum <= 99) {
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(dishNum)));
                mAttrDishNum.setText("" + dishNum);
            } else if (dishNum > 99) {
                mAttrDishNum.setVisibility(View.VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(dishNum)));
                mAttrDishNum.setText("99+");
            } else {
                mAttrDishNum.setVisibility(View.GONE);
            }
        } else {
            mAttrDishNum.setVisibility(View.GONE);
        }

    }

    /**
     * Precedence is shop resting, then saledOut 2, then onSale 2, then the normal state. Each
     * special state hides the buttons as INVISIBLE, keeping their space, hides the group button,
     * and shows the out-of-sale area with its own text. Only the not-on-sale state shows the image
     * and makes the area clickable.
     */
    private void processDishStatus() {
        int saledOut = NumberUtils.parseInt(mModel.getSaledOut());
        int onSale = NumberUtils.parseInt(mModel.getOnSale());

        if (isShopRest) {
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            if (supportGroup != null) {
                supportGroup.setVisibility(View.GONE);
            }
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            outSaleContainer.setOnClickListener(null);
            outSaleTextView.setText(getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_shoplist_adapter_item_buss_status_outserver));
        } else if (saledOut == 2) {
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            outSaleContainer.setOnClickListener(null);
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            if (supportGroup != null) {
                supportGroup.setVisibility(View.GONE);
            }
            outSaleTextView.setText(getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_sale_over));
        } else if (onSale == 2) {
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            if (supportGroup != null) {
                supportGroup.setVisibility(View.GONE);
            }
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.VISIBLE);
            outSaleTextView.setText(mOutSaleDefaultText);
            outSaleContainer.setOnClickListener(mListener);
        } else {
            processNormalStatus();
        }
    }

    /**
     * Dishes with selected dish info start with the buttons invisible; processBuyNumber may show
     * them. Group dishes always hide the buttons and show the group button, using the model's
     * button text when it is non-empty. Other dishes hide the group button and clear its listener.
     */
    public void processNormalStatus() {
        if (mModel.getSelectDishInfo() == null) {
            dishPlugMinusContainer.setVisibility(View.VISIBLE);
        } else {
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
        }

        if (mDishType == DishType.GROUP_ITEM) {
            if (supportGroup != null) {
                supportGroup.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(mModel.getStarbucksCombineBtnText())) {
                if (supportGroup != null) {
                    supportGroup.setText(mModel.getStarbucksCombineBtnText());
                }
            }
            if (supportGroup != null) {
                // A new listener is set on each bind, so it always calls onSupportGroupClick on
                // this view for the current mModel.
                supportGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onSupportGroupClick();
                    }
                });
            }
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
        } else {
            if (supportGroup != null) {
                supportGroup.setVisibility(View.GONE);
                supportGroup.setOnClickListener(null);
            }
        }
        outSaleContainer.setVisibility(View.GONE);
    }

    /**
     * True for a minimum order above 1 or a stock count from 1 to 9. Example: leftNum "5" gives
     * true; "10" or "0" gives true only when the minimum order is above 1.
     */
    public boolean showMiniOrderOrLeftNum() {
        int left = NumberUtils.parseInt(mModel.getLeftNum());
        return (mModel.getMinOrderNumber() > 1 || (left > 0 && left < 10));
    }

    /**
     * Needs both the display flag and a non-empty description.
     */
    public boolean showDescription() {
        return mModel.isDisplayDesc() && !TextUtils.isEmpty(mModel.getDescription());
    }

    /**
     * Builds a new ShopMultiAttrPopup on each tap, passing this view and the current model.
     */
    public void onSupportStandardClick() {
        ShopMultiAttrPopup shopMultiAttrPopup = new ShopMultiAttrPopup(getContext(), this, mModel, null);
        shopMultiAttrPopup.show();
    }

    /**
     * Builds and shows the same popup as onSupportStandardClick.
     */
    public void minusSupportStandardClick() {
        ShopMultiAttrPopup shopMultiAttrPopup = new ShopMultiAttrPopup(getContext(), this, mModel, null);
        shopMultiAttrPopup.show();
    }


    /**
     * The group menu activity gets no extras; the dish is handed over through
     * ShopCarManager2.setCurrentItem.
     */
    public void onSupportGroupClick() {
        StatReporter2.sendStatistic("shopmenupage.taocan.choose", "click");
        ShopCarManager2.getInstance().setCurrentItem(mModel);
        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
    }

    /**
     * Turns the model URL into a list-sized image URL through ImageUrlUtils; subclasses may
     * override it.
     */
    public String getDishImage() {
        return ImageUrlUtils.getListUrl(getContext(), mModel.getUrl());
    }

    private void processDishBasicInfo() {
        String dishImagePath = getDishImage();
        shopImageView.setImageURI(Uri.parse(dishImagePath));
        shopNameTextView.setText(mModel.getName());
        String info;
        // The sold line and its container are shown only when the parsed sold count is above zero.
        if (NumberUtils.parseInt(mModel.getSaled()) > 0) {
            info = String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources.shopmenu_disk_info), mModel.getSaled());
            sold.setVisibility(View.VISIBLE);
            sold.setText(info);
            mSaleInfoLineaer.setVisibility(View.VISIBLE);
        } else {
            sold.setVisibility(View.GONE);
            mSaleInfoLineaer.setVisibility(View.GONE);
        }
        // Reset so the rating text is blank when there is no ratio or it rounds below one percent.
        info = "";
        if (!TextUtils.isEmpty(mModel.getGood_comment_ratio())) {
            BigDecimal originDecimal;
            try {
                // A ratio that does not parse counts as 0 and shows nothing. Example: "0.985"
                // times 100 is 98.500, stripped to "98.5" and shown; "0.004" gives 0.400, whose
                // int part 0 hides the text.
                originDecimal = new BigDecimal(mModel.getGood_comment_ratio());
            } catch (Exception e) {
                originDecimal = new BigDecimal("0");
            }
            BigDecimal realRatioDecimal = originDecimal.multiply(new BigDecimal("100"));
            if (realRatioDecimal.intValue() > 0) {
                String ratio = realRatioDecimal.stripTrailingZeros().toPlainString();
                info = String.format(getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_attr_comment_ratio2), ratio);
            }
        }
        goodCommentRatio.setText(info);

        // The discount text starts as the dish activity notice and is replaced by the first
        // activity's rule description when that is non-empty.
        String disCountInfo = mModel.getDishActNotice();
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty()) {
            ShopMenuContentItemModel.DishActivity activity = mModel.getDishActivity().get(0);
            if (activity != null) {
                if (!TextUtils.isEmpty(activity.getRuleDesc())) {
                    disCountInfo = activity.getRuleDesc();
                }
                // The activity price is shown when it differs from the current price and the rule
                // is "constant", or "discount" with a limit of at most 1. Example: activity "12",
                // current "15", rule "constant" shows 12 with 15 as the struck price, unless the
                // dish has attributes or the two format the same.
                if (!TextUtils.equals(activity.getPrice(), mModel.getCurrentPrice()) && (("discount".equals(activity.getRuleForm()) && 1 >= activity.getDiscountLimit())
                        || "constant".equals(activity.getRuleForm()))) {
                    this.currentPrice.setText(Utils.formatPrice(activity.getPrice()));
                    if (NumberUtils.parseInt(mModel.getHaveAttr()) != 1 && !TextUtils.equals(Utils.formatPrice(activity.getPrice()), Utils.formatPrice(mModel.getCurrentPrice()))) {
                        this.disCardPrice.setVisibility(View.VISIBLE);
                        this.disCardPrice.setText(Utils.formatPrice(mModel.getCurrentPrice()));
                    } else {
                        this.disCardPrice.setVisibility(View.GONE);
                    }
                } else {
                    this.currentPrice.setText(Utils.formatPrice(mModel.getCurrentPrice()));
                    this.disCardPrice.setVisibility(View.GONE);
                }
            } else {
                this.currentPrice.setText(Utils.formatPrice(mModel.getCurrentPrice()));
                this.disCardPrice.setVisibility(View.GONE);
            }
        } else {
            this.currentPrice.setText(Utils.formatPrice(mModel.getCurrentPrice()));
            this.disCardPrice.setVisibility(View.GONE);
        }

        // isSameWithPrice compares the two price views as just filled, not the discount text
        // itself. A first activity with a gray flag other than "0" or "-1" hides the discount
        // line; a null first activity shows it.
        if (!TextUtils.isEmpty(disCountInfo) && !isSameWithPrice(disCountInfo)) {
            if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty()) {
                ShopMenuContentItemModel.DishActivity disActivity = mModel.getDishActivity().get(0);
                if (disActivity == null || "0".equals(disActivity.getGray_flag()) || "-1".equals(disActivity.getGray_flag())) {
                    if (mDiscountLayout != null) {
                        mDiscountLayout.setVisibility(View.VISIBLE);
                    }
                    mDiscountInfo.setVisibility(View.VISIBLE);
                    mDiscountInfo.setText(disCountInfo);
                } else {
                    if (mDiscountLayout != null) {
                        mDiscountLayout.setVisibility(View.GONE);
                    }
                    mDiscountInfo.setVisibility(View.GONE);
                }
            } else {
                if (mDiscountLayout != null) {
                    mDiscountLayout.setVisibility(View.VISIBLE);
                }
                mDiscountInfo.setVisibility(View.VISIBLE);
                mDiscountInfo.setText(disCountInfo);
            }
        } else {
            if (mDiscountLayout != null) {
                mDiscountLayout.setVisibility(View.GONE);
            }
            mDiscountInfo.setVisibility(View.GONE);
        }


        // Attribute dishes and group dishes without a fixed price get the suffix after their
        // price; all others have it removed, since rows are reused.
        if (NumberUtils.parseInt(mModel.getHaveAttr()) == 1 || (mModel.isGroups() && "0".equals(mModel.getIsFixedPrice()))) {
            this.currentPrice.setSuffixText(" 起");
        } else {
            this.currentPrice.removeSuffixText();
        }
        // Stock and minimum-order text takes the place of the description. Example: leftNum 3 and
        // minimum 2 give the stock string, two blanks, then the minimum string, in dark text.
        if (showMiniOrderOrLeftNum()) {
            SpanTextBuilder builder = new SpanTextBuilder();
            int storeCount = NumberUtils.parseInt(mModel.getLeftNum());
            if (storeCount < 10 && storeCount > 0) {
               builder.append(String.format(
                       getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_mini_leftnum),
                       storeCount)).append(BLANK).append(BLANK);
            }
            if (mModel.getMinOrderNumber() > 1) {
                builder.append(String.format(
                        getResources().getString(ShopMenuResources.ShopMenuStringResources.waimai_shopmenu_adapter_item_mini_ordernum),
                        mModel.getMinOrderNumber()));
            }
            desc.setText(builder);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 10);
            desc.setTextColor(getContext().getResources().getColor(ShopMenuResources.Color2.shopmenu_color_333333));
            desc.setVisibility(View.VISIBLE);
        } else if (showDescription()) {
            String description = mModel.getDescription();
            // Newlines become blanks and the ends are trimmed, so the description shows as one
            // line of text.
            description = description.replaceAll("\n", BLANK).trim();
            desc.setText(description);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 10);
            desc.setTextColor(getContext().getResources().getColor(ShopMenuResources.Color2.shopmenu_color_999999));

            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        // Tags are cleared on every bind because the row is reused.
        tagLayout.removeAllViews();

        // Only the first activity counts. With no activity, a null first one, or gray flag "0" or
        // "-1", the plain dish tags are shown. Otherwise the activity type picks the super or the
        // normal two-part tag, filled with the activity's description and discount when both are
        // non-empty, and the plain tags are shown when either is empty.
        if (mModel.getDishActivity() != null && !mModel.getDishActivity().isEmpty()) {
            ShopMenuContentItemModel.DishActivity activity = mModel.getDishActivity().get(0);
            if (activity == null || "0".equals(activity.getGray_flag()) || "-1".equals(activity.getGray_flag())) {
                List<String> labelList = mModel.getDishTag();
                if (labelList != null && !labelList.isEmpty()) {
                    tagLayout.setVisibility(View.VISIBLE);
                    TextView label;
                    for (String labelItem : labelList) {
                        label = getDishTagBg();
                        label.setText(labelItem);
                        tagLayout.addView(label);
                    }
                } else {
                    tagLayout.setVisibility(View.GONE);
                }
            } else if ("eleSuperVip".equals(activity.getDish_activity_type())) {
                if (!activity.getDish_activity_desc().isEmpty() && !activity.getDish_activity_discount().isEmpty()) {
                    tagLayout.setVisibility(View.VISIBLE);
                    LinearLayout dishTagBgSuper = getDishTagBgSuper();
                    tagRight = (TextView)dishTagBgSuper.findViewById(ShopMenuResources.IdRes2.shopmeu_itme_tag_super_right);
                    tagRight.setText(activity.getDish_activity_desc());
                    tagLelf = (TextView)dishTagBgSuper.findViewById(ShopMenuResources.IdRes2.shopmeu_itme_tag_super_left);
                    tagLelf.setText(activity.getDish_activity_discount());
                    tagLayout.addView(dishTagBgSuper);
                } else {
                    List<String> labelList = mModel.getDishTag();
                    if (labelList != null && !labelList.isEmpty()) {
                        tagLayout.setVisibility(View.VISIBLE);
                        TextView label;
                        for (String labelItem : labelList) {
                            label = getDishTagBg();
                            label.setText(labelItem);
                            tagLayout.addView(label);
                        }
                    } else {
                        tagLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (!activity.getDish_activity_desc().isEmpty() && !activity.getDish_activity_discount().isEmpty()) {
                    tagLayout.setVisibility(View.VISIBLE);
                    LinearLayout dishTagBgNormal = getDishTagBgNormal();
                    tagRight = (TextView)dishTagBgNormal.findViewById(ShopMenuResources.IdRes2.shopmeu_itme_tag_right);
                    tagRight.setText(activity.getDish_activity_desc());
                    tagLelf = (TextView)dishTagBgNormal.findViewById(ShopMenuResources.IdRes2.shopmeu_itme_tag_left);
                    tagLelf.setText(activity.getDish_activity_discount());
                    tagLayout.addView(dishTagBgNormal);
                } else {
                    List<String> labelList = mModel.getDishTag();
                    if (labelList != null && !labelList.isEmpty()) {
                        tagLayout.setVisibility(View.VISIBLE);
                        TextView label;
                        for (String labelItem : labelList) {
                            label = getDishTagBg();
                            label.setText(labelItem);
                            tagLayout.addView(label);
                        }
                    } else {
                        tagLayout.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            List<String> labelList = mModel.getDishTag();
            if (labelList != null && !labelList.isEmpty()) {
                tagLayout.setVisibility(View.VISIBLE);
                TextView label;
                for (String labelItem : labelList) {
                    label = getDishTagBg();
                    label.setText(labelItem);
                    tagLayout.addView(label);
                }
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }

        // Optional icon, shown when the model has a video.
        if (mStarChoiceVideoIcon != null) {
            mStarChoiceVideoIcon.setVisibility(mModel.getIsHaveVideo() ? View.VISIBLE : View.GONE);
        }
        
        // A main-ingredient line takes the place of the description area and hides desc even when
        // stock text was set. Without one, desc is shown again only for a real description.
        if (!TextUtils.isEmpty(mModel.getDish_material())) {
            dishMaterail.setVisibility(View.VISIBLE);
            dishMaterail.setText("主料:" + mModel.getDish_material());
            desc.setVisibility(View.GONE);
        } else {
            dishMaterail.setVisibility(View.GONE);
            if (showDescription()) {
                desc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Inflated with a null parent, so a new tag view with no layout params from a parent is
     * created on each call; the three tag builders differ only in layout.
     */
    public TextView getDishTagBg() {
        return (TextView) LayoutInflater.from(getContext()).inflate(
                ShopMenuResources.LayoutRes2.waimai_dish_tag, null);
    }

    public LinearLayout getDishTagBgNormal() {
        return (LinearLayout) LayoutInflater.from(getContext()).inflate(
                ShopMenuResources.LayoutRes2.waimai_dish_tag_normal, null);
    }

    public LinearLayout getDishTagBgSuper() {
        return (LinearLayout) LayoutInflater.from(getContext()).inflate(
               ShopMenuResources.LayoutRes2.waimai_dish_tag_super, null);
    }


    /**
     * Separator used between stock and minimum-order text and in place of newlines in
     * descriptions.
     */
    public static final String BLANK = " ";

    public void setFromSearchInShop(boolean isFromSearchInShop) {
        this.isFromSearchInShop = isFromSearchInShop;
    }

    /**
     * EventBus subscriber method; every event type other than PROCESS_BUY_NUMBER is ignored, and a
     * null event does nothing.
     */
    public void onEvent(final MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
                processBuyNumber();
            }
        }
    }

    /**
     * EventBus rejects a second registration of the same subscriber, so registration is checked
     * before each attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregistering on detach keeps detached rows from getting refresh events and from being held
     * by the bus.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Drops the first character of each price text and compares the rest. Example: "¥12" and "¥12"
     * are equal, while "¥12" and "¥15" are not. Returns false when the discount text or either
     * price text is empty.
     */
    private boolean isSameWithPrice(String discountInfo) {
        if (!TextUtils.isEmpty(discountInfo) && !TextUtils.isEmpty(currentPrice.getText())
                && currentPrice.getText() != null && currentPrice.getText().length() >= 1
                && disCardPrice.getText() != null && disCardPrice.getText().length() >= 1) {
            return TextUtils.equals(currentPrice.getText().subSequence(1, currentPrice.getText().length()).toString(),
                    disCardPrice.getText().subSequence(1, disCardPrice.getText().length()).toString());
        } else {
            return false;
        }
    }

}

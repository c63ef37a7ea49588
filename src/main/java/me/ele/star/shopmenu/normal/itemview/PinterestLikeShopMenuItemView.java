/*
 * Fills a picture-style menu card from one dish model and turns taps on it into cart changes,
 * popups or new screens. setItemModel is the entry point: it picks the dish type first, then fills
 * text and price, then the sale state, then the cart count, then the view tags the click handler
 * depends on. The shared mListener reads each view's tag and either calls ShopCarManager2, opens a
 * popup or dialog, or starts the detail or group screen. mLastOperation passes the last plus or
 * minus from the click handler to processBuyNumber, which uses it to pick an animation. onEvent
 * re-runs the count display or plays the list-mode transition.
 */
package me.ele.star.shopmenu.normal.itemview;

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
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.network.ShopStatLogger;

import java.math.BigDecimal;
import java.util.List;

import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.CurrencyTextView;
import me.ele.star.comuilib.widget.LineWrapLayout;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.GroupMenuActivity;
import me.ele.star.shopmenu.ShopMenuDiskDetailsActivity;
import me.ele.star.shopmenu.ShopMenuResources.Anim;
import me.ele.star.shopmenu.ShopMenuResources.Color;
import me.ele.star.shopmenu.ShopMenuResources.Drawable;
import me.ele.star.shopmenu.ShopMenuResources.IdRes;
import me.ele.star.shopmenu.ShopMenuResources.LayoutRes;
import me.ele.star.shopmenu.ShopMenuResources.ShopMenuStringResources;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.widget.AvailableTimeDialog;
import me.ele.star.shopmenu.widget.ShopCountController;
import me.ele.star.shopmenu.widget.ShopMultiAttrPopup;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageUrlUtils;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * Card view for one dish, built on BaseListItemView. All public view fields are looked up once in
 * init. They are then rebound on every setItemModel call, so each step that shows a view also
 * hides it in the opposite case.
 */
public class PinterestLikeShopMenuItemView extends BaseListItemView<ShopMenuContentItemModel> {

    /**
     * Two spaces. Appended twice after the left-count note, so that note and the min-order note
     * are separated by four spaces.
     */
    public static final String BLANK_DIVIDE = "  ";
    /**
     * Only affects tap handling: it adds a banner stat on plus and is passed to the detail screen.
     * Binding never reads it.
     */
    public boolean isInBanner = false;

    public PinterestLikeShopMenuItemView(Context context) {
        this(context, null);
    }

    public PinterestLikeShopMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so init runs exactly once whichever constructor the
     * layout or code uses.
     */
    public PinterestLikeShopMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public LinearLayout mSaleInfoLineaer;
    public SimpleDraweeView shopImageView;
    public SimpleDraweeView mStarChoiceVideoIcon;
    public TextView shopNameTextView;
    public LineWrapLayout tagLayout;
    public TextView desc;
    public TextView goodCommentRatio;
    public TextView sold;
    public CurrencyTextView currentPrice;
    public TextView disCardPrice;
    public View outSaleContainer;
    public TextView outSaleTextView;
    /**
     * Text the out-of-sale label had when inflated. The rest and sold-out states overwrite the
     * label, so the off-sale-time state restores this text.
     */
    private CharSequence mOutSaleDefaultText;
    public ImageView outSaleImageView;
    // 添加菜品
    public View dishPlugMinusContainer;
    public ImageButton plusBtn;
    public ImageButton minusBtn;
    public TextView count;
    public TextView supportGroup;
    public LinearLayout groupContainer;
    public View shopmenuContentItem;
    public TextView mAttrDishNum;
    public View mItemDivider;
    public LinearLayout mDiscountLayout;
    public TextView mDiscountInfo;
    /**
     * Model of the current bind. The click handler, stats and popups all read it, so it must be
     * set before any tap is handled.
     */
    public ShopMenuContentItemModel mModel;
    public boolean isShopRest;
    public TextView mCategoryText;

    /**
     * Set by the plus and minus taps and read once by processBuyNumber to choose an animation.
     * processBuyNumber then resets it to NONE, so a later rebind does not animate again.
     */
    public ShopMenuContentItemView.Operation mLastOperation = ShopMenuContentItemView.Operation.NONE;
    /**
     * Decided by setDishType on each bind. It picks which cart counts are read and what the plus
     * and minus buttons do.
     */
    public ShopMenuContentItemView.DishType mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;

    /**
     * Passed to the detail screen as the "search_in_shop" extra. Nothing else in this view reads
     * it.
     */
    public boolean isFromSearchInShop = false;

    private void init(Context context) {
        // Inflates the layout returned by getLayoutResourceId into this view, so every
        // findViewById below searches that layout.
        inflate(context, getLayoutResourceId(), this);
        mSaleInfoLineaer = (LinearLayout) findViewById(IdRes.waimai_shopmenu_sold_container);
        shopImageView = (SimpleDraweeView) findViewById(IdRes.waimai_shopmenu_adapter_item_image);
        mStarChoiceVideoIcon = (SimpleDraweeView) findViewById(IdRes.star_choice_video_icon);
        shopNameTextView = (TextView) findViewById(IdRes.waimai_shopmenu_adapter_item_shopname);
        tagLayout = (LineWrapLayout) findViewById(IdRes.waimai_shopmenu_adapter_item_tag);
        desc = (TextView) findViewById(IdRes.waimai_shopmenu_adapter_item_desc);
        sold = (TextView) findViewById(IdRes.waimai_shopmenu_adapter_item_sold);
        goodCommentRatio = (TextView) findViewById(IdRes.waimai_shopmenu_adapter_item_good_comment_ratio);
        currentPrice = (CurrencyTextView) findViewById(IdRes.waimai_shopmenu_adapter_item_price);
        disCardPrice = (TextView) findViewById(IdRes.waimai_shopmenu_adapter_item_discard_price);
        outSaleContainer = findViewById(IdRes.waimai_shopmenu_adapter_item_out_sale_container);
        outSaleTextView = (TextView) findViewById(IdRes.waimai_shopmenu_adapter_item_out_sale_textview);
        // The label is null-checked only here. Later code calls it directly, so the layout is
        // expected to contain it.
        if (outSaleTextView != null) {
            mOutSaleDefaultText = outSaleTextView.getText();
        }
        outSaleImageView = (ImageView) findViewById(IdRes.waimai_shopmenu_adapter_item_out_sale_image);
        dishPlugMinusContainer = findViewById(IdRes.waimai_shopmenu_adapter_item_plus_minus_container);
        plusBtn = (ImageButton) findViewById(IdRes.waimai_shopmenu_dish_plus);
        minusBtn = (ImageButton) findViewById(IdRes.waimai_shopmenu_dish_minus);
        count = (TextView) findViewById(IdRes.waimai_shopmenu_dish_count);
        supportGroup = (TextView) findViewById(IdRes.waimai_shopmenu_adapter_item_support_group);
        groupContainer = (LinearLayout) findViewById(IdRes.shopmenu_shopmenu_adapter_item_support_group_container);
        shopmenuContentItem = findViewById(IdRes.shopmenu_content_item);
        mAttrDishNum = (TextView) findViewById(IdRes.dish_num);
        mDiscountLayout = (LinearLayout) findViewById(IdRes.discount_layout);
        mDiscountInfo = (TextView) findViewById(IdRes.discount_info);
        mCategoryText = (TextView) findViewById(IdRes.waimai_shopmenu_category_text);
        mItemDivider = findViewById(IdRes.btm_divider);
        // Only four views get the shared listener here. outSaleContainer gets it later, from
        // processDishStatus, and only while the dish is outside its sale time.
        plusBtn.setOnClickListener(mListener);
        minusBtn.setOnClickListener(mListener);
        groupContainer.setOnClickListener(mListener);
        shopmenuContentItem.setOnClickListener(mListener);
        // Both overlays get a white background so they fully cover whatever lies beneath them in
        // the card.
        dishPlugMinusContainer.setBackgroundDrawable(getResources().getDrawable(Color.custom_white));
        outSaleContainer.setBackgroundDrawable(getResources().getDrawable(Color.custom_white));

        dishMaterail = (TextView) findViewById(IdRes.waimai_shopmenu_dish_materail);
    }

    /**
     * One listener serves every tappable view and branches on the view id. It ignores taps on
     * views whose tag is not a ShopMenuContentItemModel, so setTag must have run before taps can
     * do anything. Any id not matched below, including the card and the group container, opens the
     * detail screen.
     */
    public View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == null) return;
            if (!(v.getTag() instanceof ShopMenuContentItemModel)) return;
            if (v.getId() == IdRes.waimai_shopmenu_dish_plus) {
                // A single dish goes straight into the cart. A multi dish first needs a spec
                // choice from the attribute popup. A group dish does nothing here.
                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    sendAddToCartStat();
                    // Set before addItem, so a count refresh that follows the add can play the
                    // show animation.
                    mLastOperation = ShopMenuContentItemView.Operation.PLUS;
                    ShopCarManager2.getInstance().addItem(getContext(), new CartItemModel(mModel), plusBtn);
                    if (isInBanner) {
                        StatReporter2.sendStatistic("shopbannerpg.addpurchase", "click");
                    }
                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    onSupportStandardClick();
                }
            } else if (v.getId() == IdRes.waimai_shopmenu_dish_minus) {

                if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                    mLastOperation = ShopMenuContentItemView.Operation.MINUS;

                    // Without a selected spec, the cart entry id is looked up from the current
                    // cart state and set on the model, so minusItem can find the exact entry. An
                    // empty lookup result leaves the model unchanged.
                    CartItemModel cartItemModel = new CartItemModel(mModel);
                    if (mModel.getSelectDishInfo() == null) {
                        String siId = ShopCarManager2.getInstance().getCartState(cartItemModel.getShopId()).findItemId(cartItemModel.getId());
                        if (!TextUtils.isEmpty(siId)) {
                            cartItemModel.setSi_id(siId);
                        }
                    }
                    ShopCarManager2.getInstance().minusItem(getContext(), cartItemModel, v);
                } else if (mDishType == ShopMenuContentItemView.DishType.MULTI_ITEM) {
                    // The count stays 0 while the shop is resting, which sends the tap to the
                    // direct minus path below.
                    int count = 0;
                    if (!mModel.isShopRest()) {
                        count = ShopCarManager2.getInstance().getDistinctItemCount(mModel.getShopId(), mModel.getItemId());
                    }
                    //减少一个后剩1个不需要弹窗了,只有2个以上才需要弹窗
                    if (count > 1) {
                        // One popup is created lazily and reused. Hiding it before showing it
                        // again keeps the same instance from being shown twice.
                        if (shopCountInfoPopupView == null) {
                            shopCountInfoPopupView = new ShopCountController(getContext());
                        } else {
                            shopCountInfoPopupView.hide();
                        }
                        shopCountInfoPopupView.showPopup(v);
                    } else {
                        // With a single distinct entry there is nothing to choose, so the dish is
                        // removed the same way as a single dish.
                        mLastOperation = ShopMenuContentItemView.Operation.MINUS;

                        CartItemModel cartItemModel = new CartItemModel(mModel);
                        if (mModel.getSelectDishInfo() == null) {
                            String siId = ShopCarManager2.getInstance().getCartState(cartItemModel.getShopId()).findItemId(cartItemModel.getId());
                            if (!TextUtils.isEmpty(siId)) {
                                cartItemModel.setSi_id(siId);
                            }
                        }
                        ShopCarManager2.getInstance().minusItem(getContext(), cartItemModel, v);
                    }
                }
            } else if (v.getId() == IdRes.waimai_shopmenu_adapter_item_out_sale_container) {
                // The dialog is created once and then rebound to the current model, because this
                // view is rebound to other dishes over time.
                if (orderTimePopup == null) {
                    orderTimePopup = new AvailableTimeDialog(getContext(), null, mModel);
                } else {
                    orderTimePopup.bindTips(mModel);
                }
                orderTimePopup.show();
            } else if (v.getId() == IdRes.waimai_shopmenu_adapter_item_support_group) {
                StatReporter2.sendStatistic("shopmenupage.taocan.choose", "click");
                ShopCarManager2.getInstance().setCurrentItem(mModel);
                getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
            } else {
                // Ignores the tap while a detail screen is already showing, so a quick double tap
                // does not open two.
                if (ShopMenuDiskDetailsActivity.isShowing()) {
                    return;
                }
                sendItemClickStat();
                // The dish is stored in the cart manager before the screen starts, so the detail
                // screen can read it from there.
                ShopCarManager2.getInstance().setPendingItem(mModel);
                int[] location_on_screen = new int[2];
                shopImageView.getLocationOnScreen(location_on_screen);

                // The image centre as a fraction of the screen size. For an image at x=100, 200 px
                // wide, on a 1080 px screen: (100 + 100) / 1080 ≈ 0.185.
                float pivotX = (location_on_screen[0] + ((float) shopImageView.getWidth()) / 2) * 1f / CommonUtils.getScreenWidth(getContext());
                float pivotY = (location_on_screen[1] + ((float) shopImageView.getHeight()) / 2) * 1f / CommonUtils.getScreenHeight(getContext());
                Intent intent = new Intent();
                intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_X_KEY, pivotX);
                intent.putExtra(ShopMenuDiskDetailsActivity.PIVOT_Y_KEY, pivotY);
                intent.putExtra(ShopMenuDiskDetailsActivity.TOP_Y_KEY, getTop());
                intent.putExtra("search_in_shop", isFromSearchInShop);
                intent.putExtra("is_in_banner", isInBanner);
                toShopMenuDiskDetail(intent);
            }
        }
    };

    /**
     * Starts the detail screen with request code 10002. The context is cast to Activity, so this
     * view must sit inside an Activity.
     */
    public void toShopMenuDiskDetail(Intent intent) {
        intent.setClass(getContext(), ShopMenuDiskDetailsActivity.class);
        ((Activity) getContext()).startActivityForResult(intent, 10002);
    }

    /**
     * Called from init during construction. An override must therefore return a layout with the
     * same view ids and must not rely on subclass fields.
     */
    public int getLayoutResourceId() {
        return LayoutRes.listitem_shopmenu_pinterest;
    }

    public ShopCountController shopCountInfoPopupView;

    public AvailableTimeDialog orderTimePopup;

    public TextView dishMaterail;

    /**
     * Counts up to 99 get the circle background, and larger counts get the wider rectangle, which
     * holds the "99+" label.
     */
    public int getDishNumBackgroundDrawableId(int num) {
        return num <= 99 ? Drawable.dish_num_red_circle : Drawable.dish_num_red_rect;
    }

    /**
     * Shows the category text when the model has one and hides it otherwise, so a recycled card
     * does not keep an old label.
     */
    public void processPinterestItem() {
        if (mCategoryText != null) {
            if (TextUtils.isEmpty(mModel.getCategoryLog())) {
                mCategoryText.setVisibility(GONE);
            } else {
                mCategoryText.setVisibility(VISIBLE);
                mCategoryText.setText(mModel.getCategoryLog());
            }
        }
    }

    public void sendAddToCartStat() {
        ShopStatLogger.logDishEvent("shopmenupage.picmode.itemaddtocart",
                "click",
                PageNameManager.getInstance().getPreviousPageName(),
                "normal",
                mModel.getShopId(), mModel.getItemId());
    }

    public void sendItemClickStat() {
        ShopStatLogger.logDishEvent("shopmenupage.picmode.itembtn",
                "click",
                PageNameManager.getInstance().getPreviousPageName(),
                "normal",
                mModel.getShopId(), mModel.getItemId());
    }

    /**
     * Binds first and sets the banner flag afterwards. This order is harmless because binding does
     * not read the flag.
     */
    public void setItemModel(ShopMenuContentItemModel model, int positon, boolean isInBanner) {
        setItemModel(model, positon);
        this.isInBanner = isInBanner;
    }

    @Override
    public void setItemModel(ShopMenuContentItemModel model, int position) {
        // The order matters. isShopRest and mDishType must be set before the status and count
        // steps read them. setTag must run before taps can pass the listener's tag check.
        mModel = model;
        isShopRest = mModel.isShopRest();
        setDishType();
        processDishBasicInfo();
        processDishStatus();
        processBuyNumber();
        setTag();
        processLastItem();
        processPinterestItem();
        // While the list mode is changing, each newly bound card plays the enter animation: it
        // starts shifted 273 px along X, faded and scaled down, and slides back.
        if (ShopCarManager2.getInstance().isListModeChanged()) {
            startChangeAnim(1, 273);
        }
    }

    private void setDishType() {
        // An attribute or feature flag of 1 takes precedence, so a dish that also has dish type 2
        // is still treated as multi.
        if (NumberUtils.toInt(mModel.getHaveAttr()) == 1 || NumberUtils.toInt(mModel.getHaveFeature()) == 1) {
            mDishType = ShopMenuContentItemView.DishType.MULTI_ITEM;
        } else if (NumberUtils.toInt(mModel.getDishType()) == 2) {
            mDishType = ShopMenuContentItemView.DishType.GROUP_ITEM;
        } else {
            mDishType = ShopMenuContentItemView.DishType.SINGLE_ITEM;
        }
    }

    public void processLastItem() {
        if (mModel.isListLastItemInGrp) {
            mItemDivider.setVisibility(GONE);
        } else if (mModel.isGroupLastItemInGrp) {
            mItemDivider.setVisibility(GONE);
        } else {
            mItemDivider.setVisibility(GONE);
        }
    }

    /**
     * Every tappable view gets the model as its tag, because mListener's instanceof check rejects
     * views without one.
     */
    private void setTag() {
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
     * buyNumber is how many of this dish are in the cart. totalCount is how many distinct cart
     * entries it has. A single dish uses the exact count and totalCount 1. Other types add up all
     * spec entries. A resting shop forces 0.
     */
    public void processBuyNumber() {
        int buyNumber;
        if (mModel == null) return;
        int totalCount = 0;
        if (!mModel.isShopRest()) {
            if (mDishType == ShopMenuContentItemView.DishType.SINGLE_ITEM) {
                buyNumber = ShopCarManager2.getInstance().getExactItemCount(mModel.getShopId(), mModel.getItemId());
                totalCount = 1;
            } else {
                buyNumber = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
                totalCount = ShopCarManager2.getInstance().getDistinctItemCount(mModel.getShopId(), mModel.getItemId());
            }
        } else {
            buyNumber = 0;
        }
        if (buyNumber > 0) {
            minusBtn.setVisibility(VISIBLE);
            // For example, two entries of one multi dish give totalCount 2, so the minus button
            // gets the disabled-style background.
            if (totalCount <= 1) {//只有在购物车里只有1个时，才显示普通图标
                minusBtn.setBackgroundResource(Drawable.waimai_shopmenu_minus_normal_selector);
            } else {
                minusBtn.setBackgroundResource(Drawable.shopmenu_starbucks_minus_disable_selector);
            }
            plusBtn.setBackgroundResource(Drawable.waimai_shopmenu_plus_normal_red_selector);
            // The count text is cleared whenever the count is hidden, so empty text means the
            // count is appearing now rather than changing.
            boolean firstShown = TextUtils.isEmpty(count.getText().toString());

            count.setVisibility(VISIBLE);
            count.setText(buyNumber + "");
            if (mLastOperation != null && mLastOperation == ShopMenuContentItemView.Operation.PLUS && firstShown && buyNumber > 0) {
                minusBtn.startAnimation(AnimationUtils.loadAnimation(getContext(), Anim.minus_show));
                count.startAnimation(AnimationUtils.loadAnimation(getContext(), Anim.count_visible));
            }
        } else {
            // The slide-out animation runs only right after a minus tap that emptied the dish. The
            // views are hidden in onAnimationEnd, so the animation stays visible while it plays.
            // Any other zero count hides them at once.
            if (mLastOperation != null && mLastOperation == ShopMenuContentItemView.Operation.MINUS && buyNumber == 0) {
                Animation minusGoneAnimation = AnimationUtils.loadAnimation(getContext(), Anim.minus_hide);
                minusGoneAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        minusBtn.setVisibility(GONE);
                        count.setText("");
                        count.setVisibility(GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                minusBtn.startAnimation(minusGoneAnimation);

                Animation countGoneAnimation = AnimationUtils.loadAnimation(getContext(), Anim.count_gone);
                countGoneAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                count.startAnimation(countGoneAnimation);
            } else {
                minusBtn.setVisibility(GONE);
                count.setText("");
                count.setVisibility(GONE);
            }

            plusBtn.setBackgroundResource(Drawable.waimai_shopmenu_plus_normal_selector);
        }
        // Resets the operation so only the first refresh after a tap animates.
        mLastOperation = ShopMenuContentItemView.Operation.NONE;
        // Group dishes hide the plus and minus buttons, so their cart total is shown as a badge
        // instead. For example, 150 in the cart shows "99+" on the rectangle background. Zero
        // hides the badge.
        if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {
            int numberAttr = ShopCarManager2.getInstance().getItemCount(mModel.getShopId(), mModel.getItemId());
            if (numberAttr > 0 && numberAttr <= 99) {
                mAttrDishNum.setVisibility(VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(numberAttr)));
                mAttrDishNum.setText("" + numberAttr);
            } else if (numberAttr > 99) {
                mAttrDishNum.setVisibility(VISIBLE);
                mAttrDishNum.setBackgroundDrawable(getResources().getDrawable(getDishNumBackgroundDrawableId(numberAttr)));
                mAttrDishNum.setText("99+");
            } else {
                mAttrDishNum.setVisibility(GONE);
            }
        } else {
            mAttrDishNum.setVisibility(GONE);
        }
    }

    /**
     * Checks run in priority order: resting shop, then sold out, then outside sale time, then
     * normal. Only the sale-time case keeps a tap listener, which opens the available-time dialog.
     * The plus/minus row becomes INVISIBLE rather than GONE, so the card keeps its layout.
     */
    private void processDishStatus() {
        int salesOut = NumberUtils.toInt(mModel.getSaledOut());
        int onSaleType = NumberUtils.toInt(mModel.getOnSale());
        if (isShopRest) {//店铺休息中时，菜品不能被点
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            supportGroup.setVisibility(View.GONE);
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            outSaleContainer.setOnClickListener(null);
            outSaleTextView.setText(getResources().getString(ShopMenuStringResources.waimai_shoplist_adapter_item_buss_status_outserver));
        } else if (salesOut == 2) {//2是菜品沽清
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.GONE);
            outSaleContainer.setOnClickListener(null);
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            supportGroup.setVisibility(View.GONE);
            outSaleTextView.setText(getResources().getString(ShopMenuStringResources.waimai_shopmenu_adapter_item_sale_over));
        } else if (onSaleType == 2) {//菜品不在售卖时间
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
            supportGroup.setVisibility(View.GONE);
            outSaleContainer.setVisibility(View.VISIBLE);
            outSaleImageView.setVisibility(View.VISIBLE);
            outSaleTextView.setText(mOutSaleDefaultText);
            outSaleContainer.setOnClickListener(mListener);
        } else {
            processNormalStatus();
        }
    }

    /**
     * The plus/minus row is made visible first, then hidden again for group dishes, which show the
     * combine button instead. If the model has no button text, the text already in the view stays.
     * The out-of-sale overlay is always hidden here.
     */
    public void processNormalStatus() {
        dishPlugMinusContainer.setVisibility(VISIBLE);
        if (mDishType == ShopMenuContentItemView.DishType.GROUP_ITEM) {//组合菜，隐藏数量加减，换成凑份按钮
            supportGroup.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(mModel.getStarbucksCombineBtnText())) {
                supportGroup.setText(mModel.getStarbucksCombineBtnText());
            }
            supportGroup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSupportGroupClick();
                }
            });
            dishPlugMinusContainer.setVisibility(View.INVISIBLE);
        } else {
            supportGroup.setVisibility(View.GONE);
            supportGroup.setOnClickListener(null);
        }

        outSaleContainer.setVisibility(View.GONE);
    }

    public void onSupportStandardClick() {
        // A new popup is built on every tap, with this view passed as its owner.
        ShopMultiAttrPopup attrPopupWindow = new ShopMultiAttrPopup(getContext(), this, mModel, null);
        attrPopupWindow.show();
    }

    public void onSupportGroupClick() {
        StatReporter2.sendStatistic("shopmenupage.taocan.choose", "click");
        ShopCarManager2.getInstance().setCurrentItem(mModel);
        getContext().startActivity(new Intent(getContext(), GroupMenuActivity.class));
    }

    public String getDishImage() {
        return ImageUrlUtils.getDetailUrl(getContext(), mModel.getUrl());
    }

    /**
     * Fills, in order: image, name, sales and rating, price, discount note, price suffix,
     * description or stock note, tags, video icon and main ingredient. The ingredient step runs
     * last because it can hide the description chosen earlier.
     */
    private void processDishBasicInfo() {
        String imageUrl = getDishImage();
        shopImageView.setImageURI(Uri.parse(imageUrl));
        shopNameTextView.setText(mModel.getName());
        if (NumberUtils.toInt(mModel.getSaled()) > 0) {
            String temp = String.format(getResources().getString(ShopMenuStringResources.shopmenu_disk_info), mModel.getSaled());
            sold.setText(temp);
            sold.setVisibility(VISIBLE);

            // The ratio is a fraction. "0.95" × 100 gives 95.00, and stripping zeros shows "95". A
            // value that cannot be parsed counts as 0. For "0.005", the product 0.5 truncates to
            // 0, so no text is shown.
            String good_comment_ratio = "";
            if (!TextUtils.isEmpty(mModel.getGood_comment_ratio())) {
                BigDecimal d0;
                try {
                    d0 = new BigDecimal(mModel.getGood_comment_ratio());
                } catch (Exception e) {
                    d0 = new BigDecimal("0");
                }
                BigDecimal d100 = new BigDecimal("100");
                BigDecimal temp_date = d0.multiply(d100);
                if (temp_date.intValue() > 0) {
                    good_comment_ratio = String.format(getResources().getString(ShopMenuStringResources.waimai_shopmenu_attr_comment_ratio2), temp_date.stripTrailingZeros().toPlainString());
                }
            }

            goodCommentRatio.setText(good_comment_ratio);
            mSaleInfoLineaer.setVisibility(VISIBLE);
        } else {
            sold.setVisibility(GONE);
            mSaleInfoLineaer.setVisibility(GONE);
        }
        SpanTextBuilder priceBuilder = new SpanTextBuilder("￥", new RelativeSizeSpan(0.7f));
        ShopMenuContentItemModel.DishActivity dishActivity;
        String discountInfo = mModel.getDishActNotice();
        // With no first activity entry, the plain current price is shown and there is no
        // struck-through original.
        if (mModel.getDishActivity() == null || mModel.getDishActivity().isEmpty() || mModel.getDishActivity().get(0) == null) {
            currentPrice.setText(CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice()));
            disCardPrice.setVisibility(View.GONE);
        } else {
            dishActivity = mModel.getDishActivity().get(0);
            if (!TextUtils.isEmpty(dishActivity.getRuleDesc())) {
                discountInfo = dishActivity.getRuleDesc();
            }
            // The current price is kept when the activity price equals it, or when the rule is
            // neither "constant" nor "discount" with a limit of 1 or less. For example, "discount"
            // with limit 2 keeps the current price, while "discount" with limit 1 shows the
            // activity price.
            if (TextUtils.equals(dishActivity.getPrice(), mModel.getCurrentPrice())
                    || (!("discount".equals(dishActivity.getRuleForm()) && 1 >= dishActivity.getDiscountLimit()) &&
                    !"constant".equals(dishActivity.getRuleForm()))) {
                currentPrice.setText(CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice()));
                disCardPrice.setVisibility(View.GONE);
            } else {
                currentPrice.setText(CommonUtils.truncateToTwoDecimals(dishActivity.getPrice()));
                // The struck-through original is hidden for dishes with attributes, and when both
                // prices format to the same text.
                if (NumberUtils.toInt(mModel.getHaveAttr()) != 1) {
                    if (TextUtils.equals(Utils.formatPrice(dishActivity.getPrice()), Utils.formatPrice(mModel.getCurrentPrice())))// 判断折扣价格是否和原价相同
                    {
                        disCardPrice.setVisibility(View.GONE);
                    } else {
                        disCardPrice.setVisibility(View.VISIBLE);
                    }
                } else {
                    disCardPrice.setVisibility(View.GONE);
                }
                SpannableString str = new SpannableString(TextUtils.concat(priceBuilder, CommonUtils.truncateToTwoDecimals(mModel.getCurrentPrice())));
                // The span starts at index 1, so the leading "￥" character is not struck through.
                str.setSpan(new StrikethroughSpan(), 1, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                disCardPrice.setText(str);
            }
        }
        // The activity rule text, when present, replaces the dish notice. The note is hidden when
        // isSameWithPrice finds that it repeats the price already shown.
        if (!TextUtils.isEmpty(discountInfo) && !isSameWithPrice(discountInfo)) {
            if (mDiscountLayout != null) {
                mDiscountLayout.setVisibility(VISIBLE);
            }
            mDiscountInfo.setVisibility(VISIBLE);
            mDiscountInfo.setText(discountInfo);
        } else {
            if (mDiscountLayout != null) {
                mDiscountLayout.setVisibility(GONE);
            }
            mDiscountInfo.setVisibility(GONE);
        }
        // Dishes with attributes, and group dishes whose price is not fixed ("0"), get the " 起"
        // suffix after the price.
        if ((NumberUtils.toInt(mModel.getHaveAttr()) == 1) || (mModel.isGroups() && "0".equals(mModel.getIsFixedPrice()))) {
            currentPrice.setSuffixText(" 起");
        } else {
            currentPrice.clearSuffixText();
        }
        // Stock and min-order notes take precedence over the description and use larger, darker
        // text. For example, leftNum 5 and min order 2 show both notes, separated by four spaces.
        if (showMiniOrderOrLeftNum()) {
            SpanTextBuilder builder = new SpanTextBuilder();
            int leftOrder = NumberUtils.toInt(mModel.getLeftNum());
            if (leftOrder < 10 && leftOrder > 0) {//剩余数量在1到9之间时显示
                builder.append(String.format(getResources().getString(ShopMenuStringResources.waimai_shopmenu_adapter_item_mini_leftnum), leftOrder)).append(BLANK_DIVIDE).append(BLANK_DIVIDE);
            }

            if (mModel.getMinOrderNumber() > 1) {
                builder.append(String.format(getResources().getString(ShopMenuStringResources.waimai_shopmenu_adapter_item_mini_ordernum), mModel.getMinOrderNumber()));
            }
            desc.setText(builder);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            desc.setTextColor(getContext().getResources().getColor(Color.shopmenu_color_333333));
            desc.setVisibility(View.VISIBLE);
        } else if (showDescription()) {//显示描述
            // Newlines are replaced with spaces so the description stays on one run of text.
            String description = mModel.getDescription().replaceAll("\n", " ").trim();
            desc.setText(description);
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            desc.setTextColor(getContext().getResources().getColor(Color.shop_comment_reply_date_b3b3b3));
            desc.setVisibility(View.VISIBLE);
        } else {
            desc.setVisibility(View.GONE);
        }

        // Old tag views are removed first, because the card is rebound for other dishes.
        tagLayout.removeAllViews();
        List<String> tags = mModel.getDishTag();
        if (tags == null || tags.isEmpty()) {
            tagLayout.setVisibility(GONE);
        } else {
            tagLayout.setVisibility(VISIBLE);
            for (String tag : tags) {
                TextView tagTv = (TextView) LayoutInflater.from(getContext()).inflate(LayoutRes.waimai_dish_tag, null);
                tagTv.setText(tag);
                tagLayout.addView(tagTv);
            }
        }

        if (mStarChoiceVideoIcon != null) {
            mStarChoiceVideoIcon.setVisibility(mModel.getIsHaveVideo() ? VISIBLE : GONE);
        }
        // A main-ingredient line hides the description area. Without one, the description is shown
        // again when showDescription allows it.
        if (!TextUtils.isEmpty(mModel.getDish_material())) {
            dishMaterail.setVisibility(View.VISIBLE);
            dishMaterail.setText("主料:" + mModel.getDish_material());
            desc.setVisibility(GONE);
        } else {
            dishMaterail.setVisibility(View.GONE);
            if (showDescription()) {
                desc.setVisibility(View.VISIBLE);
            }
        }

    }

    public boolean showMiniOrderOrLeftNum() {
        // A leftNum from 1 to 9 takes this branch, and the remaining count is written for it.
        int left = NumberUtils.toInt(mModel.getLeftNum());
        // Also true when the minimum order is above 1. In that case the min-order note is shown
        // instead of the description.
        return mModel.getMinOrderNumber() > 1 || (left > 0 && left < 10);
    }

    public boolean showDescription() {
        // True only when the model allows a description and the description is non-empty.
        return !(!mModel.isDisplayDesc() || TextUtils.isEmpty(mModel.getDescription()));
    }

    /**
     * A count event re-runs only the cart-count display. A list-mode event reads the mode from the
     * event key and the X offset from the payload, using 0 when the payload is null.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.PROCESS_BUY_NUMBER) {
                processBuyNumber();
            } else if (event.getType() == MessageEvent.Type.SHOPMENU_LIST_MODE_CHANGE) {
                startChangeAnim(NumberUtils.toInt(event.key), event.getPayload() != null ? (Integer) event.getPayload() : 0);
            }
        }
    }

    /**
     * Mode 0 slides the card out to the offset, fades it out and shrinks the image to 0.9 scale.
     * Any other mode plays the reverse. All four animations run together for 250 ms.
     */
    private void startChangeAnim(int mode, int offset) {
        ObjectAnimator translationAnim;
        ObjectAnimator alphaAnim;
        ObjectAnimator scaleXAnim;
        ObjectAnimator scaleYAnim;
        if (mode == 0) {
            translationAnim = ObjectAnimator.ofFloat(shopmenuContentItem, "translationX", 0, offset);
            alphaAnim = ObjectAnimator.ofFloat(shopmenuContentItem, "alpha", 1, 0);
            scaleXAnim = ObjectAnimator.ofFloat(shopImageView, "scaleX", 1, 0.9f);
            scaleYAnim = ObjectAnimator.ofFloat(shopImageView, "scaleY", 1, 0.9f);
        } else {
            translationAnim = ObjectAnimator.ofFloat(shopmenuContentItem, "translationX", offset, 0);
            alphaAnim = ObjectAnimator.ofFloat(shopmenuContentItem, "alpha", 0, 1);
            scaleXAnim = ObjectAnimator.ofFloat(shopImageView, "scaleX", 0.9f, 1f);
            scaleYAnim = ObjectAnimator.ofFloat(shopImageView, "scaleY", 0.9f, 1f);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(250);
        animatorSet.playTogether(translationAnim, alphaAnim, scaleXAnim, scaleYAnim);
        animatorSet.start();
    }

    public String getDivider() {
        return BLANK_DIVIDE;
    }

    /**
     * Drops the first character of the shown price and the last character of the note, and
     * compares the rest after formatPrice. Returns false when either string is empty. A note
     * shorter than one character never reaches substring, because of the isEmpty check.
     */
    private boolean isSameWithPrice(String str) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(currentPrice.getText())) {
            CharSequence charSequence = currentPrice.getText();
            return TextUtils.equals(charSequence.subSequence(1, charSequence.length()).toString(), Utils.formatPrice(str.substring(0, str.length() - 1)));
        }
        return false;
    }
}

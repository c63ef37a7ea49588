/*
 * Drives the bottom cart bar of a shop menu screen. It shows the item count badge, the totals, the
 * minimum-order or delivery-fee text, the takeout cost and a closed-shop state, and it hosts the
 * category strip and the cart item panel. Every figure is read from the ShopCarManager2 singleton,
 * keyed by shopId, and the presenter calls the ShopCarView methods to switch between these states.
 * Discount info that is missing while the views are bound is handled by Runnables, which run when
 * the SHOP_MENU_DATA_DONE event arrives. The shopClosed flag and the dishListPopup panel are
 * shared by the click handling and the state methods. A tap on the cart opens the panel, and
 * setAnim flies an icon along an arc to the cart before the cart bounces.
 */
package me.ele.star.shopmenu.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import app.network.AnimatorBase;
import app.network.AnimatorSetCompat;
import app.network.ObjectAnimatorCompat;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.UserSession;
import app.network.CallbackRegistry;
import app.network.ValueAnimatorCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.comuilib.widget.CommonDialog;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.NumberTextView;
import me.ele.star.comuilib.widget.SpanTextBuilder;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.fragment.ShopSpellFragment;
import me.ele.star.shopmenu.model.ShopMenuContentItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.SpellInfoModel;
import me.ele.star.shopmenu.model.shopcar.CartItemModel;
import me.ele.star.shopmenu.shopcar.ShopCarFootPresenter;
import me.ele.star.shopmenu.shopcar.ShopCarManager2;
import me.ele.star.shopmenu.shopcar.ShopCarView;
import me.ele.star.shopmenu.shopcar.CartState;
import me.ele.star.shopmenu.shopcar.widget.CouyiCouPop;
import me.ele.star.waimaihostutils.base.mvp.MVPFrameLayout;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class ShopCarWidget extends MVPFrameLayout<ShopCarView, ShopCarFootPresenter>
        implements View.OnClickListener, ShopCarView, CartPanel.ShowHideListener {

    /**
     * Holds at most one widget per Context. An entry is added in onFinishInflate and removed on
     * detach. When the map becomes empty, onDetachedFromWindow resets the shared pending-item
     * state in ShopCarManager2.
     */
    private static HashMap<Context, ShopCarWidget> INSTANCES = new HashMap<>();
    /**
     * When shopBrand equals this value, prepareDishList and syncCartItems do nothing, and
     * createDishListPopup builds a ShopCarDefaultWidget instead of a CartPanel.
     */
    public static final String STARBUCKS_BRAND = "starbucks";

    /**
     * Key for every ShopCarManager2 lookup made here: cart state, discount info and the
     * star-choice check. It starts empty, so lookups made before setShopId use the empty key.
     */
    private String shopId = "";
    private TextView baseOrderText;
    private TextView submitButton;
    private NumberTextView totalPriceText;
    private NumberTextView buyTotalText;
    private ImageView shopRestIcon;
    private View totalPriceContainer;
    private View cartContainer;
    private ImageView cartImage;
    private RelativeLayout starContainer;
    private CartPanel dishListPopup;
    private ImageView starIcon;
    private View buyDishContainer;
    private LinearLayout takeoutCostLayout;
    private TextView takeoutCostText;
    private TextView takeoutCostOrigText;
    private CouyiCouPop couYiCouPop;
    private TextView discountText;
    private TextView originalPriceText;
    private View logisticsContainer;
    /**
     * Built in bindViews only when discount info was missing at bind time. It is run on each
     * SHOP_MENU_DATA_DONE event and is never cleared.
     */
    private Runnable pendingDishTask;
    /**
     * Built in showCartTitle when discount info was missing. It runs after pendingDishTask on the
     * data-done event and relies on that task having refreshed discountInfo first.
     */
    private Runnable pendingCartTask;
    /**
     * When getShowDiscount() is 1, the cart message from this object replaces the total price text
     * in several states.
     */
    private ShopMenuModel.ShopInfo.AllZheDiscountInfo discountInfo;
    private View linearyView;
    /**
     * These three resource defaults stay in place unless readAttributes finds XML attributes that
     * override them.
     */
    private int jumpIconRes = R.drawable.shop_menu_jump_icon;
    private int submitBgRes = R.drawable.ka_order_button_bg_selector;
    private int buyNumBgRes = R.drawable.shopcart_num_red_circle;
    private ShopCarWidget.CartActionListener listener;
    /**
     * Replaced on every setAnim call and read by that animation's per-frame listener.
     */
    private PathMeasure pathMeasure;
    /**
     * Output buffer for PathMeasure.getPosTan. Index 0 receives x and index 1 receives y, and both
     * are reused on every frame.
     */
    private float[] position = new float[2];
    /**
     * Set by showShopClosed and cleared by showCartSummary. While it is true, cart taps do nothing
     * and a data-done event redraws the closed state instead of the totals.
     */
    private boolean shopClosed;
    private String shopBrand;
    private Context context;
    private boolean showCategory = true;
    /**
     * Set when the expand or collapse animation starts, not when it ends. It therefore reports the
     * target state during the animation.
     */
    private boolean panelExpanded;
    private KACategoryView categoryView;

    /**
     * Delegates to newPresenter, which is public and non-final, so a subclass that overrides
     * newPresenter changes the presenter created here.
     */
    @Override
    public ShopCarFootPresenter createPresenter() {
        return newPresenter();
    }

    public ShopCarWidget(final Context context, AttributeSet attrs, int defStyle) {
        // Attributes are read before initView, so bindViews applies the badge background taken
        // from XML rather than the field default.
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initView(context);
    }

    public void setShopCarWidgetInterface(ShopCarWidget.CartActionListener l) {
        listener = l;
    }

    public ShopCarWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCarWidget(Context context) {
        this(context, null);
    }

    /**
     * With null attrs every field keeps its default and shopBrand stays null. A null brand never
     * equals STARBUCKS_BRAND, so the regular cart panel is used. The TypedArray is recycled once
     * all four values have been read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShopCarWidget);
            jumpIconRes = a.getResourceId(R.styleable.ShopCarWidget_jumpIconId,
                    R.drawable.shop_menu_jump_icon);
            submitBgRes = a.getResourceId(R.styleable.ShopCarWidget_submitDrawable,
                    R.drawable.ka_order_button_bg_selector);
            buyNumBgRes = a.getResourceId(R.styleable.ShopCarWidget_buyNumDrawable,
                    R.drawable.shopcart_num_red_circle);
            shopBrand = a.getString(R.styleable.ShopCarWidget_shopBrand);
            a.recycle();
        }
    }

    /**
     * categoryView is bound during construction, so this method and the category delegates below
     * can be called as soon as the constructor returns.
     */
    public void setData(List<ShopMenuModel.TakeoutMenu> categoryList, String dishName) {
        categoryView.setCategoryData(categoryList, dishName);
    }

    public void setShopBrand(String shopBrand) {
        this.shopBrand = shopBrand;
    }

    public boolean isCategoryExpanded() {
        return categoryView.isExpanded();
    }

    public void collapseCategory() {
        categoryView.collapse();
    }

    public void expandCategory() {
        categoryView.expand();
    }

    public boolean isPanelExpanded() {
        return panelExpanded;
    }

    public void setSelectPos(int index) {
        categoryView.setSelectPos(index);
    }

    public void selectCategoryAt(int index) {
        categoryView.scrollToCategory(index);
    }

    public void setCategoryClickListener(final KACategoryView.CategoryClickListener listener) {
        categoryView.setCategoryClickListener(listener);
    }

    /**
     * The category panel takes room only while shown. Hiding it applies the expanded layout at once,
     * with duration 0, rather than animating.
     */
    public void setShowCategory(boolean isShow) {
        showCategory = isShow;
        categoryView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!isShow) {
            // Hiding runs animateExpand with duration 0, which also sets panelExpanded to true.
            animateExpand(0);
        } else {
            // When the category strip is shown again, the couyicou popup is asked to lay out its
            // message relative to the changed layout.
            couYiCouPop.setMessageContentPosition();
        }
    }

    public boolean isShowCategory() {
        return showCategory;
    }

    public CartPanel getDishListPopup() {
        return dishListPopup;
    }

    public View getCartContainer() {
        return cartContainer;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public ImageView getShopRestIcon() {
        return shopRestIcon;
    }

    public ShopCarFootPresenter getShopCarPresenter() {
        return presenter;
    }

    /**
     * Counts of 100 or more get the smaller text size so three digits fit the badge. For example,
     * 99 is drawn at size 10 and 100 at size 8.
     */
    @Override
    public void setBuyTotalCount(int count) {
        if (count >= 100) {
            buyTotalText.setTextSize(8);
        } else {
            buyTotalText.setTextSize(10);
        }
        buyTotalText.setText(count + "");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initView already registered this widget, and detaching unregisters it. The check lets a
        // reattached widget register again without registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only this widget's context entry is removed. The shared reset below runs only once no
        // widget in any context remains.
        INSTANCES.remove(getContext());
        EventBus.getDefault().unregister(this);
        if (INSTANCES.isEmpty()) {
            if (couYiCouPop != null) {
                couYiCouPop.reset();
            }
            // The cast fixes which setPendingItem signature the null argument matches, which
            // clears the manager's pending item.
            ShopCarManager2.getInstance().setPendingItem((ShopMenuContentItemModel) null);
        }
    }

    public ShopCarFootPresenter newPresenter() {
        return new ShopCarFootPresenter();
    }

    /**
     * EventBus delivers events to this method because of its onEvent name. SHOP_MENU_DATA_DONE
     * either redraws the closed state or runs the deferred discount tasks and then refreshes the
     * totals. SHOPCAR_CLOSE only closes an expanded item panel.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                if (shopClosed) {
                    showShopClosed();
                } else {
                    // The order matters. pendingDishTask re-reads discountInfo into the field, and
                    // pendingCartTask only reads that field. With both tasks present, the second
                    // one wins: the total text ends visible and the discount text hidden.
                    if (pendingDishTask != null) {
                        pendingDishTask.run();
                    }

                    if (pendingCartTask != null) {
                        pendingCartTask.run();
                    }

                    int buyTotal = ShopCarManager2.getInstance().getCartState(shopId).getQuantity();
                    // The cart state's remark string is parsed as the current total price and
                    // compared with the original price inside showTotalPrice.
                    double totalPrice = NumberUtils.toDouble(ShopCarManager2.getInstance().getCartState(shopId).getRemark());
                    double originalPrice = NumberUtils.toDouble(ShopCarManager2.getInstance().getCartState(shopId).getOriginalPrice());
                    discountInfo = ShopCarManager2.getInstance().getAllZheDiscountInfo(shopId);
                    // An empty cart leaves the footer as it is, so the badge and the totals are
                    // only shown when at least one item is in the cart.
                    if (buyTotal > 0) {
                        showTotalPrice(totalPrice, originalPrice);
                        buyTotalText.setVisibility(View.VISIBLE);
                        setBuyTotalCount(buyTotal);
                    }
                }

            } else if (event.getType() == MessageEvent.Type.SHOPCAR_CLOSE) {
                if (isDishListShowing()) {
                    dismissDishListIfShown();
                }
            }
        }
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated into this FrameLayout, so the findViewById calls in bindViews
        // search this widget's own children.
        inflate(context, R.layout.shopmenu_shopcar_widget, this);
        bindViews();
        bindListeners();
        EventBus.getDefault().register(this);
    }

    private void bindViews() {
        couYiCouPop = (CouyiCouPop) findViewById(R.id.couyicou_notice_footer);
        totalPriceText = (NumberTextView) findViewById(R.id.waimai_shopmenu_footbar_total_price_textview);
        takeoutCostLayout = (LinearLayout) findViewById(R.id.waimai_shopmenu_footbar_takeout_cost);
        takeoutCostText = (TextView) findViewById(R.id.waimai_shopmenu_footbar_takeout_cost_text);
        takeoutCostOrigText = (TextView) findViewById(R.id.waimai_shopmenu_footbar_takeout_cost_text_orig);
        baseOrderText = (TextView) findViewById(R.id.waimai_shopmenu_footbar_base_order_text);
        submitButton = (TextView) findViewById(R.id.waimai_shopmenu_footbar_subbmit);
        totalPriceContainer = findViewById(R.id.waimai_shopmenu_shoppingcart_totalprice_container);
        shopRestIcon = (ImageView) findViewById(R.id.waimai_shopmenu_footbar_shoprest_icon);
        cartImage = (ImageView) findViewById(R.id.waimai_shopmenu_shoppingcart_imageview);
        starContainer = (RelativeLayout) findViewById(R.id.waimai_shopmenu_star);
        starIcon = (ImageView) findViewById(R.id.waimai_shopmenu_footbar_star_default);
        discountText = (TextView) findViewById(R.id.waimai_shopmenu_footbar_discount);
        originalPriceText = (TextView) findViewById(R.id.waimai_shopmenu_footbar_orign_price);

        // Looked up with whatever shopId holds during construction, before setShopId can run. If
        // nothing is found, the same check is deferred to the data-done event.
        discountInfo = ShopCarManager2.getInstance().getAllZheDiscountInfo(shopId);
        if (discountInfo == null) {
            pendingDishTask = new Runnable() {
                @Override
                public void run() {
                    discountInfo = ShopCarManager2.getInstance().getAllZheDiscountInfo(shopId);
                    // An active discount swaps the total price text for the discount cart message.
                    // The same swap appears in the else branch for the case where the info is
                    // already known.
                    if (discountInfo != null && 1 == discountInfo.getShowDiscount()) {
                        discountText.setVisibility(View.VISIBLE);
                        totalPriceText.setVisibility(View.GONE);
                        discountText.setText(discountInfo.getCartMsg());
                    }
                }
            };
        } else {
            if (1 == discountInfo.getShowDiscount()) {
                discountText.setVisibility(View.VISIBLE);
                totalPriceText.setVisibility(View.GONE);
                discountText.setText(discountInfo.getCartMsg());
            }
        }

        cartContainer = findViewById(R.id.waimai_shopmenu_shoppingcart_container);
        logisticsContainer = findViewById(R.id.waimai_shopmenu_logistics_cotainer);
        buyTotalText = (NumberTextView) findViewById(R.id.waimai_shopmenu_checkout_buytotal_textview);
        buyDishContainer = findViewById(R.id.waimai_shopmenu_buydish_container);
        linearyView = findViewById(R.id.waimai_shopmenu_shoppingcart_lineary);
        categoryView = (KACategoryView) findViewById(R.id.shopmenu_dish_category);
        // Uses buyNumBgRes after readAttributes has run, so an XML buyNumDrawable takes effect
        // here.
        buyTotalText.setBackgroundResource(buyNumBgRes);
    }

    private void bindListeners() {
        // Only these four views get this listener. onClick tells them apart by view id.
        couYiCouPop.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        totalPriceContainer.setOnClickListener(this);
        cartContainer.setOnClickListener(this);
    }

    /**
     * Asks the user to choose between ordering alone and continuing the group order. The left
     * button submits through the listener, and the right button opens the spell screen for
     * spellId. Both buttons dismiss the dialog, and a statistic is sent each time the dialog is
     * shown.
     */
    private void showPinOrOrderDialog(final String spellId) {
        Bundle args = CommonDialog.createArguments();
        args.putString("infoText", "你是要?");
        args.putString("leftText", "自己下单");
        args.putString("rightText", "继续拼单");
        final CommonDialog dialog = new CommonDialog(context, args);
        View.OnClickListener leftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSubmitOrder();
                }
                dialog.dismiss();
            }
        };
        View.OnClickListener rightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSpellFragment.startSpellActivity(context, shopId, spellId);
                dialog.dismiss();
            }
        };
        dialog.setButtonClickListeners(leftClickListener, rightClickListener);
        dialog.show();
        StatReporter2.sendStatistic("shopmenupg.pinororderalone", "show");
    }

    /**
     * The argument is used as a left margin in pixels, and callers pass getDimension results,
     * which are pixels. The whole LayoutParams object is replaced with wrap-width, match-height
     * params, so the only layout rule left on the total text is this margin.
     */
    public void setTotalPriceMargin(int dp) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.setMargins(dp, 0, 0, 0);
        totalPriceText.setLayoutParams(params);
    }

    @Override
    public void showShopClosed() {
        // Hides every checkout control and shows the rest icon. The out-of-service text is padded
        // 50dp to clear the icon, and the flag set at the end makes later data-done events redraw
        // this state.
        submitButton.setVisibility(View.GONE);
        baseOrderText.setVisibility(View.GONE);
        starContainer.setVisibility(View.GONE);
        cartImage.setVisibility(View.GONE);
        logisticsContainer.setBackgroundDrawable(null);
        buyTotalText.setVisibility(View.GONE);
        shopRestIcon.setVisibility(View.VISIBLE);
        shopRestIcon.setImageResource(R.drawable.waimai_shopmenu_shoprest_icon);
        totalPriceText.setVisibility(View.VISIBLE);
        totalPriceText.setPadding(CommonUtils.dipToPx(getContext(), 50), 0, 0, 0);
        setTotalPriceMargin((int) context.getResources().getDimension(R.dimen.shopmenu_dp_10));
        totalPriceText.setText(context.getResources().getString(R.string.waimai_shopmenu_shop_out_server));
        discountText.setVisibility(View.GONE);
        originalPriceText.setVisibility(View.GONE);
        takeoutCostLayout.setVisibility(View.GONE);

        shopClosed = true;
    }

    @Override
    public void setShopingCartFootBarContainer(int visiblity) {
        cartContainer.setVisibility(visiblity);
    }

    @Override
    public void setDisMissDishDetailListContainer() {
        // Only an expanded panel is dismissed, so calling this with no panel or a collapsed panel
        // does nothing.
        if (dishListPopup != null && dishListPopup.isExpanded()) {
            dishListPopup.dismiss();
        }
    }

    @Override
    public void showCartTitle(String shopName) {
        // Shows the shop-name delivery message in the total text slot with no checkout button.
        // prepareDishList runs first so the couyicou popup is bound to this shop.
        submitButton.setVisibility(View.GONE);
        baseOrderText.setVisibility(View.GONE);
        totalPriceText.setVisibility(View.VISIBLE);
        shopRestIcon.setVisibility(View.INVISIBLE);

        prepareDishList();

        // Star-choice shops show the star icon. Every other shop shows the cart image on the
        // circular background.
        if (ShopCarManager2.getInstance().isStarChoiceShop(shopId)) {
            starIcon.setVisibility(View.VISIBLE);
        } else {
            starIcon.setVisibility(View.GONE);
            cartImage.setVisibility(View.VISIBLE);
            logisticsContainer.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.waimai_shopmenu_shoppingcar_circle_bg));
        }

        String text = context.getString(R.string.waimai_shopmenu_sho_ordering) +
                shopName + "开始配送";
        totalPriceText.setText(text);

        // If discount info is not loaded yet, a deferred task makes sure the delivery message wins
        // over any discount text once the data arrives. If the info is known and active, only the
        // discount text is hidden here.
        if (discountInfo == null) {
            pendingCartTask = new Runnable() {
                @Override
                public void run() {
                    if (discountInfo != null && 1 == discountInfo.getShowDiscount()) {
                        totalPriceText.setVisibility(View.VISIBLE);
                        discountText.setVisibility(View.GONE);
                    }
                }
            };
        } else {
            if (1 == discountInfo.getShowDiscount()) {
                discountText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setTakeoutCost(boolean isVisible, String price, String origPrice) {
        if (isVisible) {
            takeoutCostLayout.setVisibility(View.VISIBLE);
            takeoutCostText.setText(price);
            origPrice = CommonUtils.truncateToTwoDecimals(origPrice);
            if (TextUtils.isEmpty(origPrice)) {
                takeoutCostOrigText.setVisibility(View.GONE);
            } else {
                takeoutCostOrigText.setVisibility(View.VISIBLE);
                SpanTextBuilder unit = new SpanTextBuilder("￥", new RelativeSizeSpan(0.7f));
                SpannableString span = new SpannableString(TextUtils.concat(unit, origPrice));
                StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
                // The strike runs from index 0, so the yen sign is struck through along with the
                // amount. showTotalPrice strikes from index 1 instead.
                span.setSpan(strikethroughSpan, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                takeoutCostOrigText.setText(span);
            }
        } else {
            takeoutCostLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Star-choice shops show the star container with no circular background. All other shops show
     * the cart image on the circular background. The cart container is made visible in both cases.
     */
    private void updateCartBackground() {
        cartContainer.setVisibility(View.VISIBLE);
        if (ShopCarManager2.getInstance().isStarChoiceShop(shopId)) {
            cartImage.setVisibility(View.GONE);
            starContainer.setVisibility(View.VISIBLE);
            starIcon.setVisibility(View.GONE);
            logisticsContainer.setBackgroundDrawable(null);
        } else {
            starContainer.setVisibility(View.GONE);
            cartImage.setVisibility(View.VISIBLE);
            logisticsContainer.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.waimai_shopmenu_shoppingcar_circle_bg));
        }
    }

    @Override
    public void showTwoLineMessage(String priceWithoutPromotion, String difference) {
        couYiCouPop.reset();

        if (discountInfo != null && 1 == discountInfo.getShowDiscount()) {
            discountText.setVisibility(View.VISIBLE);
            totalPriceText.setVisibility(View.GONE);
            originalPriceText.setVisibility(GONE);
            discountText.setText(discountInfo.getCartMsg());
        } else {
            discountText.setVisibility(View.GONE);
            originalPriceText.setVisibility(GONE);
            totalPriceText.setVisibility(View.VISIBLE);
            if(NumberUtils.toDouble(difference) <= 0){
                totalPriceText.setText(context.getString(R.string.shopmenu_no_delivery_price));
            } else {
                totalPriceText.setText(String.format(context.getString(R.string.waimai_shopmenu_shoppingcart_empty), difference));
            }
            totalPriceText.setPadding(CommonUtils.dipToPx(getContext(), 50), 0, 0, 0);
        }

        shopRestIcon.setVisibility(View.INVISIBLE);
        // For star-choice shops the cart container is INVISIBLE rather than GONE, so it keeps its
        // space in the layout.
        if (ShopCarManager2.getInstance().isStarChoiceShop(shopId)) {
            starIcon.setVisibility(View.VISIBLE);
            cartContainer.setVisibility(View.INVISIBLE);
        } else {
            starIcon.setVisibility(View.GONE);
            cartImage.setVisibility(View.VISIBLE);
            cartContainer.setVisibility(View.VISIBLE);
            logisticsContainer.setBackground(context.getResources().getDrawable(
                    R.drawable.waimai_shopmenu_shoppingcar_circle_bg));
        }
        // Restores the 10dp left margin used in the message states. showTotalPrice uses 60dp
        // instead.
        setTotalPriceMargin((int) context.getResources().getDimension(R.dimen.shopmenu_dp_10));
    }

    @Override
    public void setBuyTotalCountTextView(int visibility) {
        buyTotalText.setVisibility(visibility);
    }

    @Override
    public void showTotalPrice(double total, double originalPrice) {
        baseOrderText.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        shopRestIcon.setVisibility(View.GONE);
        totalPriceText.setVisibility(View.VISIBLE);
        totalPriceText.setPadding(0, 0, 0, 0);
        setTotalPriceMargin((int) context.getResources().getDimension(R.dimen.shopmenu_dp_60));
        updateCartBackground();
        String totalPrice = context.getString(R.string.waimai_shopmenu_footbar_txt_total)
                + CommonUtils.truncateToTwoDecimals(Float.toString((float) total));

        totalPriceText.setText(totalPrice);

        // The strike-through original price is shown only when the two prices would display
        // differently, and the discount text is hidden in both branches.
        if (!isSamePrice(total, originalPrice)) {
            originalPriceText.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.GONE);
            SpanTextBuilder unit = new SpanTextBuilder("￥", new RelativeSizeSpan(0.7f));
            SpannableString span = new SpannableString(TextUtils.concat(unit,
                    CommonUtils.truncateToTwoDecimals(Float.toString((float) originalPrice))));
            StrikethroughSpan strikethroughSpan = new StrikethroughSpan();
            // The strike starts at index 1, so the one-character yen sign stays plain and only the
            // amount is struck through.
            span.setSpan(strikethroughSpan, 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            originalPriceText.setText(span);
        } else {
            originalPriceText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the two prices as display strings, so prices that differ only in digits the
     * formatting drops count as the same.
     */
    private boolean isSamePrice(double total, double originalPrice) {
        return CommonUtils.truncateToTwoDecimals(Float.toString((float) total)).equals(CommonUtils.truncateToTwoDecimals(Float.toString((float) originalPrice)));
    }

    @Override
    public void showCartSummary(boolean canCheckout,
                                double total, double miniOrderAmount, double deliveryFee,
                                String checkoutText, int activityToast) {
        // Any summary means the shop is open, so the closed flag is cleared before the footer is
        // redrawn.
        shopClosed = false;
        prepareDishList();
        if (canCheckout) {
            // A non-empty checkoutText turns the button into a plain, right-aligned label with no
            // background that cannot be clicked. Otherwise it is a centered, clickable submit
            // button using submitBgRes.
            if (!TextUtils.isEmpty(checkoutText)) {
                submitButton.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                submitButton.setPadding(0, 0, CommonUtils.dipToPx(getContext(), 25), 0);
                submitButton.setText(checkoutText);
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setBackgroundResource(0);
                submitButton.setClickable(false);
            } else {
                String buttonText = context.getString(R.string.waimai_shopmenu_footbar_txt_sure);
                submitButton.setBackgroundResource(submitBgRes);
                submitButton.setText(buttonText);
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setGravity(Gravity.CENTER);
                submitButton.setPadding(0, 0, 0, 0);
                submitButton.setClickable(true);
            }
        } else {
            submitButton.setVisibility(View.GONE);

            // display miniOrderAmount logic
            if (!(miniOrderAmount <= 0 && activityToast <= 0)) {
                String miniOrderAmountText = getContext().getString(R.string.waimai_kashopmenu_footbar_txt_miniorder);
                // 0.005 is added to the total before the float string goes through the two-decimal
                // step. Trailing zeros are then trimmed.
                String price = CommonUtils.trimTrailingZeros(CommonUtils.truncateToTwoDecimals(Float.toString((float) (total + 0.005))));
                baseOrderText.setText(String.format(miniOrderAmountText, price));

                // RelativeLayout.LayoutParams.removeRule exists only from API 17. Older devices
                // skip this block and keep the text's earlier rules and padding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baseOrderText.getLayoutParams();
                    params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The text is anchored right of the struck-through original price when that
                    // price is visible, and right of the total otherwise, so it never overlaps
                    // either one.
                    if(originalPriceText.getVisibility() == View.VISIBLE){
                        params.addRule(RelativeLayout.RIGHT_OF, originalPriceText.getId());
                    } else {
                        params.addRule(RelativeLayout.RIGHT_OF, totalPriceText.getId());
                    }
                    baseOrderText.setLayoutParams(params);
                    baseOrderText.setPadding(0, 0, 0, 0);
                }
            } else {
                baseOrderText.setText(String.format(context.getString(
                        R.string.waimai_kashopmenu_footbar_txt_base_order_price),
                        CommonUtils.truncateToTwoDecimals(deliveryFee + "")));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) baseOrderText.getLayoutParams();
                    // The delivery-fee variant is pinned to the right edge with 25dp end padding.
                    // This reverses the rules that the other branch sets on the same params.
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    params.removeRule(RelativeLayout.RIGHT_OF);

                    baseOrderText.setLayoutParams(params);
                    baseOrderText.setPadding(0, 0, CommonUtils.dipToPx(getContext(), 25), 0);
                }
            }
            baseOrderText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for the STARBUCKS_BRAND brand. It creates a couyicou-mode CartPanel once, or
     * refreshes the tip text of an existing couyicou panel. In both cases the popup is rebound
     * with a flag that is true when the cart's minimum count is exactly 1.
     */
    public void prepareDishList() {
        if (!STARBUCKS_BRAND.equals(shopBrand)) {
            CartState cartState = ShopCarManager2.getInstance().getCartState(shopId);
            if (dishListPopup == null) {
                dishListPopup = new CartPanel(context, buyDishContainer, shopId, this, true);
            } else if (dishListPopup.isCouYiCou()) {
                dishListPopup.updateTipText(buyDishContainer);
            }
            couYiCouPop.bindShop(1 == cartState.getMinCount(), shopId, dishListPopup);
        }
    }

    public void setShowTipsListener(CouyiCouPop.TipsVisibilityListener listener) {
        couYiCouPop.setShowTipsListener(listener);
    }

    public void hideCouYiCouTips() {
        couYiCouPop.updateContent(false);
    }

    public void expandCart() {
        // Uses a 200ms duration. setShowCategory calls animateExpand with 0 to jump straight to
        // the end layout.
        animateExpand(200);
    }

    /**
     * Slides the content from a 77dp left margin to 17dp, while the category strip's margin goes
     * from 0 to -60dp, which moves it off the left edge. For example, at value 47dp the strip's
     * margin is 47 - 77 = -30dp. The right margin stays at 17dp and the bottom margin at 10dp
     * throughout.
     */
    public void animateExpand(long duration) {
        ValueAnimator animator;
        animator = ValueAnimator.ofInt(CommonUtils.dipToPx(context, 77),
                CommonUtils.dipToPx(context, 17));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearyView.getLayoutParams();
                params.setMargins(value, 0, CommonUtils.dipToPx(context, 17), CommonUtils.dipToPx(context, 10));
                linearyView.setLayoutParams(params);

                FrameLayout.LayoutParams categoryParams = (FrameLayout.LayoutParams) categoryView.getLayoutParams();
                categoryParams.setMargins(value - CommonUtils.dipToPx(context, 77), 0, 0, 0);
                categoryView.setLayoutParams(categoryParams);
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        // Set as soon as the animation starts, before it finishes.
        panelExpanded = true;
    }

    /**
     * Reverses the layout over 300ms. The content margin goes from 10dp to 70dp and the strip's
     * margin from -60dp back to 0, with a right margin of 10dp.
     */
    public void collapseCart() {
        ValueAnimator animator;
        animator = ValueAnimator.ofInt(CommonUtils.dipToPx(context, 10),
                CommonUtils.dipToPx(context, 70));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) linearyView.getLayoutParams();
                params.setMargins(value, 0, CommonUtils.dipToPx(context, 10), CommonUtils.dipToPx(context, 10));
                linearyView.setLayoutParams(params);

                FrameLayout.LayoutParams categoryParams = (FrameLayout.LayoutParams) categoryView.getLayoutParams();
                categoryParams.setMargins(value - CommonUtils.dipToPx(context, 70), 0, 0, 0);
                categoryView.setLayoutParams(categoryParams);
            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        panelExpanded = false;
    }

    /**
     * Flies a copy of the jump icon from startViewLocation toward the cart. If createOverlay
     * returns null, nothing is animated and the cart does not bounce.
     */
    public void setAnim(final Activity activity, int[] startViewLocation, int[] endViewLocation) {

        final ImageView view = new ImageView(context);
        view.setImageResource(jumpIconRes);
        final ViewGroup overlay = createOverlay(activity);
        if (overlay != null) {
            overlay.addView(view);
            final View placedView = placeViewAt(overlay, view, startViewLocation);

            int startX = startViewLocation[0];
            int startY = startViewLocation[1];

            int[] mShoppingCarCartImageLocation = new int[2];
            cartContainer.getLocationInWindow(mShoppingCarCartImageLocation);
            // Path coordinates are relative to the icon's start, and the end x is the cart's x in
            // the window plus 12dp. For example, with start x 100, cart x 40 and 12dp = 36px, endX
            // is -100 + 40 + 36 = -24.
            float endX = 0 - startX + mShoppingCarCartImageLocation[0] + CommonUtils.dipToPx(activity, 12);
            float endY = endViewLocation[1] - startY;
            Path path = new Path();
            path.moveTo(0, 0);
            // The control point sits at half of endX and 300px above the start, which makes the
            // icon rise before it drops to the end point.
            path.quadTo(endX / 2, -300, endX, endY);

            pathMeasure = new PathMeasure(path, false);

            // Animates the distance travelled along the path rather than x and y directly. Each
            // frame turns that distance into a point with getPosTan, so an accelerate interpolator
            // speeds the icon up along the curve itself.
            ValueAnimatorCompat valueAnimator = ValueAnimatorCompat.ofFloat(0, pathMeasure.getLength());
            valueAnimator.setDuration(350);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(new ValueAnimatorCompat.UpdateListener() {
                @Override
                public void onUpdate(ValueAnimatorCompat animation) {
                    float currentPosition = (Float) animation.getAnimatedValue();
                    pathMeasure.getPosTan(currentPosition, position, null);
                    placedView.setTranslationX(position[0]);
                    placedView.setTranslationY(position[1]);
                }
            });
            valueAnimator.addListener(new AnimatorBase.AnimatorListener() {
                @Override
                public void onAnimationStart(AnimatorBase animator) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(AnimatorBase animator) {
                    // The overlay is removed first and the icon hidden, and only then does the
                    // cart bounce.
                    dismissOverlay(activity, overlay);
                    view.setVisibility(View.GONE);
                    bounceCartView();
                }

                @Override
                public void onAnimationCancel(AnimatorBase animator) {

                }

                @Override
                public void onAnimationRepeat(AnimatorBase animator) {

                }
            });
            valueAnimator.start();
        }
    }

    private void bounceCartView() {
        // Both axes scale from 1 to 1.2 and back to 1 together over 240ms with deceleration.
        ObjectAnimatorCompat bounceX = ObjectAnimatorCompat.ofFloat(cartContainer, "scaleX", 1, 1.2f, 1.0f);
        ObjectAnimatorCompat bounceY = ObjectAnimatorCompat.ofFloat(cartContainer, "scaleY", 1, 1.2f, 1.0f);
        AnimatorSetCompat bounceAnimSet = new AnimatorSetCompat();
        bounceAnimSet.setInterpolator(new DecelerateInterpolator());
        bounceAnimSet.play(bounceX).with(bounceY);
        bounceAnimSet.setDuration(240);
        bounceAnimSet.start();
    }

    public void animatePriceChange() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shop_cart_price_anim);
        totalPriceText.startAnimation(animation);
    }

    /**
     * Builds a full-screen, non-clickable layer for the flying icon. Depending on the manager
     * flag, it is added either as its own window or as a child of the decor view. Any exception
     * yields null, which setAnim treats as no animation.
     */
    public ViewGroup createOverlay(final Activity activity) {
        LinearLayout layout = null;
        try {
            layout = new LinearLayout(activity);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.setLayoutParams(linearParams);

            layout.setClickable(false);

            // Either a separate window on top, or the activity's decor view
            if (ShopCarManager2.getInstance().isOverlayEnabled()) {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                // The window is not focusable, so key input stays with the activity. It is laid
                // out in screen coordinates with a translucent status bar.
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                windowParams.type = 1003;
                windowParams.format = PixelFormat.TRANSLUCENT;
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.gravity = Gravity.CENTER;
                windowManager.addView(layout, windowParams);
            } else {
                ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
                decorView.addView(layout);
            }
        } catch (Exception e) {
            e.printStackTrace();
            layout = null;
        }

        return layout;
    }

    private void dismissOverlay(Activity activity, View view) {
        // In window mode the overlay is removed also while the activity is finishing, and an
        // IllegalStateException or IllegalArgumentException from removeView is ignored. In decor
        // mode the layout is removed from the decor view.
        if (ShopCarManager2.getInstance().isOverlayEnabled()) {
            // The overlay flag is read again here rather than remembered, so it must return the
            // same value it gave createOverlay for the removal to reach the parent the layout was
            // added to.
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                if (activity != null) {
                    try {
                        windowManager.removeView(view);
                    } catch (IllegalStateException e) {
                    } catch (IllegalArgumentException e) {
                    }
                }
            }
        } else {
            if (view != null) {
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(view);
            }
        }
    }

    /**
     * Uses location[0] as the left margin and location[1] as the top margin inside the
     * LinearLayout overlay. The view is returned unchanged so the caller can animate it, and its
     * translation is measured from that spot.
     */
    public View placeViewAt(ViewGroup parentView, View view, int[] location) {
        int leftMargin = location[0];
        int topMargin = location[1];

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;

        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * Calls release on an expanded panel rather than dismiss. A collapsed panel or a null panel is
     * left untouched.
     */
    public void dismissDishList() {
        if (dishListPopup != null && dishListPopup.isExpanded()) {
            dishListPopup.release();
        }
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.couyicou_notice_footer) {
            // Clicked on the Couyicou panel
            if (couYiCouPop != null) {
                couYiCouPop.performClick();
                SpmEventHelper.trackViewWithPre(couYiCouPop, "Page_Shop", "Button-Click_CouYiCou", null, new SpmTracker.SpmSource() {
                    @Override
                    public String getSpmc() {
                        return "Button-Click_CouYiCou";
                    }

                    @Override
                    public String getSpmd() {
                        return "1";
                    }
                });
            }

        } else if (v.getId() == R.id.waimai_shopmenu_footbar_subbmit) {

            if (isDishListShowing()) {
                dismissDishListIfShown();
            }
            SpellInfoModel spellInfoModel = ShopCarManager2.getInstance().getSpellInfoModel();
            // An active group order for this same shop, with a non-empty spell id, asks the user
            // to choose first. Otherwise a logged-in user submits at once, and anyone else submits
            // from the login success callback. The listener must already be set, because these
            // paths call it without a null check.
            if (spellInfoModel != null && shopId.equals(spellInfoModel.getShopId()) && !TextUtils.isEmpty(spellInfoModel.getSpellId())) {
                showPinOrOrderDialog(spellInfoModel.getSpellId());
            } else if (UserSession.isLogin()) {
                listener.onSubmitOrder();
            } else {
                CallbackRegistry.getInstance().setResultCallback(new CallbackRegistry.ResultCallback() {
                    @Override
                    public void onSuccess() {
                        listener.onSubmitOrder();
                    }

                    @Override
                    public void onFailure() {

                    }
                });
                UserSession.login(context);
            }

        } else if (v.getId() == R.id.waimai_shopmenu_buydish_container
                || v.getId() == R.id.waimai_shopmenu_shoppingcart_container
                || v.getId() == R.id.waimai_shopmenu_shoppingcart_totalprice_container) {
            try {
                // A tap is ignored while the shown panel has been touched by the user. If the
                // category strip is expanded, the tap only collapses it.
                if (isDishListShowing() && dishListPopup.userTouched) {
                    return;
                }
                if (categoryView.isExpanded()) {
                    categoryView.collapse();
                    return;
                }
                if (!shopClosed) {
                    int buyTotal = ShopCarManager2.getInstance().getCartState(shopId).getQuantity();
                    List<CartItemModel> cartItems = ShopCarManager2.getInstance().getCartState(shopId).getCartItems();
                    // An empty cart shows a toast instead of opening anything. A couyicou-mode
                    // panel that is expanded is hidden with an animation.
                    if (CommonUtils.isListNotEmpty(cartItems) && buyTotal > 0) {
                        if (dishListPopup != null
                                && dishListPopup.isCouYiCou() && dishListPopup.isExpanded()) {

                            dishListPopup.hideAnimated();
                        } else {
                            // A couyicou-mode panel or a missing panel is replaced by a regular
                            // one before toggling. The panel is shown only if the listener allows
                            // it, and any exception is printed and swallowed.
                            if (dishListPopup == null || dishListPopup.isCouYiCou()) {
                                dishListPopup = createDishListPopup();
                                dishListPopup.setStateListener(this);
                            }
                            dishListPopup.release();

                            if (dishListPopup.isExpanded()) {
                                dishListPopup.dismiss();
                            } else {
                                if (listener.shouldShowDishList()) {
                                    dishListPopup.show();
                                }

                            }
                        }
                    } else {
                        new CustomToast(context, R.string.shop_car_empty_toast).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onShow() {
        if ((dishListPopup == null || !dishListPopup.userTouched) && couYiCouPop != null) {
            couYiCouPop.updateContent(true);
        }
        listener.onCartOpened();
    }

    @Override
    public void onHide() {
        if (couYiCouPop != null) {
            couYiCouPop.hidePanel();
        }
        listener.onCartClosed();
    }

    public boolean isDishListShowing() {
        return (dishListPopup != null) && dishListPopup.isExpanded();
    }

    /**
     * Uses the four-argument CartPanel constructor, which differs from the couyicou-mode
     * constructor used in prepareDishList and syncCartItems.
     */
    public CartPanel createDishListPopup() {

        if (STARBUCKS_BRAND.equals(shopBrand)) {
            return new ShopCarDefaultWidget(context, buyDishContainer, this, shopId);
        } else {
            return new CartPanel(context, buyDishContainer, this, shopId);
        }
    }

    /**
     * Unlike setDisMissDishDetailListContainer, this dismisses without checking whether the panel
     * is expanded.
     */
    public void dismissDishListIfShown() {
        if (dishListPopup != null) {
            dishListPopup.dismiss();
        }
    }

    /**
     * Replaces the panel in the same way a cart tap does, but shows it without asking
     * shouldShowDishList. Exceptions are printed and swallowed.
     */
    public void openDishList() {
        try {
            if (dishListPopup == null || dishListPopup.isCouYiCou()) {
                dishListPopup = createDishListPopup();
                dishListPopup.setStateListener(this);
            }
            dishListPopup.release();
            dishListPopup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the live cart quantities onto the couyicou items by product id, and items missing
     * from the cart get 0. For example, with popup items A and B and a cart holding 2 of A, A
     * becomes 2 and B becomes 0. A couyicou-mode panel is then ensured, filled with these items
     * and shown.
     */
    public void syncCartItems() {
        if (couYiCouPop != null && couYiCouPop.isCouYiCouEnabled() && !STARBUCKS_BRAND.equals(shopBrand)) {
            ArrayList<CartItemModel> cartItems = couYiCouPop.getCartItems();
            if (CommonUtils.isListNotEmpty(cartItems)) {
                List<CartItemModel> shopCartItems = ShopCarManager2.getInstance().getCartState(shopId).getCartItems();
                for (CartItemModel model : cartItems) {
                    boolean found = false;
                    for (CartItemModel shopCartItem : shopCartItems) {
                        if (shopCartItem.getProductId().equals(model.getProductId())) {
                            model.setQuantity(shopCartItem.getQuantity());
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        model.setQuantity(0);
                    }
                }
                if (dishListPopup == null || !dishListPopup.isCouYiCou()) {
                    dishListPopup = new CartPanel(context, buyDishContainer, shopId, this, true);
                }
                // The listener is set on every call because this path can keep an existing panel
                // without recreating it.
                dishListPopup.setStateListener(this);
                dishListPopup.setCartItems(cartItems);
                dishListPopup.show();
            }
        }
    }

    public boolean isCouYiCouShowing() {
        return couYiCouPop != null && couYiCouPop.isShowing();
    }

    public void dimCouYiCou() {
        if (couYiCouPop != null) {
            // Half opacity dims the couyicou popup, and restoreCouYiCou sets it back to 1.
            couYiCouPop.setCouYiCouAlpha(0.5F);
        }
    }

    public void restoreCouYiCou() {
        if (couYiCouPop != null) {
            couYiCouPop.setCouYiCouAlpha(1);
        }
    }

    public interface CartActionListener {
        /**
         * Called after submit button being clicked.
         */
        void onSubmitOrder();

        /**
         * Called before showing the detail list.
         *
         * @return whether the dish list may be shown.
         */
        boolean shouldShowDishList();

        /**
         * Called from onShow and onHide when the item panel opens and closes.
         */
        void onCartOpened();

        void onCartClosed();
    }

    @Override
    public void onFinishInflate() {
        // Runs when the widget itself is inflated from a layout. A second widget inflated under
        // the same Context replaces the earlier map entry.
        super.onFinishInflate();
        INSTANCES.put(getContext(), this);
    }
}

/*
 * Drives a shop menu's footer cart bar. The ShopCarView methods switch it between closed-shop,
 * pre-order, empty-cart and priced states, and shopClosed records whether the shop is closed. Cart
 * totals come from the ShopCarManager singleton keyed by shopId, and an EventBus
 * SHOP_MENU_DATA_DONE event runs deferred discount actions and redraws the price once menu data
 * arrives. Cart-area taps open, forward to or toggle a ShopCarPopHost popup, which reports back
 * through the SpellPopupListener callbacks; a submit tap leads to the spell dialog, to login or to
 * the host listener. A static map keyed by Context lets the last detached widget clear shared cart
 * content.
 */
package com.rallavik.shopmenu.widget;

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

import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BaseLayoutPresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPFrameLayout;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.manager.GlobalListenerManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.ut.UTVisualEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomDialog;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.NumberTextView;
import com.baidu.waimai.comuilib.widget.Spanny;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.fragment.ShopSpellFragment;
import com.rallavik.shopmenu.model.ShopMenuContentItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.SpellInfoModel;
import com.rallavik.shopmenu.model.shopcar.CartItemModel;
import com.rallavik.shopmenu.shopcar.ShopCarChecker;
import com.rallavik.shopmenu.shopcar.ShopCarManager;
import com.rallavik.shopmenu.shopcar.ShopCarView;
import com.rallavik.shopmenu.shopcar.ShopCart;
import com.rallavik.shopmenu.shopcar.widget.CouyiCouPop;

import de.greenrobot.event.EventBus;

import gpt.rq;
import gpt.rt;
import gpt.sb;
import gpt.sg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings({"SuspiciousNameCombination", "WeakerAccess"})
public class ShopCarWidget extends MVPFrameLayout implements View.OnClickListener, ShopCarView, ShopCarPopHost.SpellPopupListener {
    // Compared with shopBrand. When they match, refreshSpellPop and refreshSpellItems do nothing,
    // and createSpellPop builds a StarbucksSpellPopup instead of a plain ShopCarPopHost.
    private static final String             STARBUCKS_BRAND = "starbucks";
    // Key for every ShopCarManager lookup. It keeps its initial value until setShopId runs, which
    // can only happen after the constructor has already used it in bindViews.
    private             String             shopId          = "";
    private             PathMeasure        pathMeasure;
    private             ImageView          cartImage;
    private             TextView           baseOrderText;
    private             TextView           submitText;
    private             RelativeLayout     starLayout;
    private             ImageView          starDefaultIcon;
    private             View               cartLayout;
    private             NumberTextView     buyTotalText;
    private             NumberTextView     totalPriceText;
    private             TextView           takeoutCostText;
    private             TextView           discountText;
    private             TextView           originalPriceText;
    // Discount banner info from ShopCarManager. It is read at construction, by dataDoneAction and
    // again on every SHOP_MENU_DATA_DONE; when it is non-null and getShowDiscount() is 1,
    // discountText replaces totalPriceText in the empty-cart state.
    private ShopMenuModel.ShopInfo.AllZheDiscountInfo zheDiscountInfo;
    private             View               totalPriceContainer;
    private             View               cartContainer;
    private             View               logisticsContainer;
    private             View               buyDishContainer;
    private             KACategoryView     categoryView;
    private             ShopCarListener    listener;
    private             ShopCarPopHost     spellPopup;
    private             CouyiCouPop        couYiCouPop;
    // Two-element buffer that pathMeasure.getPosTan fills with the x and y of the flying icon on
    // each frame of setAnim. It is reused so frames allocate nothing.
    private             float[]            posTan          = new float[2];
    private             ImageView          shopRestIcon;

    private String shopBrand;

    private boolean showCategory   = true;
    // Set to true by animateCartExpand and to false by animateCartCollapse as soon as the
    // animation starts, not when it ends.
    private boolean cartExpanded;
    // Set by showShopRest and cleared only by showSubmitState. While it is true, onEvent redraws
    // the rest state and cart-area taps are ignored.
    private boolean shopClosed;

    private Context context;

    // These defaults match the fallbacks in readAttributes, so a widget built without XML
    // attributes gets the same drawables.
    private int jumpIconId   = ShopMenuResources.DrawableRes.shop_menu_jump_icon;
    private int submitDrawableId = ShopMenuResources.DrawableRes.ka_order_button_bg_selector;
    private int buyNumDrawableId = ShopMenuResources.DrawableRes.shopcart_num_red_circle;

    // Built by showPreOrder when the discount info is still null at that time. onEvent runs it
    // after dataDoneAction, so it can hide a banner that dataDoneAction has just shown.
    private Runnable discountResetAction;
    // Built in bindViews only when the discount info was null at construction. onEvent runs it on
    // each SHOP_MENU_DATA_DONE to show the banner once the info exists.
    private Runnable dataDoneAction;

    public void setShopCarWidgetInterface(final ShopCarListener l) {
        listener = l;
    }

    public ShopCarWidget(final Context ctx) {
        this(ctx, null);
    }

    public ShopCarWidget(final Context ctx, final AttributeSet attrs) {
        this(ctx, attrs, 0);
    }

    // Returns createShopCarPresenter() so that subclasses change the presenter by overriding that
    // factory. getPresenter casts the presenter to ShopCarChecker, so any override must still
    // return one.
    @Override
    protected BaseLayoutPresenter createPresenter() {
        return createShopCarPresenter();
    }

    // Attributes are read before initView because bindViews applies buyNumDrawableId to the badge.
    public ShopCarWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        initView(context);
    }

    // With no AttributeSet (the one-argument constructor), the field defaults stay and shopBrand
    // remains null. Each missing attribute falls back to the same resource as its field
    // initializer.
    private void readAttributes(final Context context, final AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ShopMenuResources.StyleableRes.ShopCarWidget);
            jumpIconId = a.getResourceId(ShopMenuResources.StyleableRes.ShopCarWidget_jumpIconId, ShopMenuResources.DrawableRes.shop_menu_jump_icon);
            submitDrawableId = a.getResourceId(ShopMenuResources.StyleableRes.ShopCarWidget_submitDrawable, ShopMenuResources.DrawableRes.ka_order_button_bg_selector);
            buyNumDrawableId = a.getResourceId(ShopMenuResources.StyleableRes.ShopCarWidget_buyNumDrawable, ShopMenuResources.DrawableRes.shopcart_num_red_circle);
            shopBrand = a.getString(ShopMenuResources.StyleableRes.ShopCarWidget_shopBrand);
            // The TypedArray must be recycled once the values are copied out; none of it is used
            // after this point.
            a.recycle();
        }
    }

    public void setData(final List<ShopMenuModel.TakeoutMenu> categories, String extName) {
        categoryView.setCategoryData(categories, extName);
    }

    public void setShopBrand(String brand) {
        this.shopBrand = brand;
    }

    public boolean isCategoryShowing() {
        return categoryView.isExpanded();
    }

    public void collapseCategory() {
        categoryView.hide();
    }

    public void expandCategory() {
        categoryView.show();
    }

    public boolean isCartExpanded() {
        return cartExpanded;
    }

    public void setSelectPos(int pos) {
        categoryView.setSelectPos(pos);
    }

    public void selectCategory(int position) {
        categoryView.scrollToCategory(position);
    }

    public void setCategoryClickListener(KACategoryView.CategoryClickListener categoryClickListener) {
        categoryView.setCategoryClickListener(categoryClickListener);
    }

    // Hiding the category list calls animateCartExpand(0), so the cart moves to its expanded
    // margins with no visible animation and cartExpanded becomes true. Showing the list only
    // repositions the couYiCouPop message.
    public void setShowCategory(boolean isShow) {
        this.showCategory = isShow;
        if (!isShow) {
            animateCartExpand(0);
        } else {
            couYiCouPop.setMessageContentPosition();
        }
    }

    public boolean isShowCategory() {
        return showCategory;
    }

    public ShopCarPopHost getSpellPopup() {
        return spellPopup;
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

    // Casts the presenter created through createPresenter; this holds because
    // createShopCarPresenter is typed to return ShopCarChecker.
    public ShopCarChecker getPresenter() {
        return (ShopCarChecker) mPresenter;
    }

    // Three-digit counts get a smaller font so they fit the badge: 100 is drawn at size 8, while
    // 99 stays at size 10.
    @Override
    public void setBuyTotalCount(int cartItemCount) {
        if (cartItemCount >= 100) {
            buyTotalText.setTextSize(8);
        } else {
            buyTotalText.setTextSize(10);
        }
        buyTotalText.setText(cartItemCount + "");
    }

    // EventBus delivers events here by the onEvent method name once the widget is registered in
    // initView or onAttachedToWindow. A null event or any other type is ignored.
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                // A closed shop keeps its rest state on every data refresh and skips the deferred
                // discount actions.
                if (shopClosed) {
                    showShopRest();
                } else {
                    // dataDoneAction must run before discountResetAction. The first may show the
                    // discount banner, and the second, armed by showPreOrder, hides it again in
                    // favour of the pre-order text.
                    if (dataDoneAction != null) {
                        dataDoneAction.run();
                    }

                    if (this.discountResetAction != null) {
                        this.discountResetAction.run();
                    }

                    // Each total is fetched again from the shared cart. If the cart holds items,
                    // the priced state overwrites whatever the deferred actions set; an empty cart
                    // leaves their result in place.
                    int cartItemCount = ShopCarManager.getInstance().getShopCart(shopId).getTotalCount();
                    double cartTotalPrice = TypeUtil.parseDouble(ShopCarManager.getInstance().getShopCart(shopId).getTotalPrice());
                    double cartOriginPrice = TypeUtil.parseDouble(ShopCarManager.getInstance().getShopCart(shopId).getOriginPrice());
                    zheDiscountInfo = ShopCarManager.getInstance().getAllZheDiscountInfo(shopId);
                    if (cartItemCount > 0) {
                        showCartPrice(cartTotalPrice, cartOriginPrice);
                        buyTotalText.setVisibility(VISIBLE);
                        setBuyTotalCount(cartItemCount);
                    }
                }
            } else if (event.getType() == MessageEvent.Type.SHOPCAR_CLOSE) {
                if (isSpellPopShowing()) {
                    dismissSpellPop();
                }
            }
        }

    }

    // The layout is inflated into this view itself, so findViewById in bindViews can only succeed
    // after this inflate call.
    private void initView(final Context context) {
        this.context = context;
        inflate(context, ShopMenuResources.LayoutRes.shopmenu_shopcar_widget, this);
        bindViews();
        bindListeners();
        // Registers while still in the constructor. onAttachedToWindow checks isRegistered, so a
        // later attach does not register a second time.
        EventBus.getDefault().register(this);
    }

    private void bindViews() {
        couYiCouPop = (CouyiCouPop) findViewById(ShopMenuResources.IdRes.couyicou_notice_footer);
        totalPriceText = (NumberTextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_footbar_total_price_textview);
        takeoutCostText = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_footbar_takeout_cost_text);
        baseOrderText = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_footbar_base_order_text);
        submitText = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_footbar_subbmit);
        UTVisualEvent.setViewVisualEvent(getContext(), submitText, "Button_Confirmorder", null);
        totalPriceContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_shoppingcart_totalprice_container);
        shopRestIcon = (ImageView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_footbar_shoprest_icon);
        cartImage = (ImageView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_shoppingcart_imageview);
        starLayout = (RelativeLayout) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_star);
        starDefaultIcon = (ImageView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_footbar_star_default);
        discountText = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_footbar_discount);
        originalPriceText = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_footbar_orign_price);
        // Runs inside the constructor, before setShopId can have been called, so this lookup uses
        // the initial shopId. A null result defers the banner check to dataDoneAction instead of
        // dropping it.
        zheDiscountInfo = ShopCarManager.getInstance().getAllZheDiscountInfo(shopId);
        if (zheDiscountInfo == null) {
            dataDoneAction = new Runnable() {
                @Override
                public void run() {
                    zheDiscountInfo = ShopCarManager.getInstance().getAllZheDiscountInfo(shopId);
                    if (zheDiscountInfo != null && 1 == zheDiscountInfo.getShowDiscount()) {
                        discountText.setVisibility(View.VISIBLE);
                        totalPriceText.setVisibility(View.GONE);
                        discountText.setText(zheDiscountInfo.getCartMsg());
                    }
                }
            };
        } else if (1 == zheDiscountInfo.getShowDiscount()) {
            discountText.setVisibility(View.VISIBLE);
            totalPriceText.setVisibility(View.GONE);
            discountText.setText(zheDiscountInfo.getCartMsg());
        }
        cartContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_shoppingcart_container);
        logisticsContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_logistics_cotainer);
        buyTotalText = (NumberTextView) findViewById(ShopMenuResources.IdRes.waimai_shopmenu_checkout_buytotal_textview);
        buyDishContainer = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_buydish_container);
        cartLayout = findViewById(ShopMenuResources.IdRes.waimai_shopmenu_shoppingcart_lineary);
        categoryView = (KACategoryView) findViewById(ShopMenuResources.IdRes.shopmenu_dish_category);
        // Applies the badge background taken from the buyNumDrawable attribute, or the default red
        // circle.
        buyTotalText.setBackgroundResource(buyNumDrawableId);
    }

    // Only these four views report to onClick. The switch there also lists the buy-dish container
    // id, but that view is not registered here.
    private void bindListeners() {
        couYiCouPop.setOnClickListener(this);
        submitText.setOnClickListener(this);
        totalPriceContainer.setOnClickListener(this);
        cartContainer.setOnClickListener(this);
    }

    // The left button submits the order through the listener, and the right one opens
    // ShopSpellFragment for this shop and spellId. Both dismiss the dialog, and the statistic is
    // sent once per display.
    private void showSpellDialog(final String spellId) {
        Bundle bundle = CustomDialog.getDefaultParams();
        bundle.putString("infoText", "\u4f60\u662f\u8981?");
        bundle.putString("leftText", "\u81ea\u5df1\u4e0b\u5355");
        bundle.putString("rightText", "\u7ee7\u7eed\u62fc\u5355");
        final CustomDialog dialog = new CustomDialog(context, bundle);
        dialog.attach(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.submitOrder();
                }
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSpellFragment.launch(context, shopId, spellId);
                dialog.dismiss();
            }
        });
        dialog.show();
        StatUtils.sendStatistic("shopmenupg.pinororderalone", "show");
    }

    // Builds brand-new RelativeLayout params, so the price text keeps only wrap-content width,
    // match-parent height and this left margin. Any other rules declared for it in the layout are
    // not carried over.
    public void setTotalPriceMargin(int marginLeft) {
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParam.setMargins(marginLeft, 0, 0, 0);
        totalPriceText.setLayoutParams(layoutParam);
    }

    @Override
    public void showShopRest() { // 店铺休息
        submitText.setVisibility(View.GONE);
        baseOrderText.setVisibility(View.GONE);
        starLayout.setVisibility(View.GONE);
        cartImage.setVisibility(View.GONE);
        logisticsContainer.setBackgroundDrawable(null);
        buyTotalText.setVisibility(View.GONE);
        shopRestIcon.setVisibility(View.VISIBLE);
        shopRestIcon.setImageResource(ShopMenuResources.DrawableRes.waimai_shopmenu_shoprest_icon);

        totalPriceText.setVisibility(View.VISIBLE);
        totalPriceText.setPadding(WMUtils.dip2px(getContext(), 50), 0, 0, 0);
        setTotalPriceMargin((int) context.getResources().getDimension(ShopMenuResources.DimenRes.shopmenu_dp_10));
        totalPriceText.setText(context.getResources().getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_shop_out_server));
        discountText.setVisibility(View.GONE);
        originalPriceText.setVisibility(View.GONE);
        takeoutCostText.setVisibility(View.GONE);
        shopClosed = true;
    }

    @Override
    public void setShopingCartFootBarContainer(int visibility) {
        cartContainer.setVisibility(visibility);
    }

    /**
     * 露出主界面
     */
    @Override
    public void setDisMissDishDetailListContainer() {
        // Does nothing when no popup has been created yet or when it is already hidden.
        if (spellPopup != null) {
            if (spellPopup.isShowing()) {
                spellPopup.dismiss();
            }
        }
    }

    @Override
    public void showPreOrder(String startPice) { // 预订中，指定时间开始配送
        submitText.setVisibility(View.GONE);
        baseOrderText.setVisibility(View.GONE);
        totalPriceText.setVisibility(View.VISIBLE);
        shopRestIcon.setVisibility(View.INVISIBLE);

        refreshSpellPop();
        if (ShopCarManager.getInstance().isStarShop(shopId)) {
            starDefaultIcon.setVisibility(View.VISIBLE);
        } else {
            starDefaultIcon.setVisibility(View.GONE);
            cartImage.setVisibility(View.VISIBLE);
            logisticsContainer.setBackgroundDrawable(context.getResources().getDrawable(ShopMenuResources.DrawableRes.waimai_shopmenu_shoppingcar_circle_bg));
        }
        String text = context.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_sho_ordering) + startPice + "开始配送";
        totalPriceText.setText(text);
        // If the discount info is not loaded yet, discountResetAction waits for
        // SHOP_MENU_DATA_DONE and then restores the pre-order text over any banner that
        // dataDoneAction shows. If it is already loaded with getShowDiscount() 1, the banner is
        // hidden now.
        if (zheDiscountInfo == null) {
            discountResetAction = new Runnable() {
                @Override
                public void run() {
                    if (zheDiscountInfo != null && 1 == zheDiscountInfo.getShowDiscount()) {
                        totalPriceText.setVisibility(View.VISIBLE);
                        discountText.setVisibility(View.GONE);
                    }
                }
            };
        } else if (1 == zheDiscountInfo.getShowDiscount()) {
            discountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTakeoutCost(boolean isShow, String takeoutCostTxt) {
        if (isShow) {
            takeoutCostText.setVisibility(View.VISIBLE);
            takeoutCostText.setText(takeoutCostTxt);
        } else {
            takeoutCostText.setVisibility(View.GONE);
        }
    }

    // Star shops swap the cart image for starLayout and drop the circular background; other shops
    // get the cart image on the circle background. In both cases the cart container is made
    // visible.
    private void refreshCartState() {
        cartContainer.setVisibility(View.VISIBLE);
        if (ShopCarManager.getInstance().isStarShop(shopId)) {
            cartImage.setVisibility(View.GONE);
            starLayout.setVisibility(View.VISIBLE);
            starDefaultIcon.setVisibility(View.GONE);
            logisticsContainer.setBackgroundDrawable(null);
        } else {
            starLayout.setVisibility(View.GONE);
            cartImage.setVisibility(View.VISIBLE);
            logisticsContainer.setBackgroundDrawable(context.getResources().getDrawable(ShopMenuResources.DrawableRes.waimai_shopmenu_shoppingcar_circle_bg));
        }
    }

    @Override
    public void showEmptyCart(String startPrice, String deliveryFee) { // 购物车为空
        couYiCouPop.clear();
        if (zheDiscountInfo != null && 1 == zheDiscountInfo.getShowDiscount()) {
            discountText.setVisibility(View.VISIBLE);
            totalPriceText.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
            discountText.setText(zheDiscountInfo.getCartMsg());
        } else {
            discountText.setVisibility(View.GONE);
            originalPriceText.setVisibility(View.GONE);
            totalPriceText.setVisibility(View.VISIBLE);
            if (TypeUtil.parseDouble(deliveryFee) <= 0) {
                totalPriceText.setText(context.getString(ShopMenuResources.ShopMenuStringRes.shopmenu_no_delivery_price));
            } else {
                totalPriceText.setText(String.format(context.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_shoppingcart_empty), deliveryFee));
            }
            totalPriceText.setPadding(WMUtils.dip2px(getContext(), 50), 0, 0, 0);
        }
        shopRestIcon.setVisibility(View.INVISIBLE);
        // Star shops make the cart container INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (ShopCarManager.getInstance().isStarShop(shopId)) {
            starDefaultIcon.setVisibility(View.VISIBLE);
            cartContainer.setVisibility(View.INVISIBLE);
        } else {
            starDefaultIcon.setVisibility(View.GONE);
            cartImage.setVisibility(View.VISIBLE);
            cartContainer.setVisibility(View.VISIBLE);
            logisticsContainer.setBackground(context.getResources().getDrawable(ShopMenuResources.DrawableRes.waimai_shopmenu_shoppingcar_circle_bg));
        }
        // The 10dp margin matches showShopRest; showCartPrice uses 60dp instead, which makes room
        // for the cart icon when items exist.
        setTotalPriceMargin((int) context.getResources().getDimension(ShopMenuResources.DimenRes.shopmenu_dp_10));
    }

    @Override
    public void setBuyTotalCountTextView(int visibility) {
        buyTotalText.setVisibility(visibility);
    }

    @Override
    public void showCartPrice(double cartTotalPrice, double cartOriginPrice) { // 购物车有商品
        baseOrderText.setVisibility(View.GONE);
        submitText.setVisibility(View.VISIBLE);

        shopRestIcon.setVisibility(View.GONE);
        totalPriceText.setVisibility(View.VISIBLE);
        totalPriceText.setPadding(0, 0, 0, 0);
        setTotalPriceMargin((int) context.getResources().getDimension(ShopMenuResources.DimenRes.shopmenu_dp_60));
        refreshCartState();
        String price = WMUtils.getStringWithoutDot0(Float.toString((float) cartTotalPrice));
        String text = context.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_footbar_txt_total) + price;
        totalPriceText.setText(text);
        String originPrice = WMUtils.getStringWithoutDot0(Float.toString((float) cartOriginPrice));
        if (!originPrice.equals(price)) {
            originalPriceText.setVisibility(View.VISIBLE);
            discountText.setVisibility(View.GONE);
            // The prefix is exactly one character at 0.7 relative size, so starting the
            // strikethrough at index 1 strikes only the digits and leaves the prefix clean.
            Spanny price_first = new Spanny("\uffe5", new RelativeSizeSpan(0.7f));
            SpannableString spanText = new SpannableString(TextUtils.concat(price_first, originPrice));
            spanText.setSpan(new StrikethroughSpan(), 1, spanText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            originalPriceText.setText(spanText);
        } else {
            originalPriceText.setVisibility(View.GONE);
            discountText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSubmitState(boolean isOverBaseOrder, double cartOrderPrice, double startDeliveryPrice, double cartOriginPrice,
                     String remainderMiniOrderCountDesc, int remainderMiniOrderCount) {
        // This is the only place that clears shopClosed, so a shop leaves the rest state only
        // after a submit-state update.
        shopClosed = false;

        refreshSpellPop();

        if (isOverBaseOrder) { // 起送额度超过起送费
            // A non-empty remaining-count description turns the submit button into a plain
            // right-aligned label: no background, 25dp right padding and not clickable. Taps on it
            // therefore never reach onClick.
            if (!TextUtils.isEmpty(remainderMiniOrderCountDesc)) {
                submitText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                submitText.setPadding(0, 0, WMUtils.dip2px(getContext(), 25), 0);
                submitText.setText(remainderMiniOrderCountDesc);
                submitText.setVisibility(View.VISIBLE);
                submitText.setBackgroundResource(0);
                submitText.setClickable(false);
            } else {
                String submitOrderText = context.getString(ShopMenuResources.ShopMenuStringRes.waimai_shopmenu_footbar_txt_sure);
                submitText.setBackgroundResource(submitDrawableId);
                submitText.setText(submitOrderText);
                submitText.setVisibility(View.VISIBLE);
                submitText.setGravity(Gravity.CENTER);
                submitText.setPadding(0, 0, 0, 0);
                submitText.setClickable(true);
            }

        } else { //未达到起送额度
            submitText.setVisibility(View.GONE);
            // With no start-delivery price and no remaining minimum count, the text shows
            // cartOriginPrice pinned to the right edge. Otherwise it shows the minimum-order text
            // placed to the right of totalPriceText.
            if (startDeliveryPrice <= 0 && remainderMiniOrderCount <= 0) {
                baseOrderText.setText(String.format(
                        context.getString(ShopMenuResources.ShopMenuStringRes.waimai_kashopmenu_footbar_txt_base_order_price),
                        WMUtils.getStringWithoutDot0("" + cartOriginPrice)));

                // RelativeLayout.LayoutParams.removeRule exists only from API 17 (JELLY_BEAN_MR1).
                // On older devices the text changes, but its position rules stay as they were.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseOrderText.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.removeRule(RelativeLayout.RIGHT_OF);
                    baseOrderText.setLayoutParams(layoutParams);
                    baseOrderText.setPadding(0, 0, WMUtils.dip2px(getContext(), 25), 0);
                }


            } else {
                // 0.005 is added before the float conversion, so a price of 4.5 is formatted from
                // 4.505. The two WMUtils helpers then shape the digits that are shown.
                baseOrderText.setText(String.format(getContext().getString(ShopMenuResources.ShopMenuStringRes.waimai_kashopmenu_footbar_txt_miniorder), WMUtils.removeZeroAfterDot(WMUtils.getStringWithoutDot0(Float.toString((float) (cartOrderPrice + 0.005))))));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) baseOrderText.getLayoutParams();
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, totalPriceText.getId());
                    baseOrderText.setLayoutParams(layoutParams);
                    baseOrderText.setPadding(0, 0, 0, 0);
                }
            }

            baseOrderText.setVisibility(View.VISIBLE);
        }

    }

    // For brands other than STARBUCKS_BRAND, this creates the popup with the five-argument
    // constructor if none exists, or re-anchors an existing popup that is in coupon mode. It then
    // passes the cart's allow-spell flag (1 means allowed) to couYiCouPop.
    protected void refreshSpellPop() {
        if (!STARBUCKS_BRAND.equals(shopBrand)) {
            ShopCart cartModel = ShopCarManager.getInstance().getShopCart(shopId);
            if (spellPopup == null) {
                spellPopup = new ShopCarPopHost(context, buyDishContainer, shopId, this, true);
            } else if (spellPopup.isCouYiCouMode()) {
                spellPopup.setAnchor(buyDishContainer);
            }
            boolean allowSpell = 1 == cartModel.getAllowSpell();
            couYiCouPop.setData(allowSpell, shopId, spellPopup);
        }
    }

    public void setShowTipsListener(CouyiCouPop.ShowTipsListener showTipsListener) {
        couYiCouPop.setShowTipsListener(showTipsListener);
    }

    public void hideTips() {
        couYiCouPop.refresh(false);
    }

    public void expandCart() {
        this.animateCartExpand(200);
    }

    // The cart's left margin runs from 77dp to 17dp while the category view's left margin runs
    // from 0 to -60dp, so the list slides off to the left as the cart widens. With duration 0, as
    // setShowCategory uses, the end state is applied at once.
    public void animateCartExpand(long duration) {
        ValueAnimator animator = ValueAnimator.ofInt(WMUtils.dip2px(context, 77), WMUtils.dip2px(context, 17));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int point = (Integer) valueAnimator.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cartLayout.getLayoutParams();
                layoutParams.setMargins(point, 0, WMUtils.dip2px(context, 17), WMUtils.dip2px(context, 10));
                cartLayout.setLayoutParams(layoutParams);
                layoutParams = (FrameLayout.LayoutParams) categoryView.getLayoutParams();
                layoutParams.setMargins(point - WMUtils.dip2px(context, 77), 0, 0, 0);
                categoryView.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        cartExpanded = true;
    }

    // The reverse of animateCartExpand, but with its own values: left margin 10dp to 70dp, right
    // margin 10dp, category margin -60dp to 0, over 300 ms.
    public void animateCartCollapse() {
        ValueAnimator animator = ValueAnimator.ofInt(WMUtils.dip2px(context, 10), WMUtils.dip2px(context, 70));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int point = (Integer) valueAnimator.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cartLayout.getLayoutParams();
                layoutParams.setMargins(point, 0, WMUtils.dip2px(context, 10), WMUtils.dip2px(context, 10));
                cartLayout.setLayoutParams(layoutParams);
                layoutParams = (FrameLayout.LayoutParams) categoryView.getLayoutParams();
                layoutParams.setMargins(point - WMUtils.dip2px(context, 70), 0, 0, 0);
                categoryView.setLayoutParams(layoutParams);
            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        cartExpanded = false;
    }

    // Places a new icon at srcPos inside a fresh overlay and animates its translation along a
    // curve to the cart. It returns without animating when createOverlayLayer fails.
    public void setAnim(final Activity activity, int[] srcPos, int[] parentPos) {
        final ImageView dot = new ImageView(context);
        dot.setImageResource(jumpIconId);
        final ViewGroup decor = createOverlayLayer(activity);
        if (decor == null) {
            return;
        }
        decor.addView(dot);
        final View view = placeViewAt(decor, dot, srcPos);
        int[] locate = new int[2];
        cartContainer.getLocationInWindow(locate);
        // The end point is in translation space relative to the icon's start. For example, with
        // the cart at window x 40, a source at x 600 and 12dp equal to 36px, X is 40 - 600 + 36 =
        // -524.
        float X = locate[0] + (0 - srcPos[0]) + WMUtils.dip2px(activity, 12);
        float Y = parentPos[1] - srcPos[1];

        // 抛物线：从点击位置飞向购物车
        Path path = new Path();
        path.moveTo(0, 0);
        // The control point sits halfway along X and 300 pixels up, not dp, which makes the arc
        // rise before it falls toward the cart.
        path.quadTo(X / 2, -300, X, Y);
        pathMeasure = new PathMeasure(path, false);
        // The animated value is a distance along the path, from 0 to its full length. Each update
        // turns it into a point through getPosTan.
        sg valueAnimator = sg.b(new float[]{0.0F, pathMeasure.getLength()});
        valueAnimator.d(350L);
        valueAnimator.a(new AccelerateInterpolator());
        valueAnimator.a(new sg.b() {
            @Override
            public void a(sg animation) {
                // The value read from the animation is treated as a Float distance and passed to
                // getPosTan. The resulting x and y in posTan become the icon's translation from
                // its margin-set start.
                float value = (Float) animation.u();
                pathMeasure.getPosTan(value, posTan, null);
                view.setTranslationX(posTan[0]);
                view.setTranslationY(posTan[1]);

            }
        });

        valueAnimator.a(new rq.a() {

            @Override
            public void onAnimationStart(rq animation) {
                dot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(rq animation) {

            }

            // The overlay is removed before the bounce. In shared-activity mode it is removed from
            // the WindowManager. Otherwise it is removed from the decor view.
            @Override
            public void onAnimationEnd(rq animation) {
                removeOverlayView(activity, decor);
                dot.setVisibility(View.GONE);
                playBounceAnimation();
            }

            @Override
            public void onAnimationCancel(rq animation) {

            }
        });
        valueAnimator.a();
    }

    /**
     * 增加一个交互让 加入购物车更生动
     */
    private void playBounceAnimation() {
        // cartContainer's scaleX and scaleY each get the values 1.0, 1.2 and 1.0, which enlarges
        // the cart briefly and returns it to normal size. The two are then combined with a
        // DecelerateInterpolator and the value 240.
        sb scaleX = sb.a(cartContainer, "scaleX", new float[]{1.0f, 1.2f, 1.0f});
        sb scaleY = sb.a(cartContainer, "scaleY", new float[]{1.0f, 1.2f, 1.0f});
        rt animSet = new rt();
        animSet.a(new DecelerateInterpolator());
        animSet.a(scaleX).a(scaleY);
        animSet.c(240L);
        animSet.a();
    }

    // Plays the shop_cart_price_anim resource on the total price text only; this widget never
    // calls it itself.
    public void playPriceAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), ShopMenuResources.AnimRes.shop_cart_price_anim);
        totalPriceText.startAnimation(animation);
    }

    /**
     * 获取最上层装饰地图层
     */
    public ViewGroup createOverlayLayer(Activity activity) {
        // Any exception while building or adding the overlay is printed and null is returned, and
        // setAnim then skips the flight.
        try {
            LinearLayout decor = new LinearLayout(activity);
            decor.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            decor.setClickable(false);
            // In shared-activity mode the overlay becomes its own full-screen, translucent,
            // non-focusable window attached to the activity. Otherwise it is added as a child of
            // the activity's decor view.
            if (ShopCarManager.getInstance().isSharedActivity()) {
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                params.format = PixelFormat.TRANSLUCENT;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;
                windowManager.addView(decor, params);
            } else {
                ViewGroup decorContainer = (ViewGroup) activity.getWindow().getDecorView();
                decorContainer.addView(decor);
            }
            return decor;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // isSharedActivity() is read again here. It must give the same answer as when the overlay was
    // created, or the view would be removed from a parent it was never added to.
    private void removeOverlayView(Activity activity, View view) {
        if (ShopCarManager.getInstance().isSharedActivity()) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                windowManager.removeView(view);
            }
        } else {
            if (view != null) {
                ((ViewGroup) activity.getWindow().getDecorView()).removeView(view);
            }
        }
    }

    // The view is not added to root here. This only sets its left and top margins to position,
    // which place it correctly because setAnim has already added it to the LinearLayout overlay.
    // root is not used.
    public View placeViewAt(ViewGroup root, View view, int[] position) {
        final int x = position[0];
        final int y = position[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    // Acts only on a visible popup, and calls refresh() on it rather than dismiss().
    public void hideSpellPop() {
        if (spellPopup != null) {
            if (spellPopup.isShowing()) {
                spellPopup.refresh();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The coupon footer forwards the tap to its own performClick.
        if (v.getId() == ShopMenuResources.IdRes.couyicou_notice_footer) {
            if (couYiCouPop != null) {
                couYiCouPop.performClick();
            }
        } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_footbar_subbmit) {
            // The submit path first dismisses any open popup. A pending spell for this same shop
            // with a non-empty spellId takes priority over a direct submit.
            if (isSpellPopShowing()) {
                dismissSpellPop();
            }
            SpellInfoModel spellInfo = ShopCarManager.getInstance().getSpellInfo();
            if (spellInfo != null && shopId.equals(spellInfo.getShopId()) && !TextUtils.isEmpty(spellInfo.getSpellId())) {
                showSpellDialog(spellInfo.getSpellId());
            } else {
                if (HostBridge.isLogin()) {
                    listener.submitOrder();
                } else {
                    // When the user is not logged in, the order is submitted only from the login
                    // success callback. A failed login does nothing.
                    GlobalListenerManager.getInstance().registerLoginListener(new GlobalListenerManager.LoginListener() {
                        @Override
                        public void onSuccess() {
                            listener.submitOrder();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    HostBridge.toLoginActivity(context);
                }
            }
        } else if (v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_buydish_container
                || v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_shoppingcart_container || v.getId() == ShopMenuResources.IdRes.waimai_shopmenu_shoppingcart_totalprice_container) {

            try {
                // A popup showing in spellMode swallows cart taps. An expanded category list is
                // collapsed first, and that tap does nothing else.
                if (isSpellPopShowing()) {
                    if (spellPopup.spellMode) {
                        return;
                    }
                }
                if (categoryView.isExpanded()) {
                    categoryView.hide();
                } else {
                    if (shopClosed) {
                        return;
                    }
                    int cartItemCount = ShopCarManager.getInstance().getShopCart(shopId).getTotalCount();
                    // An empty or zero-count cart shows a toast instead of opening the popup.
                    if (!WMUtils.hasContent(ShopCarManager.getInstance().getShopCart(shopId).getCartItems()) || cartItemCount <= 0) {//清空购物车或提交成功后，不响应点击展开动作
                        CustomToast toast = new CustomToast(context, ShopMenuResources.ShopMenuStringRes.shop_car_empty_toast);
                        toast.show();
                    } else {
                        // A visible coupon-mode popup receives the tap itself. Otherwise a null or
                        // coupon-mode popup is replaced by a fresh one from createSpellPop before
                        // toggling.
                        if (spellPopup != null && spellPopup.isCouYiCouMode()
                                && spellPopup.isShowing()) {
                            spellPopup.onCartClicked();
                        } else {
                            if (spellPopup == null || spellPopup.isCouYiCouMode()) {
                                spellPopup = createSpellPop();
                                spellPopup.setPopupListener(this);
                            }
                            spellPopup.refresh();
                            if (spellPopup.isShowing()) {
                                spellPopup.dismiss();
                            } else if (listener.isSpellAllowed()) {
                                spellPopup.show();
                            }
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPopupShown() {
        // The coupon tips refresh only when the shown popup is not in spellMode. The host listener
        // is told the cart opened either way.
        if (spellPopup == null || !spellPopup.spellMode) {
            if (couYiCouPop != null) {
                couYiCouPop.refresh(true);
            }
        }
        listener.onCartOpened();
    }

    @Override
    public void onPopupDismissed() {
        if (couYiCouPop != null) {
            couYiCouPop.hide();
        }
        listener.onCartClosed();
    }

    // False both before any popup exists and while it is hidden.
    public boolean isSpellPopShowing() {
        return spellPopup != null && spellPopup.isShowing();
    }

    // The popup class is chosen from shopBrand at creation time, so a later setShopBrand affects
    // only popups created afterwards.
    public ShopCarPopHost createSpellPop() {
        return STARBUCKS_BRAND.equals(shopBrand)
                ? new StarbucksSpellPopup(context, buyDishContainer, this, shopId)
                : new ShopCarPopHost(context, buyDishContainer, this, shopId);
    }

    public void dismissSpellPop() {
        if (spellPopup != null) {
            spellPopup.dismiss();
        }
    }

    // Same replacement rule as the cart tap, but it shows the popup without checking cart contents
    // or listener.isSpellAllowed(). Any exception is printed.
    public void showSpellPop() {
        try {
            if (spellPopup == null || spellPopup.isCouYiCouMode()) {
                spellPopup = createSpellPop();
                spellPopup.setPopupListener(this);
            }
            spellPopup.refresh();
            spellPopup.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Only runs while couYiCouPop is available, for brands other than STARBUCKS_BRAND, and when it
    // has items.
    public void refreshSpellItems() {
        if (couYiCouPop != null && couYiCouPop.isAvailable()) {
            if (STARBUCKS_BRAND.equals(shopBrand)) {
                return;
            }

            ArrayList<CartItemModel> couYiCouCartItems = couYiCouPop.getCartItems();
            if (!WMUtils.hasContent(couYiCouCartItems)) {
                return;
            }
            // 按购物车中的数量同步凑单商品数量
            List<CartItemModel> cartItemModels = ShopCarManager.getInstance().getShopCart(shopId).getCartItems();
            // Each coupon item takes the quantity of the cart item with the same productId, or 0
            // if none matches. For example, coupon items A and B against a cart holding A×2 become
            // A=2 and B=0.
            for (CartItemModel cartItemInCouYiCou : couYiCouCartItems) {
                boolean contains = false;
                for (CartItemModel cartItemInCart : cartItemModels) {
                    if (cartItemInCart.getProductId().equals(cartItemInCouYiCou.getProductId())) {
                        cartItemInCouYiCou.setQuantity(cartItemInCart.getQuantity());
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    cartItemInCouYiCou.setQuantity(0);
                }
            }
            // Ensures the popup was built with the five-argument constructor and is in coupon mode
            // before it is given the synced items and shown.
            if (spellPopup == null || !spellPopup.isCouYiCouMode()) {
                spellPopup = new ShopCarPopHost(context, buyDishContainer, shopId, this, true);
            }
            spellPopup.setPopupListener(this);
            spellPopup.setCartItems(couYiCouCartItems);
            spellPopup.show();
        }

    }

    public boolean isTipsShowing() {
        return couYiCouPop != null ? couYiCouPop.isShowing() : false;
    }

    public void dimCouYiCou() {
        if (couYiCouPop != null) {
            couYiCouPop.setCouYiCouAlpha(0.5f);
        }
    }

    public void restoreCouYiCouAlpha() {
        if (couYiCouPop != null) {
            couYiCouPop.setCouYiCouAlpha(1.0f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already registers, so this guard registers again only after
        // onDetachedFromWindow has unregistered, for example when the view is re-attached.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the entry for this widget's Context. Once no inflated widgets remain, the coupon
        // pop is cleared and the shared shop menu content is reset to null.
        instances.remove(getContext());
        EventBus.getDefault().unregister(this);
        if (instances.isEmpty()) {//保证购物车和悠易凑均清空
            if (couYiCouPop != null) {
                couYiCouPop.clear();
            }
            ShopCarManager.getInstance().setShopMenuContent((ShopMenuContentItemModel) null);
        }
    }

    protected ShopCarChecker createShopCarPresenter() {
        return new ShopCarChecker();
    }

    // Runs when the widget is inflated from XML. It records one widget per Context, so a second
    // widget in the same Context replaces the first entry.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        instances.put(getContext(), this);
    }

    // Shared across all widgets and keyed by their Context. onDetachedFromWindow uses its
    // emptiness to decide when to clear cart state held by ShopCarManager.
    public static HashMap<Context, ShopCarWidget> instances = new HashMap<Context, ShopCarWidget>();

    // Host callbacks: submitOrder runs for a direct submit, after login or from the dialog's left
    // button. isSpellAllowed gates opening the cart popup, and onCartOpened and onCartClosed
    // follow the popup's show and dismiss events.
    public interface ShopCarListener {

        public void submitOrder();

        public boolean isSpellAllowed();

        public void onCartOpened();

        public void onCartClosed();

    }

}

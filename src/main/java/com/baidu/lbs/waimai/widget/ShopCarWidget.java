/*
 * Renders the shopping-cart foot bar of a shop menu in one of four displays: shop resting,
 * pre-ordering with a delivery start time, empty cart with delivery fee or promotion text, and a
 * payable total with a submit button. The presenter drives these displays through the ShopCarView
 * methods, and EventBus menu-loaded events do the same. Cart contents, discount info, logistics
 * brand and spell info are all read from the ShoppingCartManager2 singleton by mShopId, so that id
 * must be set before the state methods run. The widget also owns a ShopCartPopup that it swaps
 * between a normal cart list and a top-up suggestion list. When an item is added, it flies an icon
 * along a curved path on an overlay layer, then plays a bear or a cart-bounce animation.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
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
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import me.ele.star.shopmenu.fragment.ShopSpellFragment;
import com.baidu.lbs.waimai.model.FrontLogisticsBrand;
import com.baidu.lbs.waimai.model.ShopMenuContentItemModel;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.SpellInfoModel;
import com.baidu.lbs.waimai.shopmenu.ShopCartPopup;
import com.baidu.lbs.waimai.shoppingcart.CartItemModel;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.shoppingcart.widget.CouyiCouPop;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.MVPFrameLayout;
import com.baidu.lbs.waimai.waimaihostutils.bridge.HostBridge;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeParser;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.StyledText;

import gpt.CartPresenter;
import gpt.ExceptionLogger;
import gpt.ShopCarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 显示购物车的小部件（未点/进行中/可结算三种状态）
 */
public class ShopCarWidget extends MVPFrameLayout<ShopCarView,CartPresenter> implements View.OnClickListener, ShopCartPopup.PopupCallback,ShopCarView {
    /**
     * Hidden at setup and made visible only by changeButtonCalculate; changeSubbmitBtnState sets
     * its text and background, and a click leads to the spell dialog or straight to clickSubmit.
     */
    protected TextView mSubbmitBtn;

    /**
     * Clicking this area opens or closes the cart popup through the same branch of onClick as the
     * cart icon.
     */
    protected View mPriceContainer;

    /**
     * Filled and shown by setBaseOrderPrice; the rest, ordering and calculate displays hide it
     * again, while the empty-cart display leaves it as it is.
     */
    protected TextView mBaseOrderPrice;
    /**
     * 商户休息状态的图片
     */
    protected ImageView mShopStatusIcon;
    /**
     * Plain cart icon, used instead of the bear whenever the shop has no logistics brand.
     */
    protected ImageView mShoppingCarIcon;
    protected TextView mBuyTotalPrice;
    protected ImageView mBearArm;
    /**
     * The box, head and arm views are animated together in playBearAnimation; the head and arm
     * only animate while they are visible.
     */
    protected ImageView mBearBox;
    protected ImageView mBearHead;
    /**
     * 未点餐状态时的物流小熊
     */
    protected ImageView mBearGray;
    /**
     * 外卖打包费
     */
    protected TextView mTakeoutCostText;
    /**
     * Holds the bear parts; initPresenter shows it only when a logistics brand with a non-empty
     * name exists.
     */
    protected RelativeLayout mBearContainer;
    /**
     * 购物车的容器
     */
    protected View mShopingCartFootBarContainer;
    /**
     * 商店购物车弹出dialog
     */
    protected ShopCartPopup cartPopup;
    /**
     * 商品选购数量
     */
    protected TextView mBuyTotalCountTextView;
    /**
     * 系统资源
     */
    protected Resources mRes;
    /**
     * Passed to every ShopCartPopup built here, and its id is also one of the click ids that
     * toggle the popup.
     */
    public View mDishDetailListContainer;
    /**
     * Format string with one placeholder, loaded in initCommenUI and filled by setBaseOrderPrice
     * and by changeSubbmitBtnState.
     */
    protected String miniOrderString = "";
    /**
     * 起送价
     */
    protected String baseOrderString = "";

    /**
     * Static map from Context to the widget inflated in it: entries are added in onFinishInflate
     * and removed on detach. When the map becomes empty, global selection and top-up state are
     * reset.
     */
    public static HashMap<Context,ShopCarWidget> instanceMap = new HashMap<>();

    /**
     * Overwritten by each setAnim call; the running update listener reads this field, so it
     * follows whichever path was stored most recently.
     */
    private PathMeasure pathMeasure;
    /**
     * 抛物线动画当前点的坐标
     */
    private float[] position = new float[2];
    /**
     * Receives popup show and dismiss notices and submit clicks; its isFinish result decides
     * whether a click may open the popup.
     */
    protected ShopCarCallback mShopCarWidgetInterface;

    /**
     * Same singleton that the other methods fetch inline; every lookup on it is keyed by mShopId.
     */
    protected ShoppingCartManager2 mShoppingCart = ShoppingCartManager2.getInstance();

    /**
     * 购物车促销标签
     */
    protected TextView mDiscountMsg;

    /**
     * Each constructor assigns this before init, because init reads resources through the field
     * rather than its parameter.
     */
    protected Context mContext;

    public void setShopCarWidgetInterface(ShopCarCallback mShopCarWidgetInterface) {
        this.mShopCarWidgetInterface = mShopCarWidgetInterface;
    }

    public ShopCartPopup getCartPopup() {
        return cartPopup;
    }

    public View getShopingCartFootBarContainer() {
        return mShopingCartFootBarContainer;
    }

    public String getShopId() {
        return mShopId;
    }

    /**
     * Every cart, discount, brand and spell lookup uses this id, so it should be set before the
     * presenter starts calling the state methods.
     */
    public void setShopId(String shopId) {
        this.mShopId = shopId;
    }

    protected String mShopId = "";
    public ShopCarWidget(Context context) {
        super(context);
        this.mContext = context;
        init(mContext);
    }

    public ImageView getShopStatusIcon() {
        return mShopStatusIcon;
    }

    public CartPresenter getPresenter(){
        return mPresenter;
    }

    /**
     * Counts of 100 or more drop from 10sp to 8sp so three digits fit the badge; for example 99
     * stays at 10 and 100 switches to 8.
     */
    @Override
    public void setBuyTotalCount(int totalCount) {
        if (totalCount >= 100) {
            mBuyTotalCountTextView.setTextSize(8);
        } else {
            mBuyTotalCountTextView.setTextSize(10);
        }
        mBuyTotalCountTextView.setText("" + totalCount);
    }

    /**
     * 处理菜单数据加载完成和关闭购物车的事件
     */
    public void onEvent(MessageEvent messageEvent) {
        // Delivered by EventBus through the onEvent method-name convention, after init or
        // onAttachedToWindow has registered the widget.
        if (null != messageEvent) {
            if (messageEvent.getType() == MessageEvent.Type.SHOP_MENU_DATA_DONE) {
                // A resting shop keeps its rest display, even though menu data has now arrived.
                if (mIsShopRest == true) {

                    changeButtonShopRest();

                } else {
                    // Order matters: the discount runnable refreshes mAllDiscountInfo, and the
                    // ordering runnable then reads that refreshed value.
                    if (mAllZheDisplayRunnable != null) {
                        mAllZheDisplayRunnable.run();
                    }
                    if (mOrderingRunnable != null) {
                        mOrderingRunnable.run();
                    }
                    ShoppingCartManager cart = ShoppingCartManager2.getInstance().getShopCart(mShopId);
                    int buyNum = cart.getTotalQuantity();
                    double totalPrice = cart.getTotalPrice();
                    // Origin total uses each item's origin price when positive, else its price,
                    // times quantity; e.g. price 8 origin 10 qty 2 plus price 5 origin 0 qty 1
                    // gives 20 + 5 = 25.
                    double orignPrice = 0;
                    for (CartItemModel item : cart.getItemList()) {
                        orignPrice += (item.getOrignPrice() > 0 ? item.getOrignPrice() : item.getPrice()) * item.getQuantity();
                    }
                    // Refetched so that changeButtonCalculate sees the discount info loaded with
                    // the menu.
                    mAllDiscountInfo = ShoppingCartManager2.getInstance().getAllZheDiscountInfo(mShopId);

                    // An empty cart leaves the current display unchanged; only a cart with items
                    // switches to the payable display and shows the count badge.
                    if (buyNum > 0) {

                        changeButtonCalculate(totalPrice, orignPrice);

                        mBuyTotalCountTextView.setVisibility(View.VISIBLE);
                        setBuyTotalCount(buyNum);
                    }


                }

            } else if (messageEvent.getType() == MessageEvent.Type.SHOPCAR_CLOSE) {
                // A close event only hides the popup, and only if it is currently showing.
                if (isPopShowing()) {
                    hideCartPopup();
                }
            }

        }
    }

    /**
     * 商户的状态，配送中，还是休息中
     */
    protected boolean mIsShopRest;

    /**
     * 促销信息
     */
    protected ShopMenuModel.ShopInfo.AllZheDiscountInfo mAllDiscountInfo;
    /**
     * Created only when no discount info existed at setup; it runs on the menu-loaded event to
     * show the cart message in place of the price text.
     */
    protected Runnable mAllZheDisplayRunnable;
    /**
     * Created by changeButtonShopOrdering when discount info was still missing; on menu load it
     * puts the delivery-time text back in front of the discount message.
     */
    protected Runnable mOrderingRunnable;
    /**
     * 原价
     */
    protected TextView mOrignPrice;

    /**
     * 凑一凑促销提示
     */
    protected CouyiCouPop mCouYicouTip;

    public ShopCarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init(mContext);
    }

    public ShopCarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init(mContext);
    }

    /**
     * mRes is set before inflating because initCommenUI reads strings from it, and the layout must
     * be inflated before initCommenUI can find any views.
     */
    protected void init(Context context) {
        mRes = mContext.getResources();
        inflate(context, R.layout.waimai_shopmenu_footbar, this);
        initCommenUI();
    }

    /**
     * Binds views and sets the initial look: submit hidden, rest icon visible, cart container
     * invisible, badge invisible, price text visible.
     */
    protected void initCommenUI() {
        mCouYicouTip = (CouyiCouPop) findViewById(R.id.couyicou_notice_footer);
        mCouYicouTip.setOnClickListener(this);
        mBuyTotalPrice = (TextView) findViewById(R.id.waimai_shopmenu_footbar_total_price_textview);

        mTakeoutCostText = (TextView) findViewById(R.id.waimai_shopmenu_footbar_takeout_cost_text);
        mBaseOrderPrice = (TextView) findViewById(R.id.waimai_shopmenu_footbar_base_order_text);
        mSubbmitBtn = (TextView) findViewById(R.id.waimai_shopmenu_footbar_subbmit);
        mSubbmitBtn.setVisibility(View.GONE);
        mPriceContainer = findViewById(R.id.waimai_shopmenu_shoppingcart_totalprice_container);
        mShopStatusIcon = (ImageView) findViewById(R.id.waimai_shopmenu_footbar_shoprest_icon);
        mShopStatusIcon.setVisibility(View.VISIBLE);
        mShoppingCarIcon = (ImageView) findViewById(R.id.waimai_shopmenu_shoppingcart_imageview);
        mBearContainer = (RelativeLayout) findViewById(R.id.waimai_shopmenu_bear);
        mBearArm = (ImageView) findViewById(R.id.logistics_bear_arm);
        mBearBox = (ImageView) findViewById(R.id.logistics_bear_box);
        mBearHead = (ImageView) findViewById(R.id.logistics_bear_head);
        mBearGray = (ImageView) findViewById(R.id.waimai_shopmenu_footbar_bear_default);

        mDiscountMsg = (TextView) findViewById(R.id.waimai_shopmenu_footbar_discount);
        mOrignPrice = (TextView) findViewById(R.id.waimai_shopmenu_footbar_orign_price);
        mDiscountMsg.setVisibility(View.GONE);
        mBuyTotalPrice.setVisibility(View.VISIBLE);
        // Runs from the constructor, before setShopId can have been called, so this lookup uses
        // the initial shop id.
        mAllDiscountInfo = ShoppingCartManager2.getInstance().getAllZheDiscountInfo(mShopId);
        // Without discount info, the display is deferred to a runnable that onEvent runs once menu
        // data is loaded.
        if (mAllDiscountInfo == null) {
            mAllZheDisplayRunnable = new Runnable() {
                @Override
                public void run() {
                    mAllDiscountInfo = ShoppingCartManager2.getInstance().getAllZheDiscountInfo(mShopId);
                    if (mAllDiscountInfo != null && 1 == mAllDiscountInfo.getShowDiscount()) {
                        mDiscountMsg.setVisibility(View.VISIBLE);
                        mBuyTotalPrice.setVisibility(View.GONE);
                        mDiscountMsg.setText(mAllDiscountInfo.getCartMsg());
                    }
                }
            };
        } else if (1 == mAllDiscountInfo.getShowDiscount()) {
            mDiscountMsg.setVisibility(View.VISIBLE);
            mBuyTotalPrice.setVisibility(View.GONE);
            mDiscountMsg.setText(mAllDiscountInfo.getCartMsg());
        }
        miniOrderString = mRes.getString(R.string.waimai_shopmenu_footbar_txt_miniorder);
        baseOrderString = mRes.getString(R.string.waimai_shopmenu_footbar_txt_base_order_price);
        mSubbmitBtn.setOnClickListener(this);
        mPriceContainer.setOnClickListener(this);
        mShopingCartFootBarContainer = findViewById(R.id.waimai_shopmenu_shoppingcart_container);
        // Kept invisible until a cart state shows it, so the cart circle does not appear before
        // the shop status is known.
        mShopingCartFootBarContainer.setVisibility(View.INVISIBLE);
        mShopingCartFootBarContainer.setOnClickListener(this);
        mBuyTotalCountTextView = (TextView) findViewById(R.id.waimai_shopmenu_checkout_buytotal_textview);
        mBuyTotalCountTextView.setVisibility(View.INVISIBLE);
        mDishDetailListContainer = findViewById(R.id.waimai_shopmenu_buydish_container);
        // Registered here once per construction; onAttachedToWindow registers again only if
        // detaching unregistered it.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * 显示拼单提示弹框：自己下单或继续拼单
     */
    protected void showSpellTipDialog(final String spellId) {
        // Two-button confirm dialog: the left button submits as usual through the callback, and
        // the right opens the spell screen for this shop and spell id. Both buttons dismiss the
        // dialog, and a statistic is sent each time it is shown.
        final Bundle bundle = ConfirmDialog.createBundle();
        bundle.putString("infoText", "\u4f60\u662f\u8981?");
        bundle.putString("leftText", "\u81ea\u5df1\u4e0b\u5355");
        bundle.putString("rightText", "\u7ee7\u7eed\u62fc\u5355");
        final ConfirmDialog dialog = new ConfirmDialog(mContext, bundle);
        dialog.setButtonListeners(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mShopCarWidgetInterface != null) {
                    mShopCarWidgetInterface.clickSubmit();
                }
                dialog.dismiss();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopSpellFragment.startSpellActivity(mContext, mShopId, spellId);
                dialog.dismiss();
            }
        });
        dialog.show();
        StatUtils.sendStatistic("shopmenupg.pinororderalone", "show");
    }

    /**
     * 动态修改金额位置的left值。
     */
    public void changeBuyTotalPrice(int leftMargin) {
        // Builds fresh params on each call, so any earlier params on the price view are replaced;
        // only the left margin differs between the callers.
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout
                .LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                .MATCH_PARENT);
        layoutParams.setMargins(leftMargin, 0, 0, 0);
        mBuyTotalPrice.setLayoutParams(layoutParams);
    }

    /**
     * 商户休息状态
     */
    @Override
    public void changeButtonShopRest() {
        // Hides the submit button, minimum order text, bear, cart icon, badge, discount and origin
        // price. It then shows the rest icon and the out-of-service text.
        mSubbmitBtn.setVisibility(View.GONE);
        mBaseOrderPrice.setVisibility(View.GONE);
        mBearContainer.setVisibility(View.GONE);
        mShoppingCarIcon.setVisibility(View.GONE);
        // Drops the cart circle background so only the rest icon shows.
        mShopingCartFootBarContainer.setBackgroundDrawable(null);
        mBuyTotalCountTextView.setVisibility(View.GONE);
        mShopStatusIcon.setVisibility(View.VISIBLE);
        mShopStatusIcon.setImageResource(R.drawable.waimai_shopmenu_shoprest_icon);
        mBuyTotalPrice.setVisibility(View.VISIBLE);
        // The 50dp left padding and the margin-right dimension are also used by the empty-cart
        // display; changeButtonCalculate resets the padding to zero.
        mBuyTotalPrice.setPadding(Utils.dip2px(getContext(), 50), 0, 0, 0);
        changeBuyTotalPrice((int) mRes.getDimension(R.dimen.waimai_shoplist_filter_item_margin_right));
        mBuyTotalPrice.setText(mRes.getString(R.string.waimai_shopmenu_shop_out_server));
        mDiscountMsg.setVisibility(View.GONE);
        mOrignPrice.setVisibility(View.GONE);
        mTakeoutCostText.setVisibility(View.GONE);
        // While this flag is true, cart clicks in onClick return early and onEvent keeps the rest
        // display; changeSubbmitBtnState clears it.
        mIsShopRest = true;
    }

    @Override
    public void setShopingCartFootBarContainer(int visibility) {
        mShopingCartFootBarContainer.setVisibility(visibility);
    }

    @Override
    public void setDisMissDishDetailListContainer() {
        // Only hides the popup, and only when it exists and is showing.
        if (cartPopup != null && cartPopup.isShowing())
            cartPopup.hide();
    }

    /**
     * 商家预订状态，显示开始配送的时间
     */
    @Override
    public void changeButtonShopOrdering(String deliveryTime) {
        mSubbmitBtn.setVisibility(View.GONE);
        mBaseOrderPrice.setVisibility(View.GONE);
        mBuyTotalPrice.setVisibility(View.VISIBLE);
        mShopStatusIcon.setVisibility(View.INVISIBLE);

        // Builds the top-up popup on first use and updates the top-up tip for the current cart.
        checkCouYiCou();
        FrontLogisticsBrand frontLogisticsBrand = ShoppingCartManager2.getInstance().getFrontLogisticsBrand(mShopId);
        // With a logistics brand only the grey bear is shown; without one the plain cart icon and
        // circle background are used.
        if (frontLogisticsBrand != null && !TextUtils.isEmpty(frontLogisticsBrand.getBrand())) {
            mBearGray.setVisibility(View.VISIBLE);
        } else {
            mBearGray.setVisibility(View.GONE);
            mShoppingCarIcon.setVisibility(View.VISIBLE);
            mShopingCartFootBarContainer.setBackgroundDrawable(mRes.getDrawable(R.drawable.waimai_shopmenu_shoppingcar_circle_bg));
        }
        // Appends the delivery time and a fixed suffix to the localized prefix.
        String text = mRes.getString(R.string.waimai_shopmenu_sho_ordering) + deliveryTime + "\u5f00\u59cb\u914d\u9001";
        mBuyTotalPrice.setText(text);
        // Without discount info, the price-first correction is deferred to mOrderingRunnable. With
        // discount info showing, the discount message is hidden now so the delivery-time text
        // stays visible.
        if (mAllDiscountInfo == null) {
            mOrderingRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mAllDiscountInfo != null && 1 == mAllDiscountInfo.getShowDiscount()) {
                        mBuyTotalPrice.setVisibility(View.VISIBLE);
                        mDiscountMsg.setVisibility(View.GONE);
                    }
                }
            };
        } else if (1 == mAllDiscountInfo.getShowDiscount()) {
            mDiscountMsg.setVisibility(View.GONE);
        }
    }

    /**
     * 更改外卖打包费
     */
    @Override
    public void setTakeoutCost(boolean isShow, String str) {
        if (isShow) {
            mTakeoutCostText.setVisibility(View.VISIBLE);
            mTakeoutCostText.setText(str);
        } else {
            mTakeoutCostText.setVisibility(View.GONE);
        }
    }

    private void initPresenter() {
        // Makes the cart container visible and picks the bear or the plain cart icon, depending on
        // whether a logistics brand name exists.
        mShopingCartFootBarContainer.setVisibility(View.VISIBLE);
        FrontLogisticsBrand frontLogisticsBrand = ShoppingCartManager2.getInstance().getFrontLogisticsBrand(mShopId);
        //设置购物车图标,只有物流送的点餐状态才会显示相应的小熊
        if (frontLogisticsBrand != null && !TextUtils.isEmpty(frontLogisticsBrand.getBrand())) {
            mShoppingCarIcon.setVisibility(View.GONE);
            mBearContainer.setVisibility(View.VISIBLE);
            mBearGray.setVisibility(View.GONE);
            mShopingCartFootBarContainer.setBackgroundDrawable(null);
        } else {
            mBearContainer.setVisibility(View.GONE);
            mShoppingCarIcon.setVisibility(View.VISIBLE);
            mShopingCartFootBarContainer.setBackgroundDrawable(mRes.getDrawable(R.drawable.waimai_shopmenu_shoppingcar_circle_bg));
        }
    }

    /**
     * 未点餐状态，显示配送费或促销信息
     */
    @Override
    public void changeButtonBuyNumWrong(String takeoutPrice, String takeoutCost) {
        // Clears any top-up tip state first, because an empty cart has nothing to top up.
        mCouYicouTip.resetCouYiCou();
        // An active discount shows its cart message; otherwise the price line shows the delivery
        // fee text.
        if (mAllDiscountInfo != null && 1 == mAllDiscountInfo.getShowDiscount()) {
            mDiscountMsg.setVisibility(View.VISIBLE);
            mBuyTotalPrice.setVisibility(View.GONE);
            mOrignPrice.setVisibility(View.GONE);
            mDiscountMsg.setText(mAllDiscountInfo.getCartMsg());
        } else {
            mDiscountMsg.setVisibility(View.GONE);
            mOrignPrice.setVisibility(View.GONE);
            mBuyTotalPrice.setVisibility(View.VISIBLE);

            // A fee that parses to zero or less shows the no-delivery-fee string; e.g. "0" shows
            // that string, while "3" is formatted into the empty-cart template.
            if (TimeParser.parseNumber(takeoutCost) <= 0) {
                mBuyTotalPrice.setText(mRes.getString(R.string.waimai_shoplist_adapter_item_no_delivery_price));

            } else {
                mBuyTotalPrice.setText(String.format(mRes.getString(R.string.waimai_shopmenu_shoppingcart_empty), takeoutCost));

            }

            mBuyTotalPrice.setPadding(Utils.dip2px(getContext(), 50), 0, 0, 0);
        }

        FrontLogisticsBrand frontLogisticsBrand = ShoppingCartManager2.getInstance().getFrontLogisticsBrand(mShopId);
        mShopStatusIcon.setVisibility(View.INVISIBLE);
        // With a logistics brand the grey bear stands alone and the cart container stays
        // invisible; otherwise the container is shown with the cart icon and circle.
        if (frontLogisticsBrand != null && !TextUtils.isEmpty(frontLogisticsBrand.getBrand())) {
            mBearGray.setVisibility(View.VISIBLE);
            mShopingCartFootBarContainer.setVisibility(View.INVISIBLE);
        } else {
            mBearGray.setVisibility(View.GONE);
            mShoppingCarIcon.setVisibility(View.VISIBLE);
            mShopingCartFootBarContainer.setVisibility(View.VISIBLE);
            mShopingCartFootBarContainer.setBackgroundDrawable(mRes.getDrawable(R.drawable.waimai_shopmenu_shoppingcar_circle_bg));
        }
        changeBuyTotalPrice((int) mRes.getDimension(R.dimen.waimai_shoplist_filter_item_margin_right));


    }

    @Override
    public void setBuyTotalCountTextView(int visibility) {
        mBuyTotalCountTextView.setVisibility(visibility);
    }

    /**
     * 可结算状态，显示合计金额及原价
     */
    @Override
    public void changeButtonCalculate(double totalPrice, double orignPrice) {
        // Shows the submit button and cart icon, moves the price to the width-dimension margin
        // with no padding, and writes the total.
        mBaseOrderPrice.setVisibility(View.GONE);
        mSubbmitBtn.setVisibility(View.VISIBLE);
        mShopStatusIcon.setVisibility(View.GONE);
        mBuyTotalPrice.setVisibility(View.VISIBLE);
        mBuyTotalPrice.setPadding(0, 0, 0, 0);
        changeBuyTotalPrice((int) mRes.getDimension(R.dimen.waimai_shoplist_filter_item_width));
        // Makes the cart container visible and selects the bear or cart icon.
        initPresenter();
        String str = mRes.getString(R.string.waimai_shopmenu_footbar_txt_total);
        // If the discount is shown and used, the struck-through origin price replaces the discount
        // message. If it is shown but unused, both are hidden only when HostBridge asks for it;
        // otherwise they keep their current state.
        if (mAllDiscountInfo != null && 1 == mAllDiscountInfo.getShowDiscount()) {
            if (1 == mAllDiscountInfo.getUsed()) {
                mOrignPrice.setVisibility(View.VISIBLE);
                mDiscountMsg.setVisibility(View.GONE);

                // The symbol is scaled to 0.7 and sits at index 0, so the strikethrough from index
                // 1 to the end covers only the digits; for example, an origin price of 25 is built
                // from Float.toString(25f), which is "25.0", before the zero helper runs.
                StyledText ySymbol = new StyledText("\uffe5",
                        new RelativeSizeSpan(0.7f));
                SpannableString yenOrign = new SpannableString(TextUtils.concat(ySymbol, Utils.getStringWithoutDot0(Float.toString
                        ((float) (orignPrice)))));
                yenOrign.setSpan(new StrikethroughSpan(), 1, yenOrign.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mOrignPrice.setText(yenOrign);
            } else {
                if (HostBridge.shouldHideDiscountTip() && mAllDiscountInfo.getUsed() == 0) {
                    mOrignPrice.setVisibility(View.GONE);
                    mDiscountMsg.setVisibility(View.GONE);
                }
            }
        } else {
            mOrignPrice.setVisibility(View.GONE);
            mDiscountMsg.setVisibility(View.GONE);
        }

        // The total goes through float and the same helper, and is appended to the localized total
        // label.
        str += Utils.getStringWithoutDot0(Float.toString
                ((float) (totalPrice)));
        mBuyTotalPrice.setText(str);
    }

    /**
     * 计算按钮是否可以提交的状态
     */
    @Override
    public void changeSubbmitBtnState(boolean isSubmit, double miniOrder, double totalPrice, double baseOrderPrice) {
        // Any submit-state update means the shop is serving, which re-enables cart clicks in
        // onClick.
        mIsShopRest = false;
        checkCouYiCou();
        // A submittable cart gets the confirm text and selector background. Otherwise the button
        // shows the minimum order, formatted from miniOrder plus 0.005 converted through float, on
        // a flat color.
        if (isSubmit) {
            String buttonText = mRes.getString(R.string.waimai_shopmenu_footbar_txt_sure);
            mSubbmitBtn.setBackgroundResource(R.drawable.order_button_bg_selector);
            mSubbmitBtn.setText(buttonText);
        } else {
            int color = mRes.getColor(R.color.waimai_shopmenu_footbar_shopping_miniorder_bg_color);
            mSubbmitBtn.setBackgroundColor(color);
            mSubbmitBtn.setText(String.format(miniOrderString, WMUtils.removeZeroAfterDot(Utils.getStringWithoutDot0(Float.toString
                    ((float) (miniOrder + 0.005))))));
        }
    }

    protected void checkCouYiCou() {
        // If no popup exists yet, creates one in top-up mode (last argument true), so onClick and
        // showCartPopup later replace it with a normal popup.
        ShoppingCartManager cartModel = ShoppingCartManager2.getInstance().getShopCart(mShopId);
        if (cartPopup == null) {
            cartPopup = new ShopCartPopup(mContext, mDishDetailListContainer, mShopId,
                    this, true);
        }

        // The tip is enabled only when the cart's top-up status equals 1, and it is given the
        // popup it should open.
        mCouYicouTip.checkShowCouYiCouTip(cartModel.getCouYiCouStatus() == 1, mShopId, cartPopup);
    }

    /**
     * Shows the shop's minimum order amount in the foot bar until a cart state hides it.
     */
    public void setBaseOrderPrice(String price) {
        mBaseOrderPrice.setText(String.format(miniOrderString, price));
        mBaseOrderPrice.setVisibility(View.VISIBLE);
    }

    public void setShowTipsListener(CouyiCouPop.ShowTipsListener listener) {
        mCouYicouTip.setShowTipsListener(listener);
    }

    public void checkShopMktInfo() {
        // Passes false to the tip's show method; onDismissed passes true.
        mCouYicouTip.show(false);
    }

    public void setAnim(final Activity activity, int[] start_location, int[] end_location) {
        // The icon width, 12dp in pixels, is added to the horizontal offset.
        final int itemWidth = Utils.dip2px(activity, 12);
        final ImageView ivJump = new ImageView(mContext);
        ivJump.setImageResource(R.drawable.shop_menu_jump_icon);
        // 将动画图片imgview 添加到动画层
        final ViewGroup anim_mask_layout = createAnimLayout(activity);
        // If the overlay layer cannot be created, no animation plays, and so the bear bounce does
        // not run either.
        if (anim_mask_layout == null) {
            return;
        }
        anim_mask_layout.addView(ivJump);//把动画小球添加到动画层
        // Only sets margins so the icon starts at the start location inside the full-screen layer;
        // the icon was already added one line above.
        final View view = addViewToAnimLayout(anim_mask_layout, ivJump, start_location);
        int[] end_locationCar = new int[2];
        mShopingCartFootBarContainer.getLocationInWindow(end_locationCar); // 购物车的地址
        // The x target is measured to the cart container, but the y target comes from
        // end_location; both are offsets from the start point.
        int offsetX = end_locationCar[0] - start_location[0] + itemWidth;
        float toX = offsetX;
        // For example, with start (500, 800), cart x 40, end y 1600 and a 36px icon width: toX =
        // 40 - 500 + 36 = -424 and toY = 800.
        float toY = end_location[1] - start_location[1];
        Path path = new Path();
        path.moveTo(0, 0);//分别为当前点的横纵坐标
        // The control point sits halfway across and 300px above the start, so the icon rises
        // before dropping into the cart; in the example it is (-212, -300).
        path.quadTo(toX / 2, -300, toX, toY);//分别为控制点的横纵坐标、终点的横纵坐标
        pathMeasure = new PathMeasure(path,false);
        // Animates the distance along the curve from 0 to its full length over 350ms, speeding up
        // toward the end.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        valueAnimator.setDuration(350L);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // getPosTan turns the travelled distance into a point on the curve; the shared
                // position array is reused on every frame instead of being reallocated.
                float value = (Float) animation.getAnimatedValue();
                pathMeasure.getPosTan(value,position,null);
                view.setTranslationX(position[0]);
                view.setTranslationY(position[1]);

            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationCancel(Animator animation) {
               
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The layer is removed before the bear animation plays; cancelling runs no cleanup
                // here.
                removeAnimView(activity, anim_mask_layout);
                ivJump.setVisibility(View.GONE);
                playBearAnimation();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                ivJump.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();
    }

    private void playBearAnimation() {
        FrontLogisticsBrand frontLogisticsBrand = ShoppingCartManager2.getInstance().getFrontLogisticsBrand(mShopId);
        if (frontLogisticsBrand != null && !TextUtils.isEmpty(frontLogisticsBrand.getBrand())) {
            // With a logistics brand the bear bounces; otherwise the cart container scales
            // instead.
            Animation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.3f,
                    Animation.RELATIVE_TO_SELF, 0.3f);
            scaleAnimation.setInterpolator(new AccelerateInterpolator());
            scaleAnimation.setDuration(200);

            // The box first moves 5px left while growing to 110%, then moves back while shrinking,
            // 200ms each step.
            TranslateAnimation leftBoxAnimation = new TranslateAnimation(0f, -5f, 0f, 0f);
            leftBoxAnimation.setFillAfter(true);
            leftBoxAnimation.setInterpolator(new AccelerateInterpolator());

            TranslateAnimation rightBoxAnimation = new TranslateAnimation(-5f, 0f, 0f, 0f);
            rightBoxAnimation.setFillAfter(true);
            rightBoxAnimation.setInterpolator(new AccelerateInterpolator());

            // The shrink pivot (0.4) differs from the grow pivot (0.3).
            Animation boxBigAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, Animation.RELATIVE_TO_SELF, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.4f);
            boxBigAnimation.setInterpolator(new AccelerateInterpolator());

            // The head tilts 6 degrees and the arm 9 degrees. The head holds its angle through
            // fillAfter until the arm's end listener starts both return rotations.
            Animation headRotateAnimation = new RotateAnimation(0f, 6f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            headRotateAnimation.setFillAfter(true);
            headRotateAnimation.setInterpolator(new AccelerateInterpolator());
            headRotateAnimation.setDuration(200);

            Animation leftArmAnimation = new RotateAnimation(0f, 9f, Animation.RELATIVE_TO_SELF, 0.8f,
                    Animation.RELATIVE_TO_SELF, 0.1f);
            leftArmAnimation.setInterpolator(new AccelerateInterpolator());
            leftArmAnimation.setDuration(200);
            // The head's return rotation starts from this listener, so it depends on the arm
            // animation actually running, and startArmAnimation skips an invisible arm.
            leftArmAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    Animation leftArmAnimation = new RotateAnimation(9f, 0f, Animation.RELATIVE_TO_SELF, 0.8f,
                            Animation.RELATIVE_TO_SELF, 0.1f);
                    leftArmAnimation.setInterpolator(new AccelerateInterpolator());
                    leftArmAnimation.setDuration(200);
                    startArmAnimation(leftArmAnimation);

                    Animation headRotateAnimation = new RotateAnimation(6f, 0f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    headRotateAnimation.setInterpolator(new AccelerateInterpolator());
                    headRotateAnimation.setDuration(200);
                    startHeadAnimation(headRotateAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });

            // The shareInterpolator flag is false so each child keeps its own interpolator; the
            // set's 200ms duration applies to both children.
            AnimationSet boxTransAnimationSet = new AnimationSet(false);
            boxTransAnimationSet.setFillAfter(false);

            boxTransAnimationSet.addAnimation(scaleAnimation);
            boxTransAnimationSet.addAnimation(leftBoxAnimation);

            boxTransAnimationSet.setDuration(200);
            // Chains the second box step when the first ends, giving about 400ms in total.
            boxTransAnimationSet.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    AnimationSet boxTransAnimationSet = new AnimationSet(false);
                    boxTransAnimationSet.setFillAfter(false);

                    boxTransAnimationSet.addAnimation(boxBigAnimation);
                    boxTransAnimationSet.addAnimation(rightBoxAnimation);
                    boxTransAnimationSet.setDuration(200);
                    startBearBoxAnimal(boxTransAnimationSet);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });

            // The box, head and arm start together.
            startBearBoxAnimal(boxTransAnimationSet);
            startHeadAnimation(headRotateAnimation);
            startArmAnimation(leftArmAnimation);
        } else {
            // Each axis runs through 1.2, 0.8 and back to 1.0 over 330ms, and the two axes play
            // together.
            ObjectAnimator shopingCartfootScaleHAnimator = ObjectAnimator.ofFloat(mShopingCartFootBarContainer, "scaleX", new float[]{1.2f,
                    0.8f, 1.0f});
            ObjectAnimator shopingCartfootScaleVAnimator = ObjectAnimator.ofFloat(mShopingCartFootBarContainer, "scaleY", new float[]{1.2f,
                    0.8f, 1.0f});
            AnimatorSet amimtorSet = new AnimatorSet();
            amimtorSet.setDuration(330);
            amimtorSet.play(shopingCartfootScaleHAnimator).with(shopingCartfootScaleVAnimator);
            amimtorSet.start();
        }
    }

    /**
     * A null set is ignored; unlike head and arm, the box is not checked for visibility.
     */
    public void startBearBoxAnimal(AnimationSet animationSet) {
        if (animationSet != null) {
            mBearBox.startAnimation(animationSet);
        }

    }

    public void startHeadAnimation(Animation animation) {
        if (mBearHead.getVisibility() == View.VISIBLE) {
            mBearHead.startAnimation(animation);
        }
    }

    public void startArmAnimation(Animation animation) {
        if (mBearArm.getVisibility() == View.VISIBLE) {
            mBearArm.startAnimation(animation);
        }
    }

    public void startCartPriceAnimal(){
        // Plays the price animation from resources on the price text; this method is not called
        // anywhere in this class.
        Animation priceAnimation =  AnimationUtils.loadAnimation(getContext(),R.anim.shop_cart_price_anim);
        mBuyTotalPrice.startAnimation(priceAnimation);
    }

    /**
     * 创建动画层
     * @param activity
     * @return 创建失败时返回null
     */
    public ViewGroup createAnimLayout(Activity activity) {
        // Returns null on any exception, which setAnim treats as a reason to skip the animation.
        LinearLayout animLayout = null;
        try {
            animLayout = new LinearLayout(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            animLayout.setLayoutParams(lp);
            animLayout.setClickable(false);
            // 将动画层添加到窗口或Activity的decorview中
            if (ShoppingCartManager2.getInstance().isShowInWindow()) {
                // In window mode the layer is a separate non-focusable, translucent
                // attached-dialog window covering the screen; otherwise it is added straight into
                // the activity's decor view.
                WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams
                        .FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                layoutParams.format = PixelFormat.TRANSLUCENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.gravity = Gravity.CENTER;
                windowManager.addView(animLayout, layoutParams);
            } else {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(animLayout);
            }
        } catch (Exception e) {
            // The exception is logged, and callers only receive null.
            ExceptionLogger.log(e);
            animLayout = null;
        }
        return animLayout;
    }

    private void removeAnimView(final Activity activity, final View view) {
        // The window-mode layer is removed through the WindowManager, otherwise from the decor view.
        if (ShoppingCartManager2.getInstance().isShowInWindow()) {
            // Must take the same branch as createAnimLayout, so isShowInWindow should not change
            // while an animation is running.
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(view);
        } else {
            ((ViewGroup) activity.getWindow().getDecorView()).removeView(view);
        }
    }

    /**
     * 将要实现移动效果的view添加到之前创建的动画层
     * @param vg
     * @param view
     * @param location
     * @return
     */
    public View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location) {
        // Converts the start location into left and top margins, so the view's origin matches the
        // starting point of the path.
        final int x = location[0];
        final int y = location[1];
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }

    public void carPopupUpdate() {
        // Refreshes the popup contents only while it is showing.
        if (cartPopup != null && cartPopup.isShowing()) {
            cartPopup.prepare();
        }
    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())) {
            case R.id.waimai_shopmenu_shoppingcart_totalprice_container:
            case R.id.waimai_shopmenu_shoppingcart_container:
            case R.id.waimai_shopmenu_buydish_container:
                try {
                    // Ignores clicks while the popup is showing and animating, or while the shop
                    // is resting.
                    if (isPopShowing() && cartPopup.animating || mIsShopRest) {
                        return;
                    }
                    // An empty item list or zero quantity shows a toast and never opens the popup.
                    int buyNum = mShoppingCart.getShopCart(mShopId).getTotalQuantity();
                    if (!Utils.hasContent(mShoppingCart.getShopCart(mShopId).getItemList()) || buyNum <= 0) {
                        CustomToast toast = new CustomToast(mContext, R.string.shop_car_empty_toast);
                        toast.show();
                        return;
                    }
                    // A top-up popup that is showing is replaced by a normal popup and shown
                    // directly, so this click switches lists without closing.
                    if (cartPopup != null && cartPopup.isCouYiCou() && cartPopup.isShowing()) {
                        cartPopup = new ShopCartPopup(mContext, mDishDetailListContainer, this, mShopId);
                        cartPopup.setCallback(this);
                        cartPopup.show();
                    } else {
                        // Otherwise the popup is rebuilt if it is missing or in top-up mode, then
                        // prepared and toggled.
                        if (cartPopup == null || cartPopup.isCouYiCou()) {
                            cartPopup = new ShopCartPopup(mContext, mDishDetailListContainer, this, mShopId);
                            cartPopup.setCallback(this);
                        }
                        cartPopup.prepare();
                        if (cartPopup.isShowing()) {
                            cartPopup.hide();
                        } else {
                            // The popup only opens when the callback reports isFinish as true.
                            if (mShopCarWidgetInterface.isFinish())
                                cartPopup.show();
                        }
                    }
                } catch (Exception e) {
                    ExceptionLogger.log(e);
                }
                break;
            case R.id.couyicou_notice_footer:
                if (mCouYicouTip != null) {
                    // Forwards the footer click to the tip view's own click handling.
                    mCouYicouTip.performClick();
                }
                break;
            case R.id.waimai_shopmenu_footbar_subbmit:
                // Closes the popup first so it does not stay over the spell dialog or the next
                // screen.
                if (isPopShowing()) {
                    hideCartPopup();
                }
                SpellInfoModel model = ShoppingCartManager2.getInstance().getSpellInfo();
                // Only a spell for this same shop with a non-empty spell id triggers the choice
                // dialog.
                if (model != null && mShopId.equals(model.getShopId()) && !TextUtils.isEmpty(model.getSpellId())) {
                    //显示拼单相关弹框；
                    showSpellTipDialog(model.getSpellId());
                } else {
                    mShopCarWidgetInterface.clickSubmit();
                }
                break;
        }

    }

    @Override
    public void onDismissed() {
        // The top-up tip returns when the popup closes, unless the popup is still animating.
        if ((cartPopup == null || !cartPopup.animating) && mCouYicouTip != null) {
            mCouYicouTip.show(true);
        }
        mShopCarWidgetInterface.shopCarPopDismiss();
    }

    @Override
    public void onShown() {
        // Hides the top-up tip while the popup covers the bar.
        if (mCouYicouTip != null) {
            mCouYicouTip.dismiss();
        }
        mShopCarWidgetInterface.shopCarPopShow();
    }

    public boolean isPopShowing() {
        // Returns false when no popup has been created yet.
        return cartPopup != null ? cartPopup.isShowing() : false;
    }

    public void hideCartPopup() {
        if (cartPopup != null) {
            cartPopup.hide();
        }
    }

    public void showCartPopup() {
        try {
            // Same rebuild rule as onClick, but without the empty-cart or rest checks; any failure
            // is only logged.
            if (cartPopup == null || cartPopup.isCouYiCou()) {
                cartPopup = new ShopCartPopup(mContext, mDishDetailListContainer, this, mShopId);
                cartPopup.setCallback(this);
            }
            cartPopup.prepare();
            cartPopup.show();
        } catch (Exception e) {
            ExceptionLogger.log(e);
        }
    }

    public void showCouYiCouList() {
        // Runs only when the tip allows tips and has suggestions.
        if (mCouYicouTip != null && mCouYicouTip.isEnableShowTips()) {
            ArrayList<CartItemModel> couYiCouList = mCouYicouTip.getCouYiCouCartItemList();
            if (Utils.hasContent(couYiCouList)) {
                List<CartItemModel> cartList = mShoppingCart.getShopCart(mShopId).getItemList();
                // Copies cart quantities onto suggestions by product id. For example, a cart
                // holding product A with qty 2 gives suggestion A qty 2, and a suggestion B not in
                // the cart gets qty 0.
                for (CartItemModel couYiCouItem : couYiCouList) {
                    boolean find = false;
                    for (CartItemModel cartItem : cartList) {
                        if (cartItem.getProductId().equals(couYiCouItem.getProductId())) {
                            couYiCouItem.setQuantity(cartItem.getQuantity());
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        couYiCouItem.setQuantity(0);
                    }
                }

                // Reuses an existing top-up popup, otherwise builds one in top-up mode, then loads
                // the suggestions and shows them.
                if (cartPopup == null || !cartPopup.isCouYiCou()) {
                    cartPopup = new ShopCartPopup(mContext, mDishDetailListContainer, mShopId, this, true);
                }
                cartPopup.setCallback(this);
                cartPopup.setCartItems(couYiCouList);
                cartPopup.show();
            }
        }
    }

    /**
     * 购物车弹层中的凑一凑提示被点击：显示凑一凑菜品
     */
    public void triggerFooterClick() {
        showCouYiCouList();
    }

    /**
     * Returns false when there is no tip view.
     */
    public boolean isCouYiCouTipShowing() {
        return mCouYicouTip != null ? mCouYicouTip.isCouYiCouTipShowing() : false;
    }

    public void alphaCouYiCouTip() {
        if (mCouYicouTip != null) {
            // 0.5 dims the tip; normalCouYiCouTip restores 1.
            mCouYicouTip.setCouYiCouAlpha(0.5f);
        }
    }

    public void normalCouYiCouTip() {
        if (mCouYicouTip != null) {
            mCouYicouTip.setCouYiCouAlpha(1f);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers after a detach, because onDetachedFromWindow unregisters the widget.
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the entry by Context, so if another widget shares the Context, this also drops
        // that widget's entry.
        instanceMap.remove(getContext());
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // Global cleanup happens only when the last tracked widget detaches: the top-up tip is
        // reset and the selected menu item is cleared.
        if (instanceMap.isEmpty()) {
            if (mCouYicouTip != null) {
                mCouYicouTip.resetCouYiCou();
            }
            ShoppingCartManager2.getInstance().setSelectedItem((ShopMenuContentItemModel) null);
        }
    }

    @Override
    protected CartPresenter createPresenter() {
        return new CartPresenter();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs when the widget itself comes from XML, so only widgets created that
        // way are tracked here.
        instanceMap.put(getContext(), this);
    }

    /**
     * 购物车操作的回调
     */
    public interface ShopCarCallback {
        /**
         * Called from onDismissed after the popup closes.
         */
        void shopCarPopDismiss();
        /**
         * Called from onShown after the popup opens.
         */
        void shopCarPopShow();
        /**
         * Called by the submit button, or by the dialog's left button when a spell exists.
         */
        void clickSubmit();
        /**
         * Checked in onClick before the popup is opened.
         */
        boolean isFinish();
    }
}

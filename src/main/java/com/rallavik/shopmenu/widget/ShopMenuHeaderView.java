/*
 * Builds a shop-menu header from one inflated layout that holds two parallel view sets: a star set
 * and a normal set. setShopInfo fills one set and hides the other's container. The star set is
 * used only when the model's star flag is set and a ShopMenuHeaderListener is present, so
 * setShopMenuHeaderListener must be called before setShopInfo. Callers pass a scroll progress to
 * updateScrollProgress, which fades the welfare rows, arrows, names and expanded welfare of the
 * active set. The announcement scroll view reports back through onScrolled, which forwards a
 * progress value to the listener, and through onReachBottom, which posts a collapse event.
 * setUserCouponInfo shows or hides the coupon card and, through updateCouponMargin, pushes the
 * welfare rows below it by couponTopMargin.
 */
package com.rallavik.shopmenu.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.TypeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallavik.shopmenu.ShopMenuResources.DimenRes;
import com.rallavik.shopmenu.ShopMenuResources.DrawableRes;
import com.rallavik.shopmenu.ShopMenuResources.IdRes;
import com.rallavik.shopmenu.ShopMenuResources.LayoutRes;
import com.rallavik.shopmenu.ShopMenuResources.StyleableRes;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuWelfareActInfo;
import com.rallavik.shopmenu.model.ShopQuanInfoModel;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The scroll-listener interface is satisfied here so that initViews can register this view on the
 * announcement scroll view; its callbacks arrive in onScrolled and onReachBottom.
 */
public class ShopMenuHeaderView extends RelativeLayout implements ScrollViewWithListener.OnScrollChangedListener {

    private View contentLayout;
    private View bgFrame;
    /**
     * Grey used for the welfare count and welfare text when there is no AttributeSet or the
     * matching attribute is absent.
     */
    private int defaultTextColor = Color.parseColor("#999999");
    private TextView shopName;
    private TextView shopNameExpand;
    private TextView starShopName;
    private TextView starShopNameExpand;
    private TextView deliveryTime;
    private TextView starDeliveryTime;
    private LinearLayout preOrderContainer;
    private LinearLayout starPreOrderContainer;
    private TextView starPreOrderText;
    private TextView commonPreOrderText;
    private ViewGroup shopInfoLayout;
    private SimpleDraweeView shopLogo;
    private LinearLayout starLabelLayout;

    private ShopMenuWelfareView welfare;
    private ShopMenuWelfareView starWelfare;
    private ShopMenuWelfareView expandWelfare;
    private ShopMenuWelfareView starExpandWelfare;
    private LinearLayout starWelfareHold;
    private LinearLayout normalWelfareHold;
    private ShopMenuMainjianGroupLayout starMainjianGroup;
    private ShopMenuMainjianGroupLayout normalMainjianGroup;
    private ImageView starRightArrow;
    private ImageView normalRightArrow;

    private View expandWelfareContainer;
    private View starExpandWelfareContainer;

    private ScrollViewWithListener announcementScroll;
    private ShopDynamicView dynamicView;
    private ShopDynamicView starDynamicView;
    private ShopCardLayout shopCardLayout;
    private ShopMenuHeaderListener headerListener;

    private SimpleDraweeView compromiseLabel;
    private TextView compromiseContent;
    private SimpleDraweeView starCompromiseLabel;
    private TextView starCompromiseContent;
    private SimpleDraweeView starShopLogo;
    private SimpleDraweeView starBackground;
    private View starBackgroundMask;
    private View headCardContainer;
    private View starContainer;
    private View normalContainer;
    private ShopCardLayout starShopCardLayout;
    private View starHeaderWelfareLayout;

    /**
     * Top margin applied to the collapsed welfare rows so they sit below the coupon card. It is
     * written only by updateCouponMargin, stays 0 until then, and keeps its last value while the
     * card is hidden.
     */
    private int couponTopMargin;

    /**
     * Star flag copied from the last model given to setShopInfo. On its own it does not select the
     * star views; isStarLayoutActive also requires a listener.
     */
    private boolean isStarChoice = false;
    /**
     * Last model given to setShopInfo. updateScrollProgress reads its welfare activity list, so
     * before any model is set the expanded welfare containers are kept GONE there.
     */
    private ShopMenuModel shopMenuModel;

    /**
     * Every constructor ends here, and initViews binds all view fields, so no other method can run
     * before the layout is inflated.
     */
    public ShopMenuHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public ShopMenuHeaderView(Context context) {
        this(context, null);
    }

    public ShopMenuHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化所有view
     */
    protected void initViews(Context context, AttributeSet attrs) {
        // Defaults used when no attributes are given. When attrs is present, the arrow is
        // replaced only if the attribute is set.
        Drawable arrowDrawable = getResources().getDrawable(DrawableRes
                .shoplist_unfold_arrow_down);
        // Defaults for when attrs is null. The arrow drawable is replaced only if the attribute is
        // present, while both colors fall back to defaultTextColor.
        int welfareCountColor = defaultTextColor;
        int welfareColor = defaultTextColor;
        boolean welfareColorByType = false;
        if (attrs != null) {
            // The TypedArray must be recycled once read, which happens at the end of this block.
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ShopMenuHeaderView);
            if (a.hasValue(StyleableRes.ShopMenuHeaderView_shopWelfareArrow)) {
                arrowDrawable = a.getDrawable(StyleableRes.ShopMenuHeaderView_shopWelfareArrow);
            }
            welfareCountColor = a.getColor(StyleableRes.ShopMenuHeaderView_shopWelfareCountColor,
                    defaultTextColor);
            welfareColor = a.getColor(StyleableRes.ShopMenuHeaderView_shopWelfareDefaultColor,
                    defaultTextColor);
            welfareColorByType = a.getBoolean(StyleableRes.ShopMenuHeaderView_shopWelfareColorByType, false);
            a.getBoolean(StyleableRes.ShopMenuHeaderView_shopLogoCrop, true);
            a.recycle();
        }

        // The layout is inflated into this view first, because every findViewById below searches
        // its children.
        inflate(context, LayoutRes.shop_menu_header, this);

        contentLayout = findViewById(IdRes.content);
        bgFrame = findViewById(IdRes.bg_frame);
        shopInfoLayout = (ViewGroup) findViewById(IdRes.shop_info_layout);
        shopName = (TextView) findViewById(IdRes.shop_name);
        shopNameExpand = (TextView) findViewById(IdRes.shop_name_expand);
        shopCardLayout = (ShopCardLayout) findViewById(IdRes.shopcard_layout);
        starShopCardLayout = (ShopCardLayout) findViewById(IdRes.shopcard_layout_a1);
        shopLogo = (SimpleDraweeView) findViewById(IdRes.waimai_shopdetail_shoplogo_imageview);
        starBackground = (SimpleDraweeView) findViewById(IdRes.star_choice_shop_background);
        starBackgroundMask = (View) findViewById(IdRes.star_choice_shop_background_mask);

        starShopName = (TextView) findViewById(IdRes.star_choice_shop_name);
        starShopNameExpand = (TextView) findViewById(IdRes.star_choice_shop_name_expand);

        starDeliveryTime = (TextView) findViewById(IdRes.star_shop_menu_delivery_time);
        deliveryTime = (TextView) findViewById(IdRes.shop_menu_delivery_time);

        starPreOrderContainer = (LinearLayout) findViewById(IdRes.star_pre_order_container);
        preOrderContainer = (LinearLayout) findViewById(IdRes.pre_order_container);
        starPreOrderText = (TextView) findViewById(IdRes.star_pre_order_text);
        commonPreOrderText = (TextView) findViewById(IdRes.common_pre_order_text);

        // 星选商家的logo和标签
        starShopLogo = (SimpleDraweeView) findViewById(IdRes.star_choice_waimai_shopdetail_shoplogo_imageview);
        starLabelLayout = (LinearLayout) findViewById(IdRes.star_choice_label_layout);

        welfare = (ShopMenuWelfareView) findViewById(IdRes.welfare);
        starWelfare = (ShopMenuWelfareView) findViewById(IdRes.welfare_a1);
        expandWelfare = (ShopMenuWelfareView) findViewById(IdRes.expand_welfare);
        starExpandWelfare = (ShopMenuWelfareView) findViewById(IdRes.expand_welfare_a1);
        expandWelfareContainer = findViewById(IdRes.expand_welfare_container);
        starExpandWelfareContainer = findViewById(IdRes.expand_welfare_container_a1);
        announcementScroll = (ScrollViewWithListener) findViewById(IdRes.shop_announcement_scroll);
        dynamicView = (ShopDynamicView) findViewById(IdRes.shop_dynamic_view);
        starDynamicView = (ShopDynamicView) findViewById(IdRes.shop_dynamic_view_a1);
        // A pivot at x = 0 keeps the left edge of each name fixed under any scale or rotation
        // applied to it.
        shopName.setPivotX(0);
        shopNameExpand.setPivotX(0);
        starShopName.setPivotX(0);
        starShopNameExpand.setPivotX(0);

        // These setters reach into the four welfare views found above, so they must follow those
        // lookups. Passing true here installs a touch listener that consumes every touch on the
        // announcement scroll view.
        setWelfareCountColor(welfareCountColor);
        setWelfareCountArrow(arrowDrawable);
        setWelfareColor(welfareColorByType, welfareColor);
        setScrollTouchEnabled(true);
        // Once registered, announcement scrolling drives onScrolled and onReachBottom.
        announcementScroll.setOnScrollChangedListener(this);

        starCompromiseLabel = (SimpleDraweeView) findViewById(IdRes.star_shop_compromise_label);
        starCompromiseContent = (TextView) findViewById(IdRes.star_shop_compromise_content);
        compromiseLabel = (SimpleDraweeView) findViewById(IdRes.shop_compromise_label);
        compromiseContent = (TextView) findViewById(IdRes.shop_compromise_content);

        starContainer = findViewById(IdRes.container_a1);
        normalContainer = findViewById(IdRes.container_normal);
        //新的减免活动标签的容器
        starMainjianGroup = (ShopMenuMainjianGroupLayout) findViewById(IdRes.welfare_manjian_a1);
        normalMainjianGroup = (ShopMenuMainjianGroupLayout) findViewById(IdRes.welfare_manjian_normal);

        /**
         * 右边竖排箭头
         */
        starRightArrow = (ImageView) findViewById(IdRes.shopmenu_right_arrow_a1);
        starWelfareHold = (LinearLayout) findViewById(IdRes.shopcard_walfare_hold_a1);

        normalRightArrow = (ImageView) findViewById(IdRes.shopmenu_right_arrow_normal);
        normalWelfareHold = (LinearLayout) findViewById(IdRes.shopcard_walfare_hold_normal);

        headCardContainer = findViewById(IdRes.head_card_container);
        starHeaderWelfareLayout = findViewById(IdRes.header_welfare_layout_a1);
    }

    /**
     * 获取welfare底部距离屏幕顶部的距离
     */
    public int getWelfareBottom() {
        // 滚动时，welfare会隐藏，此时取welfare距离屏幕顶部的距离会永远返回一个相同值
        if (!isStarLayoutActive()) {
            // Measures whichever row is in use. With manjian labels present that is the hold
            // container; with zero labels it is the old welfare view.
            return normalMainjianGroup.getLabelCount() == 0 ? WMUtils.findViewBottomOnScreen(welfare) : WMUtils.findViewBottomOnScreen(normalWelfareHold);
        } else if (isStarLayoutActive()) {
            return starMainjianGroup.getLabelCount() == 0 ? WMUtils.findViewBottomOnScreen(starWelfare) : WMUtils.findViewBottomOnScreen(starWelfareHold);
        }
        return 0;
    }

    public int getWelfareHeight() {
        // The normal branch also needs normalWelfareHold to be non-null. These are measured
        // heights, so they read 0 before the first measure pass.
        if (null != normalWelfareHold && !isStarLayoutActive()) {
            return normalMainjianGroup.getLabelCount() == 0 ? welfare.getMeasuredHeight() : normalWelfareHold.getMeasuredHeight();
        } else if (isStarLayoutActive()) {
            return starMainjianGroup.getLabelCount() == 0 ? starWelfare.getMeasuredHeight() : starWelfareHold.getMeasuredHeight();
        }
        return 0;
    }

    public int getWelfareState() {
        // Returns 1 whenever starMainjianGroup was found, in either layout, and 0 only if that
        // view is null.
        return (null != starMainjianGroup && !isStarLayoutActive()) ||
                (null != starMainjianGroup && isStarLayoutActive()) ? 1 : 0;
    }

    /**
     * 设置行东次数的颜色
     */
    public void setWelfareCountColor(int color) {
        // Only the two collapsed welfare views receive the count color; the expanded ones do not.
        welfare.setCountColor(color);
        starWelfare.setCountColor(color);
    }

    /**
     * 设置优惠信息箭头图标
     */
    public void setWelfareCountArrow(Drawable arrowDrawable) {
        welfare.setCountArrow(arrowDrawable);
        starWelfare.setCountArrow(arrowDrawable);
    }

    /**
     * 是否要使用活动类型自带的颜色
     */
    public void setWelfareColor(boolean useWelfareColor, int color) {
        // Unlike the count color and arrow, the type-color setting reaches all four welfare views,
        // both collapsed and expanded.
        welfare.setWelfareColor(useWelfareColor, color);
        starWelfare.setWelfareColor(useWelfareColor, color);
        expandWelfare.setWelfareColor(useWelfareColor, color);
        starExpandWelfare.setWelfareColor(useWelfareColor, color);
    }

    /**
     * 获取abslistview添加的listheaderview的内容view
     */
    public View getContentView() {
        return contentLayout;
    }

    /**
     * 设置背景
     */
    public void setBackground(int resId) {
        // This overload takes a resource id and styles the inner frame, not this view itself.
        bgFrame.setBackgroundResource(resId);
    }

    public void setOnWelfareClickListener(View.OnClickListener listener) {
        // Only the normal collapsed welfare view gets this listener; starWelfare receives none
        // here.
        if (null != welfare) {
            welfare.setOnClickListener(listener);
        }
    }

    /**
     * 设置优惠信息的点击事件
     */
    public void setShopCardClickListener(View.OnClickListener listener) {
        // Both cards get the same listener, so whichever card is visible delivers the click.
        if (null != shopCardLayout) {
            shopCardLayout.setShopCardClickListener(listener);
        }
        if (null != starShopCardLayout) {
            starShopCardLayout.setShopCardClickListener(listener);
        }
    }

    /**
     * 设置商家信息
     */
    public void setShopInfo(ShopMenuModel shopMenuModel) {
        // A null model is ignored and the previous content stays. The model's getShopInfo must not
        // be null, since it is dereferenced right away.
        if (null != shopMenuModel) {
            this.shopMenuModel = shopMenuModel;
            ShopMenuModel.ShopInfo shopInfo = shopMenuModel.getShopInfo();
            // This flag must be set before isStarLayoutActive is consulted below. Note that
            // container visibility follows the flag alone, while the field filling further down
            // follows isStarLayoutActive.
            isStarChoice = shopInfo.getIsStarChoiceShop();

            if (isStarChoice) {
                // 星店显示的代码
                starContainer.setVisibility(View.VISIBLE);
                normalContainer.setVisibility(View.GONE);

                // fillManjianLabels needs a non-null list. The label count it produces decides
                // which welfare row is shown.
                fillManjianLabels(shopMenuModel.getShopInfo().getWelfareActInfo(), starMainjianGroup);
                List<ShopMenuWelfareActInfo> welfareActInfo = shopMenuModel.getShopInfo().getWelfareActInfo();
                // Hidden rows are set INVISIBLE rather than GONE, so they keep their space. Only
                // the row that shows old welfare receives setShopInfo with true.
                if (null != welfareActInfo && !welfareActInfo.isEmpty()) {
                    // 当前有减免活动
                    if (null != starMainjianGroup && starMainjianGroup.getLabelCount() > 0) {
                        // 减免活动能够塞下，不显示老welfare
                        starWelfare.setVisibility(INVISIBLE);
                    } else {
                        // 现在无法塞下新welfare容器，继续显示老welfare
                        starWelfareHold.setVisibility(INVISIBLE);
                        starWelfare.setVisibility(VISIBLE);
                        starWelfare.setShopInfo(shopMenuModel, true);
                    }
                } else {
                    // 当前哪种活动都没有，直接隐藏
                    starHeaderWelfareLayout.getLayoutParams();
                    // With no activities, both rows get zero height. The header welfare layout
                    // also gets a negative top margin of dip2px(10), which pulls the content below
                    // upward. This cast needs margin-capable layout params.
                    starWelfareHold.getLayoutParams().height = 0;
                    starWelfare.getLayoutParams().height = 0;
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) starHeaderWelfareLayout.getLayoutParams();
                    params.topMargin = - WMUtils.dip2px(getContext(), 10f);
                }
                // The expanded welfare is filled with the false flag only when activities exist;
                // otherwise its container is GONE. updateScrollProgress decides its visibility
                // again on every scroll.
                if (null != welfareActInfo && !welfareActInfo.isEmpty()) {
                    starExpandWelfare.setShopInfo(shopMenuModel, false);
                } else {
                    starExpandWelfareContainer.setVisibility(View.GONE);
                }
                if (null != starDynamicView) {
                    starDynamicView.setData(shopMenuModel.getShopInfo(), false);
                }
            } else {
                // 非星店显示的代码
                starContainer.setVisibility(View.GONE);
                normalContainer.setVisibility(View.VISIBLE);
                // Same decision as the star path, applied to the normal views, but without the
                // negative top margin.
                fillManjianLabels(shopMenuModel.getShopInfo().getWelfareActInfo(), normalMainjianGroup);
                List<ShopMenuWelfareActInfo> welfareActInfo = shopMenuModel.getShopInfo().getWelfareActInfo();
                if (null != welfareActInfo && !welfareActInfo.isEmpty()) {
                    // 当前有减免活动
                    if (null != normalMainjianGroup && normalMainjianGroup.getLabelCount() > 0) {
                        // 减免活动能够塞下，不显示老welfare
                        welfare.setVisibility(INVISIBLE);
                    } else {
                        // 现在无法塞下容器，继续显示老welfare
                        normalWelfareHold.setVisibility(INVISIBLE);
                        welfare.setVisibility(VISIBLE);
                        welfare.setShopInfo(shopMenuModel, true);
                    }
                } else {
                    // 当前哪种活动都没有，直接隐藏
                    normalWelfareHold.getLayoutParams().height = 0;
                    welfare.getLayoutParams().height = 0;
                }
                if (null != welfareActInfo && !welfareActInfo.isEmpty()) {
                    // Unlike the star path, this path also forces the expanded view itself
                    // VISIBLE.
                    expandWelfare.setVisibility(View.VISIBLE);
                    expandWelfare.setShopInfo(shopMenuModel, false);
                } else {
                    expandWelfareContainer.setVisibility(View.GONE);
                }
                if (null != dynamicView) {
                    dynamicView.setData(shopMenuModel.getShopInfo(), false);
                }
            }
            // Content becomes visible only after a model has been applied.
            contentLayout.setVisibility(View.VISIBLE);

            // Without a listener, a star shop still shows the star container from above, but
            // execution goes to the else branch and fills the normal fields.
            if (isStarLayoutActive()) {
                shopInfoLayout.setVisibility(View.GONE);
                starShopName.setText(shopInfo.getShopName());
                starShopNameExpand.setText(shopInfo.getShopName());

                // A null or empty delivery time hides the row. Otherwise the value is wrapped in
                // the fixed prefix and suffix. The icon's bounds are set by hand because
                // setCompoundDrawables uses the bounds exactly as given.
                if (null != shopInfo.getDeliveryTime() && !"".equals(shopInfo.getDeliveryTime())) {
                    starDeliveryTime.setVisibility(View.VISIBLE);
                    starDeliveryTime.setText("约" + shopInfo.getDeliveryTime() + "分钟送达");
                    Drawable drawableTime = getResources().getDrawable(DrawableRes
                            .shop_menu_delivery_time);
                    drawableTime.setBounds(0, 0, drawableTime.getMinimumWidth(), drawableTime
                            .getMinimumHeight());
                    starDeliveryTime.setCompoundDrawablePadding(Utils.dip2px(getContext(), 3));
                    starDeliveryTime.setCompoundDrawables(drawableTime, null, null, null);
                } else {
                    starDeliveryTime.setVisibility(View.GONE);
                }

                // This runs after the delivery row, so for status 2 or 5 with a non-empty start
                // time it hides the row just shown and shows the start time plus a fixed suffix
                // instead.
                boolean preOrder = isPreOrderStatus(shopInfo.getBusinessStatus());
                if (preOrder && shopInfo.getStartTime() != null && !"".equals(shopInfo.getStartTime())) {
                    starPreOrderContainer.setVisibility(View.VISIBLE);
                    starDeliveryTime.setVisibility(View.GONE);
                    String startText = shopInfo.getStartTime() + "开始配送";
                    starPreOrderText.setText(startText);
                } else {
                    starPreOrderContainer.setVisibility(View.GONE);
                }

                // The mask shows only when a background image URL exists. Without one, the
                // background view is left as it was.
                if (!TextUtils.isEmpty(shopInfo.getmSignUrl())) {
                    starBackgroundMask.setVisibility(VISIBLE);
                    FrescoUtils.displaySimpleDraweeView(Utils.convertURLNew(shopInfo
                            .getmSignUrl(), 1100, 430), starBackground);
                } else {
                    starBackgroundMask.setVisibility(INVISIBLE);
                }

                if (!TextUtils.isEmpty(shopInfo.getShopLogo())) {
                    // The same size of 60 sets both the URL's requested size and the decoder's
                    // ResizeOptions. setOldController lets Fresco reuse the existing controller.
                    final int shopLogoSize = Utils.dip2px(getContext(), 60);
                    starShopLogo.setVisibility(VISIBLE);
                    ImageRequest imageRequest =
                            ImageRequestBuilder
                                    .newBuilderWithSource(Uri.parse(Utils.convertURLNew(
                                            shopInfo.getShopLogo(),
                                            shopLogoSize, shopLogoSize)))
                                    .setProgressiveRenderingEnabled(true)
                                    .setResizeOptions(new ResizeOptions(shopLogoSize, shopLogoSize))
                                    .build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setOldController(starShopLogo.getController())
                            .build();
                    starShopLogo.setController(controller);
                }

                // The listener is known to be non-null here because isStarLayoutActive checked it.
                // The call happens after names, times and image requests are set, but before the
                // property labels and promise label are added.
                headerListener.onHeaderReady();

                addStarProperties(shopInfo);

                // 星选标
                List<ShopMenuModel.StarShopPromiseLab> starLab = shopMenuModel.getShopInfo().getStarShopPromiseLab();
                // Only the first promise entry is displayed. An empty or null list leaves both
                // views at their previous visibility.
                if (null != starLab && starLab.size() > 0) {
                    starCompromiseContent.setVisibility(View.VISIBLE);
                    starCompromiseLabel.setVisibility(View.VISIBLE);
                    starCompromiseContent.setText(starLab.get(0).getName());
                    FrescoUtils.displaySimpleDraweeView(starLab.get(0).getIconUrl(), starCompromiseLabel);
                }
            } else {
                shopName.setText(shopInfo.getShopName());
                shopNameExpand.setText(shopInfo.getShopName());

                if (null != shopInfo.getDeliveryTime() && !"".equals(shopInfo.getDeliveryTime())) {
                    deliveryTime.setVisibility(View.VISIBLE);
                    deliveryTime.setText("约" + shopInfo.getDeliveryTime() + "分钟送达");
                    Drawable drawableTime = getResources().getDrawable(DrawableRes
                            .shop_menu_delivery_time);
                    drawableTime.setBounds(0, 0, drawableTime.getMinimumWidth(), drawableTime
                            .getMinimumHeight());
                    deliveryTime.setCompoundDrawablePadding(Utils.dip2px(getContext(), 3));
                    deliveryTime.setCompoundDrawables(drawableTime, null, null, null);
                } else {
                    deliveryTime.setVisibility(View.GONE);
                }

                boolean preOrder = isPreOrderStatus(shopInfo.getBusinessStatus());
                if (preOrder && shopInfo.getStartTime() != null && !"".equals(shopInfo.getStartTime())) {
                    preOrderContainer.setVisibility(View.VISIBLE);
                    deliveryTime.setVisibility(View.GONE);
                    String startText = shopInfo.getStartTime() + "开始配送";
                    commonPreOrderText.setText(startText);

                    // Unqualified LayoutParams inside this RelativeLayout subclass means
                    // RelativeLayout.LayoutParams, so the promise label must sit in a
                    // RelativeLayout. It is placed to the right of the pre-order row only when
                    // that row is shown.
                    LayoutParams params = (LayoutParams) compromiseLabel.getLayoutParams();
                    params.addRule(RelativeLayout.RIGHT_OF, preOrderContainer.getId());
                    compromiseLabel.setLayoutParams(params);
                } else {
                    preOrderContainer.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(shopInfo.getShopLogo())) {
                    shopLogo.setVisibility(View.VISIBLE);
                    // The normal logo uses 40, against 60 for the star logo, for both the URL size
                    // and ResizeOptions.
                    int size = Utils.dip2px(getContext(), 40);
                    ImageRequest imageRequest =
                            ImageRequestBuilder
                                    .newBuilderWithSource(Uri.parse(Utils.convertURLNew(
                                            shopInfo.getShopLogo(), size, size)))
                                    .setProgressiveRenderingEnabled(true)
                                    .setResizeOptions(new ResizeOptions(size, size))
                                    .build();
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setOldController(shopLogo.getController())
                            .build();
                    shopLogo.setController(controller);
                }

                // 非星选标
                List<ShopMenuModel.StarShopPromiseLab> starLab = shopMenuModel.getShopInfo().getStarShopPromiseLab();
                // The normal path reads the same promise-label list as the star path, just into
                // the normal views.
                if (null != starLab && starLab.size() > 0) {
                    compromiseContent.setVisibility(View.VISIBLE);
                    compromiseLabel.setVisibility(View.VISIBLE);
                    compromiseContent.setText(starLab.get(0).getName());
                    FrescoUtils.displaySimpleDraweeView(starLab.get(0).getIconUrl(), compromiseLabel);
                }
            }
        }
    }

    private void  fillManjianLabels(List<ShopMenuWelfareActInfo> welfareActInfos, ShopMenuMainjianGroupLayout layout) {
        // The for-each throws on a null list. Each entry of type "jian" must have a non-null msg,
        // which is split on the full-width comma: "A，B，C" gives three labels. setLabels is called
        // once per matching entry, in list order.
        for (ShopMenuWelfareActInfo actInfo : welfareActInfos) {
            if ("jian".equals(actInfo.getType())) {
                layout.setLabels(Arrays.asList(actInfo.getMsg().split("，")));
            }
        }
    }

    private boolean isPreOrderStatus(String businessStatus) {
        // Only the parsed values 2 and 5 count as pre-order; every other result returns false.
        int status = TypeUtil.parseInt(businessStatus);
        return (status == 2 || status == 5); // 2和5显示预约配送时间
    }

    /**
     * 是否使用星选商家的头部布局
     */
    private boolean isStarLayoutActive() {
        // Both parts are needed. Any call made before setShopMenuHeaderListener takes the normal
        // path, even for a star shop.
        return isStarChoice && null != headerListener;
    }

    private void addStarProperties(ShopMenuModel.ShopInfo shopInfo) {

        // The label budget is the screen width minus dip2px(85) and dip2px(10). For example, if
        // those give 255 and 30 on a 1080-wide screen, 795 remains.
        int containerwidth = Utils.getScreenWidth(getContext()) - Utils.dip2px(getContext(), 85) - Utils.dip2px(getContext(), 10);
        // Earlier labels are cleared so a repeated setShopInfo does not stack them.
        starLabelLayout.removeAllViews();
        if (null != shopInfo && null != shopInfo.getStarShopProperty() && shopInfo.getStarShopProperty().size() > 0) {

            List<ShopMenuModel.StarShopProperty> props = shopInfo.getStarShopProperty();

            for (ShopMenuModel.StarShopProperty prop : props) {
                String name = prop.getName();
                // Labels with an empty name or a false show flag are skipped; they use no width
                // and do not end the loop.
                if (!TextUtils.isEmpty(name) && prop.isIs_show()) {
                    TextView labelText = createLabelView(name, DrawableRes.shop_menu_label_bg);
                    int itemwidth = measureViewWidth(labelText);
                    // The check is strict and the loop stops at the first label that does not fit,
                    // so later, shorter labels are never tried. Example: 795 remaining with label
                    // widths 300, 300 and 250: the first two fit, leaving 195, and the 250 label
                    // ends the loop.
                    if (containerwidth > itemwidth) {
                        // One statistic is sent for each label actually added.
                        StatUtils.sendStatistic("shopmenupg.recommendation", "show");
                        starLabelLayout.addView(labelText);
                        containerwidth = containerwidth - itemwidth;
                    } else {
                        // 若容器内label控件的宽度之和已经超过了容器的宽度 则立即跳出
                        break;
                    }
                }
            }
        }
    }

    /**
     * 设置商家券信息
     */
    public void setUserCouponInfo(String shopId, ShopQuanInfoModel shopQuanInfo, boolean isNoNeedReset, ShopMenuModel.PrivilegeInfo privilegeInfo) {
        // shopQuanInfo must not be null. A card is used when the shop coupon has a non-empty
        // activity list or the privilege info carries coupon info; otherwise the card is set GONE.
        // Only the active layout's card is touched.
        if (!isStarLayoutActive()) {
            if ((null != shopQuanInfo.getShopCoupon() && null != shopQuanInfo.getShopCoupon().getActivity() && shopQuanInfo.getShopCoupon().getActivity().size() > 0) ||
                    ((privilegeInfo != null) && (privilegeInfo.getCouponInfo() != null))) {
                shopCardLayout.setData(null, shopId, shopQuanInfo, privilegeInfo);
            } else {
                shopCardLayout.setVisibility(GONE);
            }
        } else {
            if ((null != shopQuanInfo.getShopCoupon() && null != shopQuanInfo.getShopCoupon().getActivity() && shopQuanInfo.getShopCoupon().getActivity().size() > 0) ||
                    ((privilegeInfo != null) && (privilegeInfo.getCouponInfo() != null))) {
                starShopCardLayout.setData(null, shopId, shopQuanInfo, privilegeInfo);
            } else {
                starShopCardLayout.setVisibility(GONE);
            }
        }

        // Passing true for isNoNeedReset leaves couponTopMargin and the welfare margins unchanged.
        if (!isNoNeedReset) {
            updateCouponMargin();
        }
    }

    private void updateCouponMargin() {
        // Before the first layout getWidth() is 0, so the display width is used as the bound
        // instead.
        int maxWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        if (!isStarLayoutActive()) {
            // A raw height spec of 0 encodes UNSPECIFIED with size 0, so the card measures to its
            // natural height within at most maxWidth.
            shopCardLayout.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), 0);
            int height = shopCardLayout.getMeasuredHeight();
            // Margins change only while the card is visible. A hidden card leaves couponTopMargin
            // at its previous value.
            if (null != shopCardLayout && shopCardLayout.getVisibility() == View.VISIBLE) {
                if (height > 0) {
                    // The welfare rows sit under the card plus a gap of dip2px(10). Example: card
                    // top margin 20, height 200, gap 30 gives 250. The casts require these views
                    // to sit in FrameLayouts.
                    couponTopMargin = ((FrameLayout.LayoutParams) shopCardLayout
                            .getLayoutParams()).topMargin + height + Utils.dip2px(getContext(), 10);
                } else {
                    // A zero-height card gives a zero margin, and the expanded welfare container
                    // gets a top margin of dip2px(20) instead.
                    couponTopMargin = 0;
                    ((LinearLayout.LayoutParams) expandWelfareContainer.getLayoutParams()).topMargin = Utils.dip2px(getContext(), 20);
                }
                ((FrameLayout.LayoutParams) normalWelfareHold.getLayoutParams()).topMargin = couponTopMargin;
                ((FrameLayout.LayoutParams) welfare.getLayoutParams()).topMargin = couponTopMargin;
            }
        } else {
            // Mirror of the normal branch, using the star card and star welfare views.
            starShopCardLayout.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), 0);
            int height = starShopCardLayout.getMeasuredHeight();
            if (null != starShopCardLayout && starShopCardLayout.getVisibility() == View.VISIBLE) {
                if (height > 0) {
                    couponTopMargin = ((FrameLayout.LayoutParams) starShopCardLayout
                            .getLayoutParams()).topMargin + height + Utils.dip2px(getContext(), 10);
                } else {
                    couponTopMargin = 0;
                    ((LinearLayout.LayoutParams) starExpandWelfareContainer.getLayoutParams()).topMargin = Utils.dip2px(getContext(), 20);
                }
                ((FrameLayout.LayoutParams) starWelfareHold.getLayoutParams()).topMargin = couponTopMargin;
                ((FrameLayout.LayoutParams) starWelfare.getLayoutParams()).topMargin = couponTopMargin;
            }
        }
    }

    public int getCouponTopMargin() {
        return couponTopMargin;
    }

    /**
     * 更新滚动的进度
     */
    public void updateScrollProgress(float p) {
        // Progress is clamped to the range 0 to 1 before any use, including the value finally
        // passed to the card.
        if (p < 0) {
            p = 0;
        }
        if (p > 1) {
            p = 1;
        }

        // Delivery, pre-order and promise rows fade first, independently of the branch below.
        applyCountAlpha(p);

        if (!isStarLayoutActive()) {
            // Three ramps are used. alphaA reaches 1 at p = 0.1. alphaB rises from 0 at p = 0.1 to
            // 1 at p = 0.3. alphaC rises from 0 at p = 0.14 to 1 at p = 0.34. Example: p = 0.2
            // gives A = 1, B = 0.5, C = 0.3.
            float alphaA = p * 10;
            if (alphaA < 0) {
                alphaA = 0;
            }
            if (alphaA > 1) {
                alphaA = 1;
            }
            float alphaB = (p * 5 - 0.5f);
            if (alphaB < 0) {
                alphaB = 0;
            }
            if (alphaB > 1) {
                alphaB = 1;
            }
            float alphaC = (p * 5 - 0.7f);
            if (alphaC < 0) {
                alphaC = 0;
            }
            if (alphaC > 1) {
                alphaC = 1;
            }

            // The label group fades out with alphaA and is enabled only at alphaA = 0, so it takes
            // clicks only when the header is fully open. It turns INVISIBLE once fully faded.
            if (normalMainjianGroup.getLabelCount() > 0) {
                normalMainjianGroup.setAlpha(1 - alphaA);
                normalMainjianGroup.setEnabled(alphaA == 0);
                normalMainjianGroup.setVisibility(alphaA == 1 ? View.INVISIBLE : View.VISIBLE);
                welfare.setVisibility(INVISIBLE); // 若normalMainjianGroup有内容，则无需显示老welfare
            } else {
                // An empty label group is hidden, and the old welfare view fades instead, using
                // the same enable and visibility rules.
                normalMainjianGroup.setVisibility(INVISIBLE); // normalMainjianGroup没有内容时隐藏
                welfare.setAlpha(1 - alphaA);
                welfare.setEnabled(alphaA == 0);
                welfare.setVisibility(alphaA == 1 ? View.INVISIBLE : View.VISIBLE);
            }
            if (null != normalRightArrow) {
                normalRightArrow.setAlpha(1 - alphaA);
                normalRightArrow.setVisibility(alphaA == 1 ? View.INVISIBLE : View.VISIBLE);
            }
            // In this branch isStarLayoutActive is false, so both ternaries pick the normal shop
            // name.
            int width = isStarLayoutActive() ? starShopName.getMeasuredWidth() : shopName.getMeasuredWidth();
            String shopNameStr = isStarLayoutActive() ? starShopName.getText().toString() : shopName.getText().toString();
            // The crossfade runs only when the name is wider than its measured view. A name that
            // fits keeps whatever alpha it already has.
            if (!fitsTextWidth(getContext(), shopNameStr, width)) {
                updateShopNameAlpha(alphaB);
            }

            List<ShopMenuWelfareActInfo> welfareActInfo = null;
            if (null != shopMenuModel) {
                welfareActInfo = shopMenuModel.getShopInfo().getWelfareActInfo();
            }
            // The expanded container is shown only when the model has activities; it then fades in
            // along alphaC.
            if (null != welfareActInfo && !welfareActInfo.isEmpty()) {
                expandWelfareContainer.setVisibility(View.VISIBLE);
                expandWelfareContainer.setAlpha(alphaC);
            } else {
                expandWelfareContainer.setVisibility(View.GONE);
            }
        } else if(isStarLayoutActive()) {
            float alphaA = p * 10;
            if (alphaA < 0) {
                alphaA = 0;
            }
            if (alphaA > 1) {
                alphaA = 1;
            }
            float alphaB = (p * 5 - 0.5f);
            if (alphaB < 0) {
                alphaB = 0;
            }
            if (alphaB > 1) {
                alphaB = 1;
            }
            float alphaC = (p * 5 - 0.7f);
            if (alphaC < 0) {
                alphaC = 0;
            }
            if (alphaC > 1) {
                alphaC = 1;
            }

            // Mirror for the star views. One difference: an empty star group is set VISIBLE here,
            // where the normal path sets it INVISIBLE.
            if (starMainjianGroup.getLabelCount() > 0) {
                starMainjianGroup.setAlpha(1 - alphaA);
                starMainjianGroup.setEnabled(alphaA == 0);
                starMainjianGroup.setVisibility(alphaA == 1 ? View.INVISIBLE : View.VISIBLE);
                starWelfare.setVisibility(INVISIBLE); // 若starMainjianGroup有内容，则无需显示老welfare
            } else {
                starMainjianGroup.setVisibility(VISIBLE);
                starWelfare.setAlpha(1 - alphaA);
                starWelfare.setEnabled(alphaA == 0);
                starWelfare.setVisibility(alphaA == 1 ? View.INVISIBLE : View.VISIBLE);
            }
            if (null != starRightArrow) {
                starRightArrow.setAlpha(1 - alphaA);
                starRightArrow.setVisibility(alphaA == 1 ? View.INVISIBLE : View.VISIBLE);
            }
            int width = isStarLayoutActive() ? starShopName.getMeasuredWidth() : shopName.getMeasuredWidth();
            String shopNameStr = isStarLayoutActive() ? starShopName.getText().toString() : shopName.getText().toString();
            if (!fitsTextWidth(getContext(), shopNameStr, width)) {
                updateShopNameAlpha(alphaB);
            }

            List<ShopMenuWelfareActInfo> welfareActInfo = null;
            if (null != shopMenuModel) {
                welfareActInfo = shopMenuModel.getShopInfo().getWelfareActInfo();
            }
            if (null != welfareActInfo && !welfareActInfo.isEmpty()) {
                starExpandWelfareContainer.setVisibility(View.VISIBLE);
                starExpandWelfareContainer.setAlpha(alphaC);
            } else {
                starExpandWelfareContainer.setVisibility(View.GONE);
            }
        } else {
            expandWelfareContainer.setVisibility(View.GONE);
            starExpandWelfareContainer.setVisibility(View.GONE);
        }
        // The card of the active layout receives the clamped progress.
        if (null != shopCardLayout && !isStarLayoutActive()) {
            shopCardLayout.setExpandProgress(p);
        } else if (null != starShopCardLayout && isStarLayoutActive()) {
            starShopCardLayout.setExpandProgress(p);
        }
    }

    private void applyCountAlpha(float progress) {
        // alpha in 0.0 - 0.1
        float alpha = progress * 10;
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha > 1) {
            alpha = 1;
        }

        // Only views that are currently VISIBLE get the alpha, so rows hidden by setShopInfo are
        // left alone. Example: progress 0.05 gives alpha 0.5, so each visible row sits at 0.5.
        if (isStarLayoutActive()) {
            if (starDeliveryTime != null && starDeliveryTime.getVisibility() == View.VISIBLE) {
                starDeliveryTime.setAlpha(1 - alpha);
            }

            if (starPreOrderContainer != null && starPreOrderContainer.getVisibility() == View.VISIBLE) {
                starPreOrderContainer.setAlpha(1 - alpha);
            }

            if (starCompromiseContent != null && starCompromiseContent.getVisibility() == View.VISIBLE) {
                starCompromiseContent.setAlpha(1 - alpha);
                starCompromiseLabel.setAlpha(1 - alpha);
            }
        } else {
            if (deliveryTime != null && deliveryTime.getVisibility() == View.VISIBLE) {
                deliveryTime.setAlpha(1 - alpha);
            }

            if (preOrderContainer != null && preOrderContainer.getVisibility() == View.VISIBLE) {
                preOrderContainer.setAlpha(1 - alpha);
            }

            if (compromiseContent != null && compromiseContent.getVisibility() == View.VISIBLE) {
                compromiseContent.setAlpha(1 - alpha);
                compromiseLabel.setAlpha(1 - alpha);
            }
        }
    }

    public void applyExpandProgress(float p) {
        // Each welfare view handles its own arrow rotation. The side arrows turn p × 180 degrees,
        // so p = 0.5 gives 90 and p = 1 gives 180.
        welfare.setArrowRotation(p);
        starWelfare.setArrowRotation(p);
        if (null != starRightArrow) {
            starRightArrow.setRotation(p * 180);
        }
        if (null != normalRightArrow) {
            normalRightArrow.setRotation(p * 180);
        }

    }

    /**
     * 重置scrollview的滚动状态，scrollview会展开
     */
    public void resetScroll() {
        if (null != announcementScroll) {
            // The scroll view returns to the top. postInvalidate may be called from any thread.
            announcementScroll.scrollTo(0, 0);
            postInvalidate();
        }
        // The normal card is checked first, and at most one card is reset.
        if (null != shopCardLayout && shopCardLayout.getVisibility() == VISIBLE) {
            shopCardLayout.resetScroll();
        } else if (null != starShopCardLayout && starShopCardLayout.getVisibility() == VISIBLE) {
            starShopCardLayout.resetScroll();
        }
    }

    /**
     * 设置scrollview per touch event
     */
    @SuppressLint("ClickableViewAccessibility")
    public void setScrollTouchEnabled(final boolean enabled) {
        if (null != announcementScroll) {
            // Returning true consumes each touch, so the scroll view's own onTouchEvent does not
            // run; false passes touches on to it. Each call replaces the previous listener with
            // the newly captured value.
            announcementScroll.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return enabled;
                }
            });
        }
    }

    public void setShopMenuHeaderListener(ShopMenuHeaderListener listener) {
        // Must be set before setShopInfo for the star layout to be filled. It also receives
        // progress from onScrolled and the onHeaderReady call.
        headerListener = listener;
    }

    public void setShopNameClickListener(OnClickListener listener) {
        // All four name views, star and normal, share one listener.
        shopName.setOnClickListener(listener);
        shopNameExpand.setOnClickListener(listener);
        starShopName.setOnClickListener(listener);
        starShopNameExpand.setOnClickListener(listener);
    }

    public void setShopHeaderListener(OnClickListener listener){
        // Clicks anywhere on the head card container go to this listener.
        headCardContainer.setOnClickListener(listener);
    }

    public void setStarDeliveryTimeClickListener(OnClickListener listener) {
        starDeliveryTime.setOnClickListener(listener);
    }

    public void setDeliveryTimeClickListener(OnClickListener listener) {
        deliveryTime.setOnClickListener(listener);
    }

    /**
     * 将头部优惠标签容器往下移动
     */
    private void adjustWelfareTopMargin(int height) {
        // With the star layout active, dip2px(12) is held back, and the result never goes below 0.
        // Example: height 100 with margin 36 gives 64; height 20 gives 0.
        int margin = 0;
        if (isStarLayoutActive()) {
            margin = Utils.dip2px(getContext(), 12); // 新标签商家头部高度需要保留一定间距
        }
        // header_welfare_layout must be a FrameLayout whose parent is a LinearLayout, or these
        // casts throw.
        FrameLayout headerWelfareLayout = (FrameLayout) findViewById(IdRes.header_welfare_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerWelfareLayout.getLayoutParams();
        params.topMargin = height > margin? height -margin : 0;

        params.topMargin = (height - margin) > 0 ? height - margin : 0;
        headerWelfareLayout.setLayoutParams(params);
    }

    private void updateShopNameAlpha(float alpha) {
        // Crossfade between the two names. At alpha 0 the collapsed name is fully opaque and the
        // expanded one is GONE; at alpha 1 the reverse. At 0.3 both show, at 0.7 and 0.3.
        if (isStarLayoutActive()) {
            starShopName.setVisibility(View.VISIBLE);
            starShopNameExpand.setVisibility(View.VISIBLE);
            // 完全折叠时不显示前一个商家名称
            starShopName.setVisibility(alpha == 1.0f ? View.GONE : View.VISIBLE);
            starShopNameExpand.setVisibility(alpha == 0.0f ? View.GONE : View.VISIBLE);
            starShopName.setAlpha(1 - alpha);
            starShopNameExpand.setAlpha(alpha);
        } else {
            shopName.setVisibility(View.VISIBLE);
            shopNameExpand.setVisibility(View.VISIBLE);
            // 完全折叠时不显示前一个商家名称
            shopName.setVisibility(alpha == 1.0f ? View.GONE : View.VISIBLE);
            shopNameExpand.setVisibility(alpha == 0.0f ? View.GONE : View.VISIBLE);
            shopName.setAlpha(1 - alpha);
            shopNameExpand.setAlpha(alpha);
        }
    }

    private TextView createLabelView(String Text, int Background) {
        // This 5-unit left margin matches the margin that measureViewWidth adds, so the width
        // budget in addStarProperties counts it.
        int leftMargin = Utils.dip2px(getContext(), 5);
        TextView labelText = new TextView(getContext());
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        labelText.setText(Text);
        labelText.setTextColor(Color.WHITE);
        labelText.setBackgroundResource(Background);
        labelText.setGravity(Gravity.CENTER);
        labelText.setPadding(Utils.dip2px(getContext(), 6),
                Utils.dip2px(getContext(), 2), Utils.dip2px(getContext(), 6),
                Utils.dip2px(getContext(), 2));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(leftMargin, 0, 0, 0);
        labelText.setLayoutParams(params);
        return labelText;
    }

    private int measureViewWidth(View view) {
        int leftMargin = Utils.dip2px(getContext(), 5);
        // The view is not attached yet, so it is measured UNSPECIFIED in both directions to get
        // its natural width; the margin is then added.
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        int itemwidth = view.getMeasuredWidth();
        return itemwidth + leftMargin;
    }

    private boolean fitsTextWidth(Context context, String text2, int width) {
        // A throwaway TextView is styled like the shop name, bold at 24sp. If the target width is
        // still 0 because nothing was measured yet, any non-empty name fails to fit.
        TextView textView = new TextView(context);
        textView.setText(text2);
        textView.setTypeface(Typeface.DEFAULT_BOLD); // 店名用的加粗字体
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); // 店名的字体大小
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int actualTextWidth = textView.getMeasuredWidth();
        return actualTextWidth <= width ? true : false;
    }

    public interface ShopMenuHeaderListener {
        /**
         * Receives the unclamped value computed in onScrolled.
         */
        void onScrollProgress(float p);

        /**
         * Called from setShopInfo only on the star path, after the star name, times and images are
         * set up.
         */
        void onHeaderReady();
    }

    @Override
    public void onReachBottom() {

        // Posts a collapse-typed MessageEvent on the default EventBus, so every subscriber to that
        // type on the bus receives it.
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPMENU_HEADER_COLLPASE));
    }

    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        // Progress is the scroll offset divided by twice the star background height. Example:
        // height 400 and t = 200 gives 0.25. Offsets past twice the height give values above 1. A
        // zero height gives infinity, or NaN when t is also 0.
        float progress = (float) t / ((float) starBackground.getHeight() * 2f);
        if (null != headerListener) {
            headerListener.onScrollProgress(progress);
        }
    }

    public void setFullScreen(boolean isFullScreen) {
        // On API 23 and up in full-screen mode, the status bar height is added to the title bar
        // dimension. Example: 144 + 72 gives 216. getDimension returns pixels, and the int cast
        // truncates.
        if (isFullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((LinearLayout.LayoutParams) shopInfoLayout.getLayoutParams()).topMargin = (int) getContext().getResources().getDimension(DimenRes.shop_menu_title_bar_height) + Utils.getStatusBarHeight(getContext());
        } else {
            ((LinearLayout.LayoutParams) shopInfoLayout.getLayoutParams()).topMargin = (int) getContext().getResources().getDimension(DimenRes.shop_menu_title_bar_height);
        }
    }

}

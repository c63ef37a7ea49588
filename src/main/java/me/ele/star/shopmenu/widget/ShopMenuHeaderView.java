/*
 * A custom header for a shop menu screen, inflated from one layout that holds two parallel
 * layouts: the A1 layout for star-choice shops and the normal layout for all other shops.
 * setShopInfo chooses one of them from the shop model and fills in the name, logo, delivery or
 * start time, promise and refund labels, welfare rows and manjian labels. setUserCouponInfo fills
 * in the matching shop card and, through updateWelfareMargin, pushes the welfare rows below it.
 * The caller then drives setCollapseProgress with a value from 0 to 1, which fades and crossfades
 * those views. The announcement scroll view reports its own progress through
 * ShopMenuHeaderListener and reaching its bottom through EventBus. State shared across calls is
 * isStarChoiceShop, headerListener, shopMenuModel and welfareTopMargin, so
 * setShopMenuHeaderListener should come before setShopInfo, and setShopInfo before the progress
 * and coupon calls.
 */
package me.ele.star.shopmenu.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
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

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopMenuWelfareActInfo;
import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.NumberUtils;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * Implements ScrollListener so that the announcement scroll view, registered in init, can call
 * onScrolled and onReachBottom on this header.
 */
public class ShopMenuHeaderView extends RelativeLayout implements me.ele.star.shopmenu.widget.ScrollViewWithListener.ScrollListener {

    /**
     * Callbacks to the host: onWelfareProgress gets the announcement scroll progress from
     * onScrolled, and onHeaderReady is called from setShopInfo once the A1 header views are bound.
     * Setting a listener also enables A1 mode (see isStarChoiceMode).
     */
    public interface ShopMenuHeaderListener {
        void onWelfareProgress(float progress);

        void onHeaderReady();
    }

    /**
     * Gray fallback used for both welfare colors when the XML attribute is absent or when the view
     * is built without attrs.
     */
    public int defaultColor = Color.parseColor("#999999");

    public View contentView;

    /**
     * Welfare rows come in normal/A1 pairs. At any one time, only the pair that matches the
     * current mode is filled in and animated.
     */
    public ShopMenuWelfareView welfareView;
    public ShopMenuWelfareView welfareViewA1;

    public ShopMenuWelfareView expandWelfareView;
    public ShopMenuMainjianGroupLayout manjianGroupNormal;
    public ShopMenuMainjianGroupLayout manjianGroupA1;

    public ShopMenuWelfareView expandWelfareViewA1;
    public ScrollViewWithListener announcementScroll;
    public ShopDynamicView dynamicView;
    public ShopDynamicView dynamicViewA1;
    public ShopCardLayout shopCardLayout;
    public View expandWelfareContainer;


    public View bgFrame;
    public ViewGroup shopInfoLayout;
    public TextView shopName;
    public TextView shopNameExpand;
    public TextView starChoiceShopName;
    public TextView starChoiceShopNameExpand;
    public TextView starDeliveryTime;
    public TextView deliveryTime;
    public SimpleDraweeView shopLogo;
    public SimpleDraweeView starChoiceShopBackground;
    public View starChoiceShopBackgroundMask;
    public SimpleDraweeView starChoiceShopLogo;
    public LinearLayout starChoiceLabelLayout;
    public SimpleDraweeView starCompromiseLabel;
    public TextView starCompromiseContent;
    public SimpleDraweeView compromiseLabel;
    public TextView compromiseContent;
    public TextView extremeRefundText;
    public SimpleDraweeView extremeRefundIcon;
    public TextView starExtremeRefundText;
    public SimpleDraweeView starExtremeRefundIcon;
    public View headCardContainer;
    public TextView starPreOrderText;
    public TextView commonPreOrderText;
    public LinearLayout starPreOrderContainer;
    public LinearLayout preOrderContainer;
    public ImageView rightArrowA1;
    public ImageView rightArrowNormal;

    /**
     * Top-level containers for the two header variants. setShopInfo makes exactly one of them
     * visible.
     */
    public View containerA1;
    public View containerNormal;
    /**
     * Holders that contain the manjian label group. When a group has labels, the holder is
     * measured and shown instead of the plain welfare view.
     */
    public LinearLayout welfareHoldA1;
    public LinearLayout welfareHoldNormal;

    public ShopCardLayout shopCardLayoutA1;
    public View headerWelfareLayoutA1;

    /**
     * Written by updateWelfareMargin as the card's top margin, plus the card height, plus 10dp. It
     * is 0 when the card measures zero height, and it is read back by getWelfareTopMargin.
     */
    public int welfareTopMargin;

    /**
     * Kept from the last non-null setShopInfo call so that setCollapseProgress can check whether
     * the shop has any welfare activities.
     */
    public ShopMenuModel shopMenuModel;
    public ShopMenuHeaderListener headerListener;

    /**
     * Copied from the shop info in setShopInfo and used on its own only to pick the visible
     * container. All other branching goes through isStarChoiceMode.
     */
    public boolean isStarChoiceShop = false;

    public ShopMenuHeaderView(Context context) {
        this(context, null);
    }

    public ShopMenuHeaderView(Context context,
                              AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain into this one, so init runs exactly once for every creation
     * path.
     */
    public ShopMenuHeaderView(Context context,
                              AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Without attrs the arrow is the default drawable. With attrs it comes from shopWelfareArrow
     * when that attribute is set; otherwise the default drawable is kept.
     */
    public void init(Context context, AttributeSet attrs) {
        // The defaults are set before the attrs are read, so a view created in code gets the down
        // arrow and the gray colors.
        Drawable welfareArrowDrawable = getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down);
        int welfareCountColor = defaultColor;
        int welfareDefaultColor = defaultColor;
        boolean welfareColorByType = false;
        if (attrs != null) {
            // The typed array must be recycled after the last read. Every value it needs is copied
            // into locals before recycle is called.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ShopMenuHeaderView);
            if (ta.hasValue(R.styleable.ShopMenuHeaderView_shopWelfareArrow)) {
                welfareArrowDrawable = ta.getDrawable(R.styleable.ShopMenuHeaderView_shopWelfareArrow);
            }
            welfareCountColor = ta.getColor(R.styleable.ShopMenuHeaderView_shopWelfareCountColor, defaultColor);
            welfareDefaultColor = ta.getColor(R.styleable.ShopMenuHeaderView_shopWelfareDefaultColor, defaultColor);
            welfareColorByType = ta.getBoolean(R.styleable.ShopMenuHeaderView_shopWelfareColorByType, false);
            ta.getBoolean(R.styleable.ShopMenuHeaderView_shopLogoCrop, true);
            ta.recycle();
        }
        // Inflating into this view must come before every findViewById below, because the child
        // views exist only after this call.
        inflate(context, R.layout.shop_menu_header, this);

        contentView = findViewById(R.id.content);
        bgFrame = findViewById(R.id.bg_frame);

        shopInfoLayout = (ViewGroup) findViewById(R.id.shop_info_layout);
        shopName = (TextView) findViewById(R.id.shop_name);
        shopNameExpand = (TextView) findViewById(R.id.shop_name_expand);

        shopCardLayout = (ShopCardLayout) findViewById(R.id.shopcard_layout);
        shopCardLayoutA1 = (ShopCardLayout) findViewById(R.id.shopcard_layout_a1);
        shopLogo = (SimpleDraweeView) findViewById(R.id.waimai_shopdetail_shoplogo_imageview);

        starChoiceShopBackground = (SimpleDraweeView) findViewById(R.id.star_choice_shop_background);
        starChoiceShopBackgroundMask = findViewById(R.id.star_choice_shop_background_mask);

        starChoiceShopName = (TextView) findViewById(R.id.star_choice_shop_name);
        starChoiceShopNameExpand = (TextView) findViewById(R.id.star_choice_shop_name_expand);
        starDeliveryTime = (TextView) findViewById(R.id.star_shop_menu_delivery_time);
        deliveryTime = (TextView) findViewById(R.id.shop_menu_delivery_time);
        starPreOrderContainer = (LinearLayout) findViewById(R.id.star_pre_order_container);
        preOrderContainer = (LinearLayout) findViewById(R.id.pre_order_container);
        starPreOrderText = (TextView) findViewById(R.id.star_pre_order_text);
        commonPreOrderText = (TextView) findViewById(R.id.common_pre_order_text);
        starExtremeRefundText = (TextView) findViewById(R.id.star_shop_menu_extreme_refund);
        starExtremeRefundIcon = (SimpleDraweeView) findViewById(R.id.star_shop_menu_extreme_refund_icon);
        extremeRefundText = (TextView) findViewById(R.id.shop_menu_extreme_refund);
        extremeRefundIcon = (SimpleDraweeView) findViewById(R.id.shop_menu_extreme_refund_icon);

        starChoiceShopLogo = (SimpleDraweeView) findViewById(R.id.star_choice_waimai_shopdetail_shoplogo_imageview);
        starChoiceLabelLayout = (LinearLayout) findViewById(R.id.star_choice_label_layout);

        welfareView = (ShopMenuWelfareView) findViewById(R.id.welfare);
        welfareViewA1 = (ShopMenuWelfareView) findViewById(R.id.welfare_a1);
        expandWelfareView = (ShopMenuWelfareView) findViewById(R.id.expand_welfare);
        expandWelfareViewA1 = (ShopMenuWelfareView) findViewById(R.id.expand_welfare_a1);
        expandWelfareContainer = findViewById(R.id.expand_welfare_container);
        expandWelfareContainerA1 = findViewById(R.id.expand_welfare_container_a1);
        announcementScroll = (ScrollViewWithListener) findViewById(R.id.shop_announcement_scroll);
        dynamicView = (ShopDynamicView) findViewById(R.id.shop_dynamic_view);
        dynamicViewA1 = (ShopDynamicView) findViewById(R.id.shop_dynamic_view_a1);

        // A left pivot keeps the left edge of each title fixed under any scale or rotation applied
        // to it.
        shopName.setPivotX(0);
        shopNameExpand.setPivotX(0);
        starChoiceShopName.setPivotX(0);
        starChoiceShopNameExpand.setPivotX(0);

        // Runs only after all four welfare views have been found, because these setters
        // dereference them.
        setWelfareCountColor(welfareCountColor);
        setWelfareCountArrow(welfareArrowDrawable);
        setWelfareColor(welfareColorByType, welfareDefaultColor);
        // Installs the touch listener with true, so the announcement scroll view consumes its own
        // touches from the start.
        setScrollTouchEnabled(true);
        // Makes this header receive the scroll view's onScrolled and onReachBottom callbacks.
        announcementScroll.setOnScrollChangedListener(this);

        starCompromiseLabel = (SimpleDraweeView) findViewById(R.id.star_shop_compromise_label);
        starCompromiseContent = (TextView) findViewById(R.id.star_shop_compromise_content);
        compromiseLabel = (SimpleDraweeView) findViewById(R.id.shop_compromise_label);
        compromiseContent = (TextView) findViewById(R.id.shop_compromise_content);

        containerA1 = findViewById(R.id.container_a1);
        containerNormal = findViewById(R.id.container_normal);

        manjianGroupA1=(ShopMenuMainjianGroupLayout)findViewById(R.id.welfare_manjian_a1);
        manjianGroupNormal=(ShopMenuMainjianGroupLayout)findViewById(R.id.welfare_manjian_normal);

        rightArrowA1 = (ImageView) findViewById(R.id.shopmenu_right_arrow_a1);
        welfareHoldA1 = (LinearLayout) findViewById(R.id.shopcard_walfare_hold_a1);
        rightArrowNormal = (ImageView) findViewById(R.id.shopmenu_right_arrow_normal);
        welfareHoldNormal = (LinearLayout) findViewById(R.id.shopcard_walfare_hold_normal);

        headCardContainer = findViewById(R.id.head_card_container);

        headerWelfareLayoutA1 = findViewById(R.id.header_welfare_layout_a1);

        // The context is cast to Activity, so this view must be created with an Activity context
        // whenever a shop card layout is present.
        if (shopCardLayout != null) {
            shopCardLayout.setmParentsActivity((Activity) context);
        }
        if (shopCardLayoutA1 != null) {
            shopCardLayoutA1.setmParentsActivity((Activity) context);
        }
    }

    /**
     * Returns the bottom edge of the welfare area in the current mode. If the manjian group has no
     * labels, that is the plain welfare view's bottom; otherwise it is the holder's bottom. The
     * value is only meaningful after layout.
     */
    public int getWelfareHeight() {
        int welfareHeight = 0;
        if (!isStarChoiceMode()) { // normal

            if(manjianGroupNormal.getLabelCount()==0){
                welfareHeight = CommonUtils.getViewBottom(welfareView);
            }else{
                welfareHeight = CommonUtils.getViewBottom(welfareHoldNormal);
            }

        } else if (isStarChoiceMode()) { // A1


            if(manjianGroupA1.getLabelCount()==0){
                welfareHeight = CommonUtils.getViewBottom(welfareViewA1);
            }else{
                welfareHeight = CommonUtils.getViewBottom(welfareHoldA1);
            }

        }

        return welfareHeight;
    }

    /**
     * Same choice as getWelfareHeight, but it returns the measured height. It returns 0 in normal
     * mode when welfareHoldNormal was not found.
     */
    public int getWelfareMeasuredHeight() {
        int welfareMeasuredHeight = 0;

        if(welfareHoldNormal!=null&&!isStarChoiceMode()){ // normal
            if(manjianGroupNormal.getLabelCount()==0){
                welfareMeasuredHeight = welfareView.getMeasuredHeight();
            }else{
                welfareMeasuredHeight = welfareHoldNormal.getMeasuredHeight();
            }
        }else if (isStarChoiceMode()){ // A1
            if(manjianGroupA1.getLabelCount()==0){
                welfareMeasuredHeight = welfareViewA1.getMeasuredHeight();
            }else{
                welfareMeasuredHeight = welfareHoldA1.getMeasuredHeight();
            }
        }
        return welfareMeasuredHeight;
    }

    /**
     * Returns 1 whenever manjianGroupA1 was found in the layout, in either mode, and returns 0
     * only when that view is absent.
     */
    public int getWelfareLayoutType(){
        int welfareLayoutType = 0;
        if((manjianGroupA1!=null&&!isStarChoiceMode())||(manjianGroupA1!=null&&isStarChoiceMode())){
            welfareLayoutType = 1;
        }
        return welfareLayoutType;
    }


    /**
     * Applies the count color to both plain welfare views. The expand views are not touched here.
     */
    public void setWelfareCountColor(int color) {
        welfareView.setCountColor(color);
        welfareViewA1.setCountColor(color);
    }

    /**
     * Gives both plain welfare views the same arrow drawable. This is the shopWelfareArrow
     * attribute or the default down arrow.
     */
    public void setWelfareCountArrow(Drawable arrow) {
        welfareView.setCountArrow(arrow);
        welfareViewA1.setCountArrow(arrow);
    }

    /**
     * Unlike the count color and arrow, the welfare color goes to all four welfare views,
     * including the expanded ones.
     */
    public void setWelfareColor(boolean colorByType, int normalColor) {
        welfareView.setWelfareColor(colorByType, normalColor);
        welfareViewA1.setWelfareColor(colorByType, normalColor);
        expandWelfareView.setWelfareColor(colorByType, normalColor);
        expandWelfareViewA1.setWelfareColor(colorByType, normalColor);
    }
    /**
     * Returns the inflated content root rather than this layout itself.
     */
    public View getHeaderBaseView() {
        return contentView;
    }

    /**
     * An int overload that puts the resource on the inner bgFrame, not on this view's own
     * background.
     */
    public void setBackground(int resId) {
        bgFrame.setBackgroundResource(resId);
    }

    /**
     * Only the normal welfareView gets this listener. welfareViewA1 has no click listener set
     * here.
     */
    public void setOnWelfareClickListener(OnClickListener l) {
        if(welfareView!=null){
            welfareView.setOnClickListener(l);
        }
    }

    /**
     * The same listener goes to both shop cards, so clicks behave alike whichever card is visible.
     */
    public void setShopCardClickListener(OnClickListener l) {
        if (shopCardLayout != null) {
            shopCardLayout.setShopCardClickListener(l);
        }
        if(shopCardLayoutA1 != null){
            shopCardLayoutA1.setShopCardClickListener(l);
        }
    }

    /**
     * A null model is ignored, and the previous content stays. The model's shop info must be
     * non-null, because it is dereferenced at once.
     */
    public void setShopInfo(ShopMenuModel model) {
        if (model != null) {
            this.shopMenuModel = model;
            ShopMenuModel.ShopInfo shopInfo = model.getShopInfo();
            // The container choice below uses this flag alone. The detail binding further down
            // uses isStarChoiceMode, which also needs headerListener, so the listener should
            // already be set for both to agree.
            isStarChoiceShop = shopInfo.getIsStarChoiceShop();
            if(isStarChoiceShop){
                containerA1.setVisibility(VISIBLE);
                containerNormal.setVisibility(GONE);

                // Labels are bound before the welfare checks below, because those checks read the
                // label count to choose between the holder and the plain welfare view.
                bindManjianLabels(model.getShopInfo().getWelfareActInfo(),manjianGroupA1);

                List<ShopMenuWelfareActInfo> welfareActInfo = model.getShopInfo().getWelfareActInfo();

                // If there are activities and no manjian labels, the holder is hidden and the
                // plain welfare view is bound. If there are labels, the plain view is hidden and
                // the holder stays.
                if(welfareActInfo!=null&&!welfareActInfo.isEmpty()){  //优惠信息不为0
                    if(manjianGroupA1==null||manjianGroupA1.getLabelCount()<=0){
                        welfareHoldA1.setVisibility(INVISIBLE);
                        welfareViewA1.setVisibility(VISIBLE);
                        welfareViewA1.setShopInfo(model, true);
                    }else{
                        welfareViewA1.setVisibility(View.INVISIBLE);
                    }
                }else{
                    // If there are no activities, both views are collapsed by zeroing their layout
                    // heights. They are not hidden, so they take no space.
                    welfareHoldA1.getLayoutParams().height = 0;
                    welfareViewA1.getLayoutParams().height = 0;
                }


                // The expanded A1 welfare row is bound only when there are activities. Otherwise
                // its whole container is removed from layout.
                if(welfareActInfo!=null&&!welfareActInfo.isEmpty()){  //优惠信息不为0
                    expandWelfareViewA1.setShopInfo(model, false);
                }else{
                    expandWelfareContainerA1.setVisibility(View.GONE);
                }


                // The dynamic view is optional in the layout, so it is filled only when present.
                if (dynamicViewA1 != null) {
                    dynamicViewA1.setData(model.getShopInfo(), false);
                }
            }else{
                containerA1.setVisibility(GONE);
                containerNormal.setVisibility(VISIBLE);

                // The normal variant follows the same rules as the A1 branch above, but with the
                // normal views.
                bindManjianLabels(model.getShopInfo().getWelfareActInfo(),manjianGroupNormal);


                List<ShopMenuWelfareActInfo> welfareActInfo = model.getShopInfo().getWelfareActInfo();

                if(welfareActInfo!=null&&!welfareActInfo.isEmpty()){  //优惠信息不为0
                    if(manjianGroupNormal==null||manjianGroupNormal.getLabelCount()<=0){
                        welfareHoldNormal.setVisibility(INVISIBLE);
                        welfareView.setVisibility(VISIBLE);
                        welfareView.setShopInfo(model, true);
                    }else{
                        welfareView.setVisibility(View.INVISIBLE);
                    }
                }else{
                    welfareHoldNormal.getLayoutParams().height = 0;
                    welfareView.getLayoutParams().height = 0;
                }

                // In normal mode the expand view is also made visible before binding, while its
                // container visibility is handled later in setCollapseProgress.
                if(welfareActInfo!=null&&!welfareActInfo.isEmpty()){  //优惠信息不为0
                    expandWelfareView.setVisibility(VISIBLE);
                    expandWelfareView.setShopInfo(model, false);
                }else{
                    expandWelfareContainer.setVisibility(View.GONE);
                }

                if (dynamicView != null) {
                    dynamicView.setData(model.getShopInfo(), false);
                }
            }
            // The content root is shown only after one variant has been bound, so an empty header
            // is not displayed first.
            contentView.setVisibility(VISIBLE);
            // Needs both the star-choice flag and a listener. Otherwise the normal views below are
            // filled, even for a star-choice shop.
            if (isStarChoiceMode()) {
                shopInfoLayout.setVisibility(GONE);
                starChoiceShopName.setText(shopInfo.getShopName());
                starChoiceShopNameExpand.setText(shopInfo.getShopName());

                // A null or empty delivery time hides the row. Otherwise the minutes are wrapped
                // in a fixed phrase, with a clock icon placed 3dp to the left.
                if(shopInfo.getDeliveryTime() == null || "".equals(shopInfo.getDeliveryTime())) {
                    starDeliveryTime.setVisibility(GONE);
                } else {
                    starDeliveryTime.setVisibility(View.VISIBLE);
                    starDeliveryTime.setText("约"+ shopInfo.getDeliveryTime()+"分钟送达");
                    Drawable drawable = getResources().getDrawable(R.drawable.shop_menu_delivery_time);
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its own minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    starDeliveryTime.setCompoundDrawablePadding(Utils.dip2px(getContext(), 3));
                    starDeliveryTime.setCompoundDrawables(drawable, null, null, null);
                }


                // When isShopOpen accepts the status and a start time is present, the start-time
                // row replaces the delivery-time row. This runs after the delivery block, so it
                // can hide a row that was just shown.
                if(isShopOpen(shopInfo.getBusinessStatus())&& shopInfo.getStartTime()!=null && !"".equals(shopInfo.getStartTime())) {
                    starPreOrderContainer.setVisibility(VISIBLE);
                    starDeliveryTime.setVisibility(GONE);
                    String text = shopInfo.getStartTime() + "开始配送";
                    starPreOrderText.setText(text);
                } else{
                    starPreOrderContainer.setVisibility(GONE);
                }


                // The mask is shown only when a sign image exists. The image is requested at 1100
                // by 430 through the resize helper.
                if (!TextUtils.isEmpty(shopInfo.getmSignUrl())) {
                    starChoiceShopBackgroundMask.setVisibility(VISIBLE);
                    ImageLoader2.loadImage(Utils.getResizedImageUrl(shopInfo.getmSignUrl(), 1100, 430), starChoiceShopBackground);
                } else {
                    starChoiceShopBackgroundMask.setVisibility(INVISIBLE);
                }

                if (!TextUtils.isEmpty(shopInfo.getShopLogo())) {
                    int logoSize = Utils.dip2px(getContext(), 60);
                    starChoiceShopLogo.setVisibility(View.VISIBLE);
                    // The logo is requested at 60dp square, both in the URL and in Fresco's resize
                    // options, so the decoded bitmap matches the view size.
                    ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getResizedImageUrl(shopInfo.getShopLogo(), logoSize, logoSize)))
                            .setProgressiveRenderingEnabled(true)
                            .setResizeOptions(new ResizeOptions(logoSize, logoSize))
                            .build();
                    // Passing the old controller lets Fresco reuse the view's existing controller
                    // when setShopInfo is called again.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(imageRequest)
                            .setOldController(starChoiceShopLogo.getController())
                            .build();
                    starChoiceShopLogo.setController(controller);
                }

                // Reached only in A1 mode, which already guarantees a non-null headerListener.
                headerListener.onHeaderReady();
                // Property labels are rebuilt on every call (see addShopProperties).
                addShopProperties(shopInfo);
                List<ShopMenuModel.StarShopPromiseLab> starPromiseLabs = model.getShopInfo().getStarShopPromiseLab();
                // Only the first promise entry is shown. It is placed to the right of whichever
                // time row is still visible after the start-time check.
                if (starPromiseLabs != null && starPromiseLabs.size() > 0) {
                    starCompromiseContent.setVisibility(View.VISIBLE);
                    starCompromiseLabel.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) starCompromiseLabel.getLayoutParams();
                    if (starDeliveryTime.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, starDeliveryTime.getId());
                    } else if (starPreOrderContainer.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, starPreOrderContainer.getId());
                    }
                    starCompromiseLabel.setLayoutParams(layoutParams);

                    starCompromiseContent.setText(starPromiseLabs.get(0).getName());
                    ImageLoader2.loadImage(starPromiseLabs.get(0).getIconUrl(), starCompromiseLabel);
                }
                // A null refund object hides the text and icon. An empty description falls back to
                // a fixed default text.
                if (shopInfo.getmExtremeRefund() != null) {
                    starExtremeRefundText.setVisibility(View.VISIBLE);
                    starExtremeRefundIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(shopInfo.getmExtremeRefund().getImage())) {
                        ImageLoader2.loadImage(shopInfo.getmExtremeRefund().getImage(), starExtremeRefundIcon);
                    }
                    if (!TextUtils.isEmpty(shopInfo.getmExtremeRefund().getDesc())) {
                        starExtremeRefundText.setText(shopInfo.getmExtremeRefund().getDesc());
                    } else {
                        starExtremeRefundText.setText("极速退款");
                    }
                    // The icon is anchored to the first visible view among the promise text, the
                    // delivery time and the start-time row. The start-time case also adds a 10dp
                    // top margin.
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) starExtremeRefundIcon.getLayoutParams();
                    if (starCompromiseContent.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, starCompromiseContent.getId());
                    } else if (starDeliveryTime.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, starDeliveryTime.getId());
                    } else if (starPreOrderContainer.getVisibility() == View.VISIBLE) {
                        layoutParams.topMargin = Utils.dip2px(getContext(), 10);
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, starPreOrderContainer.getId());
                    }
                    starExtremeRefundIcon.setLayoutParams(layoutParams);
                } else {
                    starExtremeRefundText.setVisibility(GONE);
                    starExtremeRefundIcon.setVisibility(GONE);
                }
            } else {
                // The normal branch repeats the A1 logic with the normal views, with two
                // differences: a 40dp logo, and the promise label anchored when the start-time row
                // is shown.
                shopName.setText(shopInfo.getShopName());
                shopNameExpand.setText(shopInfo.getShopName());

                if(shopInfo.getDeliveryTime() == null || "".equals(shopInfo.getDeliveryTime())) {
                    deliveryTime.setVisibility(GONE);
                } else {
                    deliveryTime.setVisibility(View.VISIBLE);
                    deliveryTime.setText("约"+ shopInfo.getDeliveryTime()+"分钟送达");
                    Drawable drawable = getResources().getDrawable(R.drawable.shop_menu_delivery_time);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    deliveryTime.setCompoundDrawablePadding(Utils.dip2px(getContext(), 3));
                    deliveryTime.setCompoundDrawables(drawable, null, null, null);
                }

                // In addition to swapping the delivery and start-time rows, this anchors the
                // promise label right of the start-time container straight away.
                if(isShopOpen(shopInfo.getBusinessStatus())&& shopInfo.getStartTime()!=null && !"".equals(shopInfo.getStartTime())) {
                    preOrderContainer.setVisibility(VISIBLE);
                    deliveryTime.setVisibility(GONE);
                    String text = shopInfo.getStartTime() + "开始配送";
                    commonPreOrderText.setText(text);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) compromiseLabel.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, preOrderContainer.getId());
                    compromiseLabel.setLayoutParams(layoutParams);
                } else {
                    preOrderContainer.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(shopInfo.getShopLogo())) {
                    shopLogo.setVisibility(View.VISIBLE);
                    // The logo size is 40dp here, against 60dp in A1. For example, at density 3
                    // this requests 120 by 120 pixels.
                    int logoSize = Utils.dip2px(getContext(), 40);
                        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.getResizedImageUrl(shopInfo.getShopLogo(), logoSize, logoSize)))
                                .setProgressiveRenderingEnabled(true)
                                .setResizeOptions(new ResizeOptions(logoSize, logoSize))
                                .build();
                        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                .setImageRequest(imageRequest)
                                .setOldController(shopLogo.getController())
                                .build();
                        shopLogo.setController(controller);
                }
                // Only the first promise entry is used, anchored after the delivery time if it is
                // visible, else after the start-time row.
                List<ShopMenuModel.StarShopPromiseLab> starPromiseLabs = model.getShopInfo().getStarShopPromiseLab();
                if (starPromiseLabs != null && starPromiseLabs.size() > 0) {
                    compromiseContent.setVisibility(View.VISIBLE);
                    compromiseLabel.setVisibility(View.VISIBLE);

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) compromiseLabel.getLayoutParams();
                    if (deliveryTime.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, deliveryTime.getId());
                    } else if (preOrderContainer.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, preOrderContainer.getId());
                    }
                    compromiseLabel.setLayoutParams(layoutParams);

                    compromiseContent.setText(starPromiseLabs.get(0).getName());
                    ImageLoader2.loadImage(starPromiseLabs.get(0).getIconUrl(), compromiseLabel);
                }

                // Places the refund icon with the same priority as in A1: promise text, then
                // delivery time, then the start-time row with an extra 10dp top margin.
                if (shopInfo.getmExtremeRefund() != null) {
                    extremeRefundText.setVisibility(View.VISIBLE);
                    extremeRefundIcon.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(shopInfo.getmExtremeRefund().getImage())) {
                        ImageLoader2.loadImage(shopInfo.getmExtremeRefund().getImage(), extremeRefundIcon);
                    }
                    if (!TextUtils.isEmpty(shopInfo.getmExtremeRefund().getDesc())) {
                        extremeRefundText.setText(shopInfo.getmExtremeRefund().getDesc());
                    } else {
                        extremeRefundText.setText("极速退款");
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) extremeRefundIcon.getLayoutParams();
                    if (compromiseContent.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, compromiseContent.getId());
                    } else if (deliveryTime.getVisibility() == View.VISIBLE) {
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, deliveryTime.getId());
                    } else if (preOrderContainer.getVisibility() == View.VISIBLE) {
                        layoutParams.topMargin = Utils.dip2px(getContext(), 10);
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, preOrderContainer.getId());
                    }
                    extremeRefundIcon.setLayoutParams(layoutParams);
                } else {
                    extremeRefundText.setVisibility(GONE);
                    extremeRefundIcon.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * Each activity whose type is "jian" has its message split on the full-width comma and passed
     * to setLabels. For example, "a，b" becomes ["a", "b"]. setLabels is called once for every
     * matching entry, and other types are skipped.
     */
    private void bindManjianLabels(List<ShopMenuWelfareActInfo> welfareActInfos,ShopMenuMainjianGroupLayout manjianlayout){
        for(ShopMenuWelfareActInfo activity:welfareActInfos){
            if("jian".equals(activity.getType())){
                List<String> labels= Arrays.asList(activity.getMsg().split("，"));
                manjianlayout.setLabels(labels);
            }
        }
    }


    /**
     * Parses the status with NumberUtils and returns true only for the values 2 and 5. Every other
     * parsed value yields false.
     */
    private boolean isShopOpen(String shopStatus) {
        boolean isShopOpen = false;
        int status = NumberUtils.parseInt(shopStatus);
        if(status == 2 || status == 5) {
            isShopOpen = true;
        }
        return isShopOpen;
    }
    /**
     * A1 mode needs both a star-choice shop and a registered header listener. Most branching in
     * this class uses this check rather than isStarChoiceShop alone.
     */
    private boolean isStarChoiceMode() {
        return isStarChoiceShop && headerListener != null;
    }

    /**
     * Fills the A1 label row with the shop properties that have a non-empty name and are both
     * shown and available, in list order, until the row runs out of width.
     */
    private void addShopProperties(ShopMenuModel.ShopInfo shopInfo) {
        // The available width is the screen width minus 95dp. For example, on a 1080px-wide screen
        // at density 3: 1080 - 255 - 30 = 795px.
        int maxLabelWidth = Utils.getScreenWidth(getContext()) - Utils.dip2px(getContext(), 85) - Utils.dip2px(getContext(), 10);
        starChoiceLabelLayout.removeAllViews();
        if (shopInfo != null && shopInfo.getStarShopProperty() != null && shopInfo.getStarShopProperty().size() > 0) {
            for (ShopMenuModel.StarShopProperty property : shopInfo.getStarShopProperty()) {
                String propertyName = property.getName();
                // The width checked includes the 5dp left margin that measureLabelWidth adds. For
                // example, a 120px label costs 135px at density 3.
                if (!TextUtils.isEmpty(propertyName) && property.isIs_show() && property.getIs_available()) {
                    TextView label = createLabelView(propertyName, R.drawable.shop_menu_label_bg);
                    int labelWidth = measureLabelWidth(label);
                    // Strict comparison: a label exactly as wide as the remaining space is
                    // rejected. Earlier labels are cleared at the start of each call, so
                    // starChoiceLabelLayout holds only this call's labels. One statistic is
                    // sent per label actually added.
                    if (maxLabelWidth > labelWidth) {
                        StatReporter2.sendStatistic("shopmenupg.recommendation", "show");
                        starChoiceLabelLayout.addView(label);
                        maxLabelWidth -= labelWidth;
                    } else {
                        // stop at the first label that no longer fits
                        break;
                    }
                }
            }
        }
    }

    /**
     * Fills the shop card for the current mode when there is at least one coupon activity, a level
     * coupon, or a shop card with a true coupon status. Otherwise that card is hidden.
     * mShopQuanInfoModel must be non-null.
     */
    public void setUserCouponInfo(String count, ShopQuanInfoModel mShopQuanInfoModel, boolean isShowActPop, ShopMenuModel.PrivilegeInfo mUserLevel, String shopStatus) {
        if (!isStarChoiceMode()) {
            if ((mShopQuanInfoModel.getShopCoupon() != null &&
                    mShopQuanInfoModel.getShopCoupon().getActivity() != null &&
                    mShopQuanInfoModel.getShopCoupon().getActivity().size() > 0)
                    || (mUserLevel != null && mUserLevel.getCouponInfo() != null)
                    || (mShopQuanInfoModel.getShopCard() != null && Utils.isTrue(mShopQuanInfoModel.getShopCard().getCoupon_status()))) {
                shopCardLayout.setData(null, count, mShopQuanInfoModel, mUserLevel, shopStatus);
            } else {
                shopCardLayout.setVisibility(View.GONE);
            }
        } else {
            if ((mShopQuanInfoModel.getShopCoupon() != null &&
                    mShopQuanInfoModel.getShopCoupon().getActivity() != null &&
                    mShopQuanInfoModel.getShopCoupon().getActivity().size() > 0)
                    || (mUserLevel != null && mUserLevel.getCouponInfo() != null)
                    || (mShopQuanInfoModel.getShopCard() != null && Utils.isTrue(mShopQuanInfoModel.getShopCard().getCoupon_status()))) {
                shopCardLayoutA1.setData(null, count, mShopQuanInfoModel, mUserLevel, shopStatus);
            } else {
                shopCardLayoutA1.setVisibility(View.GONE);
            }
        }
        // Welfare margins are recomputed only when no activity pop is being shown.
        if(!isShowActPop) {
            updateWelfareMargin();
        }
    }


    /**
     * Measures the visible shop card and places the welfare holder and plain welfare view just
     * below it, in the card's own FrameLayout coordinates.
     */
    private void updateWelfareMargin() {
        if (!isStarChoiceMode()) { // normal
            // Measures before reading the card height, because the card may not have been laid out
            // yet. The height spec value 0 means unspecified mode.
            shopCardLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST), 0);
            int cardHeight = shopCardLayout.getMeasuredHeight();
            if (shopCardLayout != null && shopCardLayout.getVisibility() == View.VISIBLE) {
                if (cardHeight > 0) {
                    // For example, with a card top margin of 24px, a card height of 180px and
                    // density 3: 24 + 180 + 30 = 234px for both welfare views.
                    welfareTopMargin = ((FrameLayout.LayoutParams) shopCardLayout.getLayoutParams()).topMargin + cardHeight + Utils.dip2px(getContext(), 10);
                } else {
                    // A zero-height card leaves the welfare rows at the top and gives the expanded
                    // welfare container a 20dp top margin instead.
                    welfareTopMargin = 0;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expandWelfareContainer.getLayoutParams();
                    layoutParams.topMargin = Utils.dip2px(getContext(),20);
                }
                ((FrameLayout.LayoutParams) welfareHoldNormal.getLayoutParams()).topMargin = welfareTopMargin;
                ((FrameLayout.LayoutParams) welfareView.getLayoutParams()).topMargin = welfareTopMargin;
            }

        } else { // A1
            shopCardLayoutA1.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.AT_MOST), 0);
            int cardHeight = shopCardLayoutA1.getMeasuredHeight();
            if (shopCardLayoutA1 != null && shopCardLayoutA1.getVisibility() == View.VISIBLE) {
                if (cardHeight > 0) {
                    welfareTopMargin = ((FrameLayout.LayoutParams) shopCardLayoutA1.getLayoutParams()).topMargin + cardHeight + Utils.dip2px(getContext(), 10);
                } else {
                    welfareTopMargin = 0;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) expandWelfareContainerA1.getLayoutParams();
                    layoutParams.topMargin = Utils.dip2px(getContext(),20);
                }
                ((FrameLayout.LayoutParams) welfareHoldA1.getLayoutParams()).topMargin = welfareTopMargin;
                ((FrameLayout.LayoutParams) welfareViewA1.getLayoutParams()).topMargin = welfareTopMargin;
            }
        }

    }

    /**
     * Returns the last value computed by updateWelfareMargin, or 0 if that method has not run.
     */
    public int getWelfareTopMargin() {
        return welfareTopMargin;
    }

    /**
     * The A1 expanded welfare container, found in init and shown, hidden or faded alongside
     * expandWelfareContainer.
     */
    public View expandWelfareContainerA1;

    /**
     * Maps one collapse progress from 0 to 1 onto several clamped sub-progresses, each of which
     * drives a different group of views.
     */
    public void setCollapseProgress(float progress) {
        // The input is clamped first, so out-of-range values from the caller act as 0 or 1.
        if (progress < 0) {
            progress = 0;
        }

        if (progress > 1) {
            progress = 1;
        }

        // The time, refund and promise rows fade over the first tenth of the range (see
        // updateTextAlpha).
        updateTextAlpha(progress);
        if (!isStarChoiceMode()) { // normal
            // The welfare discount row fades over progress 0 to 0.1. For example, 0.05 gives an
            // alpha of 0.5, and 0.1 or more makes it invisible and disabled.
            float welfareDiscountProgress = progress * 10;
            if (welfareDiscountProgress < 0) {
                welfareDiscountProgress = 0;
            }
            if (welfareDiscountProgress > 1) {
                welfareDiscountProgress = 1;
            }
            // The title crossfade runs over progress 0.1 to 0.3. For example, 0.15 gives 0.25, and
            // 0.3 or more gives 1.
            float shopNameProgress = progress * 5 - 0.5f;
            if (shopNameProgress < 0) {
                shopNameProgress = 0;
            }
            if (shopNameProgress > 1) {
                shopNameProgress = 1;
            }
            // The expanded welfare fades in over progress 0.14 to 0.34. For example, 0.2 gives
            // 0.3.
            float expandWelfareProgress = progress * 5 - 0.7f;

            if(expandWelfareProgress<0){
                expandWelfareProgress = 0;
            }
            if(expandWelfareProgress>1){
                expandWelfareProgress = 1;
            }
            // With labels, the manjian group fades and welfareView stays hidden. Without labels,
            // welfareView fades instead. Either one is clickable only at exactly 0.
            if(manjianGroupNormal.getLabelCount()>0){
                manjianGroupNormal.setAlpha(1 - welfareDiscountProgress);

                manjianGroupNormal.setEnabled(welfareDiscountProgress == 0);
                manjianGroupNormal.setVisibility(welfareDiscountProgress == 1 ? View.INVISIBLE : View.VISIBLE);

                welfareView.setVisibility( View.INVISIBLE);
            }else{
                manjianGroupNormal.setVisibility(View.INVISIBLE);

                welfareView.setAlpha(1 - welfareDiscountProgress);

               welfareView.setEnabled(welfareDiscountProgress == 0);
               welfareView.setVisibility(welfareDiscountProgress == 1 ? View.INVISIBLE : View.VISIBLE);
            }
            // The right arrow fades with the welfare row and becomes invisible once the discount
            // progress reaches 1.
            if (rightArrowNormal != null) {
                rightArrowNormal.setAlpha( 1- welfareDiscountProgress);
                rightArrowNormal.setVisibility(welfareDiscountProgress == 1 ? View.INVISIBLE : View.VISIBLE);
            }

            // Inside this branch, isStarChoiceMode is false, so the normal title and its text are
            // used.
            int width = isStarChoiceMode() ? starChoiceShopName.getMeasuredWidth() : shopName.getMeasuredWidth();
            String name = isStarChoiceMode() ? starChoiceShopName.getText().toString() : shopName.getText().toString();
            // The titles are crossfaded only when the name does not fit its measured width at bold
            // 24sp. A name that fits keeps its current visibility.
            if (!fitsInWidth(getContext(), name, width)) {
                updateShopNameAlpha(shopNameProgress);
            }

            List<ShopMenuWelfareActInfo> welfareActInfo = null;
            if (shopMenuModel != null) {
                welfareActInfo = shopMenuModel.getShopInfo().getWelfareActInfo();
            }
            // The expanded row is shown and faded only when the stored model has welfare
            // activities. If no model has been stored, it is hidden.
            if (welfareActInfo != null && !welfareActInfo.isEmpty()) {
                expandWelfareContainer.setVisibility(VISIBLE);
                expandWelfareContainer.setAlpha(expandWelfareProgress);
            } else {
                expandWelfareContainer.setVisibility(View.GONE);
            }

        } else if (isStarChoiceMode()) { // A1
            // The A1 branch uses the same three ramps as the normal branch.
            float welfareDiscountProgress = progress * 10;
            if (welfareDiscountProgress < 0) {
                welfareDiscountProgress = 0;
            }
            if (welfareDiscountProgress > 1) {
                welfareDiscountProgress = 1;
            }
            float shopNameProgress = progress * 5 - 0.5f;
            if (shopNameProgress < 0) {
                shopNameProgress = 0;
            }
            if (shopNameProgress > 1) {
                shopNameProgress = 1;
            }
            float expandWelfareProgress = progress * 5 - 0.7f;
            if(expandWelfareProgress<0){
                expandWelfareProgress = 0;
            }
            if(expandWelfareProgress>1){
                expandWelfareProgress = 1;
            }
            // The A1 views follow the same swap. Without labels, the group is set visible and
            // welfareViewA1 fades instead.
            if(manjianGroupA1.getLabelCount()>0){
                manjianGroupA1.setAlpha(1 - welfareDiscountProgress);

                manjianGroupA1.setEnabled(welfareDiscountProgress == 0);
                manjianGroupA1.setVisibility(welfareDiscountProgress == 1 ? View.INVISIBLE : View.VISIBLE);

                welfareViewA1.setVisibility( View.INVISIBLE);
            }else{
                manjianGroupA1.setVisibility(View.VISIBLE);
                welfareViewA1.setAlpha( 1 - welfareDiscountProgress);
                welfareViewA1.setEnabled(welfareDiscountProgress == 0);
                welfareViewA1.setVisibility(welfareDiscountProgress == 1 ? View.INVISIBLE : View.VISIBLE);
            }
            if (rightArrowA1 != null) {
                rightArrowA1.setAlpha(1- welfareDiscountProgress);
                rightArrowA1.setVisibility(welfareDiscountProgress == 1 ? View.INVISIBLE : View.VISIBLE);
            }

            int width = isStarChoiceMode() ? starChoiceShopName.getMeasuredWidth() : shopName.getMeasuredWidth();
            String name = isStarChoiceMode() ? starChoiceShopName.getText().toString() : shopName.getText().toString();
            if (!fitsInWidth(getContext(), name, width)) {
                updateShopNameAlpha(shopNameProgress);
            }

            List<ShopMenuWelfareActInfo> welfareActInfo = null;
            if (shopMenuModel != null) {
                welfareActInfo = shopMenuModel.getShopInfo().getWelfareActInfo();
            }

            if (welfareActInfo != null && !welfareActInfo.isEmpty()) {
                expandWelfareContainerA1.setVisibility(VISIBLE);
                expandWelfareContainerA1.setAlpha(expandWelfareProgress);
            } else {
                expandWelfareContainerA1.setVisibility(View.GONE);
            }

        } else {
            expandWelfareContainer.setVisibility(View.GONE);
            expandWelfareContainerA1.setVisibility(View.GONE);
        }

        // Only the card for the current mode receives the clamped progress.
        if (shopCardLayout != null && !isStarChoiceMode()) {
            shopCardLayout.updateProgress(progress);
        } else if (shopCardLayoutA1 != null && isStarChoiceMode()) {
            shopCardLayoutA1.updateProgress(progress);
        }
    }

    /**
     * Fades only the rows that are currently VISIBLE, so rows hidden by setShopInfo keep their
     * state. For example, a progress of 0.05 sets their alpha to 0.5.
     */
    private void updateTextAlpha(float progress) {

        float alphaProgress = progress * 10;
        if (alphaProgress < 0) {
            alphaProgress = 0;
        }

        if (alphaProgress > 1) {
            alphaProgress = 1;
        }
        if (isStarChoiceMode()) {
            if (starDeliveryTime != null && starDeliveryTime.getVisibility() == View.VISIBLE) {
                starDeliveryTime.setAlpha(1 - alphaProgress);
            }

            if (starExtremeRefundText != null && starExtremeRefundText.getVisibility() == View.VISIBLE) {
                starExtremeRefundText.setAlpha(1 - alphaProgress);
            }

            if (starExtremeRefundIcon != null && starExtremeRefundIcon.getVisibility() == View.VISIBLE) {
                starExtremeRefundIcon.setAlpha(1 - alphaProgress);
            }

            if (starPreOrderContainer != null && starPreOrderContainer.getVisibility() == View.VISIBLE) {
                starPreOrderContainer.setAlpha(1 - alphaProgress);
            }
            // The promise icon fades together with its text. Its own visibility is not checked,
            // because setShopInfo shows the two together.
            if (starCompromiseContent != null && starCompromiseContent.getVisibility() == View.VISIBLE) {
                starCompromiseContent.setAlpha(1 - alphaProgress);
                starCompromiseLabel.setAlpha(1 - alphaProgress);
            }
        } else {
            if (deliveryTime != null && deliveryTime.getVisibility() == View.VISIBLE) {
                deliveryTime.setAlpha(1 - alphaProgress);
            }
            if (preOrderContainer != null && preOrderContainer.getVisibility() == View.VISIBLE) {
                preOrderContainer.setAlpha(1 - alphaProgress);
            }

            if (compromiseContent != null && compromiseContent.getVisibility() == View.VISIBLE) {
                compromiseContent.setAlpha(1 - alphaProgress);
                compromiseLabel.setAlpha(1 - alphaProgress);
            }
            if (extremeRefundText != null && extremeRefundText.getVisibility() == View.VISIBLE) {
                extremeRefundText.setAlpha(1 - alphaProgress);
            }
            if (extremeRefundIcon != null && extremeRefundIcon.getVisibility() == View.VISIBLE) {
                extremeRefundIcon.setAlpha(1 - alphaProgress);
            }
        }
    }

    /**
     * Turns the arrow progress into degrees for the right arrows. For example, 0.5 gives 90
     * degrees and 1 gives 180. The welfare views receive the raw value.
     */
    public void setWelfareArrowProgress(float rotation) {
        welfareView.setArrowRotation(rotation);
        welfareViewA1.setArrowRotation(rotation);
        if (rightArrowA1 != null) {
            rightArrowA1.setRotation(rotation * 180);
        }
        if (rightArrowNormal != null) {
            rightArrowNormal.setRotation(rotation * 180);
        }
    }

    /**
     * Scrolls the announcement back to the top and resets whichever card is visible. The normal
     * card is checked first.
     */
    public void resetScroll() {
        if (announcementScroll != null) {
            announcementScroll.scrollTo(0, 0);
            postInvalidate();
        }
        if (shopCardLayout != null && shopCardLayout.getVisibility() == VISIBLE) {
           shopCardLayout.resetScroll();
        }else if (shopCardLayoutA1 != null && shopCardLayoutA1.getVisibility() == VISIBLE) {
            shopCardLayoutA1.resetScroll();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setScrollTouchEnabled(final boolean enabled) {
        if (announcementScroll != null) {
            announcementScroll.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return enabled;
                }
            });
        }
    }

    /**
     * Besides receiving callbacks, a non-null listener is what enables A1 mode, so replacing it
     * with null switches later calls to the normal views.
     */
    public void setShopMenuHeaderListener(ShopMenuHeaderListener listener) {
        headerListener = listener;
    }

    /**
     * All four title views share one listener, so a click works in both modes and both crossfade
     * states.
     */
    public void setShopNameClickListener(OnClickListener l) {
        shopName.setOnClickListener(l);
        shopNameExpand.setOnClickListener(l);
        starChoiceShopName.setOnClickListener(l);
        starChoiceShopNameExpand.setOnClickListener(l);
    }

    /**
     * The listener is attached to the head card container as a whole.
     */
    public void setShopHeaderListener(OnClickListener l) {
        headCardContainer.setOnClickListener(l);
    }

    /**
     * Only the A1 delivery-time row. The normal row has its own setter below.
     */
    public void setStarDeliveryTimeClickListener(OnClickListener l) {
        starDeliveryTime.setOnClickListener(l);
    }

    public void setDeliveryTimeClickListener(OnClickListener l) {
        deliveryTime.setOnClickListener(l);
    }

    /**
     * Sets the top margin of the header welfare layout to the given margin minus 12dp in A1 mode,
     * floored at 0. For example, at density 3, a margin of 30px minus the 36px offset gives 0.
     */
    private void adjustWelfareTopMargin(int margin) {
        int marginOffset = 0;
        if (isStarChoiceMode()) {
            marginOffset = Utils.dip2px(getContext(), 12);
        }

        FrameLayout headerWelfareView = (FrameLayout) findViewById(R.id.header_welfare_layout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headerWelfareView.getLayoutParams();
        layoutParams.topMargin = margin > marginOffset ? margin - marginOffset : 0;

        layoutParams.topMargin = margin - marginOffset > 0 ? margin - marginOffset : 0;
        headerWelfareView.setLayoutParams(layoutParams);
    }

    /**
     * Crossfades the collapsed and expanded titles. At 0 only the collapsed title shows, at 1 only
     * the expanded one, and in between both show. For example, 0.25 gives alphas of 0.75 and 0.25.
     */
    private void updateShopNameAlpha(float progress) {
        if (isStarChoiceMode()) {
            starChoiceShopName.setVisibility(View.VISIBLE);
            starChoiceShopNameExpand.setVisibility(View.VISIBLE);
            starChoiceShopName.setVisibility(progress == 1 ? View.GONE : View.VISIBLE);
            starChoiceShopNameExpand.setVisibility(progress == 0 ? View.GONE : View.VISIBLE);
            starChoiceShopName.setAlpha(1 - progress);
            starChoiceShopNameExpand.setAlpha(progress);
        } else {
            shopName.setVisibility(View.VISIBLE);
            shopNameExpand.setVisibility(View.VISIBLE);
            shopName.setVisibility(progress == 1 ? View.GONE : View.VISIBLE);
            shopNameExpand.setVisibility(progress == 0 ? View.GONE : View.VISIBLE);
            shopName.setAlpha(1 - progress);
            shopNameExpand.setAlpha(progress);
        }
    }

    /**
     * Builds a white 12sp label with 6dp horizontal and 2dp vertical padding, plus a 5dp left
     * margin that separates it from the previous label.
     */
    private TextView createLabelView(String labelName, int resourceId) {
        int spaceWidth = Utils.dip2px(getContext(), 5);
        TextView label = new TextView(getContext());
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setText(labelName);
        label.setTextColor(Color.WHITE);
        label.setBackgroundResource(resourceId);
        label.setGravity(Gravity.CENTER);
        label.setPadding(Utils.dip2px(getContext(), 6), Utils.dip2px(getContext(), 2), Utils.dip2px(getContext(), 6), Utils.dip2px(getContext(), 2));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(spaceWidth, 0, 0, 0);
        label.setLayoutParams(layoutParams);
        return label;
    }

    /**
     * Measures with no size limit and adds the 5dp margin, because measured width excludes layout
     * margins. The result therefore matches the space the label takes in the row.
     */
    private int measureLabelWidth(View labelView) {
        int spaceWidth = Utils.dip2px(getContext(), 5);
        labelView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        return spaceWidth + labelView.getMeasuredWidth();
    }

    // Measures the text as a bold 24sp title and checks it against the given width
    private boolean fitsInWidth(Context ctx, String text, int width) {
        // A fresh TextView is built and measured on every call. The result is true when the
        // unconstrained width is at most the given width.
        TextView view = new TextView(ctx);
        view.setText(text);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED));
        if (view.getMeasuredWidth() <= width) {
            return true;
        }
        return false;
    }

    /**
     * Posts a collapse event with an empty payload on the default EventBus when the announcement
     * scroll reaches its bottom.
     */
    @Override
    public void onReachBottom() {
        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPMENU_HEADER_COLLPASE));
    }

    // Scroll offset relative to twice the background height
    @Override
    public void onScrolled(int l, int t, int oldl, int oldt) {
        // For example, with a background height of 400px, a scroll offset of 200 gives 200 / 800 =
        // 0.25. The value is not clamped here.
        float progress = t / (starChoiceShopBackground.getHeight() * 2f);

        if (headerListener != null) {
            headerListener.onWelfareProgress(progress);
        }

    }

    /**
     * Sets the info layout's top margin to the title bar height, plus the status bar height in
     * full-screen mode on API 23 and above.
     */
    public void setFullScreen(boolean isFullScreen) {
        int margin;
        if (isFullScreen && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            margin = (int) getContext().getResources().getDimension(R.dimen.shop_menu_title_bar_height) + Utils.getStatusBarHeight(getContext());
        } else {
            margin = (int) getContext().getResources().getDimension(R.dimen.shop_menu_title_bar_height);
        }
        // The existing layout params object is changed in place. No new params are assigned here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) shopInfoLayout.getLayoutParams();
        params.topMargin = margin;
    }
}

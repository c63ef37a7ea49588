/*
 * Builds the header of a shop menu screen. It inflates a layout into itself, fills the child views
 * from a ShopMenuModel, and fades or hides parts of the header as a collapse progress moves from 0
 * to 1. Callers construct it, then call setShopInfo, which stores shopModel; updateCouponInfo
 * reads shopModel, so it must come afterwards. Whether manjianGroup holds labels decides whether
 * welfareHoldContainer or welfareView is the visible welfare row, in setShopInfo, in the size
 * getters and in setCollapseProgress alike. Scrolling the announcement view posts a collapse event
 * at its bottom and drives the hosting activity's title bar alpha.
 */
package me.ele.star.shopmenu.starbucks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopMenuWelfareActInfo;
import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.shopmenu.widget.ScrollViewWithListener;
import me.ele.star.shopmenu.widget.ShopCardLayout;
import me.ele.star.shopmenu.widget.ShopDynamicView;
import me.ele.star.shopmenu.widget.ShopMenuMainjianGroupLayout;
import me.ele.star.shopmenu.widget.ShopMenuWelfareView;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.ImageLoader2;
import me.ele.star.waimaihostutils.utils.Utils;

/**
 * Every public field is assigned in initView from the inflated layout or set by the setters below,
 * so it is valid only after construction.
 */
public class StarbucksShopMenuHeaderView extends RelativeLayout {

    public View contentView;
    public View bgFrame;
    public ViewGroup shopInfoLayout;
    public SimpleDraweeView shopBackground;
    public SimpleDraweeView shopLogo;
    public TextView shopNameText;
    public TextView deliveryTimeText;
    public TextView brandType;
    public ShopMenuWelfareView welfareView;
    public ShopMenuWelfareView expandWelfare;
    public LinearLayout welfareHoldContainer;
    public ShopMenuMainjianGroupLayout manjianGroup;
    public ImageView rightArrow;

    public SimpleDraweeView compromiseLabel;
    public TextView compromiseContent;
    public TextView shoppedLogoTag;
    public View expandWelfareContainer;
    public View headCardContainer;
    public ShopDynamicView shopDynamicView;
    public ShopCardLayout shopCardLayout;
    public ScrollViewWithListener shopAnnouncementScroll;

    /**
     * Default colours, applied in initView to the shop name and the welfare rows.
     */
    public int grayTextColor = Color.parseColor("#999999");
    public int darkTextColor = Color.parseColor("#333333");

    /**
     * Only stored, through setBgColor or the two-argument setShopInfo.
     */
    public int bgColor = 0;
    /**
     * Set by setShopInfo; updateCouponInfo dereferences it, so it stays null until a model has
     * been bound.
     */
    public ShopMenuModel shopModel;
    /**
     * Passed as the first argument of shopCardLayout.setData in updateCouponInfo.
     */
    public String businessType = "starbucks";

    /**
     * Holds the last value returned by updateCouponInfo, or 0 when no coupon card is shown.
     */
    public int welfareTopMargin;

    /**
     * Attached to shopAnnouncementScroll in initView when that view exists in the layout.
     */
    public ScrollViewWithListener.ScrollListener scrollListener = new ScrollViewWithListener.ScrollListener() {
        @Override
        public void onReachBottom() {
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPMENU_HEADER_COLLPASE));
        }

        @Override
        public void onScrolled(int l, int top, int oldl, int oldTop) {
            // Progress is the scroll offset divided by twice the background height, and is not
            // clamped. With a 200 px background and top = 100, it gives 100 / 400 = 0.25. The cast
            // below requires the content view's context to be a StarBucksShopMenuActivity, or it
            // throws ClassCastException.
            float progress = top / (float) (getShopBackground(StarbucksShopMenuHeaderView.this).getHeight() * 2);
            ((StarBucksShopMenuActivity)getContent().getContext()).setTitleBarAlpha(progress);
        }
    };
    public int spareOffset;
    public int titleOffset;
    public View spareView;

    public StarbucksShopMenuHeaderView(Context context) {
        this(context, null);
    }

    public StarbucksShopMenuHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so initView runs exactly once per instance.
     */
    public StarbucksShopMenuHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The layout must be inflated before any findViewById. welfareView and expandWelfare must be
     * found before the colour setters at the end, because those setters dereference them.
     */
    private void initView(Context context, AttributeSet attrs) {
        int viewRes = ShopMenuResources.LayoutRes2.starbucks_shop_menu_header;
        int shopNameColor = darkTextColor;
        int welfareCountColor = grayTextColor;
        Drawable countArrow = getResources().getDrawable(ShopMenuResources.Drawable2.shoplist_unfold_arrow_down);
        int welfareColor = grayTextColor;

        // Stored as 30 dp converted to pixels for this display.
        titleOffset = Utils.dipToPx(getContext(), 30);
        // inflate attaches the layout to this view, so the lookups that follow search its
        // children.
        inflate(context, viewRes, this);
        contentView = findViewById(ShopMenuResources.IdRes2.content);
        bgFrame = findViewById(ShopMenuResources.IdRes2.bg_frame);
        shopInfoLayout = (ViewGroup) findViewById(ShopMenuResources.IdRes2.shop_info_layout);
        shopNameText = (TextView) findViewById(ShopMenuResources.IdRes2.shop_name);
        shopBackground = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.shop_background);
        brandType = (TextView) findViewById(ShopMenuResources.IdRes2.brand_type);
        shopCardLayout = (ShopCardLayout) findViewById(ShopMenuResources.IdRes2.shopcard_layout);
        shopLogo = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes2.waimai_shopdetail_shoplogo_imageview);
        expandWelfare = (ShopMenuWelfareView) findViewById(ShopMenuResources.IdRes2.expand_welfare);
        expandWelfareContainer = findViewById(ShopMenuResources.IdRes2.expand_welfare_container);
        shopAnnouncementScroll = (ScrollViewWithListener) findViewById(ShopMenuResources.IdRes2.shop_announcement_scroll);
        shopDynamicView = (ShopDynamicView) findViewById(ShopMenuResources.IdRes2.shop_dynamic_view);

        welfareView = (ShopMenuWelfareView) findViewById(ShopMenuResources.IdRes2.welfare);

        setShopNameColor(shopNameColor);
        setWelfareCountColor(welfareCountColor);
        setWelfareCountArrow(countArrow);
        setWelfareColor(false, welfareColor);
        // A pivot at x = 0 makes any scaling of the shop name grow from its left edge.
        shopNameText.setPivotX(0);

        if (shopAnnouncementScroll != null) {
            // Passing true installs a touch listener that returns true, which consumes every touch
            // on the announcement scroll.
            setScrollTouchEnabled(true);
            shopAnnouncementScroll.setOnScrollChangedListener(scrollListener);
        }
        shoppedLogoTag = (TextView) findViewById(ShopMenuResources.IdRes2.waimai_shoplist_shopped_logo_tag);
        //承诺标签，没有数据时在setShopInfo中隐藏
        compromiseLabel = (SimpleDraweeView)findViewById(ShopMenuResources.IdRes2.starbucks_shop_compromise_label);
        compromiseContent = (TextView)findViewById(ShopMenuResources.IdRes2.starbucks_shop_compromise_content);
        manjianGroup = (ShopMenuMainjianGroupLayout) findViewById(ShopMenuResources.IdRes2.welfare_manjian_a1);
        headCardContainer = findViewById(ShopMenuResources.IdRes2.head_card_container);
        deliveryTimeText = (TextView) findViewById(ShopMenuResources.IdRes2.star_shop_menu_delivery_time);
        welfareHoldContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes2.shopcard_walfare_hold_a1);
        rightArrow=(ImageView)findViewById(ShopMenuResources.IdRes2.shopmenu_right_arrow_a1);
    }


    /**
     * Returns CommonUtils.getViewBottom of the welfare row in use: the hold container when
     * manjianGroup has labels, otherwise welfareView, otherwise 0.
     */
    public int getWelfareWidth() {
        if (manjianGroup != null && manjianGroup.getLabelCount() > 0) {
            return CommonUtils.getViewBottom(welfareHoldContainer);
        } else if (welfareView != null) {
            return CommonUtils.getViewBottom(welfareView);
        } else {
            return 0;
        }
    }
    /**
     * Uses measured heights, so the result is 0 until a measure pass has run on the chosen view.
     */
    public int getWelfareHeight() {
        if (manjianGroup != null && manjianGroup.getLabelCount() > 0) {
            return welfareHoldContainer.getMeasuredHeight();
        } else if (welfareView != null) {
            return welfareView.getMeasuredHeight();
        } else {
            return 0;
        }
    }


    /**
     * Reports 1 only when the group view exists and has labels.
     */
    public int getManjianState() {
        return manjianGroup != null && manjianGroup.getLabelCount() > 0 ? 1 : 0;
    }

    public void setShopNameColor(int color) {
        shopNameText.setTextColor(color);
    }

    public void setWelfareCountColor(int color) {
        welfareView.setCountColor(color);
    }

    public void setWelfareCountArrow(Drawable countArrow) {
        welfareView.setCountArrow(countArrow);
    }

    /**
     * The same flag and colour go to both the compact and the expanded welfare views, so the two
     * stay matched.
     */
    public void setWelfareColor(boolean isDynamic, int welfareColor) {
        welfareView.setWelfareColor(isDynamic, welfareColor);
        expandWelfare.setWelfareColor(isDynamic, welfareColor);
    }

    public View getContent() {
        return contentView;
    }

    public View getShopCardLayout() {
        return shopCardLayout;
    }


    /**
     * The argument is a drawable or colour resource id, applied to bgFrame rather than to this
     * view.
     */
    public void setBackground(int shopMenuTransparentBg) {
        bgFrame.setBackgroundResource(shopMenuTransparentBg);
    }

    public void setShopInfoAlpha(float alpha) {
        shopLogo.setAlpha(alpha);
        if (shopDynamicView != null) {
            shopDynamicView.setAlpha(alpha);
        }
    }

    /**
     * The card is clickable only at full opacity. At 0.99 it is drawn but disabled.
     */
    public void setCouponInfoAlpha(float f) {
        if (f >= 1.0f) {
            shopCardLayout.setEnabled(true);
        } else {
            shopCardLayout.setEnabled(false);
        }
        shopCardLayout.setAlpha(f);
    }

    public void setShopWelfareAlpha(float alpha) {
        welfareView.setAlpha(alpha);
        welfareHoldContainer.setAlpha(alpha);
    }

    public void setOnWelfareClickListener(OnClickListener welfareViewListener) {
    }

    public void setShopHeaderListener(android.view.View.OnClickListener listener) {
        headCardContainer.setOnClickListener(listener);
    }

    public void setShopCardClickListener(View.OnClickListener listener) {
        if (shopCardLayout != null) {
            shopCardLayout.setShopCardClickListener(listener);
        }
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Stores the colour first, then binds the model through the one-argument overload.
     */
    public void setShopInfo(ShopMenuModel mShopModel, int color) {
        setBgColor(color);
        setShopInfo(mShopModel);
    }

    /**
     * A null model leaves every view unchanged.
     */
    public void setShopInfo(final ShopMenuModel p) {
        if (p != null) {

            // An exception anywhere in this block is printed and skips its remaining steps. The
            // promise-label section after the catch still runs.
            try {
                this.shopModel = p;
                this.shopNameText.setText(p.getShopInfo().getShopName());

                if (p.getShopInfo() != null && !TextUtils.isEmpty(p.getShopInfo().getOfficalBrandName())) {
                    brandType.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE, not GONE, so the brand tag keeps its space in the layout.
                    brandType.setVisibility(View.INVISIBLE);
                }


                // The logo URL is resized to 300×300 here and again below to the 60 dp size. An
                // empty URL leaves shopLogo's visibility and image as they were.
                String logoUrl = Utils.resizeImageUrl(shopModel.getShopInfo().getShopLogo(), 300, 300);
                if (!TextUtils.isEmpty(logoUrl)) {
                    shopLogo.setVisibility(View.VISIBLE);
                    final int logoWidth = Utils.dipToPx(getContext(), 60);

                    // ResizeOptions decodes the bitmap at 60 dp square, so a larger source is not
                    // held in memory at full size.
                    final ImageRequest logoRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(Utils.resizeImageUrl(logoUrl, logoWidth, logoWidth)))
                            .setProgressiveRenderingEnabled(true)
                            .setResizeOptions(new ResizeOptions(logoWidth, logoWidth))
                            .build();

                    AbstractDraweeController talentController = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(logoRequest)
                            .setOldController(shopLogo.getController())
                            .build();
                    shopLogo.setController(talentController);
                }


                // Labels must be applied before the label-count test below, which picks the
                // welfare row to show.
                setManjianLabels(p.getShopInfo().getWelfareActInfo(), manjianGroup);
                List<ShopMenuWelfareActInfo> welfareActInfo = p.getShopInfo().getWelfareActInfo();
                if (welfareActInfo == null || welfareActInfo.isEmpty()) {
                    // An empty or null welfare list collapses both rows by giving them a height of
                    // 0 in their layout params.
                    welfareHoldContainer.getLayoutParams().height = 0;
                    welfareView.getLayoutParams().height = 0;
                } else {

                    // With manjian labels, the hold container is the welfare row and welfareView
                    // is hidden but keeps its space.
                    if (manjianGroup != null && manjianGroup.getLabelCount() > 0) {
                        welfareView.setVisibility(View.INVISIBLE);

                    } else {
                        welfareHoldContainer.setVisibility(View.INVISIBLE);
                        welfareView.setVisibility(View.VISIBLE);
                        welfareView.setShopInfo(p, true);
                    }
                }

                // welfareView is filled in every case, with true, and expandWelfare with false.
                welfareView.setShopInfo(p, true);
                expandWelfare.setShopInfo(p, false);
                expandWelfare.setOnTouchListener(null);
                contentView.setVisibility(View.VISIBLE);

                if (shopDynamicView != null) {
                    shopDynamicView.setData(p.getShopInfo(), true);
                }

                // For example, a delivery time of "30" produces "约30分钟送达" with a half-transparent
                // icon to its left.
                if (shopModel.getShopInfo().getDeliveryTime() != null && !"".equals(shopModel.getShopInfo().getDeliveryTime())) {
                    deliveryTimeText.setVisibility(View.VISIBLE);
                    deliveryTimeText.setText("约" + shopModel.getShopInfo().getDeliveryTime() + "分钟送达");
                    Drawable drawable = getResources().getDrawable(ShopMenuResources.Drawable2.shop_menu_delivery_time_starbuck);
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set from its minimum size. Alpha 128 is about half of the 255 maximum.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    drawable.setAlpha(128);
                    deliveryTimeText.setCompoundDrawablePadding(Utils.dipToPx(getContext(), 3));
                    deliveryTimeText.setCompoundDrawables(drawable, null, null, null);
                } else {
                    deliveryTimeText.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            //门店承诺标签
            List<ShopMenuModel.StarShopPromiseLab> labels= p.getShopInfo() != null ? p.getShopInfo().getStarShopPromiseLab() : null;
            // Only the first promise label is shown. With none, both views are GONE and free their
            // space.
            if(labels!=null&&labels.size()>0){
                compromiseLabel.setVisibility(VISIBLE);
                compromiseContent.setVisibility(VISIBLE);
                compromiseContent.setText(labels.get(0).getName());
                ImageLoader2.loadImage(labels.get(0).getIconUrl(), compromiseLabel);
            }else {
                compromiseLabel.setVisibility(GONE);
                compromiseContent.setVisibility(GONE);
            }

        }
    }

    /**
     * For each welfare entry of type "jian", the message is split on the full-width comma "，" into
     * labels. For example, "满30减5，满50减10" gives two labels. A later "jian" entry replaces an
     * earlier one. A null list leaves the group's labels from a previous call in place.
     */
    private void setManjianLabels(List<ShopMenuWelfareActInfo> welfareActInfo, ShopMenuMainjianGroupLayout manjianGroup) {
        if (welfareActInfo == null) {
            return;
        }
        for (ShopMenuWelfareActInfo info : welfareActInfo) {
            if ("jian".equals(info.getType())) {
                manjianGroup.setLabels(Arrays.asList(info.getMsg().split("，")));
            }
        }
    }

    /**
     * 初始化券信息，如果有券信息，返回topMargin >0
     */
    public int updateCouponInfo(String shopId, ShopQuanInfoModel shopQuanInfoModel, ShopMenuModel.PrivilegeInfo ele) {
        // topMargin stays 0 unless a card with height is measured.
        int topMargin = 0;
        // Reads shopModel, so setShopInfo must have run first.
        shopCardLayout.setData(businessType, shopId, shopQuanInfoModel, null, shopModel.getShopInfo().getShopName());
        // The card is shown when it has activity or card coupons, or when ele carries both user
        // privilege and coupon info.
        if (shopCardLayout.hasActivityCoupons() || shopCardLayout.hasCardCoupons() || (ele != null && ele.getUserPrivilegeInfo() != null && ele.getCouponInfo() != null)) {
            // Before layout getWidth() is 0, so the screen width stands in as the width limit.
            int maxWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            // A height spec of 0 means UNSPECIFIED, so the card measures its full natural height
            // within the width limit.
            shopCardLayout.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST), 0);
            int shopCardHeight = shopCardLayout.getMeasuredHeight();
            if (shopCardHeight > 0) {
                // Card height, plus the card's own top margin, plus 10 dp. For example, 120 + 8 +
                // 30 (10 dp at density 3) = 158. The cast requires the card's parent to be a
                // FrameLayout.
                topMargin = shopCardHeight + ((FrameLayout.LayoutParams) shopCardLayout.getLayoutParams()).topMargin + Utils.dipToPx(getContext(), 10);
                welfareTopMargin = topMargin;
            } else {
                // A shown card that measures 0 high keeps a margin of 0 and instead pushes the
                // expanded welfare row down 20 dp.
                welfareTopMargin = 0;
                ((LinearLayout.LayoutParams) expandWelfareContainer.getLayoutParams()).topMargin = Utils.dipToPx(getContext(), 20);
            }
            ((FrameLayout.LayoutParams) manjianGroup.getLayoutParams()).topMargin = topMargin;
            shopCardLayout.setVisibility(View.VISIBLE);
        } else {
            // Without coupons, the card frees its space and the welfare margin is 0.
            welfareTopMargin = 0;
            shopCardLayout.setVisibility(View.GONE);
        }
        // Equals topMargin in every branch, so the return matches the margin given to
        // manjianGroup.
        return welfareTopMargin;
    }

    /**
     * Progress is clamped to 0–1 first, so callers may pass values outside that range.
     */
    public void setCollapseProgress(float numPercent) {
        if (numPercent > 1) {
            numPercent = 1f;
        } else if (numPercent < 0) {
            numPercent = 0;
        }
        updateCompromiseAlpha(numPercent);
        // The compact rows fade ten times as fast as the progress and are fully gone by 0.1. At
        // 0.05 the factor is 0.5, so their alpha is 0.5.
        float shopwelfareAlpha = numPercent * 10;
        if(shopwelfareAlpha < 0){
            shopwelfareAlpha = 0;
        }
        if(shopwelfareAlpha>1){
            shopwelfareAlpha=1;
        }

        float expandContainerAlpha = (5 * numPercent) - 0.5f;
        // The expanded welfare starts to appear at 0.14 and is fully opaque at 0.34. At 0.2 its
        // alpha is 5 × 0.2 − 0.7 = 0.3.
        float expandWelfareAlpha = (5 * numPercent) - 0.7f;
        if (expandWelfareAlpha < 0) {
            expandWelfareAlpha = 0;
        }
        if(expandWelfareAlpha>1){
            expandWelfareAlpha=1;
        }
        // The same label-count test as in setShopInfo chooses which compact row is faded. The
        // other row is kept INVISIBLE.
        if (manjianGroup.getLabelCount() > 0) {
            welfareHoldContainer.setAlpha(1 - shopwelfareAlpha);
            // The compact row accepts clicks only at progress 0, when it is fully opaque.
            welfareHoldContainer.setEnabled(shopwelfareAlpha == 0);
            // The hold container becomes GONE and frees its space once fully faded, while
            // welfareView only becomes INVISIBLE.
            welfareHoldContainer.setVisibility(shopwelfareAlpha == 1 ? View.GONE : View.VISIBLE);
            welfareView.setVisibility(View.INVISIBLE);
        } else {
            welfareHoldContainer.setVisibility(View.INVISIBLE);
            welfareView.setAlpha(1 - shopwelfareAlpha);
            welfareView.setEnabled(shopwelfareAlpha == 0);
            welfareView.setVisibility(shopwelfareAlpha == 1 ? View.INVISIBLE : View.VISIBLE);
        }
        if (rightArrow != null) {
            rightArrow.setAlpha(1 - shopwelfareAlpha);
            rightArrow.setVisibility(shopwelfareAlpha==1? View.INVISIBLE : View.VISIBLE);
        }
        int shopNameWidth = shopNameText.getMeasuredWidth();
        // The expanded container is always VISIBLE here. Its alpha alone hides it, and is 0 below
        // progress 0.14.
        expandWelfareContainer.setVisibility(View.VISIBLE);
        expandWelfareContainer.setAlpha(expandWelfareAlpha);

        // The clamped progress is passed to the card only while it is shown.
        if (shopCardLayout != null && shopCardLayout.getVisibility() == VISIBLE) {
            shopCardLayout.updateProgress(numPercent);
        }
    }

    /**
     * 折叠时承诺标签的渐隐
     */
    private void updateCompromiseAlpha(float numPercent) {
        // Uses the same tenfold ramp as setCollapseProgress, so the promise label fades in step
        // with the welfare rows. The caller has already clamped the value.
        float shopwelfareAlpha = numPercent * 10;
        if(shopwelfareAlpha < 0){
            shopwelfareAlpha = 0;
        }
        if(shopwelfareAlpha>1){
            shopwelfareAlpha=1;
        }
        // Changed only when setShopInfo showed a promise label. The label view is assumed present
        // whenever the content view is visible.
        if(compromiseContent!=null&&compromiseContent.getVisibility()==VISIBLE) {
            compromiseContent.setAlpha(1-shopwelfareAlpha);
            compromiseLabel.setAlpha(1-shopwelfareAlpha);
        }
    }

    /**
     * Not clamped. 0.5 turns the arrow 90 degrees and 1 turns it 180 degrees.
     */
    public void setArrowRotation(float numPercent) {
        if (rightArrow != null) {
            rightArrow.setRotation(180 * numPercent);
        }
    }

    /**
     * Scrolls the announcement back to the top and asks the shop card to reset its own scroll.
     */
    public void resetScroll() {
        if (shopAnnouncementScroll != null) {
            shopAnnouncementScroll.scrollTo(0, 0);
            postInvalidate();
        }
        if (shopCardLayout != null) {
            shopCardLayout.resetScroll();
        }
    }

    /**
     * When enabled is true the listener consumes each touch before the scroll view's own
     * onTouchEvent, so finger scrolling is blocked; false lets touches reach it. Each call
     * replaces the previous listener.
     */
    public void setScrollTouchEnabled(final boolean enabled) {
        if (shopAnnouncementScroll != null) {
            shopAnnouncementScroll.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return enabled;
                }
            });
        }
    }


    /**
     * Static accessor used by scrollListener to read the background height for its progress.
     */
    public static SimpleDraweeView getShopBackground(StarbucksShopMenuHeaderView header) {
        return header.shopBackground;
    }
}

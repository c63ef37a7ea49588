/*
 * Drives the shop header on the menu page. `setShopInfo` fills the name, logo, discount
 * ("manjian") labels or the welfare line, delivery time and promise label. `updateCouponInfo`
 * shows the coupon card and returns the top margin it pushes onto the discount labels. While the
 * header collapses, `applyScrollProgress` fades the welfare row, arrow, promise label and expanded
 * welfare block from a 0–1 progress. Whether the discount layout has labels decides, in several
 * methods, whether `welfareHoldLayout` or `welfareView` stands for the welfare area. Scrolling the
 * announcement area reports a progress to the hosting activity and posts a collapse event at the
 * bottom.
 */
package com.rallavik.shopmenu.starbucks;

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

import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.FrescoUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopMenuWelfareActInfo;
import com.rallavik.shopmenu.model.ShopQuanInfoModel;
import com.rallavik.shopmenu.widget.ScrollViewWithListener;
import com.rallavik.shopmenu.widget.ShopCardLayout;
import com.rallavik.shopmenu.widget.ShopDynamicView;
import com.rallavik.shopmenu.widget.ShopMenuMainjianGroupLayout;
import com.rallavik.shopmenu.widget.ShopMenuWelfareView;

import de.greenrobot.event.EventBus;

import java.util.Arrays;
import java.util.List;

public class StarbucksShopMenuHeaderView extends RelativeLayout {

    /**
     * Multipliers on scroll progress. With 10, the welfare fade completes by progress 0.1 (0.05
     * gives half); with 5 the expanded welfare curve is steeper than the progress itself.
     */
    private static final float WELFARE_HIDE_ANIM_INDEX = 10;
    private static final float RIGHT_ARROW_ANIM_INDEX = 5;
    private static final float EXPAND_WELFARE_HIDE_ANIM_INDEX = 5;

    private ViewGroup shopInfoLayout;
    private SimpleDraweeView shopLogoView;
    private SimpleDraweeView shopBackground;
    private TextView shopNameText;
    private TextView brandTypeText;
    private ShopCardLayout shopCardLayout;
    private View backgroundFrame;
    private View contentView;

    private ShopMenuWelfareView welfareView;
    private ShopMenuWelfareView expandWelfareView;
    private View expandWelfareContainer;

    private int secondaryTextColor = Color.parseColor("#999999"); // secondary
    private int primaryTextColor = Color.parseColor("#333333"); // primary
    private int collapseDistance;
    /**
     * Set by `updateCouponInfo`: the card's top margin plus its measured height plus 10dp, or 0
     * when no card is shown.
     */
    private int couponBottomMargin;


    private ScrollViewWithListener announcementScroll;

    private ShopDynamicView dynamicView;
    private ShopMenuModel shopModel;

    private TextView shoppedLogoTag;
    private SimpleDraweeView compromiseLabel;
    private TextView compromiseContent;

    private ShopMenuMainjianGroupLayout manjianGroupLayout;

    private View headCardContainer;
    private LinearLayout welfareHoldLayout;
    private ImageView rightArrow;
    private TextView deliveryTimeText;

    /**
     * Passed to the coupon card as its source tag on every `updateCouponInfo`.
     */
    private String sourceTag = "starbucks";

    public StarbucksShopMenuHeaderView(Context context) {
        this(context, null);
    }

    public StarbucksShopMenuHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarbucksShopMenuHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * The setters after the lookups dereference `welfareView`, `expandWelfareView` and
     * `shopNameText`, so they must stay below the `findViewById` calls.
     */
    private void initViews(Context context, AttributeSet attrs) {
        Drawable arrowDrawable = getResources().getDrawable(ShopMenuResources.DrawableRes.shoplist_unfold_arrow_down);
        collapseDistance = Utils.dip2px(getContext(), 30);
        inflate(context, ShopMenuResources.LayoutRes.starbucks_shop_menu_header, this);

        contentView = findViewById(ShopMenuResources.IdRes.content);

        backgroundFrame = findViewById(ShopMenuResources.IdRes.bg_frame);

        shopInfoLayout = (ViewGroup) findViewById(ShopMenuResources.IdRes.shop_info_layout);

        shopNameText = (TextView) findViewById(ShopMenuResources.IdRes.shop_name);
        shopBackground = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.shop_background);
        brandTypeText = (TextView) findViewById(ShopMenuResources.IdRes.brand_type);
        shopCardLayout = (ShopCardLayout) findViewById(ShopMenuResources.IdRes.shopcard_layout);
        shopLogoView = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.waimai_shopdetail_shoplogo_imageview);

        expandWelfareView = ((ShopMenuWelfareView) findViewById(ShopMenuResources.IdRes.expand_welfare));
        expandWelfareContainer = findViewById(ShopMenuResources.IdRes.expand_welfare_container);

        announcementScroll = (ScrollViewWithListener) findViewById(ShopMenuResources.IdRes.shop_announcement_scroll);
        dynamicView = (ShopDynamicView) findViewById(ShopMenuResources.IdRes.shop_dynamic_view);
        welfareView = (ShopMenuWelfareView) findViewById(ShopMenuResources.IdRes.welfare);

        setShopNameColor(primaryTextColor);
        setWelfareCountColor(secondaryTextColor);
        setWelfareCountArrow(arrowDrawable);
        setWelfareColor(false, secondaryTextColor);

        // A pivot at the left edge makes any scaling of the name grow or shrink from its start
        // instead of its centre.
        shopNameText.setPivotX(0);

        // The announcement scroll starts with touch interception on and its scroll listener
        // attached.
        if (announcementScroll != null) {
            setScrollTouchIntercept(true);
            announcementScroll.setOnScrollChangedListener(scrollListener);
        }

        shoppedLogoTag = (TextView) findViewById(ShopMenuResources.IdRes.waimai_shoplist_shopped_logo_tag);
        compromiseLabel = (SimpleDraweeView) findViewById(ShopMenuResources.IdRes.starbucks_shop_compromise_label);
        compromiseContent = (TextView) findViewById(ShopMenuResources.IdRes.starbucks_shop_compromise_content);
        manjianGroupLayout = (ShopMenuMainjianGroupLayout) findViewById(ShopMenuResources.IdRes.welfare_manjian_a1);
        headCardContainer = findViewById(ShopMenuResources.IdRes.head_card_container);
        welfareHoldLayout = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopcard_walfare_hold_a1);
        rightArrow = (ImageView) findViewById(ShopMenuResources.IdRes.shopmenu_right_arrow_a1);
        deliveryTimeText = (TextView) findViewById(ShopMenuResources.IdRes.star_shop_menu_delivery_time);
    }

    /**
     * With discount labels present, the hold layout marks the welfare area's bottom; otherwise the
     * welfare view does; 0 when neither applies.
     */
    public int getWelfareBottomOnScreen() {
        int bottm;
        if (manjianGroupLayout != null && manjianGroupLayout.getLabelCount() > 0) {
            bottm = WMUtils.findViewBottomOnScreen(welfareHoldLayout);
        } else if (welfareView != null) {
            bottm = WMUtils.findViewBottomOnScreen(welfareView);
        } else {
            bottm = 0;
        }
        return bottm;
    }

    /**
     * Measured heights are 0 until a measure pass has run, so this returns 0 before the first
     * layout.
     */
    public int getWelfareHeight() {
        int height = 0;
        if (manjianGroupLayout != null && manjianGroupLayout.getLabelCount() > 0) {
            height = welfareHoldLayout.getMeasuredHeight();
        } else if (welfareView != null) {
            height = welfareView.getMeasuredHeight();
        } else {
            height = 0;
        }
        return height;
    }

    /**
     * 判断是否有满减
     */
    public int hasManjianGroup() {
        // Returns 1 only when the manjian layout exists and has labels.
        int has = 0;
        if (manjianGroupLayout != null && manjianGroupLayout.getLabelCount() > 0) {
            has = 1;
        } else {
            has = 0;
        }
        return has;
    }

    public void setShopNameColor(int color) {
        shopNameText.setTextColor(color);
    }

    public void setWelfareCountColor(int color) {
        welfareView.setCountColor(color);
    }

    public void setWelfareCountArrow(Drawable d) {
        welfareView.setCountArrow(d);
    }

    /**
     * Both the collapsed and the expanded welfare views get the same colouring.
     */
    public void setWelfareColor(boolean isHightLight, int defaultColor) {
        welfareView.setWelfareColor(isHightLight, defaultColor);
        expandWelfareView.setWelfareColor(isHightLight, defaultColor);
    }

    public View getContentView() {
        return contentView;
    }

    public View getCouponCardView() {
        return shopCardLayout;
    }

    public void setBackground(int bgColorRes) {
        backgroundFrame.setBackgroundResource(bgColorRes);
    }

    public void setShopInfoAlpha(float alpha) {
        shopLogoView.setAlpha(alpha);
        if (dynamicView != null) {
            dynamicView.setAlpha(alpha);
        }
    }

    /**
     * The card is clickable only at full opacity; any fade, even 0.99, disables it.
     */
    public void setCouponInfoAlpha(float alpha) {
        if (alpha >= 1f) {
            shopCardLayout.setEnabled(true);
        } else {
            shopCardLayout.setEnabled(false);
        }
        shopCardLayout.setAlpha(alpha);
    }

    public void setShopWelfareAlpha(float alpha) {
        welfareView.setAlpha(alpha);
        welfareHoldLayout.setAlpha(alpha);
    }

    public void setOnWelfareClickListener(OnClickListener listener) {
    }

    public void setShopHeaderListener(OnClickListener listener) {
        headCardContainer.setOnClickListener(listener);
    }

    public void setShopCardClickListener(OnClickListener shopBookCardListener) {
        if (shopCardLayout != null) {
            shopCardLayout.setShopCardClickListener(shopBookCardListener);
        }
    }

    /**
     * Stored only by `setBgColor`, which the two-argument `setShopInfo` calls first.
     */
    private int bgColor = 0;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setShopInfo(ShopMenuModel model, int bgColor) {
        setBgColor(bgColor);
        setShopInfo(model);
    }

    /**
     * A null model does nothing. Everything up to the delivery time runs inside the try. A missing
     * shop info throws at the name line, the exception is printed, and the remaining steps in the
     * try are skipped. The promise label after the try still runs and handles a null shop info
     * itself.
     */
    public void setShopInfo(ShopMenuModel model) {
        if (model != null) {
            try {
                shopModel = model;

                shopNameText.setText(model.getShopInfo().getShopName());

                if (model.getShopInfo() != null && !TextUtils.isEmpty(model.getShopInfo().getOfficalBrandName())) {
                    brandTypeText.setVisibility(VISIBLE);
                } else {
                    brandTypeText.setVisibility(INVISIBLE);
                }

                // The logo URL is sized twice: first for 300×300, then again for a 60dp square.
                // The request also decodes at that pixel size. An empty URL leaves the logo's
                // visibility as it was.
                String strUrl = Utils.convertURLNew(shopModel.getShopInfo().getShopLogo(), 300, 300);
                if (!TextUtils.isEmpty(strUrl)) {
                    shopLogoView.setVisibility(VISIBLE);
                    int dp = Utils.dip2px(getContext(), 60);
                    strUrl = Utils.convertURLNew(strUrl, dp, dp);
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(strUrl))
                            .setProgressiveRenderingEnabled(true)
                            .setResizeOptions(new ResizeOptions(dp, dp))
                            .build();

                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setImageRequest(request)
                            .setOldController(shopLogoView.getController())
                            .build();

                    shopLogoView.setController(controller);
                }

                // 满减活动
                setManjianLabels(model.getShopInfo().getWelfareActInfo(), manjianGroupLayout);
                List<ShopMenuWelfareActInfo> welfareList = model.getShopInfo().getWelfareActInfo();
                // With labels, the welfare view is hidden in favour of the hold layout; without
                // labels, the opposite. An empty or null list collapses both by setting their
                // layout heights to 0.
                if (welfareList != null && !welfareList.isEmpty()) {
                    if (manjianGroupLayout != null && manjianGroupLayout.getLabelCount() > 0) {
                        welfareView.setVisibility(INVISIBLE);
                    } else {
                        welfareHoldLayout.setVisibility(INVISIBLE);
                        welfareView.setVisibility(VISIBLE);
                        welfareView.setShopInfo(model, true);
                    }
                } else {
                    welfareHoldLayout.getLayoutParams().height = 0;
                    welfareView.getLayoutParams().height = 0;
                }

                welfareView.setShopInfo(model, true);
                expandWelfareView.setShopInfo(model, false);
                expandWelfareView.setOnTouchListener(null);

                contentView.setVisibility(VISIBLE);
                if (dynamicView != null) {
                    dynamicView.setData(model.getShopInfo(), true);
                }

                // A null or empty delivery time hides the text. Otherwise the minutes are wrapped
                // in a fixed phrase, and an icon at half opacity (128 of 255) is placed on the
                // left. Its bounds are set first because `setCompoundDrawables` uses the bounds it
                // is given.
                if (shopModel.getShopInfo().getDeliveryTime() == null
                        || "".equals(shopModel.getShopInfo().getDeliveryTime())) {
                    deliveryTimeText.setVisibility(View.GONE);
                } else {
                    deliveryTimeText.setVisibility(View.VISIBLE);
                    deliveryTimeText.setText("约" + shopModel.getShopInfo().getDeliveryTime() + "分钟送达");
                    Drawable drawable = getResources().getDrawable(ShopMenuResources.DrawableRes.shop_menu_delivery_time_starbuck);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    drawable.setAlpha(128);
                    deliveryTimeText.setCompoundDrawablePadding(Utils.dip2px(getContext(), 3));
                    deliveryTimeText.setCompoundDrawables(drawable, null, null, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Only the first promise entry is shown; its name goes into the text and its icon URL
            // into the image.
            List<ShopMenuModel.StarShopPromiseLab> data = model.getShopInfo() != null ? model.getShopInfo().getStarShopPromiseLab() : null;
            if (data != null && data.size() > 0) {
                compromiseLabel.setVisibility(VISIBLE);
                compromiseContent.setVisibility(VISIBLE);
                compromiseContent.setText(data.get(0).getName());
                FrescoUtils.displaySimpleDraweeView(data.get(0).getIconUrl(), compromiseLabel);
            }
            else {
                compromiseLabel.setVisibility(GONE);
                compromiseContent.setVisibility(GONE);
            }
        }
    }

    /**
     * Only items of type "jian" become labels; their message is split on the full-width comma.
     * With several such items, `setLabels` is called once per item, in list order. A null list
     * leaves the layout untouched.
     */
    private void setManjianLabels(List<ShopMenuWelfareActInfo> welfareList, ShopMenuMainjianGroupLayout mainjianGroupLayout) {
        if (welfareList == null) {
            return;
        }
        for (ShopMenuWelfareActInfo item: welfareList) {
            if ("jian".equals(item.getType())) {
                List<String> tags = Arrays.asList(item.getMsg().split("，"));
                mainjianGroupLayout.setLabels(tags);
            }
        }
    }

    /**
     * 设置优惠券卡片数据，返回满减区域的上边距
     */
    public int updateCouponInfo(String couponStr, ShopQuanInfoModel sQuanModel, ShopMenuModel.PrivilegeInfo privilegeInfo) {
        // The card is shown when it reports a coupon or a card, or when the privilege info carries
        // both user-privilege and coupon data; otherwise it is hidden and 0 is returned.
        shopCardLayout.setData(sourceTag, couponStr, sQuanModel, privilegeInfo);

        if (shopCardLayout.hasShopCoupon()
                || shopCardLayout.hasShopCard()
                || (privilegeInfo != null && privilegeInfo.getUserPrivilegeInfo() != null && privilegeInfo.getCouponInfo() != null)) {
            // Before layout `getWidth()` is 0, so the screen width is used as the measuring limit.
            // A height spec of 0 means UNSPECIFIED, so the card takes its natural height.
            int maxWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            shopCardLayout.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), 0);
            int couponH = shopCardLayout.getMeasuredHeight();
            if (couponH > 0) {
                // Example: top margin 12px, card height 80px, 10dp = 30px at density 3, giving a
                // margin of 122px. A zero height instead gives the expanded welfare block a 20dp
                // top margin.
                couponBottomMargin = ((FrameLayout.LayoutParams) shopCardLayout.getLayoutParams()).topMargin + couponH + Utils.dip2px(getContext(), 10);
            } else {
                couponBottomMargin = 0;
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) expandWelfareContainer.getLayoutParams();
                params.topMargin = Utils.dip2px(getContext(), 20);
            }

            // The discount labels are pushed down below the card; this cast requires the labels to
            // sit in a FrameLayout.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) manjianGroupLayout.getLayoutParams();
            params.topMargin = couponBottomMargin;

            shopCardLayout.setVisibility(VISIBLE);
        } else {
            couponBottomMargin = 0;
            shopCardLayout.setVisibility(GONE);
        }

        // When the card is hidden, 0 is returned.
        return couponBottomMargin;
    }

    /**
     * The input is clamped to 0–1 first, so callers may pass raw ratios such as the scroll
     * listener's.
     */
    public void applyScrollProgress(float progress) {
        // progress == 1 for expand entirely
        // progress == 0 for collapsing entirely
        if (progress > 1) {
            progress = 1;
        } else if (progress < 0) {
            progress = 0;
        }
        applyCompromiseAlpha(progress);
        // Example: at progress 0.05 this is 0.5, so the welfare row shows at half opacity. From
        // 0.1 upward it is 1: the row is hidden and disabled. It stays clickable only at exactly
        // 0.
        float welfareAlpha = progress * WELFARE_HIDE_ANIM_INDEX;
        if (welfareAlpha < 0) {
            welfareAlpha = 0;
        }
        if (welfareAlpha > 1) {
            welfareAlpha = 1;
        }

        float rightArrowAlpha = (progress * RIGHT_ARROW_ANIM_INDEX - 0.5f);
        // Zero up to progress 0.14, then rises to 1 at 0.34. For example, 0.2 gives 0.3.
        float expandWelfareAlpha = progress * EXPAND_WELFARE_HIDE_ANIM_INDEX - 0.7f;
        if (expandWelfareAlpha < 0) {
            expandWelfareAlpha = 0;
        }
        if (expandWelfareAlpha > 1) {
            expandWelfareAlpha = 1;
        }
        // With labels, the hold layout fades and goes GONE at full fade, freeing its space, while
        // the welfare view stays INVISIBLE. Without labels, the welfare view fades and only turns
        // INVISIBLE, keeping its space.
        if (manjianGroupLayout.getLabelCount() > 0) {
            welfareHoldLayout.setAlpha(1f - welfareAlpha);
            welfareHoldLayout.setEnabled(welfareAlpha == 0);
            welfareHoldLayout.setVisibility(welfareAlpha == 1 ? GONE : VISIBLE);
            welfareView.setVisibility(INVISIBLE);
        } else {
            welfareHoldLayout.setVisibility(INVISIBLE);
            welfareView.setAlpha(1f - welfareAlpha);
            welfareView.setEnabled(welfareAlpha == 0);
            welfareView.setVisibility(welfareAlpha == 1 ? INVISIBLE : VISIBLE);
        }
        if (rightArrow != null) {
            rightArrow.setAlpha(1f - welfareAlpha);
            rightArrow.setVisibility(welfareAlpha == 1 ? INVISIBLE : VISIBLE);
        }
        int shopNameWidth = shopNameText.getMeasuredWidth();
        // The expanded block is forced visible on every call, so only its alpha decides whether it
        // can be seen.
        expandWelfareContainer.setVisibility(VISIBLE);
        expandWelfareContainer.setAlpha(expandWelfareAlpha);
        // A hidden card is not advanced, so its state is that of the last progress it saw while
        // visible.
        if (shopCardLayout != null && shopCardLayout.getVisibility() == View.VISIBLE) {
            shopCardLayout.setExpandProgress(progress);
        }
    }

    /**
     * Uses the same curve as the welfare row, so the promise label is fully faded by progress 0.1.
     * It only applies when promise data made the content visible.
     */
    private void applyCompromiseAlpha(float progress) {
        float compromiseAlpha = progress * WELFARE_HIDE_ANIM_INDEX;
        if (compromiseAlpha < 0) {
            compromiseAlpha = 0;
        }
        if (compromiseAlpha > 1) {
            compromiseAlpha = 1;
        }

        if (compromiseContent != null && compromiseContent.getVisibility() == VISIBLE) {
            compromiseContent.setAlpha(1f - compromiseAlpha);
            compromiseLabel.setAlpha(1f - compromiseAlpha);
        }
    }

    /**
     * Progress 0 leaves the arrow unrotated; 1 turns it 180 degrees; 0.5 gives 90.
     */
    public void setArrowRotation(float progress) {
        if (rightArrow != null) {
            rightArrow.setRotation(180 * progress);
        }
    }

    /**
     * Turns the announcement scroll offset into progress: offset ÷ (2 × background height). With a
     * 300px background, an offset of 150 gives 0.25. The cast requires this view to live in
     * `StarBucksShopMenuActivity`, or it throws ClassCastException.
     */
    private ScrollViewWithListener.OnScrollChangedListener scrollListener = new ScrollViewWithListener.OnScrollChangedListener(){
        @Override
        public void onScrolled(int l, int t, int oldl, int oldt) {
            int maxshopinfoheight = shopBackground.getHeight();
            float alpha = maxshopinfoheight * 2.0f;
            float ma = t / alpha;
            ((StarBucksShopMenuActivity)getContentView().getContext()).onHeaderScroll(ma);
        }

        @Override
        public void onReachBottom() {
            // Reaching the bottom of the announcement area asks for the header to collapse through
            // an event with an empty message.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPMENU_HEADER_COLLPASE));
        }
    };

    /**
     * Returns both the announcement area and the coupon card to their starting scroll positions.
     */
    public void resetScroll() {
        if (announcementScroll != null) {
            announcementScroll.scrollTo(0, 0);
            postInvalidate();
        }

        if (shopCardLayout != null) {
            shopCardLayout.resetScroll();
        }
    }

    /**
     * 设置滑动拦截
     */
    public void setScrollTouchIntercept(final boolean isIntercept) {

        // Returning true from `onTouch` consumes the event before the scroll view's own handling,
        // so `true` stops touch scrolling and `false` lets it scroll. Each call replaces the
        // previous listener.
        if (announcementScroll != null) {
            announcementScroll.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch (View v, MotionEvent event) {
                    return isIntercept;
                }
            });
        }

    }

}

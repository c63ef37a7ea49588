/*
 * Header of the shop detail page, showing shop name, logo, an optional dynamic view, a shop
 * card/coupon strip and a welfare (offers) view with an expanded copy. initViews reads styled
 * attributes to pick the layout, colors and arrow, inflates the layout into this view and looks up
 * its children. setShopInfo binds the shop model, and setUserCouponInfo fills the card strip and
 * measures it to get the welfare view's base top margin. moveCoupon then takes an expansion offset
 * from 0 to 1 and cross-fades or shifts the welfare pieces to match. The alpha setters and getters
 * let an outer container animate parts of the header, and reaching the bottom of the announcement
 * scroll posts a collapse event.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.StyleableAttrs;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.utils.ImageLoader;
import com.baidu.lbs.waimai.widget.shopmenu.ShopCardLayout;
import com.baidu.waimai.comuilib.widget.AnyShapeImageView;

import de.greenrobot.event.EventBus;
import gpt.ExceptionLogger;

/**
 * @Description 外卖店铺详情页的头部
 */
public class ShopMenuHeaderView extends RelativeLayout {

    /**
     * Default colors, used when no styled attributes override them.
     */
    private int grayTextColor = Color.parseColor("#999999");
    private int darkTextColor = Color.parseColor("#333333");

    private View contentView;
    private AnyShapeImageView shopLogoView;

    private ViewGroup shopInfoLayout;
    private TextView shopNameText;
    private ShopMenuWelfareView welfareView;
    private TextView noneCouponWelfareTitle;//没有优惠券时代替优惠信息的文字表头
    private ShopCardLayout shopCardLayout;
    private View expandWelfareContainer;
    private ShopMenuWelfareView expandWelfareView;//展开内容时候的优惠信息。
    private int bgColor = 0;
    private View bgFrame;
    private ScrollViewWithListener announcementScroll;
    private ShopDynamicView dynamicView;

    /**
     * Zero means not measured yet; setUserCouponInfo keeps re-measuring until it gets a non-zero
     * height.
     */
    private int couponInfoHeight;    //所有优惠信息的高度
    /**
     * Base top margin of the welfare view: card strip height plus 10dp, or 0 when the strip
     * measures empty.
     */
    private int welfareTopMargin;
    /**
     * Greatest extra drop, 30dp in pixels, that moveCoupon gives the welfare view when there is no
     * card or coupon.
     */
    private int moveDistance;

    /**
     * These three getters return 0 when the inflated layout has no welfare view.
     */
    public int getWelfareBottom() {
        return welfareView == null ? 0 : welfareView.getCountBottom();
    }

    public int getWelfareHeight() {
        return welfareView == null ? 0 : welfareView.getMeasuredHeight();
    }

    public int getWelfareCount() {
        return welfareView == null ? 0 : welfareView.getCount();
    }

    public void setShopNameColor(int shopNameColor) {
        shopNameText.setTextColor(shopNameColor);
    }

    public void setWelfareCountColor(int welfareCountColor) {
        welfareView.setCountColor(welfareCountColor);
    }

    public void setWelfareCountArrow(Drawable welfareCountArrow) {
        welfareView.setCountArrow(welfareCountArrow);
    }

    public void setWelfareColor(boolean isRed, int color) {
        // The collapsed and expanded welfare views always get the same color treatment.
        welfareView.setWelfareColor(isRed, color);
        expandWelfareView.setWelfareColor(isRed, color);
    }

    public View getContentView() {
        return contentView;
    }

    public View getShopCardView() {
        return shopCardLayout;
    }

    // added by shopmenu: the shop menu container fades and moves it while the page scrolls
    public View getBackgroundView() {
        return bgFrame;
    }

    public void setBackground(int res) {
        bgFrame.setBackgroundResource(res);
    }

    public void setShopInfoAlpha(float shopNameAndLogoAlpha) {
        // Only the logo and dynamic view fade here; the shop name text is left as it is.
        shopLogoView.setAlpha(shopNameAndLogoAlpha);
        if (dynamicView != null) {
            dynamicView.setAlpha(shopNameAndLogoAlpha);
        }
    }

    public void setCouponInfoAlpha(float shopCardInfoAlpha) {
        // The strip is clickable only when fully opaque; at 0.99 it is already disabled, so a
        // partly faded strip ignores taps.
        if (shopCardInfoAlpha >= 1.0f) {
            shopCardLayout.setEnabled(true);
        } else {
            shopCardLayout.setEnabled(false);
        }
        shopCardLayout.setAlpha(shopCardInfoAlpha);
    }

    public void setShopWelfareAlpha(float welfareAlpha) {
        // Same rule as the card strip: the welfare view only takes clicks at full opacity.
        if (welfareAlpha >= 1.0f) {
            welfareView.setEnabled(true);
        } else {
            welfareView.setEnabled(false);
        }
        welfareView.setAlpha(welfareAlpha);
    }

    public void setOnWelfareClickListener(View.OnClickListener onClickListener) {
        welfareView.setOnClickListener(onClickListener);
    }

    public void setShopCardClickListener(View.OnClickListener onClickListener) {
        if (shopCardLayout != null) {
            shopCardLayout.setShopCardClickListener(onClickListener);
        }
    }

    public ShopMenuHeaderView(Context context) {
        this(context, null);
    }

    public ShopMenuHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMenuHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context ctx, AttributeSet attrs) {
        // Defaults apply when the view is created without attributes; any attribute set overrides
        // them below.
        int layoutRes = R.layout.shop_menu_header;
        int shopNameColor = darkTextColor;
        int welfareCountColor = grayTextColor;
        Drawable welfareCountArrow = getResources().getDrawable(R.drawable.shoplist_unfold_arrow_down);
        int welfareTextColor = grayTextColor;
        boolean isRed = false;
        boolean isBigType = true;

        moveDistance = Utils.dipToPx(getContext(), 30);

        if (null != attrs) {
            TypedArray typedArray = ctx.obtainStyledAttributes(attrs, StyleableAttrs.Styleable.ShopMenuHeaderView);
            layoutRes = typedArray.getResourceId(0, layoutRes);
            shopNameColor = typedArray.getColor(1, shopNameColor);
            welfareCountColor = typedArray.getColor(2, welfareCountColor);
            // With attributes present, the default arrow is replaced by index 5's value, which is
            // null when that attribute is absent.
            welfareCountArrow = typedArray.getDrawable(5);
            welfareTextColor = typedArray.getColor(3, welfareTextColor);
            isRed = typedArray.getBoolean(4, false);
            isBigType = typedArray.getBoolean(6, true);
            typedArray.recycle();
        }
        // Inflates straight into this view, so every findViewById below searches the new children.
        inflate(ctx, layoutRes, this);

        contentView = findViewById(R.id.content);
        bgFrame = findViewById(R.id.bg_frame);
        shopInfoLayout = (ViewGroup) findViewById(R.id.shop_info_layout);
        shopNameText = (TextView) findViewById(R.id.shop_name);
        shopCardLayout = (ShopCardLayout) findViewById(R.id.shopcard_layout);
        shopLogoView = (AnyShapeImageView) findViewById(R.id.waimai_shopdetail_shoplogo_imageview);
        welfareView = (ShopMenuWelfareView) findViewById(R.id.welfare);
        noneCouponWelfareTitle = (TextView) findViewById(R.id.none_coupon_welfare_title);
        expandWelfareView = (ShopMenuWelfareView) findViewById(R.id.expand_welfare);
        expandWelfareContainer = findViewById(R.id.expand_welfare_container);
        announcementScroll = (ScrollViewWithListener) findViewById(R.id.shop_announcement_scroll);
        dynamicView = (ShopDynamicView) findViewById(R.id.shop_dynamic_view);

        setShopNameColor(shopNameColor);
        setWelfareCountColor(welfareCountColor);
        setWelfareCountArrow(welfareCountArrow);
        setWelfareColor(isRed, welfareTextColor);
        shopLogoView.setIsNeedCut(isBigType);
        // A left-edge pivot keeps the shop name anchored on the left when it is scaled.
        shopNameText.setPivotX(0);

        if (announcementScroll != null) {
            // The announcement starts out consuming every touch, and reaching its bottom triggers
            // scrollListener.
            disAllowScroll(true);
            announcementScroll.setOnScrollChangedListener(scrollListener);
        }
    }

    private ShopMenuModel shopModel;

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setShopInfo(ShopMenuModel shopMenuModel, int bgColor) {
        setBgColor(bgColor);
        setShopInfo(shopMenuModel);
    }

    public void setShopInfo(ShopMenuModel shopMenuModel) {
        // A null model is ignored; an exception while binding is logged and leaves the views bound
        // up to that point.
        if (shopMenuModel == null) {
            return;
        }
        try {
            shopModel = shopMenuModel;
            shopNameText.setText(shopMenuModel.getShopInfo().getShopName());
            // Requests a 300x300 thumbnail of the logo URL.
            ImageLoader.displayImage(Utils.buildThumbnailUrl(shopModel.getShopInfo().getShopLogo(), 300, 300), shopLogoView);

            welfareView.setShopInfo(shopMenuModel);
            // The expanded welfare view is bound only when the collapsed one has at least one
            // entry.
            if (welfareView.getCount() > 0) {
                expandWelfareView.setShopInfo(shopMenuModel, false);
                expandWelfareView.setOnTouchListener(null);
            }
            contentView.setVisibility(View.VISIBLE);
            if (dynamicView != null) dynamicView.setData(shopMenuModel.getShopInfo());
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * @param quanInfo
     * @return int 优惠信息的上边距，售卡信息为空时为0
     * @Description 展示商铺的卡信息
     */
    public int setUserCouponInfo(String shopId, ShopQuanInfoModel quanInfo) {
        // Card data is refreshed on every call, but the margin is computed only while no non-zero
        // height has been measured. Example: a 60px strip gives 60px plus 10dp; an empty strip
        // gives 0 and is measured again next call.
        shopCardLayout.setData(shopId, quanInfo);
        if (couponInfoHeight == 0) {
            // Before the first layout the width is 0, so the screen width is used as the bound.
            int maxWidth = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            // A height spec of 0 is UNSPECIFIED, so the strip measures to its full natural height.
            shopCardLayout.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), 0);
            couponInfoHeight = shopCardLayout.getMeasuredHeight();
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) welfareView.getLayoutParams();
            if (couponInfoHeight > 0) {
                welfareTopMargin = couponInfoHeight + Utils.dipToPx(getContext(), 10);
            } else {
                welfareTopMargin = 0;
            }
            // The params are changed in place, so the new margin shows once the welfare view is
            // next laid out.
            params.topMargin = welfareTopMargin;
        }
        return welfareTopMargin;
    }


    public void moveCoupon(float offSet) {
        // The offset is clamped to 0..1 before anything uses it.
        if (offSet > 1) {
            offSet = 1;
        } else if (offSet < 0) {
            offSet = 0;
        }
        if (welfareView.getCount() > 0) {
            if (shopCardLayout.hasShopCoupon() || shopCardLayout.hasShopCard()) {
                // With a card or coupon, the collapsed welfare fades over 0 to 0.4 (0.2 gives 0.5)
                // and is gone from 0.4; the expanded copy fades in over 0.4 to 0.6 (0.5 gives
                // 0.5).
                float percent = 1 - offSet * 2.5f;
                if (percent <= 0) {
                    welfareView.setVisibility(GONE);
                    percent = 0;
                } else {
                    welfareView.setVisibility(VISIBLE);
                }
                setShopWelfareAlpha(percent);
                expandWelfareContainer.setVisibility(VISIBLE);
                noneCouponWelfareTitle.setVisibility(GONE);
                float percent2 = offSet * 5 - 2;
                if (percent2 < 0) {
                    percent2 = 0;
                }
                if (percent2 > 1) {
                    percent2 = 1;
                }
                expandWelfareContainer.setAlpha(percent2);
            } else {
                /*
                 * 移动优惠信息到改低的位置
                 * */
                float distance2 = moveDistance * offSet * 5;
                if (distance2 > moveDistance) {
                    distance2 = moveDistance;
                }
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) welfareView.getLayoutParams();
                params.topMargin = (int) (welfareTopMargin + distance2);
                welfareView.setLayoutParams(params);
                // Over the same 0 to 0.2 span the title fades in and the count layout fades out;
                // 0.1 gives 0.5 for both.
                float titlePercent = offSet * 5;
                if (titlePercent < 0) titlePercent = 0;
                noneCouponWelfareTitle.setAlpha(titlePercent);

                float percent = 1 - offSet * 5;
                if (percent < 0) {
                    percent = 0;
                }
                welfareView.getCountLayout().setAlpha(percent);
                noneCouponWelfareTitle.setVisibility(VISIBLE);
                expandWelfareContainer.setVisibility(GONE);

            }
        } else {
            /*如果没有优惠信息，则两个表头都不显示*/
            expandWelfareContainer.setVisibility(GONE);
            noneCouponWelfareTitle.setVisibility(GONE);
        }

        // The card strip always receives the clamped offset, whichever branch ran.
        shopCardLayout.moveCoupon(offSet);
    }
    public void showDownArrow() {
        welfareView.showDownArrow();
    }

    public void showUpArrow() {
        welfareView.showUpArrow();
    }

    public void rotateArrow(float offset) {
        welfareView.rotateArrow(offset);
    }

    public void toTop() {
        // Resets the announcement to its top and rolls back the card strip's own scroll.
        if (announcementScroll != null) {
            announcementScroll.scrollTo(0, 0);
            postInvalidate();
        }
        if (shopCardLayout != null) {
            shopCardLayout.rollbackScroll();
        }
    }

    public void disAllowScroll(final boolean disallow) {
        if (announcementScroll != null) {
            // Each call installs a new listener; returning true consumes every touch so the
            // announcement cannot be scrolled by hand, and false lets touches reach it.
            announcementScroll.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return disallow;
                }
            });
        }
    }

    private ScrollViewWithListener.OnScrollBottomListener scrollListener = new ScrollViewWithListener.OnScrollBottomListener() {
        @Override
        public void onScrollBottom() {
            // Posts a collapse event on the default EventBus each time the announcement reports
            // reaching its bottom.
            EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.SHOPMENU_HEADER_COLLPASE));
        }
    };
}

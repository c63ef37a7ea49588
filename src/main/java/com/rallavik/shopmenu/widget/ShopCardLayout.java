/*
 * Builds the shop page's coupon strip from coupon data and merchant privilege info, filling two
 * parallel rows: a compact row of small coupon views and a horizontally scrolling row of full-size
 * coupon views. setData clears both rows and refills them in a fixed order: the privilege coupon
 * first, then shop card coupons, then shop coupons. It sizes each big coupon from the layout's
 * measured width and stores the data so the has* checks can read it later. setExpandProgress then
 * drives an expand animation from the same stored data. As progress rises toward 1, the small row
 * grows, slides down and fades out, while the block holding the title and scroll row fades and
 * scales in.
 */
package com.rallavik.shopmenu.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.shopmenu.ShopMenuResources;
import com.rallavik.shopmenu.model.ShopCardModel;
import com.rallavik.shopmenu.model.ShopCouponItemModel;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.ShopQuanInfoModel;

import java.util.List;

/**
 * Description: 外卖店铺页卡券布局
 */
public class ShopCardLayout extends LinearLayout {

    /**
     * Pivot is set to the top-left in initView, so the scale animation grows it right and down
     * from its left edge.
     */
    private CouponWrapLayout smallCouponContainer;  //小券放入此容器

    /**
     * Outer block holding the title and the big-coupon scroll row; its visibility is driven by the
     * fade progress, not by setData.
     */
    private LinearLayout shopCouponContainer;

    private TextView couponTitle;

    /**
     * Its right margin is animated in updateScrollMargin, and its pivot x is 15dp, the same offset
     * as the first big coupon's left margin.
     */
    private HorizontalScrollView couponScrollView;

    private LinearLayout couponContainer;   //容器内添加大券

    /**
     * Kept after setData so that hasShopCard, hasShopCoupon and the animation methods work on the
     * last data given; it stays null until a non-null value is passed.
     */
    private ShopQuanInfoModel quanInfo;  //模型对象：券信息

    private ShopMenuModel.PrivilegeInfo privilegeInfo;//商户特权信息

    //动画用
    private int baseRightMargin;
    /**
     * Pixel width of each big coupon view, computed in setData together with baseRightMargin.
     */
    private int itemWidth;
    private boolean expanded;

    public ShopCardLayout(Context context) {
        this(context, null);
    }

    public ShopCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors both delegate here, so initView runs exactly once per instance.
     */
    public ShopCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflates the layout into this view and caches the child views; the pivots set afterwards
     * make later setScaleX/Y calls scale from the left edges.
     */
    private void initView(Context context) {
        inflate(context, ShopMenuResources.LayoutRes.shopmenu_shopcard, this);
        smallCouponContainer = (CouponWrapLayout) findViewById(ShopMenuResources.IdRes.shopmenu_small_coupon_container);
        shopCouponContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_shopcoupon_container);
        couponTitle = (TextView) findViewById(ShopMenuResources.IdRes.shop_coupon_title);
        couponScrollView = (HorizontalScrollView) findViewById(ShopMenuResources.IdRes.shop_coupon_scroll);
        couponContainer = (LinearLayout) findViewById(ShopMenuResources.IdRes.shopmenu_coupon_container);
        //动画用
        smallCouponContainer.setPivotX(0);
        smallCouponContainer.setPivotY(0);
        shopCouponContainer.setPivotX(0);
        shopCouponContainer.setPivotY(0);
        couponScrollView.setPivotX(Utils.dip2px(getContext(), 15));
        couponScrollView.setPivotY(0);
    }

    /**
     * A null quanInfo returns before anything is stored, so the previous views, privilegeInfo and
     * margins remain as they were.
     */
    public void setData(String shopId, String shopName, ShopQuanInfoModel quanInfo, ShopMenuModel.PrivilegeInfo privilegeInfo) {
        if (quanInfo == null) {
            return;
        }
        this.privilegeInfo = privilegeInfo;
        this.quanInfo = quanInfo;
        // Both rows are cleared before refilling, so repeated calls don't stack duplicate coupons.
        smallCouponContainer.removeAllViews();
        couponContainer.removeAllViews();
        if (hasShopCard() || hasShopCoupon() || hasPrivilegeCoupon(privilegeInfo)) {
            // Counts every big coupon that will be added, e.g. one privilege coupon, 2 card
            // coupons and 3 shop coupons give 7.
            int itemCount = (hasShopCoupon() ? this.quanInfo.getShopCoupon().getActivity().size() : 0) +
                    (hasShopCard() ? quanInfo.getShopCard().getCoupon_status().size() : 0) + (hasPrivilegeCoupon(privilegeInfo) ? 1 : 0);
            // Worked example at a 1080px measured width and density 3: a single coupon gets
            // baseRightMargin 45 and itemWidth 1080-90=990. With several coupons, itemWidth is 675
            // and baseRightMargin is 1080-675-45=360.
            if (itemCount == 1) { //如果只有一张卡券，设置左右各15dp
                baseRightMargin = Utils.dip2px(getContext(), 15);
                itemWidth = getMeasuredWidth() - baseRightMargin * 2;
            } else { //多张卡券，设置右边距一半可见
                itemWidth = Utils.dip2px(getContext(), 225); //一张卡券的宽度为225dp
                baseRightMargin = getMeasuredWidth() - itemWidth - Utils.dip2px(getContext(), 15); //右边内边距为15dp,只有一张卡时不处理
            }
            smallCouponContainer.setVisibility(VISIBLE);
            // Adjacent big coupons each carry 4dp on the facing side, so neighbours end up 8dp
            // apart.
            int margin4Card = Utils.dip2px(getContext(), 4);

            //如果有特权券，则将特权券加入小券/大券集合first
            if (hasPrivilegeCoupon(privilegeInfo)) {
                //加入小券
                ShopMenuSmallPrivilegeCouponView smallPrivilegeCouponView = new ShopMenuSmallPrivilegeCouponView(getContext());
                // The privilege coupon is always the first item when present, so its big view
                // always takes the 15dp start margin.
                smallPrivilegeCouponView.setPrivilegeCouponData(privilegeInfo);
                smallCouponContainer.addView(smallPrivilegeCouponView);

                //加入大券
                ShopMenuBigPrivilegeCouponView cardCouponView = new ShopMenuBigPrivilegeCouponView(getContext());
                cardCouponView.setData(shopId, shopName, privilegeInfo);
                LayoutParams params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                params.leftMargin = Utils.dip2px(getContext(), 15);
                params.rightMargin = margin4Card;
                couponContainer.addView(cardCouponView, params);
            }

            //如果有券卡，加入券卡 second
            if (hasShopCard()) {
                // Each card coupon adds one small view showing its amount and one big view.
                List<ShopCardModel.ShopCardCouponNew> couponCards = quanInfo.getShopCard().getCoupon_status();
                for (int i = 0; i < couponCards.size(); i++) {
                    ShopCardModel.ShopCardCouponNew couponCard = couponCards.get(i);

                    //添加小券
                    ShopMenuSmallCardCouponView smallCardCouponView = new ShopMenuSmallCardCouponView(getContext());
                    smallCardCouponView.setCardCouponData(couponCard.getAmount());
                    smallCouponContainer.addView(smallCardCouponView);

                    // The first card takes the 15dp start margin only when no privilege coupon
                    // precedes it. The last card takes the 15dp end margin only when no shop
                    // coupon follows it. Every other card gets 4dp on both sides.
                    if (i == 0 && !hasPrivilegeCoupon(privilegeInfo)) {
                        LayoutParams params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                        params.leftMargin = Utils.dip2px(getContext(), 15);
                        params.rightMargin = margin4Card;
                        couponContainer.addView(onAddShopCardCoupon(shopId, shopName, couponCard), params);
                    } else if (i == couponCards.size() - 1 && !hasShopCoupon()) {
                        LayoutParams params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                        params.rightMargin = Utils.dip2px(getContext(), 15);
                        params.leftMargin = margin4Card;
                        couponContainer.addView(onAddShopCardCoupon(shopId, shopName, couponCard), params);
                    } else {
                        LayoutParams params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                        params.leftMargin = margin4Card;
                        params.rightMargin = margin4Card;
                        couponContainer.addView(onAddShopCardCoupon(shopId, shopName, couponCard), params);
                    }
                }
            }

            //最后加入商家券
            if (hasShopCoupon()) {
                // Shop coupons come last, so the last one in this list always gets the 15dp end
                // margin.
                List<ShopCouponItemModel> couponList = this.quanInfo.getShopCoupon().getActivity();
                for (int i = 0; i < couponList.size(); i++) {
                    ShopCouponItemModel coupon = couponList.get(i);

                    //添加小券
                    ShopMenuSmallCouponView smallCouponView = new ShopMenuSmallCouponView(getContext());
                    // The small view is given the shop id, the amount and the isGet flag of the
                    // coupon.
                    smallCouponView.setCouponData(shopId, coupon.getAmount(), coupon.isGet());
                    smallCouponContainer.addView(smallCouponView);

                    // A shop coupon gets the 15dp start margin only when no card or privilege
                    // coupon was added before it.
                    if (i == 0 && !hasShopCard() && !hasPrivilegeCoupon(privilegeInfo)) {
                        LayoutParams params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                        params.leftMargin = Utils.dip2px(getContext(), 15);
                        params.rightMargin = margin4Card;
                        couponContainer.addView(onAddCoupon(shopId, shopName, coupon), params);
                    } else if (i == couponList.size() - 1) {
                        LayoutParams params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                        params.rightMargin = Utils.dip2px(getContext(), 15);
                        params.leftMargin = margin4Card;
                        couponContainer.addView(onAddCoupon(shopId, shopName, coupon), params);
                    } else {
                        LayoutParams params = new LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
                        params.leftMargin = margin4Card;
                        params.rightMargin = margin4Card;
                        couponContainer.addView(onAddCoupon(shopId, shopName, coupon), params);
                    }
                }
            }

            //添加券列表更多view
            if (itemCount > 0) {
                // Appended after every small coupon, so it always sits at the end of the small
                // row.
                CouponLayoutMoreView moreView = new CouponLayoutMoreView(getContext());
                smallCouponContainer.addView(moreView);
            }

        } else {
            // With no coupons at all, both blocks are hidden, and setExpandProgress won't show
            // them again because its guard fails on the same checks.
            smallCouponContainer.setVisibility(GONE);
            shopCouponContainer.setVisibility(GONE);
        }
    }

    /**
     * 添加券卡
     */
    private ShopMenuCardCouponView onAddShopCardCoupon(String shopId, String shopName, ShopCardModel.ShopCardCouponNew couponCard) {
        // Only builds and binds the view; the caller supplies the layout params when adding it.
        ShopMenuCardCouponView cardCouponView = new ShopMenuCardCouponView(getContext());
        cardCouponView.setData(shopId, shopName, couponCard);
        return cardCouponView;
    }

    /**
     * 添加大券
     */
    private ShopMenuCouponView onAddCoupon(String shopId, String shopName, ShopCouponItemModel coupon) {
        ShopMenuCouponView couponView = new ShopMenuCouponView(getContext());
        couponView.setData(shopId, shopName, coupon);
        return couponView;
    }

    /**
     * 为小券容器设置点击监听
     */
    public void setShopCardClickListener(OnClickListener l) {
        // The listener goes on the whole small row, not on each small coupon. It only reacts while
        // applyScaleProgress leaves the row enabled.
        smallCouponContainer.setOnClickListener(l);
    }

    /**
     * 是否有券卡
     */
    public boolean hasShopCard() {
        // True only when quanInfo, its shop card, and a coupon_status list accepted by
        // Utils.hasContent are all present.
        if (quanInfo != null
                && quanInfo.getShopCard() != null
                && Utils.hasContent(quanInfo.getShopCard().getCoupon_status())) {
            return true;
        }
        return false;
    }

    /**
     * 是否有商家券
     */
    public boolean hasShopCoupon() {
        if (quanInfo != null
                && quanInfo.getShopCoupon() != null
                && Utils.hasContent(quanInfo.getShopCoupon().getActivity())) {
            return true;
        }
        return false;
    }

    /**
     * 是否有特权券
     */
    private boolean hasPrivilegeCoupon(ShopMenuModel.PrivilegeInfo privilegeInfo) {
        // Both the coupon type id and the hongbao activity id must be non-empty; either one
        // missing means no privilege coupon is shown.
        if (privilegeInfo != null
                && privilegeInfo.getCouponInfo() != null
                && !TextUtils.isEmpty(privilegeInfo.getCouponInfo().getCouponTypeId())
                && !TextUtils.isEmpty(privilegeInfo.getCouponInfo().getHongbaoActivityId())) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 设置展开进度
     */
    public void setExpandProgress(float expandProgress) {
        // Progress runs from 0 (collapsed) to 1 (expanded). At 0 the small row is at full size and
        // the big block is gone. At 0.5 the small row is at 1.5x scale, 100px lower and
        // transparent, and the scroll row is at half alpha and half scale. At 1 the title and
        // scroll row are fully shown and the right margin is 0.
        if (hasShopCoupon() || hasShopCard() || hasPrivilegeCoupon(privilegeInfo)) {
            // Made visible first; applyFadeProgress then hides it again when progress is 0 or
            // below.
            shopCouponContainer.setVisibility(VISIBLE);
            applyFadeProgress(expandProgress,
                    shopCouponContainer,
                    couponTitle,
                    couponScrollView);
            applyScaleProgress(expandProgress,
                    smallCouponContainer);
            updateScrollMargin(expandProgress);
        }
    }

    /**
     * 重置ScrollView滚动位置
     */
    public void resetScroll() {
        if (hasShopCoupon() || hasShopCard()) {
            couponScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Above 0.8 the margin shrinks linearly from baseRightMargin to 0: at 0.8, 5*0.2 gives the
     * full margin, at 0.9 half of it, and at 1.0 none. This lets the last big coupon reach the
     * right edge when fully expanded.
     */
    private void updateScrollMargin(float expandProgress) {
        LayoutParams layoutParams = (LayoutParams) couponScrollView.getLayoutParams();
        if (expandProgress > 0.8f) {
            layoutParams.rightMargin = (int) (baseRightMargin * 5 * (1 - expandProgress));
        } else {
            layoutParams.rightMargin = baseRightMargin;
        }
        couponScrollView.setLayoutParams(layoutParams);
    }

    private void applyFadeProgress(float expandProgress, View container, View title, View scroll) {
        if (expandProgress > 0) {
            container.setVisibility(VISIBLE);
        } else {
            container.setVisibility(GONE);
        }
        // The title stays transparent until 0.8, then ramps up, e.g. 0.9 gives 0.5 and 1.0 gives
        // 1.
        float titleAlpha = 5 * expandProgress - 4;
        title.setAlpha(titleAlpha < 0 ? 0 : titleAlpha);
        // At or below 0.25 the scroll row is transparent and its scale is left as it was. Above
        // 0.25 its alpha follows 1.5p-0.25, e.g. 0.5 gives 0.5, and it snaps to 1 once that passes
        // 0.8, which is at p>0.7. Its scale follows p directly.
        if (expandProgress > 0.25f) {
            float viewAlpha = 1.5f * expandProgress - 0.25f;
            if (viewAlpha < 0) {
                scroll.setAlpha(0);
            } else if (viewAlpha > 0.8) {
                scroll.setAlpha(1);
            } else {
                scroll.setAlpha(viewAlpha);
            }

            scroll.setScaleX(expandProgress);
            scroll.setScaleY(expandProgress);
        } else {
            scroll.setAlpha(0);
        }
    }

    private void applyScaleProgress(float expandProgress, View view) {
        // Scale is 1+p capped at 1.5 (reached at p=0.5). The row moves down 200px per unit of
        // progress, and alpha 1-2p fades it out fully by p=0.5.
        float scale = expandProgress + 1;
        if (scale > 1.5f) {
            scale = 1.5f;
        }
        view.setScaleY(scale);
        view.setScaleX(scale);
        view.setTranslationY(200 * expandProgress);
        float alpha = (1 - 2 * expandProgress);
        if (alpha < 0) {
            alpha = 0;
        }
        // Enabled only when alpha is exactly 1, which happens only at progress 0, so the small
        // row's click listener only fires when fully collapsed.
        if (alpha == 1) {
            view.setEnabled(true);
        } else {
            view.setEnabled(false);
        }
        view.setAlpha(alpha);
    }
}

/*
 * Shows a shop's card and coupons in two forms. The collapsed strip holds a small card view and a
 * wrap layout of small coupons. The expanded section holds the full card with its rule text and a
 * horizontal list of coupon views. setData fills both forms from a ShopQuanInfoModel and keeps
 * that model for later checks. moveCoupon is then called with an expand progress from 0 to 1 and
 * cross-fades, scales and moves the two forms, picking the views by whether a card, coupons or
 * both exist. Taps on the collapsed strip go to the listener from setShopCardClickListener, and
 * taps on the rule text open the card's rule URL.
 */
package com.baidu.lbs.waimai.widget.shopmenu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopCardModel;
import com.baidu.lbs.waimai.model.ShopCouponItemModel;
import com.baidu.lbs.waimai.model.ShopQuanInfoModel;
import com.baidu.lbs.waimai.util.Utils;
import com.baidu.lbs.waimai.widget.ShopMenuCouponView;
import com.baidu.waimai.comuilib.widget.LineWrapLayout;
import com.rallavik.router.web.WebRouter;

import java.util.List;

public class ShopCardLayout extends LinearLayout {
    private ShopMenuCardView cardCoupon;
    private ShopMenuSmallCouponView smallCardView;
    private ShopQuanInfoModel quanInfo;
    private LineWrapLayout couponContainer;
    private LinearLayout couponListLayout;
    private LinearLayout cardContainer;
    private LinearLayout cardTitleLayout;
    private LinearLayout couponList;
    private TextView couponTitle;
    private HorizontalScrollView couponScroll;
    private int couponWidth;
    private int couponGap;
    private TextView ruleText;

    public ShopCardLayout(Context context) {
        this(context, null);
    }

    public ShopCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.shopmenu_shopcard, this);

        smallCardView = (ShopMenuSmallCouponView) findViewById(R.id.shopmenu_small_shopcard);
        couponContainer = (LineWrapLayout) findViewById(R.id.shopmenu_small_coupon_container);
        cardContainer = (LinearLayout) findViewById(R.id.shopmenu_shopcard_container);
        cardTitleLayout = (LinearLayout) findViewById(R.id.shopmenu_shopcard_title_layout);
        cardCoupon = (ShopMenuCardView) findViewById(R.id.shopmenu_shopcard_coupon);
        ruleText = (TextView) findViewById(R.id.shopmenu_shopcard_rule);
        couponListLayout = (LinearLayout) findViewById(R.id.shopmenu_shopcoupon_container);
        couponTitle = (TextView) findViewById(R.id.shop_coupon_title);
        couponScroll = (HorizontalScrollView) findViewById(R.id.shop_coupon_scroll);
        couponList = (LinearLayout) findViewById(R.id.shopmenu_coupon_container);

        // Pivots at the top-left make scaling grow right and down from each view's corner; the
        // coupon scroll pivots 15 dp in, at the first coupon's left margin.
        smallCardView.setPivotX(0);
        smallCardView.setPivotY(0);
        cardCoupon.setPivotX(0);
        cardCoupon.setPivotY(0);
        couponContainer.setPivotX(0);
        couponContainer.setPivotY(0);
        couponListLayout.setPivotX(0);
        couponListLayout.setPivotY(0);
        couponScroll.setPivotX(Utils.dipToPx(getContext(), 15));
        couponScroll.setPivotY(0);

        setRuleClickListener();
    }

    private void setRuleClickListener() {
        ruleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is read at tap time, so the link follows the latest setData.
                if (quanInfo != null && quanInfo.getShopCard() != null) {
                    String url = quanInfo.getShopCard().getRuleUrl();
                    if (!TextUtils.isEmpty(url)) {
                        WebRouter.open(quanInfo.getShopCard().getRuleUrl(), getContext());
                    }
                }
            }
        });
    }

    public void setData(String shopId, ShopQuanInfoModel quanInfo) {
        this.quanInfo = quanInfo;

        if (hasShopCard()) {
            ShopCardModel shopCard = quanInfo.getShopCard();
            smallCardView.setVisibility(VISIBLE);
            smallCardView.setShopCardData(shopCard.getAmount(), shopCard.getCard_num(), shopCard.getCard_limit());
            cardCoupon.setData(shopId, shopCard);

            // The card's remark is inserted into the expiry string resource.
            ruleText.setText(String.format(getResources().getString(R.string.shopmenu_shopcard_expire_text), shopCard.getRemark()));
        } else {
            smallCardView.setVisibility(GONE);
        }

        // Both coupon containers are emptied on every call, so repeated setData calls do not stack
        // old coupons.
        couponContainer.removeAllViews();
        couponList.removeAllViews();
        if (hasShopCoupon()) {
            // Widths are in px; on a 1080 px screen at 3x density, one coupon gets gap 45 and
            // width 1080 - 90 = 990. Several coupons get width 675 and gap 1080 - 675 - 45 = 360,
            // which becomes the scroll's right margin in updateCouponMargin.
            if (quanInfo.getShopCoupon().getActivity().size() == 1) {
                couponGap = Utils.dipToPx(getContext(), 15);
                couponWidth = Utils.getScreenWidth(getContext()) - couponGap * 2;
            } else {
                couponWidth = Utils.dipToPx(getContext(), 225);
                couponGap = Utils.getScreenWidth(getContext()) - couponWidth - Utils.dipToPx(getContext(), 15);
            }

            couponContainer.setVisibility(VISIBLE);
            int hPadding = Utils.dipToPx(getContext(), 7.5f);
            List<ShopCouponItemModel> coupons = quanInfo.getShopCoupon().getActivity();
            for (int i = 0; i < coupons.size(); i++) {
                ShopCouponItemModel coupon = coupons.get(i);
                LinearLayout.LayoutParams params;
                // The first item gets a 15 dp outer left margin and the last a 15 dp right margin,
                // with 7.5 dp between neighbours; a single coupon takes only the first branch, so
                // its right margin is 7.5 dp.
                if (i == 0) {
                    params = new LinearLayout.LayoutParams(couponWidth, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = Utils.dipToPx(getContext(), 15);
                    params.rightMargin = hPadding;
                } else if (i == coupons.size() - 1) {
                    params = new LinearLayout.LayoutParams(couponWidth, LayoutParams.WRAP_CONTENT);
                    params.rightMargin = Utils.dipToPx(getContext(), 15);
                    params.leftMargin = hPadding;
                } else {
                    params = new LinearLayout.LayoutParams(couponWidth, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = hPadding;
                    params.rightMargin = hPadding;
                }
                // Each coupon is added twice: a small view for the collapsed strip and a full view
                // for the expanded list.
                ShopMenuSmallCouponView v = new ShopMenuSmallCouponView(getContext());
                v.setCouponData(coupon.getAmount(), coupon.isGet());
                couponContainer.addView(v);

                ShopMenuCouponView couponView = new ShopMenuCouponView(getContext());
                couponView.setData(shopId, coupon);
                couponList.addView(couponView, params);
            }
        } else {
            // Without coupons both coupon forms are hidden; the card-only layout is set up later
            // in moveCoupon.
            couponContainer.setVisibility(GONE);
            couponListLayout.setVisibility(GONE);
        }
    }

    public void setShopCardClickListener(OnClickListener listener) {
        // One listener serves both collapsed views; animateSmallCard and animateSmallCoupon
        // disable them unless their alpha is exactly 1, which happens at progress 0.
        smallCardView.setOnClickListener(listener);
        couponContainer.setOnClickListener(listener);
    }


    public boolean hasShopCard() {
        // A card counts only when its coupon object is present, and coupons count only when the
        // activity list is non-empty.
        return quanInfo != null && quanInfo.getShopCard() != null && quanInfo.getShopCard().getCoupon() != null;
    }

    public boolean hasShopCoupon() {
        return quanInfo != null && quanInfo.getShopCoupon() != null && Utils.isNotEmpty(quanInfo.getShopCoupon().getActivity());
    }

    /**
     * 根据展开进度 process（0 为收起，1 为完全展开）切换小卡片/小券栏与店铺卡、券列表的显示动画
     *
     * @param process
     */
    public void moveCoupon(float process) {
        // With both kinds, the small card and the small coupon strip fade separately, only the
        // card form gets animateCardViews, and the coupon list uses its own fade and scale. With
        // one kind, that kind's expanded and collapsed views reuse animateCardViews and
        // animateSmallCard.
        if (hasShopCard() && hasShopCoupon()) {
            animateSmallCard(process, smallCardView);
            animateSmallCoupon(process);
            animateCardViews(process, cardContainer, cardTitleLayout, cardCoupon);
            updateCouponContainer(process);
            updateCouponMargin(process);
        } else if (hasShopCard()) {
            cardContainer.setVisibility(VISIBLE);
            couponListLayout.setVisibility(GONE);
            animateCardViews(process, cardContainer, cardTitleLayout, cardCoupon);
            animateSmallCard(process, smallCardView);
        } else if (hasShopCoupon()) {
            couponListLayout.setVisibility(VISIBLE);
            cardContainer.setVisibility(GONE);
            animateCardViews(process, couponListLayout, couponTitle, couponScroll);
            animateSmallCard(process, couponContainer);
            updateCouponMargin(process);
        }
    }

    public void rollbackScroll() {
        if (hasShopCoupon()) {
            couponScroll.scrollTo(0, 0);
        }
    }

    private void updateCouponMargin(float process) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) couponScroll.getLayoutParams();
        // Above 0.8 the right margin shrinks linearly to 0; with gap 360 and progress 0.9 it is
        // 360*5*0.1 = 180.
        if (process > 0.8f) {
            params.rightMargin = (int) (couponGap * 5 * (1.0f - process));
        } else {
            params.rightMargin = couponGap;
        }
        couponScroll.setLayoutParams(params);
    }

    private void updateCouponContainer(float process) {
        if (process > 0) {
            couponListLayout.setVisibility(VISIBLE);
        } else {
            couponListLayout.setVisibility(GONE);
        }
        if (process > 0.25f) {
            // Between 0.25 and 1, progress 0.5 gives alpha 0.8 and scale 1.0; alpha caps at 1 from
            // about 0.83, and scale caps from 0.5.
            float alpha = process * 0.6f + 0.5f;
            float scale = process * 0.4f + 0.8f;
            if (alpha > 1) {
                alpha = 1.0f;
            }
            if (scale > 1) {
                scale = 1.0f;
            }
            couponListLayout.setAlpha(alpha);
            couponListLayout.setScaleX(scale);
            couponListLayout.setScaleY(scale);
        } else {
            couponListLayout.setAlpha(0.0f);
        }
    }

    private void animateCardViews(float process, View layout, View title, View detailCard) {
        if (process > 0) {
            layout.setVisibility(VISIBLE);
        } else {
            layout.setVisibility(GONE);
        }

        // titleLayout: 0.8-1.0 => 0-1.0
        float titleAlpha = 5 * process - 4.0f;
        title.setAlpha(titleAlpha < 0 ? 0 : titleAlpha);

        if (process > 0.25f) {
            // At progress 0.5 the alpha is 0.5; once it passes 0.8 (progress above 0.7) it jumps
            // to 1. Scale follows progress directly, so the card grows from its pivot.
            float alpha = 1.5f * process - 0.25f;
            if (alpha < 0) {
                alpha = 0.0f;
            } else if (alpha > 0.8) {
                alpha = 1.0f;
            }
            detailCard.setAlpha(alpha);
            detailCard.setScaleX(process);
            detailCard.setScaleY(process);
        } else {
            detailCard.setAlpha(0.0f);
        }
    }

    private void animateSmallCard(float process, View card) {
        // Scale grows from 1 to 1.5 over the first half, the view moves down 200 px per unit of
        // progress, and alpha falls to 0 by 0.5; at 0.25 that is scale 1.25, translation 50 and
        // alpha 0.5.
        float scale = 1.0f + process;
        if (scale > 1.5f) {
            scale = 1.5f;
        }
        card.setScaleY(scale);
        card.setScaleX(scale);
        card.setTranslationY(200 * process);
        float alpha = 1.0f - 2 * process;
        if (alpha < 0) {
            alpha = 0.0f;
        }
        // Only full opacity, reached at progress 0, leaves the view clickable.
        if (alpha == 1) {
            card.setEnabled(true);
        } else {
            card.setEnabled(false);
        }
        card.setAlpha(alpha);
    }

    private void animateSmallCoupon(float process) {
        // Fades five times faster than the small card and is gone from progress 0.2; at 0.1 the
        // alpha is 0.5.
        float alpha = 1.0f - 5 * process;
        if (alpha < 0) {
            alpha = 0.0f;
        }
        if (alpha == 1) {
            couponContainer.setEnabled(true);
        } else {
            couponContainer.setEnabled(false);
        }
        couponContainer.setAlpha(alpha);
    }

}

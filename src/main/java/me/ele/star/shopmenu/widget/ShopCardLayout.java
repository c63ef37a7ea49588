/*
 * Builds a strip of small coupon views for a shop from two sources, the coupon info model and the
 * privilege info, and opens a dialog listing the same coupons at full size. setData stores the
 * inputs in fields and rebuilds the strip. showPopup and refreshPopupCoupons later read those same
 * fields, so the dialog follows the last setData call. Both the strip and the dialog add privilege
 * coupons first, then shop card coupons, then activity coupons. The dialog is created lazily from
 * the activity passed to setmParentsActivity, and once it exists every setData also refreshes its
 * list.
 */
package me.ele.star.shopmenu.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopCardModel;
import me.ele.star.shopmenu.model.ShopCouponItemModel;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.shopmenu.model.ShopQuanInfoModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class ShopCardLayout extends LinearLayout {

    /**
     * Set by setData and read again by the has* checks and by refreshPopupCoupons. A null value
     * makes hasCardCoupons and hasActivityCoupons return false.
     */
    public ShopQuanInfoModel quanInfo;
    public ShopMenuModel.PrivilegeInfo privilegeInfo;
    public String shopName;
    public String shopId;
    public String couponSource;
    public CouponWrapLayout couponContainer;
    public HorizontalScrollView scrollView;
    public Activity parentActivity;
    /**
     * Null until the first showPopup. setData uses this null check to decide whether the dialog's
     * list needs refreshing.
     */
    public ShopCouponDialog popup;

    public ShopCardLayout(Context context) {
        this(context, null);
    }

    public ShopCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Pivots at the left and top edges make any scaling of the coupon row grow from its start. The
     * scroll view's pivot sits 15 dp in from the left instead.
     */
    private void initView(Context context) {
        inflate(context, R.layout.shopmenu_shopcard, this);
        couponContainer = (CouponWrapLayout) findViewById(R.id.shopmenu_small_coupon_container);
        scrollView = (HorizontalScrollView) findViewById(R.id.shop_coupon_scroll);
        couponContainer.setPivotX(0);
        couponContainer.setPivotY(0);
        scrollView.setPivotX(Utils.dip2px(getContext(), 15));
        scrollView.setPivotY(0);
    }

    public void setData(String shopName, String shopId, ShopQuanInfoModel quanInfo,
                        ShopMenuModel.PrivilegeInfo privilegeInfo, String couponSource) {
        this.shopName = shopName;
        this.shopId = shopId;
        this.couponSource = couponSource;
        this.privilegeInfo = privilegeInfo;
        this.quanInfo = quanInfo;
        // Cleared on every call so that repeated setData calls replace the strip rather than
        // append to it.
        couponContainer.removeAllViews();
        if (hasCardCoupons() || hasActivityCoupons() || hasPrivilegeCoupons(privilegeInfo)) {
            int activityCount = hasActivityCoupons() ? this.quanInfo.getShopCoupon()
                    .getActivity().size() : 0;
            int cardCount = hasCardCoupons() ? quanInfo.getShopCard().getCoupon_status().size() : 0;
            int privilegeCount = hasPrivilegeCoupons(privilegeInfo) ? privilegeInfo
                    .getCouponInfo().size() : 0;
            // Total across the three sources, shown on the trailing "more" view. For example, 2
            // privilege, 1 card and 3 activity coupons give 6.
            int count = activityCount + cardCount + privilegeCount;
            couponContainer.setVisibility(VISIBLE);
            Utils.dip2px(getContext(), 4);
            if (hasPrivilegeCoupons(privilegeInfo)) {
                List<ShopMenuModel.PrivilegeCouponInfo> list = privilegeInfo.getCouponInfo();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ShopMenuSmallPrivilegeCouponView view = new ShopMenuSmallPrivilegeCouponView(
                            getContext());
                    // The privilege view receives the whole PrivilegeInfo plus its index i and
                    // this layout, rather than a single coupon item.
                    view.setPrivilegeCouponData(privilegeInfo, i, this.couponSource, this);
                    couponContainer.addView(view);
                }
            }
            if (hasCardCoupons()) {
                List<ShopCardModel.ShopCardCouponNew> cardList = quanInfo.getShopCard().getCoupon_status();
                int size = cardList.size();
                for (int i = 0; i < size; i++) {
                    ShopCardModel.ShopCardCouponNew card = cardList.get(i);
                    ShopMenuSmallCardCouponView view = new ShopMenuSmallCardCouponView(getContext());
                    view.setCardCouponData(card.getAmount(), this);
                    couponContainer.addView(view);
                }
            }
            if (hasActivityCoupons()) {
                List<ShopCouponItemModel> list = this.quanInfo.getShopCoupon()
                        .getActivity();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ShopCouponItemModel model = list.get(i);
                    ShopMenuSmallCouponView view = new ShopMenuSmallCouponView(getContext());
                    // The index passed is offset by privilegeCount only. With 2 privilege coupons,
                    // the first activity coupon gets 2 whatever the number of card coupons.
                    view.setCouponData(shopName, model, model.isGet(), this,
                            i + privilegeCount);
                    couponContainer.addView(view);
                }
            }
            // The trailing view opens the full dialog and logs a click statistic. It is added
            // last, so it sits after every coupon in the row.
            if (count > 0) {
                CouponLayoutMoreView moreView = new CouponLayoutMoreView(getContext());
                moreView.setData(count);
                moreView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        showPopup();
                        StatReporter2.sendStatistic("shoppg.hongbao", "click");
                    }
                });
                couponContainer.addView(moreView);
            }
        } else {
            couponContainer.setVisibility(GONE);
        }
        // Keeps a dialog that already exists in step with the new data. Before the first showPopup
        // there is nothing to refresh.
        if (popup != null)
            refreshPopupCoupons();
    }

    public void setShopCardClickListener(OnClickListener listener) {
        couponContainer.setOnClickListener(listener);
    }

    /**
     * True only when quanInfo, its shop card and a coupon_status list that Utils.hasContent
     * accepts are all present. setData and refreshPopupCoupons call this before touching the list.
     */
    public boolean hasCardCoupons() {
        if (quanInfo != null) {
            return !(quanInfo.getShopCard() == null || !Utils.hasContent(quanInfo.getShopCard()
                    .getCoupon_status()));
        }
        return false;
    }

    public boolean hasActivityCoupons() {
        if (quanInfo != null) {
            return !(quanInfo.getShopCoupon() == null || !Utils.hasContent(quanInfo.getShopCoupon()
                    .getActivity()));
        }
        return false;
    }

    /**
     * Takes the info as a parameter, but every caller passes the same object as the privilegeInfo
     * field. True only for a non-null, non-empty coupon list.
     */
    private boolean hasPrivilegeCoupons(ShopMenuModel.PrivilegeInfo privilegeInfo) {
        if (privilegeInfo != null && privilegeInfo.getCouponInfo() != null &&
                privilegeInfo.getCouponInfo().size() > 0) {
            return true;
        } else {
            return false;
        }
    }


    public void updateProgress(float progress) {
        if (!hasActivityCoupons() && !hasCardCoupons() && hasPrivilegeCoupons(privilegeInfo)) {
        }
    }

    /**
     * Scrolls the strip back to its start only when card or activity coupons exist. Privilege-only
     * data leaves the scroll view where it is.
     */
    public void resetScroll() {
        if (hasActivityCoupons() || hasCardCoupons()) {
            scrollView.scrollTo(0, 0);
        }
    }

    private void animateViews(float progress, View first, View second, View third) {
        if (progress > 0) {
            first.setVisibility(VISIBLE);
        } else {
            first.setVisibility(GONE);
        }
        float firstProgress = progress * 5.0f - 4.0f;
        if (firstProgress < 0)
            firstProgress = 0;
        second.setAlpha(firstProgress);
        if (progress > 0.25f) {
            float secondProgress = progress * 1.5f - 0.25f;
            if (secondProgress < 0) {
                secondProgress = 0;
            } else if (secondProgress > 0.8) {
                secondProgress = 1.0f;
            }
            third.setAlpha(secondProgress);
            third.setScaleX(progress);
            third.setScaleY(progress);
        } else {
            third.setAlpha(0);
        }
    }

    private void animateView(float progress, View view) {
        float scale = 1.0f + progress;
        if (scale > 1.5f) {
            scale = 1.5f;
        }
        view.setScaleY(scale);
        view.setScaleX(scale);
        view.setTranslationY(200.0f * progress);
        float alpha = 1.0f - progress * 2.0f;
        if (alpha < 0) {
            alpha = 0;
        }
        if (alpha == 1) {
            view.setEnabled(true);
        } else {
            view.setEnabled(false);
        }
        view.setAlpha(alpha);
    }

    public void setmParentsActivity(Activity activity) {
        this.parentActivity = activity;
    }

    /**
     * Needs setmParentsActivity to have been called first, since the dialog is built from that
     * activity and its decor view. The list is refreshed on every call, but the show statistic is
     * sent only when the dialog was not already showing.
     */
    public void showPopup() {
        if (popup == null) {
            popup = new ShopCouponDialog(parentActivity, parentActivity.getWindow().getDecorView());
        }
        refreshPopupCoupons();
        if (!popup.isShowing()) {
            popup.show();
            StatReporter2.sendStatistic("shoppg.hongbaopg", "show");
        }
    }

    /**
     * Only valid once popup exists. It empties the dialog's list and re-adds one full-width view
     * per coupon, each with 15 dp side and bottom margins, in the same privilege, card, activity
     * order as the strip.
     */
    public void refreshPopupCoupons() {
        popup.getCouponList().removeAllViews();
        if (hasPrivilegeCoupons(privilegeInfo)) {
            List<ShopMenuModel.PrivilegeCouponInfo> coupons = privilegeInfo.getCouponInfo();
            int count = coupons.size();
            for (int i = 0; i < count; i++) {
                View couponView = new ShopMenuBigPrivilegeCouponView(parentActivity);
                ((ShopMenuBigPrivilegeCouponView) couponView).setData(shopName, shopId, privilegeInfo, i, couponSource);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = Utils.dip2px(getContext(), 15);
                lp.rightMargin = Utils.dip2px(getContext(), 15);
                lp.bottomMargin = Utils.dip2px(getContext(), 15);
                popup.getCouponList().addView(couponView, lp);
            }
        }
        if (hasCardCoupons()) {
            List<ShopCardModel.ShopCardCouponNew> coupons = quanInfo.getShopCard().getCoupon_status();
            for (int i = 0; i < coupons.size(); i++) {
                ShopCardModel.ShopCardCouponNew coupon = coupons.get(i);
                View couponView = new ShopMenuCardCouponView(parentActivity);
                ((ShopMenuCardCouponView) couponView).setData(shopName, shopId, coupon);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = Utils.dip2px(getContext(), 15);
                lp.rightMargin = Utils.dip2px(getContext(), 15);
                lp.bottomMargin = Utils.dip2px(getContext(), 15);
                popup.getCouponList().addView(couponView, lp);
            }
        }
        if (hasActivityCoupons()) {
            List<ShopCouponItemModel> coupons = quanInfo
                    .getShopCoupon().getActivity();
            for (int i = 0; i < coupons.size(); i++) {
                ShopCouponItemModel coupon = coupons.get(i);
                View couponView = new ShopMenuCouponView(parentActivity);
                ((ShopMenuCouponView) couponView).setData(shopName, shopId, coupon);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = Utils.dip2px(getContext(), 15);
                lp.rightMargin = Utils.dip2px(getContext(), 15);
                lp.bottomMargin = Utils.dip2px(getContext(), 15);
                popup.getCouponList().addView(couponView, lp);
            }
        }
    }
}

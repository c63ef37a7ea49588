/*
 * Drives a shop-menu footer bar that extends ShopCarWidget and pairs a cart area with a side
 * category list. The price callbacks choose between a submit button and a minimum-order label.
 * Matching expand and back animations move the cart view and the category list by the same margin
 * each frame. Category calls are forwarded to KACategoryView. onClick routes submit taps either to
 * a spell tip or to the widget interface. Cart-area taps first close an open category list;
 * otherwise they build, refresh or show the cart popup, using the superclass's mShopId,
 * mShoppingCart and cartPopup.
 */
package com.rallavik.shopmenu.shopcar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.utils.DensityUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.lbs.waimai.R;
import com.rallavik.shopmenu.model.ShopMenuModel;
import com.rallavik.shopmenu.model.SpellInfoModel;
import com.rallavik.shopmenu.shopcar.ShoppingCartManager;
import com.rallavik.shopmenu.widget.KACategoryView;
import com.rallavik.shopmenu.widget.ShopCarPopup;
import com.rallavik.shopmenu.widget.ShopCarWidget;

import gpt.ErrorLogger;

import java.util.List;

public class KAShopCarWidget extends ShopCarWidget {
    private KACategoryView categoryView;
    /**
     * Set by startExpandAnim (true) and startBackAnim (false) as soon as each animation starts,
     * not when it ends.
     */
    private boolean shopCarExpanded;
    private View shoppingCartView;
    /**
     * Starts true and changes only through setShowCategory.
     */
    private boolean categoryShown = true;

    public KAShopCarWidget(Context context) {
        super(context);
    }

    public KAShopCarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KAShopCarWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(Context context) {
        // Uses mContext rather than the parameter, so mContext must already be set when the
        // superclass calls init.
        mRes = mContext.getResources();
        inflate(context, R.layout.waimai_kashop_footbar, this);
        initCommenUI();
        shoppingCartView = findViewById(R.id.waimai_shopmenu_shoppingcart_lineary);
        categoryView = (KACategoryView) findViewById(R.id.shopmenu_dish_category);
        miniOrderString = mRes.getString(R.string.waimai_kashopmenu_footbar_txt_miniorder);
        baseOrderString = mRes.getString(R.string.waimai_kashopmenu_footbar_txt_base_order_price);
    }

    @Override
    public void changeSubbmitBtnState(boolean flag, double difPrice,
                                      double totalPrice, double miniOrderPrice) {
        // Cleared on every call, so after this the rest check in onClick no longer blocks cart
        // taps.
        mIsShopRest = false;
        checkCouYiCou();
        if (flag) {//达到起送价
            // Even with flag set, the button appears only when the total reaches the minimum. For
            // example, flag true, total 15, minimum 20 hides the button and leaves the label
            // unchanged.
            if (totalPrice >= miniOrderPrice) {
                String txt = mRes.getString(R.string.waimai_shopmenu_footbar_txt_sure);
                mSubbmitBtn.setBackgroundResource(R.drawable.ka_order_button_bg_selector);
                mSubbmitBtn.setText(txt);
                mSubbmitBtn.setVisibility(View.VISIBLE);
                mBaseOrderPrice.setVisibility(View.GONE);
            } else {
                mSubbmitBtn.setVisibility(View.GONE);
            }
        } else {//未达到起送价
            mSubbmitBtn.setVisibility(View.GONE);
            // An empty cart shows the base order price pinned to the right edge with 25 dp of
            // padding. A non-empty cart shows the remaining difference placed right of the total
            // price.
            if (totalPrice <= 0) {
                mBaseOrderPrice.setText(String.format(baseOrderString, DensityUtils.formatPrice(miniOrderPrice + "")));
                // removeRule exists only from API 17, so on older devices the text still changes
                // but the layout rules stay as they were.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    RelativeLayout.LayoutParams bparams = (RelativeLayout.LayoutParams) mBaseOrderPrice.getLayoutParams();
                    bparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    bparams.removeRule(RelativeLayout.RIGHT_OF);
                    mBaseOrderPrice.setLayoutParams(bparams);
                    mBaseOrderPrice.setPadding(0, 0, DensityUtils.dip2px(getContext(), 25), 0);
                }
            } else {
                // The difference is raised by 0.005 and narrowed to float before formatting. For
                // example, 3.5 becomes the string 3.505 before formatPrice and simplifyPrice
                // process it.
                mBaseOrderPrice.setText(String.format(miniOrderString, DensityUtils.simplifyPrice(DensityUtils.formatPrice(Float.toString((float) (difPrice + 0.005))))));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    RelativeLayout.LayoutParams bparams = (RelativeLayout.LayoutParams) mBaseOrderPrice.getLayoutParams();
                    bparams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    bparams.addRule(RelativeLayout.RIGHT_OF, mBuyTotalPrice.getId());
                    mBaseOrderPrice.setLayoutParams(bparams);
                    mBaseOrderPrice.setPadding(0, 0, 0, 0);
                }
            }
            mBaseOrderPrice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeButtonCalculate(double totalPrice, double orginPrice) {
        super.changeButtonCalculate(totalPrice, orginPrice);
        // After the superclass recalculates, changeBuyTotalPrice receives 60 dp converted to whole
        // pixels.
        changeBuyTotalPrice((int) mRes.getDimension(R.dimen.shopmenu_dp_60));
    }

    public boolean getPopStatus() {
        return categoryView.getShowStatus();
    }

    public void hideCategoryPop() {
        categoryView.hideCategory();
    }

    public void showCategoryPop() {
        categoryView.showCategoryList();
    }

    public boolean isShopCarExpand() {
        return shopCarExpanded;
    }

    public void setShowCategory(boolean show) {
        categoryShown = show;
        if (!show) {
            // Hiding the category runs the expand animation with zero duration, so the cart jumps
            // straight to its expanded margins and shopCarExpanded becomes true.
            startExpandAnim(0);
        } else {
            mCouYicouTip.setMessageContentPosition();
        }
    }

    public boolean isShowCategory() {
        return categoryShown;
    }

    public void setData(List<ShopMenuModel.TakeoutMenu> data, String midTagName) {
        categoryView.setCategoryData(data, midTagName);
    }

    public void setSelectPos(int selectPos) {
        categoryView.setSelectPos(selectPos);
    }

    public void smoothScrollToPosition(int position) {
        categoryView.smoothScrollToPosition(position);
    }

    public void setCategoryClickListener(KACategoryView.OnCategoryClickListener categoryClickListener) {
        categoryView.setCategoryClickListener(categoryClickListener);
    }

    public void startExpandAnim() {
        startExpandAnim(200);
    }

    public void startExpandAnim(long duration) {
        // Animates from 70 dp down to 10 dp. Each frame sets the cart's left margin to the value
        // and the category's left margin to the value minus 70 dp. At 40 dp, the cart sits at 40
        // dp and the category at -30 dp, ending at 10 and -60, so both move together.
        ValueAnimator animator = ValueAnimator.ofInt(DensityUtils.dip2px(mContext, 70), DensityUtils.dip2px(mContext, 10));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) shoppingCartView.getLayoutParams();
                llp.setMargins(currentValue, 0, DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 10));
                shoppingCartView.setLayoutParams(llp);
                llp = (FrameLayout.LayoutParams) categoryView.getLayoutParams();
                llp.setMargins(currentValue - DensityUtils.dip2px(mContext, 70), 0, 0, 0);
                categoryView.setLayoutParams(llp);
            }
        });
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        shopCarExpanded = true;
    }

    public void startBackAnim() {
        // The same pairing runs in reverse, from 10 dp to 70 dp over 300 ms, which brings the
        // category back to a margin of 0.
        ValueAnimator animator = ValueAnimator.ofInt(DensityUtils.dip2px(mContext, 10),
                DensityUtils.dip2px(mContext, 70));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams llp = (FrameLayout.LayoutParams) shoppingCartView.getLayoutParams();
                llp.setMargins(currentValue, 0, DensityUtils.dip2px(mContext, 10), DensityUtils.dip2px(mContext, 10));
                shoppingCartView.setLayoutParams(llp);

                llp = (FrameLayout.LayoutParams) categoryView.getLayoutParams();
                llp.setMargins(currentValue - DensityUtils.dip2px(mContext, 70), 0, 0, 0);
                categoryView.setLayoutParams(llp);
            }
        });
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
        shopCarExpanded = false;
    }

    @Override
    public void onClick(View v) {
        // A tap on the footer notice is forwarded to the tip view as its own click.
        if (v.getId() == R.id.couyicou_notice_footer) {
            if (mCouYicouTip != null) mCouYicouTip.performClick();

        } else if (v.getId() == R.id.waimai_shopmenu_footbar_subbmit) {
            // Any open cart popup is closed before submitting.
            if (isPopShowing()) {
                hideCartPopup();
            }
            SpellInfoModel spellInfo = ShoppingCartManager.getInstance().getSpellInfo();
            // The spell tip appears only when the cart manager's spell info belongs to this shop
            // and has a non-empty spell id. Otherwise submission goes to the widget interface.
            // mShopId must be non-null for this comparison.
            if (spellInfo != null && mShopId.equals(spellInfo.getShopId()) && !TextUtils.isEmpty(spellInfo.getSpellId())) {
                showSpellTipDialog(spellInfo.getSpellId());
            } else {
                mShopCarWidgetInterface.clickSubmit();
            }

        } else  if (v.getId() == R.id.waimai_shopmenu_buydish_container
                || v.getId() == R.id.waimai_shopmenu_shoppingcart_container
                || v.getId() == R.id.waimai_shopmenu_shoppingcart_totalprice_container) {
            try {
                // Taps are ignored while the popup is animating, so it cannot be reopened or
                // refreshed mid-transition.
                if (isPopShowing() && cartPopup.isAnimating) {
                    return;
                }
                // An open category list takes priority, and the tap only closes it.
                if (categoryView.getShowStatus()) {
                    categoryView.hideCategory();
                } else {
                    // While the shop is marked as resting, cart taps do nothing.
                    if (!mIsShopRest) {
                        int count = mShoppingCart.getShopCart(mShopId).getDishCount();
                        if (DensityUtils.isNotEmpty(mShoppingCart.getShopCart(mShopId).getDishList()) && count > 0) {
                            // An expired popup that is still showing is only dismissed, and the
                            // next tap builds a fresh one.
                            if (cartPopup != null && cartPopup.isExpired() && cartPopup.isShowing()) {
                                cartPopup.dismiss();
                            } else {
                                // A new popup is created only when none exists or the old one has
                                // expired; otherwise the existing one is refreshed and reused.
                                if (cartPopup == null || cartPopup.isExpired()) {
                                    cartPopup = new ShopCarPopup(mContext, mDishDetailListContainer, this, mShopId);
                                    cartPopup.setPopupListener(this);
                                }
                                cartPopup.refreshData();
                                if (cartPopup.isShowing()) {
                                    cartPopup.updateView();
                                } else {
                                    if (mShopCarWidgetInterface.isFinish()) {
                                        cartPopup.show();
                                    }
                                }
                            }
                        } else {
                            // The toast appears when the dish list is empty or the dish count is
                            // 0.
                            new CustomToast(mContext, R.string.shop_car_empty_toast).show();
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in this branch is logged, and the tap has no further effect.
                ErrorLogger.log(e);
            }
        }

    }
}

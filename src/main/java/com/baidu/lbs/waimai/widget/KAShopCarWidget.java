/*
 * Drives a shop-menu footer bar that pairs a horizontal dish-category strip with the cart summary
 * and submit button. init must run before any other method, because it assigns categoryView and
 * shopCartLinear, which every other method uses. Two value animators slide the cart row and the
 * category view together by animating left margins between 70dp and 10dp. shopCarExpanded records
 * which way the last slide went, and setShowCategory(false) uses it to snap the bar open. Click
 * handling routes the cart containers, the submit button and the top-up tip through a fixed order
 * of checks.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopMenuModel;
import com.baidu.lbs.waimai.model.SpellInfoModel;
import com.baidu.lbs.waimai.shopmenu.ShopCartPopup;
import com.baidu.lbs.waimai.shoppingcart.ShoppingCartManager2;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.widget.CustomToast;

import gpt.ExceptionLogger;

import java.util.List;

public class KAShopCarWidget extends ShopCarWidget {

	/**
	 * Holds the category list; its show status decides whether a cart click only closes that list.
	 */
	private KACategoryView categoryView;
	private View shopCartLinear;
	/**
	 * Set only through setShowCategory; starts true so the category strip counts as visible until
	 * told otherwise.
	 */
	private boolean categoryShowing = true;
	/**
	 * Set as soon as an animation starts, not when it ends, so it reports the target state even
	 * mid-slide.
	 */
	private boolean shopCarExpanded;
	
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
        mRes = mContext.getResources();
        inflate(context, R.layout.waimai_kashop_footbar, this);
        initCommenUI();
        shopCartLinear = findViewById(R.id.waimai_shopmenu_shoppingcart_lineary);
        categoryView = (KACategoryView)findViewById(R.id.shopmenu_dish_category);
        miniOrderString = mRes.getString(R.string.waimai_kashopmenu_footbar_txt_miniorder);
        baseOrderString = mRes.getString(R.string.waimai_kashopmenu_footbar_txt_base_order_price);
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

    public boolean isShopCarExpand()
    {
        return shopCarExpanded;
    }

    /**
     * Hiding runs the expand slide with zero duration, so the cart row jumps straight to its 10dp
     * margin and the flag becomes true.
     */
    public void setShowCategory(boolean isShow) {
        categoryShowing = isShow;
        if(!isShow) {
	        startExpandAnim(0);
        } else {
        	mCouYicouTip.setMessageContentPosition();
        }
    }

    public boolean isShowCategory() {
        return categoryShowing;
    }
    
    public void setData(List<ShopMenuModel.TakeoutMenu> takeoutMenuList, String shutteringType) {
    	categoryView.setCategoryData(takeoutMenuList,shutteringType);
    }

	public void setSelectPos(int selectPos) {
	    categoryView.setSelectPos(selectPos);
	}

	public void smoothScrollToPosition(int position) {
        categoryView.smoothScrollToPosition(position);
    }
	
    public void setCategoryClickListener(KACategoryView.CategoryClickListener listener) {
        categoryView.setCategoryClickListener(listener);
    }
    
    public void startExpandAnim() {
    	startExpandAnim(200);
    }
    
    /**
     * Animates from 70dp to 10dp. At the start the cart margin is 70dp and the category margin is
     * 0. At the end the cart margin is 10dp and the category margin is 10dp minus 70dp, which is
     * -60dp, pushing the category view mostly past the left edge.
     */
    public void startExpandAnim(long duration) {
    	ValueAnimator valueAnimator = ValueAnimator.ofInt(Utils.dip2px(mContext, 70), Utils.dip2px(mContext, 10));
    	valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    		
    		@Override
    		public void onAnimationUpdate(ValueAnimator animation) {
    			int distance = (Integer) animation.getAnimatedValue();
    			// Both views must sit in a FrameLayout, or these casts throw. Right and bottom
    			// margins stay fixed at 10dp on every frame.
    			FrameLayout.LayoutParams layoutParams =  (FrameLayout.LayoutParams) shopCartLinear.getLayoutParams();
    			layoutParams.setMargins(distance, 0, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10));
    			shopCartLinear.setLayoutParams(layoutParams);
	    			
    			layoutParams =  (FrameLayout.LayoutParams) categoryView.getLayoutParams();
    			// Offsetting by 70dp keeps the category view's right edge at a fixed distance from
    			// the cart row's left edge while both move.
    			layoutParams.setMargins(distance - Utils.dip2px(mContext, 70), 0, 0, 0);
    			categoryView.setLayoutParams(layoutParams);
    		}
    	});
    	
    	valueAnimator.setDuration(duration);
		valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		valueAnimator.start();
		shopCarExpanded = true;
    }
    
    public void startBackAnim() {
    	// Reverse of the expand slide, from 10dp back to 70dp. It uses a fixed 300 ms, while the
    	// expand default is 200 ms.
    	ValueAnimator valueAnimator = ValueAnimator.ofInt(Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 70));
    	valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
    		
    		@Override
    		public void onAnimationUpdate(ValueAnimator animation) {
    			int distance = (Integer) animation.getAnimatedValue();
    			FrameLayout.LayoutParams layoutParams =  (FrameLayout.LayoutParams) shopCartLinear.getLayoutParams();
    			layoutParams.setMargins(distance, 0, Utils.dip2px(mContext, 10), Utils.dip2px(mContext, 10));
    			shopCartLinear.setLayoutParams(layoutParams);

    			layoutParams =  (FrameLayout.LayoutParams) categoryView.getLayoutParams();
    			layoutParams.setMargins(distance - Utils.dip2px(mContext, 70), 0, 0, 0);
    			categoryView.setLayoutParams(layoutParams);
    		}
    	});
    	
    	valueAnimator.setDuration(300);
    	valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    	valueAnimator.start();
		shopCarExpanded = false;
    }

	@Override
	public void changeSubbmitBtnState(boolean isReachBaseLine, double miniPrice,
			double submitPrice, double basePrice) {
		String subbmitString;
        // Shown prices imply the shop is open, so the rest flag is cleared here before onClick
        // reads it.
        mIsShopRest = false;
        checkCouYiCou();
        // If the baseline is reached but submitPrice is below basePrice, only the button is hidden
        // and the price hint keeps whatever visibility it already had.
        if (isReachBaseLine) {
            if (submitPrice >= basePrice) {
                subbmitString = mRes.getString(R.string.waimai_shopmenu_footbar_txt_sure);
                mSubbmitBtn.setBackgroundResource(R.drawable.ka_order_button_bg_selector);
                mSubbmitBtn.setText(subbmitString);
                mSubbmitBtn.setVisibility(View.VISIBLE);
                mBaseOrderPrice.setVisibility(View.GONE);
            } else {
                mSubbmitBtn.setVisibility(View.GONE);
            }
        } else {
            mSubbmitBtn.setVisibility(View.GONE);
            // An empty or zero order shows the base price instead of the remaining amount. For
            // example, basePrice 20.0 becomes the string "20.0" before formatting.
            if (submitPrice <= 0) {
            	String priceNumber = basePrice + "";
                mBaseOrderPrice.setText(String.format(baseOrderString, Utils.getStringWithoutDot0(priceNumber)));
                // removeRule needs API 17, so on older devices the hint keeps its previous layout
                // rules and padding.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    RelativeLayout.LayoutParams pl2 = (RelativeLayout.LayoutParams)mBaseOrderPrice.getLayoutParams();
                    pl2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    pl2.removeRule(RelativeLayout.RIGHT_OF);
                    mBaseOrderPrice.setLayoutParams(pl2);
					// The 25dp right padding keeps the right-aligned hint clear of the bar's edge.
					mBaseOrderPrice.setPadding(0, 0, Utils.dip2px(getContext(), 25), 0);
                }
            } else {
                mBaseOrderPrice.setText(String.format(miniOrderString,
                    WMUtils.removeZeroAfterDot(Utils.getStringWithoutDot0(Float.toString((float) (miniPrice + 0.005))))));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    RelativeLayout.LayoutParams pl2 = (RelativeLayout.LayoutParams)mBaseOrderPrice.getLayoutParams();
                    pl2.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // The hint is placed right of the total price, and the right padding is reset
                    // so it sits flush.
                    pl2.addRule(RelativeLayout.RIGHT_OF,mBuyTotalPrice.getId());
                    mBaseOrderPrice.setLayoutParams(pl2);
					mBaseOrderPrice.setPadding(0, 0, 0, 0);
                }
            }
            mBaseOrderPrice.setVisibility(View.VISIBLE);
        }
		
	}

	@Override
	public void changeButtonCalculate(double totalPrice, double basePrice) {
		super.changeButtonCalculate(totalPrice, basePrice);
		// The dimension is truncated to whole pixels by the int cast.
		changeBuyTotalPrice((int) mRes.getDimension(R.dimen.waimai_shoplist_filter_item_grid_size));
	}

	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
            // All three cart areas share one path. It ignores the click while the popup animates,
            // then closes an open category list instead of opening the cart, then shows a toast
            // for an empty cart, then hides a visible popup, and otherwise shows the popup.
            case R.id.waimai_shopmenu_buydish_container:
            case R.id.waimai_shopmenu_shoppingcart_totalprice_container:
            case R.id.waimai_shopmenu_shoppingcart_container:
                try {
                    if (isPopShowing() && cartPopup.animating) {
                        break;
                    }
                    if (categoryView.getShowStatus()) {
                        categoryView.hideCategory();
                        break;
                    }

                    if(!mIsShopRest) {
                        // The cart is looked up by mShopId, so the shop id must be set before any
                        // cart click.
                        int size = mShoppingCart.getShopCart(mShopId).getTotalQuantity();
                        if (!Utils.hasContent(mShoppingCart.getShopCart(mShopId).getItemList()) || size <= 0) {
                            new CustomToast(mContext, R.string.shop_car_empty_toast).show();
                            break;
                        }
                        if (cartPopup != null && cartPopup.isShowing() && cartPopup.isShowing()) {
                            cartPopup.hide();
                            break;
                        }
                        
                        // A popup is built only when none exists yet. Its callback goes back to
                        // this widget.
                        if (cartPopup == null || cartPopup.isShowing()) {
                            cartPopup = new ShopCartPopup(mContext, mDishDetailListContainer, this, mShopId);
                            cartPopup.setCallback(this);
                        }
                        cartPopup.show();
                        // prepare runs only if show actually displayed the popup. If it did not
                        // and the host reports it is finishing, the popup is hidden again.
                        if (cartPopup.isShowing()) {
                            cartPopup.prepare();
                        } else {
                            if (mShopCarWidgetInterface.isFinish()) {
                                cartPopup.hide();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure in the cart path is logged and swallowed, so a click never
                    // crashes the footer.
                    ExceptionLogger.log(e);
                }
                break;
            case R.id.waimai_shopmenu_footbar_subbmit:
            	// The cart popup is closed first so it doesn't stay over the next step.
            	if(isPopShowing()){
            		hideCartPopup();
            	}
                SpellInfoModel spellInfo = ShoppingCartManager2.getInstance().getSpellInfo();
                // 判断拼团弹窗弹窗
                if(spellInfo != null && mShopId.equals(spellInfo.getShopId()) && !TextUtils.isEmpty(spellInfo.getSpellId())){
                	showSpellTipDialog(spellInfo.getSpellId());
                }else{
                	mShopCarWidgetInterface.clickSubmit();
                }
                break;
            case R.id.couyicou_notice_footer:
                // Clicks on the top-up footer are forwarded to the tip view, which may be absent.
                if(mCouYicouTip != null) {
                    mCouYicouTip.performClick();
                }
                break;
        }
	}
    
}

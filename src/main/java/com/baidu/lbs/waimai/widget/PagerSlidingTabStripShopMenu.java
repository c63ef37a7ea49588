/*
 * Turns the pager's tab strip into a row of equal-width tabs, each inflated from a layout holding
 * a name text and a tip view. populateTabs clears the strip, adds one tab per adapter page that
 * has a title, styles them, and after the next layout scrolls to the pager's current page.
 * updateTabStyles marks the tab at currentPosition as selected, gives it the selected color and
 * can make it bold. Tapping a tab moves the ViewPager to that page. Other public methods enable or
 * disable the tabs, toggle the tip on the third tab, and show or hide an animated coupon tip on
 * the first tab.
 */
package com.baidu.lbs.waimai.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.widget.AlphaOnTouchListener;

public class PagerSlidingTabStripShopMenu extends PagerSlidingTabStrip {
    /**
     * 优惠券提示的点击监听器
     */
    private OnClickListener couponTipClickListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            de.greenrobot.event.EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.COUPON_TIP_CLICK));
        }

    };

    /** The selected tab's title is drawn bold. */
    private boolean selectedTxtBold = true;

    public PagerSlidingTabStripShopMenu(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripShopMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripShopMenu(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void updateTabStyles() {
        // Every tab first gets the base size and textColor, then only the tab at currentPosition
        // is recolored and made bold, so the previously selected tab goes back to normal in the
        // same pass.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View v = tabsContainer.getChildAt(i);
            TextView tv = (TextView) v.findViewById(R.id.name);
            if (tv instanceof TextView) {
                // textSize is held in pixels, so COMPLEX_UNIT_PX stops it from being scaled a
                // second time.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                tv.setTextColor(textColor);
                if(i == currentPosition){
                    tv.setSelected(true);
                    tv.setTextColor(selectedTextColor);
                    tv.getPaint().setFakeBoldText(selectedTxtBold);
                }else{
                    tv.setSelected(false);
                    tv.getPaint().setFakeBoldText(false);
                }
            }
        }
    }

    @Override
    protected void addTextTab(final int position, CharSequence title) {
        // Inflated with no parent because addTab supplies the layout params; the layout must hold
        // R.id.name here and R.id.tip for the tip methods.
        final View tabView = View.inflate(getContext(),
            R.layout.shopmenu_tab_layout, null);
        tabView.setOnTouchListener(new AlphaOnTouchListener());
        final TextView textView = (TextView) tabView.findViewById(R.id.name);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        addTab(position, tabView);
        
    }

    @Override
    protected void addTab(final int position, View tabView) {
        tabView.setFocusable(true);
        // The listener captures the final position parameter, so each tab moves the pager to its
        // own page.
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingScroll = true;
                pendingPosition = position;
                viewPager.setCurrentItem(position);
            }
        });
        // Width 0 with weight 1 gives each tab an equal share of the strip: 4 tabs in a 400 px
        // container with no padding get 100 px each.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
            LinearLayout.LayoutParams.MATCH_PARENT, 1);
        // Inserted at index position; populateTabs adds tabs in ascending order, so the child
        // index matches the page index.
        tabsContainer.addView(tabView, position, lp);
    }

    @Override
    protected void populateTabs() {
        // Clearing first lets populateTabs be called again without duplicating tabs.
        tabsContainer.removeAllViews();
        tabCount = viewPager.getAdapter().getCount();
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            // Tabs are added only for pages that have a title, so with 5 pages and 3 titles the
            // strip gets 3 tabs while tabCount is 5.
            if (titles != null && i < titles.length) {
                addTextTab(i, titles[i]);
            }
        }
        updateTabStyles();
        // Scrolling to a tab needs measured widths, so it waits for the next global layout, and
        // the listener removes itself first so it runs once per populateTabs call.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {
                // removeGlobalOnLayoutListener is the only name available before Jelly Bean, hence
                // the version check.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                currentPosition = viewPager.getCurrentItem();
                scrollToChild(currentPosition, 0);
            }
        });
    }

    public void setTabEnable(boolean enable) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // A disabled view does not deliver clicks, so taps can no longer switch pages while
            // this is false.
            tabsContainer.getChildAt(i).setEnabled(enable);
        }
    }

    /**
     * 第3个tab上显示或隐藏“new”标记
     * @param show 是否显示“new”
     */
    public void discoverShowNewTag(boolean show) {
        //第3个tab才显示“new”
        if (tabsContainer != null && tabsContainer.getChildCount() >= 3) {
            //下标从0开始
            TextView newImage = (TextView) tabsContainer.getChildAt(2).findViewById(R.id.tip);
            // GONE lets the hidden tip take no space in the tab; with fewer than three tabs the
            // call does nothing.
            newImage.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 是否显示优惠券悬浮窗
     * @param isShow 是否显示
     */
    public void showCouponTip(final boolean isShow) {
        if (tabsContainer != null && tabsContainer.getChildCount() > 0) {
            //第1个tab才显示优惠券
            View tabView = tabsContainer.getChildAt(0);
            if (tabView == null) {
                return;
            }
            final TextView couponTip = (TextView) tabView.findViewById(R.id.tip);
            if (isShow) {
                // isShown is false when the tip or any ancestor is not visible, so a second show
                // call on a visible tip neither restarts the animation nor resets the text.
                if (!couponTip.isShown()) {
                    couponTip.setText("券");
                    couponTip.setBackgroundResource(R.drawable.shop_menu_coupon_tip_bg);
                    couponTip.setVisibility(View.VISIBLE);
                    couponTip.setOnClickListener(couponTipClickListener);
                    Animation costAnimation = AnimationUtils.loadAnimation(getContext(),
                            R.anim.shop_menu_coupon_tip_scale_enter_anim);
                    couponTip.startAnimation(costAnimation);
                }
            } else if (couponTip.getVisibility() == View.VISIBLE) {
                // When the tip is VISIBLE but an ancestor hides it, the tip is hidden at once with
                // no exit animation.
                if (!couponTip.isShown()) {
                    couponTip.setVisibility(View.INVISIBLE);
                    return;
                }
                //退出动画结束后设为INVISIBLE
                Animation costAnimation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.shop_menu_coupon_tip_scale_exit_anim);
                // Visibility changes only when the exit animation ends, so the tip stays visible
                // while it runs; INVISIBLE keeps its space in the tab.
                costAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        couponTip.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                couponTip.startAnimation(costAnimation);
            }
        }
    }
}

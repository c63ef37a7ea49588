/*
 * Builds the home-page tab header, which holds a collection tab, a hot tab and a container for the
 * shared filter bar. Taps on either tab go through checkCollection or checkHot. Each one updates
 * the selection, tells the attached HomeFragment which HomeTabType to show, and then notifies the
 * optional CheckTabListener. resetSelection decides whether the hot tab is offered by writing
 * mIsHotShow, and both checkHot and the remind-label animation read that flag. putFilterBarOut and
 * putFilterBarIn move the filter bar out of and back into its container.
 */
package com.baidu.lbs.waimai.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.HomeFragment;
import com.baidu.lbs.waimai.model.HomeTabType;

import app.network.PressAlphaTouchListener;

import me.ele.star.waimaihostutils.stat.StatReporter2;

public class HomeFilterTabView extends FrameLayout {

    public ViewGroup tabLayout;
    public ImageView hotRemindLabel;
    public FrameLayout filterAndLoadingContainer;
    public ViewGroup collectionLayout;
    public ViewGroup hotLayout;
    public TextView txtCollection;
    public TextView shopNums;
    public TextView txtHot;
    /**
     * Width of the tab row in pixels, captured once after its first layout; it stays 0 until then.
     */
    public int totalWidth;
    /**
     * Must be set through setHomeFragment before a tab check runs, because both check methods call
     * it without a null check.
     */
    public HomeFragment homeFragment;
    public HomeFilterBar homeFilterBar;
    public CheckTabListener mCheckTabListener;
    /**
     * Set once the remind label has animated in; nothing here resets it, so the animation plays at
     * most once per view.
     */
    public boolean hotRemindHasShow = false;
    /**
     * Written only by resetSelection; checkHot and showHotRemindLabel act only while it is true.
     */
    public boolean mIsHotShow = false;
    /**
     * One listener instance is shared by both tabs for press feedback.
     */
    public PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();

    public HomeFilterTabView(Context context) {
        super(context);
        init();
    }

    public HomeFilterTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeFilterTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setHomeFragment(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    /**
     * Inflation must come first because initTab and initAfterTab look up children of the inflated
     * layout; the view then starts with the collection tab selected, which makes the filter
     * container visible.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.home_header_tab_layout, this, true);
        initTab();
        initAfterTab();
        selectCollection(true);
        selectHot(false);
    }

    private void initTab() {
        tabLayout = (ViewGroup) findViewById(R.id.header_tab);
        // The listener removes itself on its first call, so totalWidth is measured once, after the
        // row has real dimensions instead of the 0 width a view reports before layout.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                totalWidth = tabLayout.getWidth();
            }
        });

        hotRemindLabel = (ImageView) findViewById(R.id.hot_remind_label);
        filterAndLoadingContainer = (FrameLayout) findViewById(R.id.filter_and_loading_container);
        collectionLayout = (ViewGroup) findViewById(R.id.collection_layout);
        hotLayout = (ViewGroup) findViewById(R.id.hot_layout);
        txtCollection = (TextView) findViewById(R.id.txt_collection);
        shopNums = (TextView) findViewById(R.id.shop_nums);
        txtHot = (TextView) findViewById(R.id.txt_hot);

        collectionLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCollection();
            }
        });
        collectionLayout.setOnTouchListener(mAlphaOnTouchListener);

        hotLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                checkHot();
            }
        });
        hotLayout.setOnTouchListener(mAlphaOnTouchListener);
    }

    public void setCheckTabListener(CheckTabListener listener) {
        mCheckTabListener = listener;
    }

    /**
     * Selects the collection tab, switches the fragment to TYPE_HOME and then tells the listener;
     * it runs in full even when the collection tab is already selected.
     */
    public void checkCollection() {
        selectCollection(true);
        selectHot(false);
        homeFragment.checkTab(HomeTabType.TYPE_HOME);

        if (mCheckTabListener != null) {
            mCheckTabListener.checkCollectionTab();
        }
    }

    public void checkHot() {
        // When resetSelection has not enabled the hot tab, a tap does nothing: no tab switch, no
        // statistic and no listener call.
        if (mIsHotShow) {
            // The remind label is hidden as soon as the hot tab is opened.
            showHotRemindLabel(false);

            selectCollection(false);
            selectHot(true);
            homeFragment.checkTab(HomeTabType.TYPE_HOT);
            StatReporter2.sendStatistic("homepg.nowhotmd", "click");

            if (mCheckTabListener != null) {
                mCheckTabListener.checkHotTab();
            }
        }
    }

    private void initAfterTab() {
        homeFilterBar = (HomeFilterBar) findViewById(R.id.home_filter_bar);
    }

    public HomeFilterBar getHomeFilterBar() {
        return homeFilterBar;
    }

    /**
     * Only true has an effect, and it makes the filter container visible; false leaves the
     * visibility as it is.
     */
    private void selectCollection(boolean selected) {

        if (selected) {
            if (filterAndLoadingContainer.getVisibility() != VISIBLE) {
                filterAndLoadingContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void selectHot(boolean selected) {
        // The hot tab has no selected state to update.
    }

    /**
     * A null or empty message falls back to a fixed text built from a count of 0, so the label
     * never shows blank; nothing happens if the label view was not found.
     */
    public void setNearShopMsg(String msg) {
        if (shopNums != null) {
            if (TextUtils.isEmpty(msg)) {
                shopNums.setText("（" + 0 + "家）");
            } else {
                shopNums.setText(msg);
            }
        }
    }

    /**
     * Always returns the selection to the collection tab, then shows or hides the hot tab;
     * INVISIBLE keeps the tab's space in the row, so the other views do not shift.
     */
    public void resetSelection(boolean isHotShow) {
        mIsHotShow = isHotShow;

        selectCollection(true);
        selectHot(false);
        if (isHotShow) {
            hotLayout.setVisibility(VISIBLE);
            // The show statistic is sent only the first time the hot tab becomes visible for this
            // view.
            if (!hotLayoutHasShow) {
                StatReporter2.sendStatistic("homepg.nowhotmd", "show");
                hotLayoutHasShow = true;
            }
        } else {
            hotLayout.setVisibility(INVISIBLE);
        }
        // Hides the remind label whenever the hot tab is not offered.
        if (!mIsHotShow) {
            showHotRemindLabel(false);
        }
    }

    /**
     * Declared here but used above; it marks that the statistic for the hot tab being shown has
     * been sent.
     */
    public boolean hotLayoutHasShow = false;

    /**
     * Always false, so the not-selected test in showHotRemindLabel never blocks the label.
     */
    public boolean isHomeHotSelect() {
        return false;
    }

    public void showHotRemindLabel(boolean isShow) {
        if (hotRemindLabel != null ) {
            if (isShow) {
                // Shows and animates the label at most once, and only while the hot tab is
                // offered; otherwise a show request is ignored and the label keeps its current
                // visibility.
                if (!hotRemindHasShow && !isHomeHotSelect() && mIsHotShow) {
                    hotRemindHasShow = true;
                    hotRemindLabel.setVisibility(View.VISIBLE);
                    // The label starts tilted by -30 degrees and pivots on its bottom-left corner,
                    // so the rotations below swing it around that corner.
                    hotRemindLabel.setRotation(-30f);
                    hotRemindLabel.setPivotX(0.0f);
                    hotRemindLabel.setPivotY(hotRemindLabel.getHeight());

                    // Three stages chain through end listeners. scaleAnimatorOut grows the label
                    // linearly from 0 to 0.8 in 150 ms. scaleAnimatorMiddle then grows it to 1
                    // while rotating it from -30 to 0 degrees in 180 ms with overshoot. Finally
                    // rotateAnimEnd wobbles it from 0 to 3 and back to 0 degrees in 100 ms.
                    ObjectAnimator toRightRotate = ObjectAnimator.ofFloat(hotRemindLabel, "rotation", -30f, 0f);
                    final ObjectAnimator rotateAnimEnd = ObjectAnimator.ofFloat(hotRemindLabel, "rotation", 0f, 3f, 0f);
                    ObjectAnimator scaleXin = ObjectAnimator.ofFloat(hotRemindLabel, "scaleX", 0.8f, 1f);
                    ObjectAnimator scaleYin = ObjectAnimator.ofFloat(hotRemindLabel, "scaleY", 0.8f, 1f);
                    rotateAnimEnd.setInterpolator(new OvershootInterpolator((float) 1.5));
                    rotateAnimEnd.setDuration(100);
                    toRightRotate.setInterpolator(new OvershootInterpolator((float) 4));
                    scaleXin.setInterpolator(new OvershootInterpolator(3));
                    scaleYin.setInterpolator(new OvershootInterpolator(3));
                    final AnimatorSet scaleAnimatorMiddle = new AnimatorSet();
                    // The set's 180 ms duration applies to all three of its child animators.
                    scaleAnimatorMiddle.setDuration(180);
                    scaleAnimatorMiddle.play(scaleXin).with(scaleYin).with(toRightRotate);
                    scaleAnimatorMiddle.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            rotateAnimEnd.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    ObjectAnimator scaleXQuickSmall = ObjectAnimator.ofFloat(hotRemindLabel, "scaleX", 0f, 0.8f);
                    ObjectAnimator scaleYQuickSmall = ObjectAnimator.ofFloat(hotRemindLabel, "scaleY", 0f, 0.8f);
                    final AnimatorSet scaleAnimatorOut = new AnimatorSet();
                    scaleAnimatorOut.setDuration(150);
                    scaleAnimatorOut.setInterpolator(new LinearInterpolator());
                    scaleAnimatorOut.play(scaleXQuickSmall).with(scaleYQuickSmall);
                    scaleAnimatorOut.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            scaleAnimatorMiddle.start();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });

                    // Only the first stage starts here; the later stages start from the end
                    // callbacks.
                    scaleAnimatorOut.start();
                }
            } else {        // hide
                // Hiding has no animation and does not reset hotRemindHasShow, so a later show
                // request will not replay it.
                hotRemindLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * True when the container has any child at all, not specifically homeFilterBar; false if the
     * container view was not found.
     */
    public boolean isFilterBarIn() {
        if (filterAndLoadingContainer != null) {
            if (filterAndLoadingContainer.getChildCount() > 0) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Removes homeFilterBar only while the container holds children, so a second call does
     * nothing.
     */
    public void putFilterBarOut() {
        if (isFilterBarIn()) {
            filterAndLoadingContainer.removeView(homeFilterBar);
        }
    }

    /**
     * Adds homeFilterBar back only when the container is empty, so repeated calls do not add it
     * twice.
     */
    public void putFilterBarIn() {
        if (!isFilterBarIn()) {
            filterAndLoadingContainer.addView(homeFilterBar);
        }
    }

    public FrameLayout getFilterAndLoadingContainer() {
        return filterAndLoadingContainer;
    }

    /**
     * Called after a tab switch, once the fragment has already been told the new tab type.
     */
    public interface CheckTabListener {
        void checkCollectionTab();

        void checkHotTab();
    }
}

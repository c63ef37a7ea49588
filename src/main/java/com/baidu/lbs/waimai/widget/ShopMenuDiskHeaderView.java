/*
 * Shows a shop's banner images as a pager that pages without end, with a dot indicator along its
 * bottom. setData turns a URL list into that many fresh image views and hands them to setViews,
 * which clears this layout and, for a non-empty list, adds back the one pager built in the
 * constructor plus a new indicator, then installs the adapter. For two or more views the adapter
 * reports Integer.MAX_VALUE pages and maps each position onto a view and a banner URL by modulo;
 * the start page is a multiple of the list size, so it lands on the first view. A two-view list
 * gets a third view appended, and its indicator and URLs follow position parity from the start
 * page instead.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import gpt.ExceptionLogger;

import java.util.ArrayList;
import java.util.List;

public class ShopMenuDiskHeaderView extends RelativeLayout {

    /**
     * Built once in the constructor and added back by initView on each non-empty setViews.
     */
    private ShopMenuDiskViewPager viewPager;
    /**
     * Created anew in initView; null until setViews gets a non-empty list.
     */
    private IndicatorBar indicatorBar;
    /**
     * May hold one more entry than viewCount: the padding view of a two-view list.
     */
    private List<View> views;
    private List<String> banners;
    /**
     * Count of real views, without the padding view; 0 shows nothing and 1 a single page that does
     * not scroll.
     */
    private int viewCount = 0;
    /**
     * Start position of the pager; two-view parity is measured from it.
     */
    private int currentIndex = 0;
    /**
     * Touch-down point, compared with move points to tell a horizontal swipe.
     */
    private float downX, downY;
    private float moveX, moveY;
    private int touchSlop;

    public interface OnHeaderViewListener {
        void onBannerEmpty(boolean isEmpty);
    }

    private OnHeaderViewListener headerViewListener;

    public void setOnHeaderViewListener(OnHeaderViewListener headerViewListener) {
        this.headerViewListener = headerViewListener;
    }

    public void setData(List<String> banners) {
        this.banners = banners;
        // Otherwise zero views are built, which leaves this layout with no children.
        if (Utils.hasContent(this.banners)) {
            setImageViewNum(this.banners.size());
        } else {
            setImageViewNum(0);
        }
    }

    public ShopMenuDiskHeaderView(Context context) {
        this(context, null);
    }

    public ShopMenuDiskHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopMenuDiskHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only the pager is built here; touch slop, indicator and layout come from initView once
        // views arrive.
        viewPager = new ShopMenuDiskViewPager(context);
    }

    private void initView(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pager is screen-wide, and its height is the screen width less 25 dp as converted by
        // Utils.dip2px.
        addView(viewPager, new LayoutParams(Utils.getScreenWidth(getContext()),
                Utils.getScreenWidth(getContext()) - Utils.dip2px(getContext(), 25)));
        // 指示器
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Bottom-aligned, so the dots sit over the lower edge of the pager.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorBar = new IndicatorBar(context);
        indicatorBar.setIndicatorRes(R.drawable.selector_shopmenudisk_point);
        addView(indicatorBar, params);
    }

    public void setViews(List<View> views) {
        this.views = views;
        viewCount = 0; // 重新设置view时，先重置viewCount
        // 重置viewpager
        removeAllViews();
        if (this.views != null) {
            viewCount = this.views.size();
        }
        if (viewCount == 0) {// view为空时不需要进行重置和指示器更新

        } else {
            // Each call adds a new indicator and reads the touch slop again.
            initView(getContext());
            // 当前的views只有2个时进行添加View
            if (viewCount == 2) {
                // The padding view goes into the caller's list itself. A page n shown beside n − 1
                // and n + 1 needs three distinct views, as a View can sit in the pager only once;
                // with two, n − 1 and n + 1 would map to the same view.
                this.views.add(createImageView());
            }
            viewPager.setAdapter(new PagerAdapterImpl());

            // 轮播，添加page切换监听
            if (viewCount > 1) {
                // After the padding any list of two or more holds at least three views.
                if (views.size() < 3) {
                    throw new IllegalArgumentException("至少要3个view");
                }
                // Only multi-view lists get this listener, the dots and a far start page; a single
                // view stays on page 0.
                viewPager.setOnPageChangeListener(new PageChangeListener());
                // 重置指示器
                updateIndicator();
                // 默认显示第一页
                setInitialPage();
            }
        }
    }

    private void updateIndicator() {
        // 更新轮播指示器
        indicatorBar.setData(viewCount);

        // 设置初始选择的点
        indicatorBar.switchToPosition(0);
    }

    /**
     * Starts far into the endless range so the user can swipe both ways; views.size() * 1000 is a
     * multiple of the list size, so position % size is 0 and the first view shows. E.g. three
     * views start at 3000, and a two-view list, padded to three, also starts at 3000.
     */
    private void setInitialPage() {
        // 显示第一页
        if (viewCount > 1) {
            currentIndex = views.size() * 1000;
            viewPager.setCurrentItem(currentIndex);

        } else {
            switchIndicator(0);
        }
    }

    /**
     * 修改图片的个数
     */
    public void setImageViewNum(int size) {
        // A negative size builds nothing, the same as 0.
        List<View> temp = new ArrayList<View>();
        if (size >= 0) {
            for (int i = 0; i < size; i++) {
                ImageView imageView = createImageView();
                temp.add(imageView);
            }
        }
        setViews(temp);
    }

    /**
     * 当前实现只支持静态imageview
     */
    private ImageView createImageView() {
        // Images are stretched to fill the view (FIT_XY), without keeping their aspect ratio.
        SimpleDraweeView draweeView = new SimpleDraweeView(getContext());
        // 创建一个GenericDraweeHierarchy，actualImageScaleType设置为FIT_XY
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(
                ScalingUtils.ScaleType.FIT_XY).build();
        // 通过SimpleDraweeView的setHierarchy方法设置到Drawee View中
        draweeView.setHierarchy(hierarchy);
        return draweeView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (viewCount > 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // Two real views: parity of the distance from the start page picks the dot, e.g. from
            // 3000, position 3001 or 2999 gives dot 1 and 3002 gives dot 0. The modulo branch
            // would use the padded size 3 and could give dot 2.
            if (viewCount == 2) {
                if (currentIndex == position) {
                    switchIndicator(0);
                } else {
                    int index = Math.abs(position - currentIndex) % 2;
                    switchIndicator(index);
                }
            } else {
                if (views.size() == 0) {
                    switchIndicator(0);
                } else {
                    // Otherwise the dot follows the view, e.g. with four views position 4006 gives
                    // dot 2.
                    switchIndicator(position % views.size());
                }
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Do nothing
        }

    }

    private final class PagerAdapterImpl extends PagerAdapter {
        @Override
        public int getCount() {
            // One view is a single page; any other count pages without reaching an end.
            if (viewCount == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;
        }

        /**
         * Pages stay in the container here; instantiateItem takes a view out before adding it
         * again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Positions map onto the view list by modulo, so each view is reused every
            // views.size() pages.
            int currentPos = position % views.size();
            View view = views.get(currentPos);
            ViewParent parent = view.getParent();
            // A View can have only one parent, so it is detached before it is added at its new
            // position; adding it while still attached would throw.
            if (container.equals(parent)) {
                container.removeView(view);

            }
            try {
                if (viewCount == 2) {
                    // Two real views: the URL index follows parity from the start page, like the
                    // dots, while the view itself cycles through three; e.g. from 3000, position
                    // 3001 shows view 1 with banner 1 and 3002 shows view 2 with banner 0.
                    int urlPos = Math.abs(position - currentIndex) % 2;
                    boolean flag = TextUtils.isEmpty(banners.get(urlPos));
                    if (!flag && view instanceof SimpleDraweeView) {
                        ((SimpleDraweeView) view).setImageURI(Uri.parse(banners.get(urlPos)));
                    }
                    // Told for each page built whether its URL is empty; an empty URL leaves the
                    // view's image as it was.
                    if (headerViewListener != null)
                        headerViewListener.onBannerEmpty(flag);
                } else {
                    boolean flag = TextUtils.isEmpty(banners.get(currentPos));
                    if (!flag && view instanceof SimpleDraweeView) {
                        ((SimpleDraweeView) view).setImageURI(Uri.parse(banners.get(currentPos)));
                    }
                    if (headerViewListener != null)
                        headerViewListener.onBannerEmpty(flag);
                }
            } catch (Exception e) {
                // Any failure while picking or loading the URL is logged and the page is still
                // added.
                ExceptionLogger.log(e);
            }
            container.addView(view, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the view itself, as instantiateItem returns it.
            return view == object;
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    /**
     * Resets the count and removes pager and indicator; a later setData or setViews builds them
     * again.
     */
    public void destroy() {
        viewCount = 0;
        removeAllViews();
    }

    private void switchIndicator(int index) {
        indicatorBar.switchToPosition(index);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // A single banner takes the whole gesture: the parent may no longer intercept, and
                // returning true sends the rest of it to this view rather than the pager.
                if (viewCount == 1) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = ev.getX();
                moveY = ev.getY();
                float offsetX = moveX - downX;
                float offsetY = moveY - downY;
                // A move past the slop horizontally while staying within it vertically lets the
                // grandparent intercept again.
                if (Math.abs(offsetX) > touchSlop
                        && (Math.abs(offsetY) < touchSlop)) {
                    ViewParent parent = getParent().getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // Every other case keeps the default intercept result.
        return super.onInterceptTouchEvent(ev);

    }

}

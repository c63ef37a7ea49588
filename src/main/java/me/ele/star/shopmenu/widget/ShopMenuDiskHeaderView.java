/*
 * Shows a swipeable header of images that loops endlessly, with a dot indicator along the bottom.
 * setData turns a URL list into one Fresco image view per URL through setImageViewNum and
 * setViews. setViews rebuilds the children, pads two images to three views and installs the
 * adapter; for more than one image it also adds the page listener, the indicator dots and a start
 * page far from zero. The adapter maps each unbounded pager position back onto the shared views
 * and URL list by modulo, loading the image and telling the listener whether the URL is empty.
 * With two images, the adapter and the page listener both measure from the shared currentIndex,
 * and onInterceptTouchEvent decides which ancestor may take a swipe.
 */
package me.ele.star.shopmenu.widget;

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

import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.shopmenu.ShopMenuResources;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.IndicatorBar;

public class ShopMenuDiskHeaderView extends RelativeLayout {
    /**
     * Same values as the framework layout constants: -1 fills the parent and -2 wraps content.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;

    /**
     * Called each time the adapter builds a page, with whether that page's URL is null or empty.
     */
    public interface HeaderViewListener {
        void onImageEmptyChanged(boolean isEmpty);
    }

    /**
     * Keeps the selected dot in step with the pager, mapping the unbounded position back to an
     * image index.
     */
    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private PageChangeListener() {
            InstantFixClassMap.get(2804, 18277);
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (InstantFixClassMap.get(2804, 18279) != null) {
                InstantFixClassMap.get(2804, 18279)._access$dispatch(18279, this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels));
            }
        }

        public void onPageSelected(int position) {
            if (InstantFixClassMap.get(2804, 18278) != null) {
                InstantFixClassMap.get(2804, 18278)._access$dispatch(18278, this, new Integer(position));
            } else if (ShopMenuDiskHeaderView.this.viewCount == 2) {
                if (ShopMenuDiskHeaderView.this.currentIndex == position) {
                    ShopMenuDiskHeaderView.this.selectIndicator(0);
                } else {
                    ShopMenuDiskHeaderView.this.selectIndicator(Math.abs(position - ShopMenuDiskHeaderView.this.currentIndex) % 2);
                }
            } else if (ShopMenuDiskHeaderView.this.views.size() != 0) {
                ShopMenuDiskHeaderView.this.selectIndicator(position % ShopMenuDiskHeaderView.this.views.size());
            } else {
                // Guards against a modulo by zero when the view list is empty.
                ShopMenuDiskHeaderView.this.selectIndicator(0);
            }
        }
    }

    /**
     * Serves the shared views as pages; every position that maps onto the same slot reuses the
     * same view object.
     */
    public final class ViewPagerAdapter extends PagerAdapter {
        private ViewPagerAdapter() {
            InstantFixClassMap.get(2805, 18281);
        }

        public int getCount() {
            if (InstantFixClassMap.get(2805, 18282) != null) {
                return ((Number) InstantFixClassMap.get(2805, 18282)._access$dispatch(18282, this)).intValue();
            }
            // A single image gets one fixed page; otherwise the count is Integer.MAX_VALUE, so
            // positions do not run out in either direction from the start page.
            return ShopMenuDiskHeaderView.this.viewCount == 1 ? 1 : Integer.MAX_VALUE;
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            if (InstantFixClassMap.get(2805, 18285) != null) {
                return ((Boolean) InstantFixClassMap.get(2805, 18285)._access$dispatch(18285, this, arg0, arg1)).booleanValue();
            }
            return arg0 == arg1;
        }

        /**
         * Leaves the view attached; instantiateItem detaches a reused view from the container
         * before adding it again.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (InstantFixClassMap.get(2805, 18284) != null) {
                InstantFixClassMap.get(2805, 18284)._access$dispatch(18284, this, container, new Integer(position), object);
            }
        }

        public Object instantiateItem(ViewGroup container, int position) {
            if (InstantFixClassMap.get(2805, 18283) != null) {
                return InstantFixClassMap.get(2805, 18283)._access$dispatch(18283, this, container, new Integer(position));
            }
            // Position to view slot, e.g. with three views position 3001 uses view 1.
            int index = position % ShopMenuDiskHeaderView.this.views.size();
            View view = ShopMenuDiskHeaderView.this.views.get(index);
            // The view may still be attached from an earlier position because destroyItem does not
            // remove it, and addView throws for a child that already has a parent.
            if (container.equals(view.getParent())) {
                container.removeView(view);
            }
            try {
                boolean isEmptyImage;
                if (ShopMenuDiskHeaderView.this.viewCount == 2) {
                    // Two images are shown through three views, so the image follows the distance from the start page
                    int newIndex = Math.abs(position - ShopMenuDiskHeaderView.this.currentIndex) % 2;
                    // With currentIndex 3000, position 3002 uses view 2 (3002 % 3) but image 0 (2
                    // % 2), while its neighbours 3001 and 3003 show image 1.
                    isEmptyImage = TextUtils.isEmpty((CharSequence) ShopMenuDiskHeaderView.this.imageUrls.get(newIndex));
                    // An empty URL, or a view that is not a Fresco view, keeps whatever that
                    // reused view showed before.
                    if (!(isEmptyImage || !(view instanceof SimpleDraweeView))) {
                        ((SimpleDraweeView) view).setImageURI(Uri.parse(ShopMenuDiskHeaderView.this.imageUrls.get(newIndex)));
                    }
                    // Fires for every page the pager builds, including neighbours prepared off
                    // screen, so the last call need not describe the visible page.
                    if (ShopMenuDiskHeaderView.this.headerViewListener != null) {
                        ShopMenuDiskHeaderView.this.headerViewListener.onImageEmptyChanged(isEmptyImage);
                    }
                } else {
                    // Here each URL index matches its view slot one to one, because
                    // setImageViewNum creates one view per URL.
                    isEmptyImage = TextUtils.isEmpty((CharSequence) ShopMenuDiskHeaderView.this.imageUrls.get(index));
                    if (!(isEmptyImage || !(view instanceof SimpleDraweeView))) {
                        ((SimpleDraweeView) view).setImageURI(Uri.parse(ShopMenuDiskHeaderView.this.imageUrls.get(index)));
                    }
                    if (ShopMenuDiskHeaderView.this.headerViewListener != null) {
                        ShopMenuDiskHeaderView.this.headerViewListener.onImageEmptyChanged(isEmptyImage);
                    }
                }
            } catch (Exception e) {
                // Any exception while binding, including a URL list that is not set or is shorter
                // than the views, is printed and the page is still added below.
                e.printStackTrace();
            }
            container.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return view;
        }
    }

    public IndicatorBar indicatorBar;
    public List<String> imageUrls;
    public HeaderViewListener headerViewListener;
    /**
     * Touch-down point, used by onInterceptTouchEvent to measure how far a move has gone.
     */
    public float downX;
    public float downY;
    /**
     * Number of real images; views may hold one more after the two-image padding, so dot counts
     * and the two-image mappings read this and not views.size().
     */
    public int viewCount = 0;
    /**
     * Start page set by positionViewPager; the two-image mappings measure distance from it.
     */
    public int currentIndex = 0;
    public float moveX;
    public float moveY;
    /**
     * Platform touch slop in pixels, read in setupChildViews.
     */
    public int touchSlop;
    public ViewPager viewPager;
    public List<View> views;

    public void setOnHeaderViewListener(HeaderViewListener listener) {
        if (InstantFixClassMap.get(2806, 18287) != null) {
            InstantFixClassMap.get(2806, 18287)._access$dispatch(18287, this, listener);
        } else {
            this.headerViewListener = listener;
        }
    }

    /**
     * Stores the URLs for the adapter and builds one image view per URL; a null or empty list
     * builds none, which leaves the header with no children.
     */
    public void setData(List<String> imageUrls) {
        if (InstantFixClassMap.get(2806, 18288) != null) {
            InstantFixClassMap.get(2806, 18288)._access$dispatch(18288, this, imageUrls);
            return;
        }
        this.imageUrls = imageUrls;
        if (CommonUtils.isListNotEmpty(this.imageUrls)) {
            setImageViewNum(this.imageUrls.size());
        } else {
            setImageViewNum(0);
        }
    }

    /**
     * The other constructors delegate here, and only the pager is created; it and the indicator
     * are added later by setupChildViews, so the view has no children until setViews receives a
     * non-empty list.
     */
    public ShopMenuDiskHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InstantFixClassMap.get(2806, 18291);
        this.viewPager = new ViewPager(context);
    }

    public ShopMenuDiskHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        InstantFixClassMap.get(2806, 18290);
    }

    public ShopMenuDiskHeaderView(Context context) {
        this(context, null, 0);
        InstantFixClassMap.get(2806, 18289);
    }

    /**
     * Adds the pager at full screen width and 25dp less in height, e.g. 1080 px wide at density 3
     * gives 1080 by 1005, then a new indicator bar across the bottom. It runs after removeAllViews
     * on every non-empty setViews, so the same pager is re-added and the indicator replaced each
     * time.
     */
    private void setupChildViews(Context context) {
        if (InstantFixClassMap.get(2806, 18292) != null) {
            InstantFixClassMap.get(2806, 18292)._access$dispatch(18292, this, context);
            return;
        }
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(this.viewPager, new LayoutParams(CommonUtils.getScreenWidth(getContext()), CommonUtils.getScreenWidth(getContext()) - CommonUtils.dipToPx(getContext(), 25.0f)));
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        this.indicatorBar = new IndicatorBar(context);
        this.indicatorBar.setIndicatorRes(ShopMenuResources.Drawable2.selector_shopmenudisk_point);
        addView(this.indicatorBar, params1);
    }

    /**
     * viewCount is taken before padding, and the adapter is set before the single-view return; the
     * listener, dots and start page apply only to two or more images.
     */
    public void setViews(List<View> views) {
        if (InstantFixClassMap.get(2806, 18293) != null) {
            InstantFixClassMap.get(2806, 18293)._access$dispatch(18293, this, views);
            return;
        }
        // The list is kept by reference, so the padding view below is appended to the caller's
        // list.
        this.views = views;
        this.viewCount = 0;
        // Clears the previous pager and indicator so the method can be called again.
        removeAllViews();
        if (views != null) {
            this.viewCount = views.size();
        }
        if (this.viewCount != 0) {
            setupChildViews(getContext());
            // Endless paging needs at least three views
            if (this.viewCount == 2) {
                // Two images become three views here, while viewCount stays 2.
                this.views.add(createImageView());
            }
            this.viewPager.setAdapter(new ViewPagerAdapter());
            // A single image gets no listener, dot data or start page, and the adapter's count of
            // one keeps it from paging.
            if (this.viewCount <= 1) {
                return;
            }
            if (views.size() < 3) {
                throw new IllegalArgumentException("至少要3个view");
            }
            this.viewPager.setOnPageChangeListener(new PageChangeListener());
            bindIndicator();
            positionViewPager();
        }
    }

    private void bindIndicator() {
        if (InstantFixClassMap.get(2806, 18294) != null) {
            InstantFixClassMap.get(2806, 18294)._access$dispatch(18294, this);
            return;
        }
        // One dot per real image, not per view, so two images show two dots even with three views;
        // the first dot starts selected.
        this.indicatorBar.setData(this.viewCount);
        this.indicatorBar.selectPoint(0);
    }

    private void positionViewPager() {
        if (InstantFixClassMap.get(2806, 18295) != null) {
            InstantFixClassMap.get(2806, 18295)._access$dispatch(18295, this);
        } else if (this.viewCount > 1) {
            // Start far from zero so the pager can be swiped both ways
            this.currentIndex = this.views.size() * 1000;
            // views.size() * 1000 is a multiple of the view count, so the start page maps to view
            // 0 and dot 0; three views, or two padded images, give 3000.
            this.viewPager.setCurrentItem(this.currentIndex);
        } else {
            selectIndicator(0);
        }
    }

    /**
     * A zero or negative count gives an empty list, which clears the header through setViews.
     */
    public void setImageViewNum(int ImageNum) {
        if (InstantFixClassMap.get(2806, 18296) != null) {
            InstantFixClassMap.get(2806, 18296)._access$dispatch(18296, this, new Integer(ImageNum));
            return;
        }
        List<View> views = new ArrayList();
        if (ImageNum >= 0) {
            for (int i = 0; i < ImageNum; i++) {
                views.add(createImageView());
            }
        }
        setViews(views);
    }

    /**
     * FIT_XY stretches each image to the view's exact size, ignoring its aspect ratio.
     */
    private ImageView createImageView() {
        if (InstantFixClassMap.get(2806, 18297) != null) {
            return (ImageView) InstantFixClassMap.get(2806, 18297)._access$dispatch(18297, this);
        }
        SimpleDraweeView imageView = new SimpleDraweeView(getContext());
        imageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build());
        return imageView;
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (InstantFixClassMap.get(2806, 18298) != null) {
            return ((Boolean) InstantFixClassMap.get(2806, 18298)._access$dispatch(18298, this, event)).booleanValue();
        } else if (this.viewCount <= 1) {
            return super.dispatchTouchEvent(event);
        } else {
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
            }
            return super.dispatchTouchEvent(event);
        }
    }

    public void onVisibilityChanged(View changedView, int visibility) {
        if (InstantFixClassMap.get(2806, 18299) != null) {
            InstantFixClassMap.get(2806, 18299)._access$dispatch(18299, this, changedView, new Integer(visibility));
        } else {
            super.onVisibilityChanged(changedView, visibility);
        }
    }

    public void onDetachedFromWindow() {
        if (InstantFixClassMap.get(2806, 18300) != null) {
            InstantFixClassMap.get(2806, 18300)._access$dispatch(18300, this);
        } else {
            super.onDetachedFromWindow();
        }
    }

    /**
     * Removes the pager and indicator and marks no images, but keeps the view and URL lists; a
     * later setData or setViews rebuilds everything.
     */
    public void clearViews() {
        if (InstantFixClassMap.get(2806, 18301) != null) {
            InstantFixClassMap.get(2806, 18301)._access$dispatch(18301, this);
            return;
        }
        this.viewCount = 0;
        removeAllViews();
    }

    /**
     * Takes a dot index from 0 to viewCount minus one.
     */
    private void selectIndicator(int indicator) {
        if (InstantFixClassMap.get(2806, 18302) != null) {
            InstantFixClassMap.get(2806, 18302)._access$dispatch(18302, this, new Integer(indicator));
        } else {
            this.indicatorBar.selectPoint(indicator);
        }
    }

    /**
     * Returns true only for a down on a single image; every other case falls through to the
     * default interception.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (InstantFixClassMap.get(2806, 18303) != null) {
            return ((Boolean) InstantFixClassMap.get(2806, 18303)._access$dispatch(18303, this, ev)).booleanValue();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = ev.getX();
                this.downY = ev.getY();
                // A single image cannot page, so this view claims the gesture after asking its
                // parent not to intercept, and the pager below never sees it.
                if (this.viewCount == 1) {
                    ViewParent parent0 = getParent();
                    if (parent0 != null) {
                        parent0.requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.moveX = ev.getX();
                this.moveY = ev.getY();
                float x = this.moveX - this.downX;
                float y = this.moveY - this.downY;
                // A mostly horizontal move, e.g. slop 24 with dx 30 and dy 10, lets the
                // grandparent intercept again, undoing any earlier request not to.
                if (Math.abs(x) > ((float) this.touchSlop) && Math.abs(y) < ((float) this.touchSlop)) {
                    ViewParent parent2 = getParent().getParent();
                    if (parent2 != null) {
                        parent2.requestDisallowInterceptTouchEvent(false);
                        break;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

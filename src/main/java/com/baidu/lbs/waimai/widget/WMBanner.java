/*
 * Shows a horizontally paged, endlessly looping image banner built from a list of activity
 * entries, with either a dot indicator or an expand button that opens a dialog listing all
 * banners. setData copies the entries and builds or reuses one image view per entry through
 * setViews, which wires up the pager, indicators and adapter. fetchImgAndSetHeight then decodes
 * banner images one at a time until one succeeds, and the pager height follows that image's aspect
 * ratio. A handler message loop advances the pager every mAutoPlayInterval milliseconds while
 * mIsPlaying is set, and touch, attach and detach pause or resume it. Each page selection is
 * mapped back to a real banner index, pushed to the indicators, recorded as an exposure statistic
 * for the home or shop-list type, and passed to an optional listener along with whether the user
 * or auto-play caused it.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.listener.BannerImgClickListener;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.stat.StatExposeManager;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

import app.network.MessageListener;
import app.network.PressAlphaTouchListener;
import app.network.SafeHandler;

import java.util.ArrayList;
import java.util.List;

import me.ele.star.comuilib.log.Logger;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.BannerViewPager;
import me.ele.star.waimaihostutils.widget.IndicatorBar;

public class WMBanner extends RelativeLayout implements MessageListener {
    public static final int STAT_TYPE_HOME = 1;
    public static final int STAT_TYPE_SHOPLIST = 2;
    public static final int WHAT_AUTO_PLAY = 1000;
    /**
     * Shorthands for the RelativeLayout size constants, used when building layout params below.
     */
    public static final int RMP = LayoutParams.MATCH_PARENT;
    public static final int RWC = LayoutParams.WRAP_CONTENT;
    public BannerViewPager mViewPager;

    /**
     * Pixel height last applied to the pager by setViewPagerHeight; it is passed to the banner
     * list dialog.
     */
    public int mBanneiHeight;
    public IndicatorBar mIndicatorBar;     // 圆点
    public ImageView mExpandImage;
    public HomeViewPagerIndexLayout mHomeViewPagerIndexLayout;

    /**
     * Number of real banner views, not counting the extra view added when there are exactly two;
     * zero or one disables auto-play and touch pausing.
     */
    public int mRealCount = 0;
    /**
     * Adapter position the pager starts at; the two-banner index math measures distance from it.
     */
    public int mStartPosition = 0;
    public boolean mIsPlaying = false;
    public boolean mCanExpand;
    public int mAutoPlayInterval = 3000;
    public BannerExpandIndicator mExpandIndicator;
    public List<SimpleDraweeView> mViews;
    /**
     * True unless the next page selection comes from auto-play or the initial jump; selectPage
     * reads it and then resets it to true.
     */
    public boolean mPageChangedByHand = true;

    public onPageSelectedListener mOnPageSelectedListener;
    public List<ShopListModel.ActivityMobile> mBanners;
    public PressAlphaTouchListener mAlphaOnTouchListener = new PressAlphaTouchListener();
    public BannerImgClickListener mBannerImgClickListener;
    /**
     * Index of the next banner whose image is tried for sizing; it runs from 0 to twice the banner
     * count minus one.
     */
    public int fetchBannerImgIndex = 0;
    public SafeHandler.WeakHandler mAutoPlayHandler = new SafeHandler(this).getHandler();
    /**
     * Real banner index of the currently selected page, used to pick the entry for exposure stats.
     */
    public int mPosition = 0;
    /**
     * Either STAT_TYPE_HOME or STAT_TYPE_SHOPLIST; any other value records no exposure.
     */
    public int mStatType;
    public ExposureInfo exposeViewModel = new ExposureInfo();

    public WMBanner(Context context) {
        super(context);
        initViews(context, false);
    }

    public WMBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, false);
    }

    public WMBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, false);
    }

    public WMBanner(Context context, boolean canExpand) {
        super(context);
        initViews(context, canExpand);
    }

    public void setBannerImgClickListener(BannerImgClickListener listener) {
        mBannerImgClickListener = listener;
    }

    /**
     * Copies the caller's list so later changes to it do not reach the banner, rebuilds the views,
     * then restarts image sizing from the first entry. bannerData must not be null, since the copy
     * constructor dereferences it.
     */
    public void setData(List<ShopListModel.ActivityMobile> bannerData) {
        if (mBanners != null)
            mBanners.clear();
        mBanners = new ArrayList<ShopListModel.ActivityMobile>(bannerData);
        if (mBanners == null || mBanners.size() == 0) {
            setImageViewNum(0);
        } else {
            setImageViewNum(mBanners.size());
        }
        fetchBannerImgIndex = 0;
        fetchImgAndSetHeight();
    }

    /**
     * Reuses the current views when their count already matches, blanking their bitmaps so stale
     * images do not show until new ones load; otherwise builds num fresh rounded views. A negative
     * num yields an empty list.
     */
    public void setImageViewNum(int num) {
        if (CommonUtils.isListNotEmpty(mViews) && mViews.size() == num) {
            for (View view:mViews) {
                if (view instanceof SimpleDraweeView) {
                    ((SimpleDraweeView)view).setImageBitmap(null);
                }
            }
            setViews(mViews);
        } else {
            List<SimpleDraweeView> views = new ArrayList<SimpleDraweeView>();
            if (num >= 0) {
                for (int i = 0; i < num; i++) {
                    views.add(createImgView());
                }
            }
            setViews(views);
        }
    }

    /**
     * Order matters here: removeAllViews also detaches the pager, which updateBannerView then adds
     * back along with the indicator or expand button.
     */
    public void setViews(List<SimpleDraweeView> views) {
        // Stops any pending auto-play tick so it cannot fire against the old views.
        stopAutoPlay();
        this.mViews = views;
        this.mRealCount = 0;
        removeAllViews();
        if (views != null)
            mRealCount = views.size();
        if (mRealCount > 0) {
            updateBannerView(getContext());
            updateExpandView();
            // With two banners the endless pager needs a third view. mViews is the same list as
            // views, so this also brings views to three and the check below passes.
            if (mRealCount == 2) {
                mViews.add(createImgView());
            }
            mViewPager.setAdapter(new BannerPagerAdapter());
            // Only more than one banner gets the page listener, indicator dots and auto-play; a
            // single banner stays a static page.
            if (mRealCount > 1) {
                if (views.size() < 3) {
                    throw new IllegalArgumentException("至少要3个view");
                }
                mViewPager.setOnPageChangeListener(new ChangePointListener());    // 加载圆点
                updatePointsView();
                processAutoPlay();
            }
        }
    }
    
    /**
     * 创建单个banner图片view
     */
    private SimpleDraweeView createImgView() {
        SimpleDraweeView img = new SimpleDraweeView(getContext());
        img.setLayoutParams(new ViewGroup.LayoutParams(RMP, RMP));
        setItemImgRound(img);
        return img;
    }    

    /**
     * 获取banner图片的高度
     */
   final void fetchImgAndSetHeight() {
        // Each banner is tried up to twice by wrapping with the modulo below. For example, three
        // banners try indices 0 to 5 (banners 0,1,2,0,1,2), then the index resets. With no banners
        // the bound is -1, so it returns before touching the empty list.
        if (fetchBannerImgIndex > mRealCount*2 - 1) {
            fetchBannerImgIndex = 0;// 循环遍历banner图片
            return;
        }
        String bannerImg = mBanners.get(fetchBannerImgIndex % mBanners.size()).getImg();
        ImageRequest imageRequest = ImageRequest.fromUri(Uri.parse(bannerImg));
        DataSource<CloseableReference<CloseableImage>>
                dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, null);
        // Results arrive on the UI thread. A decoded bitmap ends the chain; a null bitmap or a
        // failure moves on to the next banner.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable final Bitmap bitmap) {
                if (bitmap == null) {
                    fetchBannerImgIndex++;
                    fetchImgAndSetHeight();
                    return;
                }
                Logger.info("第 " + fetchBannerImgIndex + " 个Banner 图片获取成功");
                final int height = bitmap.getHeight();
                final int width = bitmap.getWidth();
                // Before the first layout the pager width is zero, so the height is computed in a
                // one-shot pre-draw listener that removes itself.
                if (mViewPager.getMeasuredWidth() == 0) {
                    mViewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                            int viewHeight = height * mViewPager.getMeasuredWidth() / width;
                            setViewPagerHeight(viewHeight);
                            return true;
                        }
                    });
                } else {
                    // Keeps the image aspect ratio at the pager width, multiplying before dividing
                    // in integers: a 750x300 image at width 1080 gives 300*1080/750 = 432.
                    int viewHeight = height * mViewPager.getMeasuredWidth() / width;
                    setViewPagerHeight(viewHeight);
                }
            }
            @Override
            public void onFailureImpl(DataSource dataSource) {
                Logger.error("第 " + fetchBannerImgIndex + " 个Banner 图片获取失败");
                fetchBannerImgIndex++;
                fetchImgAndSetHeight();
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * The cast relies on the pager having been added to this RelativeLayout with RelativeLayout
     * params; if it has no params yet, new ones are made.
     */
    final void setViewPagerHeight(int viewHeight) {
        mBanneiHeight = viewHeight;
        LayoutParams layoutParams = (LayoutParams) mViewPager.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new LayoutParams(RMP, viewHeight);
        }
        layoutParams.height = viewHeight;
        mViewPager.setLayoutParams(layoutParams);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void handleMessage(Message message) {
        if (mIsPlaying) {
            if (mViewPager.getHeight() > 0 &&hasWindowFocus()) {
                // Marks the coming selection as automatic for selectPage and the page listener.
                mPageChangedByHand = false;
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
            }
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPlayInterval);
        }
    }

    private void initViews(Context context, boolean canExpand) {
        mCanExpand = canExpand;
        // The pager is created once and reused by every setViews call.
        mViewPager = new BannerViewPager(context);
        mViewPager.setMatchChildHeight(false);
    }
    
    public void setmCanExpand(boolean canExpand) {
        this.mCanExpand = canExpand;
    }

    /**
     * Adds the pager at full width with wrapped height, then either the expand button at the
     * bottom right or the dot bar along the bottom, never both; updatePointsView only touches the
     * dot bar.
     */
    private void updateBannerView(Context context) {
        addView(mViewPager, new LayoutParams(RMP, RWC));

        if (mCanExpand) {
            mExpandImage = new ImageView(context);
            mExpandImage.setImageDrawable(getResources().getDrawable(R.drawable.banner_expand_image));

            LayoutParams expandLayoutParams = new LayoutParams(RWC, RWC);
            expandLayoutParams.addRule(ALIGN_PARENT_BOTTOM);
            expandLayoutParams.addRule(ALIGN_PARENT_RIGHT);
            addView(mExpandImage, expandLayoutParams);

            // Opens the list dialog with the current entries and the last measured banner height,
            // then reports a click statistic.
            mExpandImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new HomeBannerListDialog(getContext(), mBanners, mBanneiHeight, mBannerImgClickListener).show();
                    StatReporter2.sendStatistic("homepg.bannermd.total", "click");
                }
            });
        } else {
            LayoutParams lPIBar = new LayoutParams(RMP, RWC);
            lPIBar.addRule(ALIGN_PARENT_BOTTOM);
            mIndicatorBar = new IndicatorBar(context);
            addView(mIndicatorBar, lPIBar);
        }
    }

    public void setOnPageSelectedListener(onPageSelectedListener l) {
        mOnPageSelectedListener = l;
    }

    private void updatePointsView() {
        if (mIndicatorBar != null) {
            mIndicatorBar.setData(mRealCount);
            mIndicatorBar.selectPoint(0);
        }
    }

    /**
     * Resets the optional external indicators to the new count and to the first position.
     */
    private void updateExpandView() {
        if (mExpandIndicator != null) {
            mExpandIndicator.setTotalNum(mRealCount);
            mExpandIndicator.switchToPosition(0);
        }
        if (mHomeViewPagerIndexLayout != null) {
            mHomeViewPagerIndexLayout.emptyView();
            mHomeViewPagerIndexLayout.setView(mRealCount);
            mHomeViewPagerIndexLayout.setSelectStatusWithoutAnim(0);
        }
    }

    private void processAutoPlay() {
        if (mRealCount > 1) {
            // Starts far from adapter position zero so the user can swipe backwards, and at a
            // multiple of the view count so it maps to the first view: three views give 3000, and
            // 3000 % 3 = 0.
            mStartPosition = mViews.size() * 1000;
            mPageChangedByHand = false;
            mViewPager.setCurrentItem(mStartPosition);// 开始位置
            startAutoPlay();
        } else {
            switchToPoint(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(mRealCount>1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoPlay();
                    break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    /**
     * Drops every queued message and zeroes the count, so startAutoPlay refuses to run until
     * setViews is called again.
     */
    public void destroy() {
        stopAutoPlay();
        if (mAutoPlayHandler != null) {
            mAutoPlayHandler.removeCallbacksAndMessages(null);
        }
        mRealCount = 0;
        if(mBanners!=null){
            mBanners.clear();
        }
    }

    public boolean hasData() {
        return CommonUtils.isListNotEmpty(mBanners);
    }

    public void startAutoPlay() {
        // The flag stops a second message chain from starting when start is called twice, for
        // example by attach and then a touch release.
        if (!mIsPlaying && mRealCount > 1) {
            mIsPlaying = true;
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY, mAutoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        // Clearing the flag also stops handleMessage from rescheduling if a tick is already
        // running.
        mIsPlaying = false;
        mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY);
    }

    /**
     * Updates whichever of the three indicators is present.
     */
    private void switchToPoint(int newPosition) {
        if (mIndicatorBar != null) {
            mIndicatorBar.selectPoint(newPosition);
        }
        if (mExpandIndicator != null) {
            mExpandIndicator.switchToPosition(newPosition);
        }
        if (mHomeViewPagerIndexLayout != null) {
            mHomeViewPagerIndexLayout.setSelectStatus(newPosition);
        }
    }

    /**
     * Leaves any existing rounding alone; otherwise rounds all four corners with the banner corner
     * radius dimension.
     */
    public static void setItemImgRound(SimpleDraweeView mImg) {
        GenericDraweeHierarchy hierarchy = mImg.getHierarchy();
        if (hierarchy.getRoundingParams() == null) {
            float radius = mImg.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.waimai_corner_radius_banner);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadii(radius, radius, radius, radius);
            hierarchy.setRoundingParams(roundingParams);
        }
    }

    public interface onPageSelectedListener {
        /**
         * @param index           当前位置
         * @param pageChangeByHand 滑动切换page
         */
        void onPageSelected(int index, boolean pageChangeByHand);
    }

    /**
     * Forwards page selections to selectPage; it is registered only when there is more than one
     * banner.
     */
    public final class ChangePointListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }
    }

    private void selectPage(int position) {
        /**
         *  两个图片的时候多补一个view，位置按每两个一组计算
         */
        if (mRealCount == 2) {
            // The two-banner case cycles through three views, so the banner comes from the
            // distance to the start: with a start of 3000, positions 3001, 3002 and 2999 give 1, 0
            // and 1. Selecting the start itself shows point 0 without an exposure record.
            if (mStartPosition == position) {
                switchToPoint(0);
            } else {
                int p = Math.abs(position - mStartPosition) % 2;
                switchToPoint(p);
                mPosition = p;
                if(mStatType == STAT_TYPE_HOME) {
                    addStatHome();
                }else if(mStatType == STAT_TYPE_SHOPLIST) {
                    addStatShopList();
                }
            }
        } else {
            // For other counts the adapter position maps straight through the modulo; for example,
            // 3004 with three banners gives index 1.
            if (mBanners.size() != 0) {
                switchToPoint(position % mBanners.size());
                mPosition = position % mRealCount;
                if(mStatType == STAT_TYPE_HOME) {
                    addStatHome();
                }else if(mStatType == STAT_TYPE_SHOPLIST) {
                    addStatShopList();
                }
            } else {
                switchToPoint(0);
            }
        }
        // The listener gets the same real index, plus whether the change came from the user.
        if (mOnPageSelectedListener != null) {
            int p;
            /**
             * 两个tab的时候 只显示左右两个tab的位置的
             */
            if (mRealCount == 2) {
                p = Math.abs(position - mStartPosition) % 2;
            } else {
                p = mRealCount == 0 ? 0 : position % mRealCount;
            }
            mOnPageSelectedListener.onPageSelected(p, mPageChangedByHand);
        }
        // Sets the next selection back to manual by default; handleMessage and processAutoPlay
        // clear it just before their own page changes.
        mPageChangedByHand = true;
    }
    public void setmStatType(int type){
        mStatType = type;
    }

    /**
     * Records an exposure for the current banner only when ViewExposureUtils.isInsideRange accepts
     * this view against the dp offsets and screen width. Any exception is printed and mPosition
     * falls back to 0.
     */
    public void addStatHome() {
        try {
            if(mBanners.size() != 0) {
                if (ViewExposureUtils.isInsideRange(this, ViewExposureUtils.getDp65(getContext()),
                        ViewExposureUtils.getScreenWidth(getContext()) - ViewExposureUtils.getDp50(getContext()))) {
                    exposeViewModel.setPartialAllowed(false);
                    StatExposeManager.getInstance().getHomeExposeModule().addStatHomeBanner(mBanners.get(mPosition), "" + mPosition, exposeViewModel);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            mPosition = 0;
        }
    }

    /**
     * Shop-list counterpart of addStatHome, with a different range and exposure module.
     */
    public void addStatShopList() {
        try {
            if(mBanners.size() != 0) {
                if (ViewExposureUtils.isInsideRange(this, ViewExposureUtils.getDp119(getContext()),
                        ViewExposureUtils.getScreenWidth(getContext()))) {
                    exposeViewModel.setPartialAllowed(false);
                    StatExposeManager.getInstance().getShopListExposeModule().addStatShopListBanner(mBanners.get(mPosition), "" + mPosition, exposeViewModel);
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
            mPosition = 0;
        }
    }


    public List<ShopListModel.ActivityMobile> getmBanners(){
        return mBanners;
    }

    public void registerIndexLayout(HomeViewPagerIndexLayout indexLayout){
        this.mHomeViewPagerIndexLayout = indexLayout;
    }

    public void setExpandImageVisibility(int visibility){
        if(mExpandImage != null){
            mExpandImage.setVisibility(visibility);
        }
    }

    /**
     * Reports one page for a single banner and Integer.MAX_VALUE otherwise, so multiple banners
     * scroll endlessly over the few reused views.
     */
    public final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (mRealCount == 1) {
                return 1;
            }
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Many positions share one view instance, and position % size picks it. A view still
            // attached to the pager is detached first, because addView throws for a child that
            // already has a parent.
            int index = position % mViews.size();
            final SimpleDraweeView view = mViews.get(index);
            if (container.equals(view.getParent())) {
                container.removeView(view);
            }
            // The click listener is rebuilt on each instantiation so it captures this position;
            // clicks are ignored while Utils.clickDisabled is set.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.clickDisabled) {
                        return;
                    }
                    final int p;
                    if (mRealCount == 0) {
                        p = 0;
                    } else {
                        p = position % mRealCount;
                    }
                    // 根据page点击来获取position
                    if (mRealCount == 2) {
                        // Two banners use the same distance-from-start mapping as selectPage, so
                        // the clicked entry matches the indicator.
                        int real = Math.abs(position - mStartPosition) % 2;
                        String url = mBanners.get(real).getImgLink();
                        int from = mBanners.get(real).getIs_from_new_userentry();
                        String image_id = mBanners.get(real).getImage_id();
                        if (null != mBannerImgClickListener)
                            mBannerImgClickListener.onBannerImgClick(url, image_id, real, 1 == from ? true : false);
                    } else {
                        String url = mBanners.get(p).getImgLink();
                        int from = mBanners.get(p).getIs_from_new_userentry();
                        String image_id = mBanners.get(p).getImage_id();
                        if (null != mBannerImgClickListener)
                            mBannerImgClickListener.onBannerImgClick(url, image_id, p, 1 == from ? true : false);
                    }
                }
            });
            view.setOnTouchListener(mAlphaOnTouchListener);
            /**
             * 2个tab的时候加载2个，最终填到adapter的4个tab里面取出来的数据
             * 需要用真有的数据来加载图片
             */
            try {
                // The padded third view in the two-banner case must show a real banner, so its
                // image comes from the distance mapping. A failure here only skips loading the
                // image; the view is still added.
                String picUrl;
                if (mRealCount == 2) {
                    int real = Math.abs(position - mStartPosition) % 2;
                    picUrl = mBanners.get(real).getImg();
                } else {
                    picUrl = mBanners.get(index).getImg();
                }
                DraweeController controller
                         = Fresco.newDraweeControllerBuilder()
                        .setUri(Uri.parse(picUrl))
                        .build();
                view.setController(controller);
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(view);
            return view;
        }

        /**
         * Views are shared across positions and detached in instantiateItem instead, so nothing is
         * removed here.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Warning：不要在这里调用removeView
        }
    }
}

/*
 * Shows a swipeable, auto-advancing carousel of activity banners with an optional page indicator,
 * click tracking and exposure statistics. setData filters the input banners, setImageViewNum sizes
 * a reused pool of item views, and setViews rebuilds the pager, adapter, indicator and auto-play.
 * With more than one banner the adapter reports a near-unbounded page count and starts far into
 * it, so the user can swipe either way, and every position is mapped back to a banner by modulo.
 * Auto-play is a self-rescheduling handler message loop gated by mIsPlaying, paused while touched
 * and while detached. Page selection moves the indicator and, depending on mStatType, records an
 * exposure for the banner shown.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.listener.BannerImgClickListener;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.stat.StatExposeManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import app.network.MessageListener;
import app.network.SafeHandler;
import app.network.SpmEventHelper;
import app.network.SpmTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.widget.BannerViewPager;

/**
 * Implements MessageListener so the auto-play messages sent through mAutoPlayHandler arrive in
 * handleMessage.
 */
public class HomeBannerView extends RelativeLayout implements MessageListener {

    public static final int RMP = LayoutParams.MATCH_PARENT;
    public static final int RWC = LayoutParams.WRAP_CONTENT;
    public Context mContext;
    /**
     * Delay between automatic page advances in milliseconds, i.e. 4 seconds; also the delay of the
     * first advance after startAutoPlay.
     */
    public int mAutoPlayInterval = 1000 * 4;// 自动轮播间隔
    /**
     * Banners kept by checkBanners; their order defines the indices used by the indicator, the
     * click callbacks and the statistics.
     */
    public List<ShopListModel.ActivityMobile> mBanners;
    /**
     * Pool of item views the adapter cycles through; with exactly two banners it holds one extra
     * view, so its size can exceed mRealCount.
     */
    public List<HomeBannerItemView> mViews;
    public BannerViewPager mViewPager;
    public int mRealCount = 0; // mViews的真实数量
    /**
     * Assigned whenever more than one banner is shown, but only the two-banner paths read it,
     * taking the distance from it modulo 2.
     */
    public int mStartPosition = 0;  // 真实数量为2时的起始位
    public static final int WHAT_AUTO_PLAY_CODE = 1000;
    /**
     * Keeps a second auto-play message from being queued; handleMessage ends the loop when it is
     * false.
     */
    public boolean mIsPlaying = false;
    public HomeViewPagerIndexLayout mHomeViewPagerIndexLayout;
    public boolean isFestival = false;
    public boolean isFromHome = true;
    public String mEightEntryId = "";
    public String mEightEntryTitle = "";
    public BannerImgClickListener mBannerImgClickListener;

    /**
     * The WHAT_AUTO_PLAY_CODE messages sent through this handler drive the loop in handleMessage.
     */
    public SafeHandler.WeakHandler mAutoPlayHandler = new SafeHandler(this).getHandler();

    /**
     * Banner index of the selected page, read by addStatHome and addStatShopList; reset to 0 when
     * recording fails.
     */
    public int mPosition = 0;
    /**
     * Chooses the statistics path in selectPage; any value other than STAT_TYPE_HOME or
     * STAT_TYPE_SHOPLIST records nothing.
     */
    public int mStatType;
    public static final int STAT_TYPE_HOME = 1;            //首页统计类型
    public static final int STAT_TYPE_SHOPLIST = 2;        //店铺列表页统计类型

    /**
     * One exposure record reused for every statistics call; partial exposure is switched off
     * before each use.
     */
    public ExposureInfo exposeViewModel = new ExposureInfo();

    public HomeBannerView(Context context) {
        super(context);
        initViews(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HomeBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The pager is created here but only added as a child in setViews, once there is at least one
     * banner.
     */
    private void initViews(Context context) {
        mContext = context;
        mViewPager = new BannerViewPager(context);
        mViewPager.setMatchChildHeight(true);

        setViewPagerParams();
    }

    public void setFromHome(boolean isFromHome) {
        this.isFromHome = isFromHome;
    }

    /**
     * 设置是否是节假日
     */
    public void setFestival(boolean festival) {
        // Call before setData: the flag decides which image field checkBanners requires, and
        // createImgView builds new item views in the matching mode.
        isFestival = festival;
        setViewPagerParams();
    }

    /**
     * Festival mode spaces pages 15dp apart; otherwise pages sit edge to edge.
     */
    private void setViewPagerParams() {
        if (mViewPager != null) {
            if (isFestival) {
                mViewPager.setPageMargin(Utils.dip2px(mContext, 15.0F));
            } else {
                mViewPager.setPageMargin(0);
            }
        }
    }

    public void setBannerImgClickListener(BannerImgClickListener listener) {
        mBannerImgClickListener = listener;
    }

    /**
     * 设置数据
     */
    public void setData(List<ShopListModel.ActivityMobile> data, String entryId, String entryTitle) {
        // Null or empty id and title become empty strings, so the click statistics carry "" rather
        // than null.
        mEightEntryId = TextUtils.isEmpty(entryId) ? "" : entryId;
        mEightEntryTitle = TextUtils.isEmpty(entryTitle) ? "" : entryTitle;

        // The existing list is cleared and refilled rather than replaced, so a list obtained
        // earlier from getBanners sees the new content.
        if (mBanners != null) {
            mBanners.clear();
        } else {
            mBanners = new ArrayList<ShopListModel.ActivityMobile>();
        }
        checkBanners(data);
        // The number of item views follows the filtered banner count, not the size of the input
        // list.
        setImageViewNum(mBanners != null ? mBanners.size() : 0);
    }

    /**
     * 筛选符合条件的banner：非节假日：ImgBigUrl不为空；节假日：ImgUrl不为空
     */
    private void checkBanners(List<ShopListModel.ActivityMobile> data) {
        // Keeps, in input order, each non-null entry that has the image field of the current mode,
        // e.g. five entries of which two lack the big image yield three banners outside festival
        // mode; data itself must not be null.
        if (mBanners != null) {
            for (int i = 0; i < data.size(); i++) {
                ShopListModel.ActivityMobile model = data.get(i);
                if (model != null) {
                    if (isFestival) {
                        if (!TextUtils.isEmpty(model.getImg())) {
                            mBanners.add(model);
                        }
                    } else {
                        if (!TextUtils.isEmpty(model.getImg_big())) {
                            mBanners.add(model);
                        }
                    }
                }
            }
        }
    }

    public void setImageViewNum(int num) {
        if (mViews == null) {
            mViews = new ArrayList<HomeBannerItemView>();
        }
        // Existing views are reused and only the shortfall is created; shrinking keeps the first
        // num views, e.g. going from 4 to 2 keeps views 0 and 1.
        if (num >= mViews.size()) {
            for (int i = mViews.size(); i < num; i++) {
                mViews.add(createImgView());
            }
        } else {
            mViews = mViews.subList(0, num);
        }
        setViews();
    }

    /**
     * 设置产品需要轮播的图片数据
     */
    private void setViews() {

        // Auto-play stops before the rebuild so no pending advance runs against the old adapter;
        // processAutoPlay restarts it when more than one banner is shown.
        stopAutoPlay();

        // Detaches the pager so updateBannerView can add it again without it already having a
        // parent.
        removeAllViews();

        mRealCount = mViews != null ? mViews.size() : 0;

        // With no banners the layout stays empty and no adapter is set.
        if (mRealCount > 0) {
            updateBannerView(getContext());
            updateExpandView();

            // Banners A and B get views v0, v1 and a new v2: the pager keeps the current page and
            // its neighbours attached at once, each needing its own view instance, while data
            // indices are still taken modulo 2.
            if (mRealCount == 2) {//数量为2时，处理成3个（只有滚动需求，点击效果跟数量为2一样）
                mViews.add(createImgView());
            }

            mViewPager.setAdapter(new HomeBannerPagerAdapter());

            // Only a multi-banner carousel gets the page listener and auto-play; a single banner
            // stays one static page.
            if (mRealCount > 1) {
                if (mViews != null && mViews.size() < 3) {
                    throw new IllegalArgumentException("至少要3个view");
                }

                mViewPager.setOnPageChangeListener(new ChangePointListener());
                processAutoPlay();
            }
        }
    }

    private HomeBannerItemView createImgView() {
        return new HomeBannerItemView(getContext(), isFestival);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    /**
     * Each message advances one page and schedules the next, so the loop runs until stopAutoPlay
     * clears mIsPlaying and removes the pending message. With zero pager height or no window focus
     * the page stays put but the next check is still queued, so advancing resumes within one
     * interval after focus returns.
     */
    @Override
    public void handleMessage(Message msg) {
        if (!mIsPlaying) return;

        if (mViewPager.getHeight() > 0 && hasWindowFocus()) {
            // 如果不在最前方，则不滚动，并继续轮询
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }

        mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY_CODE, mAutoPlayInterval);
    }

    private void updateBannerView(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RMP, RWC);
        addView(mViewPager, layoutParams);
    }

    /**
     * One dot per real banner, not per view, so two banners show two dots even though three views
     * exist; the first dot is selected without animation.
     */
    private void updateExpandView() {
        if (mHomeViewPagerIndexLayout != null) {
            mHomeViewPagerIndexLayout.emptyView();
            mHomeViewPagerIndexLayout.setView(mRealCount);
            mHomeViewPagerIndexLayout.setSelectStatusWithoutAnim(0);
        }
    }

    /**
     * 自动轮播逻辑
     */
    private void processAutoPlay() {
        // Starting deep in the page range lets the user swipe backwards too; a multiple of the
        // pool size maps the start to view 0, e.g. 3 banners give 3000 and 3000 % 3 = 0, and 2
        // banners with 3 views also give 3000.
        if (mRealCount > 1) {
            mStartPosition = mViews.size() * 1000;
            mViewPager.setCurrentItem(mStartPosition);
            startAutoPlay();
        } else {
            switchToPoint(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch pauses auto-play while a finger is down and restarts it on release or cancel, so
        // no automatic advance is queued during a drag; a single banner passes touches through
        // unchanged.
        if (mRealCount > 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoPlay();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restarts auto-play on re-attach; startAutoPlay ignores the call when already playing or
        // when there is one banner or none.
        startAutoPlay();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAutoPlay();
    }

    /**
     * Stops the loop, drops every pending message on the handler and empties the banner list;
     * mRealCount 0 also keeps a later attach or touch from restarting auto-play.
     */
    public void destroy() {
        stopAutoPlay();
        if (mAutoPlayHandler != null) {
            mAutoPlayHandler.removeCallbacksAndMessages(null);
        }
        mRealCount = 0;
        if (mBanners != null) {
            mBanners.clear();
        }
    }

    public void startAutoPlay() {
        // The mIsPlaying check keeps repeated calls from attach and touch release from queueing
        // extra messages, which would advance pages more than once per interval.
        if (!mIsPlaying && mRealCount > 1) {
            mIsPlaying = true;
            mAutoPlayHandler.sendEmptyMessageDelayed(WHAT_AUTO_PLAY_CODE, mAutoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        mIsPlaying = false;
        mAutoPlayHandler.removeMessages(WHAT_AUTO_PLAY_CODE);
    }

    public final class ChangePointListener implements ViewPager.OnPageChangeListener {

        private ChangePointListener() {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Maps an unbounded pager position back to a banner. With two banners the distance from
     * mStartPosition modulo 2 is used, e.g. 2999 gives |2999 - 3000| % 2 = 1, and the start page
     * only resets the dot without recording. Otherwise position modulo the count is used, e.g.
     * 3004 with 3 banners selects banner 1.
     */
    private void selectPage(int position) {
        if (mRealCount == 2) {
            if (mStartPosition == position) {
                switchToPoint(0);
            } else {
                int m = Math.abs(position - mStartPosition) % 2;
                switchToPoint(m);
                mPosition = m;
                if (mStatType == STAT_TYPE_HOME) {
                    addStatHome();
                } else if (mStatType == STAT_TYPE_SHOPLIST) {
                    addStatShopList();
                }
            }
        } else if (mBanners.size() == 0) {
            switchToPoint(0);
        } else {
            switchToPoint(position % mBanners.size());
            // After setData, mRealCount equals mBanners.size(), so the indicator and mPosition get
            // the same index.
            mPosition = position % mRealCount;
            if (mStatType == STAT_TYPE_HOME) {
                addStatHome();
            } else if (mStatType == STAT_TYPE_SHOPLIST) {
                addStatShopList();
            }
        }
    }

    private void switchToPoint(int value) {
        if (mHomeViewPagerIndexLayout != null) {
            mHomeViewPagerIndexLayout.setSelectStatus(value);
        }
    }

    /**
     * Serves the unbounded page range by recycling the views in mViews modulo the pool size;
     * destroyItem leaves views attached, so instantiateItem must detach a view before adding it
     * again.
     */
    public final class HomeBannerPagerAdapter extends PagerAdapter {

        private HomeBannerPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // E.g. position 3004 with a pool of 3 uses view 1; with two banners, view and banner
            // indices differ, as 3002 uses view 2 but banner 0.
            int ni = position % mViews.size();
            final HomeBannerItemView view = mViews.get(ni);
            // addView would throw for a child that already has a parent, so a recycled view still
            // in the container is removed first.
            if (container.equals(view.getParent())) {
                container.removeView(view);
            }

            // A new listener is set on every instantiation so it captures this page's position.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Clicks are ignored while the shared Utils.clickDisabled flag is set.
                    if (Utils.clickDisabled) {
                        return;
                    }

                    int index = 0;
                    if (mRealCount == 0) {
                        index = 0;
                    } else {
                        index = position % mRealCount;
                    }
                    // Two banners resolve the clicked banner by distance from mStartPosition
                    // modulo 2, the same rule selectPage and the data binding below use.
                    if (mRealCount == 2) {
                        int position2 = Math.abs(position - mStartPosition) % 2;
                        ShopListModel.ActivityMobile mobile = mBanners.get(position2);
                        if (mobile != null) {
                            String link = TextUtils.isEmpty(mobile.getImgLink()) ? ""
                                    : mobile.getImgLink();
                            int is_from_new_userentry = mobile.getIs_from_new_userentry();

                            final String entryId = TextUtils.isEmpty(mobile.getImage_id()) ? ""
                                    : mobile.getImage_id();
                            final String entryTitle = TextUtils.isEmpty(mobile.getImgTitle()) ? ""
                                    : mobile.getImgTitle();
                            // Statistics use a 1-based index, while the click listener receives
                            // the 0-based position2.
                            final String index2 = (position2 + 1) + "";

                            // Home banners report Module-Click_Banner; other screens report
                            // Module-Click_EightEntryBanner with the eight-entry id and title
                            // added.
                            if (isFromHome) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("entrance_id", entryId);
                                params.put("entrance_title", entryTitle);
                                params.put("index", index2);
                                SpmEventHelper.trackView(view,
                                        "Module-Click_Banner",
                                        params,
                                        new SpmTracker.SpmSource() {
                                            @Override
                                            public String getSpmc() {
                                                return "Module-Click_Banner";
                                            }

                                            @Override
                                            public String getSpmd() {
                                                return index2;
                                            }
                                        });
                            } else {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("eightEntry_id", TextUtils
                                        .isEmpty(mEightEntryId) ? ""
                                        : mEightEntryId);
                                params.put("eightEntry_title", TextUtils
                                        .isEmpty(mEightEntryTitle) ? ""
                                        : mEightEntryTitle);
                                params.put("entrance_id", entryId);
                                params.put("entrance_title", entryTitle);
                                params.put("index", index2);
                                SpmEventHelper.trackView(view,
                                        "Module-Click_EightEntryBanner",
                                        params,
                                        new SpmTracker.SpmSource() {
                                            @Override
                                            public String getSpmc() {
                                                return "Module-Click_EightEntryBanner";
                                            }

                                            @Override
                                            public String getSpmd() {
                                                return index2;
                                            }
                                        });
                            }

                            // The listener gets the link, the image id, the 0-based banner index
                            // and whether is_from_new_userentry equals 1.
                            if (mBannerImgClickListener != null) {
                                mBannerImgClickListener
                                        .onBannerImgClick(link, entryId, position2, 1 == is_from_new_userentry);
                            }
                        }
                    } else {
                        // index is position % mRealCount, e.g. position 3005 with 3 banners clicks
                        // banner 2.
                        ShopListModel.ActivityMobile mobile = mBanners.get(index);
                        if (mobile != null) {
                            String link = TextUtils
                                    .isEmpty(mobile.getImgLink()) ? ""
                                    : mobile.getImgLink();
                            int is_from_new_userentry = mobile
                                    .getIs_from_new_userentry();

                            final String entryId = TextUtils.isEmpty(mobile
                                    .getImage_id()) ? ""
                                    : mobile.getImage_id();
                            final String entryTitle = TextUtils.isEmpty(mobile
                                    .getImgTitle()) ? "" : mobile.getImgTitle();
                            final String index2 = (index + 1) + "";

                            // Here the home event carries the eight-entry id and title, while
                            // Module-Click_EightEntryBanner carries only the entrance fields and
                            // index.
                            if (isFromHome) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("entrance_id", entryId);
                                params.put("entrance_title", entryTitle);
                                params.put("index", index2);
                                params.put("eightEntry_id", TextUtils.isEmpty(mEightEntryId) ? ""
                                        : mEightEntryId);
                                params.put("eightEntry_title", TextUtils.isEmpty(mEightEntryTitle) ? ""
                                        : mEightEntryTitle);
                                SpmEventHelper.trackView(view,
                                        "Module-Click_Banner",
                                        params,
                                        new SpmTracker.SpmSource() {
                                            @Override
                                            public String getSpmc() {
                                                return "Module-Click_Banner";
                                            }

                                            @Override
                                            public String getSpmd() {
                                                return index2;
                                            }
                                        });
                            } else {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("entrance_id", entryId);
                                params.put("entrance_title", entryTitle);
                                params.put("index", index2);
                                SpmEventHelper.trackView(view,
                                        "Module-Click_EightEntryBanner",
                                        params,
                                        new SpmTracker.SpmSource() {
                                            @Override
                                            public String getSpmc() {
                                                return "Module-Click_EightEntryBanner";
                                            }

                                            @Override
                                            public String getSpmd() {
                                                return index2;
                                            }
                                        });
                            }

                            if (mBannerImgClickListener != null) {
                                mBannerImgClickListener
                                        .onBannerImgClick(link, entryId, index, 1 == is_from_new_userentry);
                            }
                        }
                    }
                }
            });

            // Binding uses the same index rule as clicks; an exception while binding is logged and
            // the view is still added.
            try {
                if (mRealCount == 2) {
                    ni = Math.abs(position - mStartPosition) % 2;
                }
                view.setData(mBanners.get(ni), isFestival, ni, isFromHome,
                        mEightEntryId, mEightEntryTitle);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

            container.addView(view);
            return view;
        }

        /**
         * Views stay in the container; instantiateItem detaches and re-adds them when their page
         * is requested again.
         */
        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Any count other than 1 reports Integer.MAX_VALUE pages, so swiping effectively has
            // no end; a single banner is one fixed page.
            return mRealCount != 1 ? Integer.MAX_VALUE : 1;
        }

    }


    public List<ShopListModel.ActivityMobile> getBanners() {
        return mBanners;
    }

    /**
     * The indicator is only rebuilt in setViews, so it must be registered before setData for its
     * dots to be created.
     */
    public void registerIndexLayout(HomeViewPagerIndexLayout indexLayout) {
        mHomeViewPagerIndexLayout = indexLayout;
    }

    /**
     * 设置埋点类型
     */
    public void setStatType(int statType) {
        mStatType = statType;
    }

    /**
     * Records exposure of banner mPosition in the home module only when isInsideRange places this
     * view within the height from getDp65 and the screen width minus getDp50; the index sent is
     * mPosition as a string.
     */
    public void addStatHome() {

        try {
            if (mBanners.size() != 0) {
                int heightpx = ViewExposureUtils.getDp65(getContext());
                int partialWidthpx = ViewExposureUtils.getScreenWidth(getContext())
                        - ViewExposureUtils.getDp50(getContext());
                boolean isCurExpose = ViewExposureUtils.isInsideRange(this, heightpx, partialWidthpx);

                if (isCurExpose) {
                    exposeViewModel.setPartialAllowed(false);
                    StatExposeManager.getInstance()
                            .getHomeExposeModule()
                            .addStatHomeBanner(mBanners.get(mPosition), mPosition + "", exposeViewModel);
                }
            }

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Any failure while recording is logged and the index reset, so the next selection
            // starts from a valid position.
            mPosition = 0;
        }
    }

    /**
     * Same flow as addStatHome, but checked against the getDp119 height and the full screen width
     * and recorded in the shop-list module.
     */
    public void addStatShopList() {

        try {
            if (mBanners.size() != 0) {
                int heightpx = ViewExposureUtils.getDp119(getContext());
                int widthpx = ViewExposureUtils.getScreenWidth(getContext());
                boolean isCurExpose = ViewExposureUtils.isInsideRange(this, heightpx, widthpx);

                if (isCurExpose) {
                    exposeViewModel.setPartialAllowed(false);
                    StatExposeManager.getInstance().getShopListExposeModule()
                            .addStatShopListBanner(mBanners.get(mPosition), mPosition + "", exposeViewModel);
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            mPosition = 0;
        }
    }
}

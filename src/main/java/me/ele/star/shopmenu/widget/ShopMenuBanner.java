/*
 * Shows shop topic banners as an endlessly swipeable image pager with indicator dots, optional
 * timed paging, click callbacks and show/click tracking. setData copies the topics and builds one
 * rounded image view per page. It then hands them to a fresh BannerAdapter, and setViews attaches
 * PageChangeListener and jumps to a far start position so the user can swipe either way. Pages map
 * back to topics by position modulo the view or topic count, and the dots follow onPageSelected.
 * Timed paging runs as a chain of delayed AUTO_SCROLL_WHAT messages handled in handleMessage, and
 * touch interception locks each gesture to one direction so the banner can sit inside a vertically
 * scrolling parent.
 */
package me.ele.star.shopmenu.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import app.network.MessageListener;
import app.network.SafeHandler;
import app.network.SpmEventHelper;
import app.network.SpmTracker;
import app.network.SpmViewTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ele.star.shopmenu.R;
import me.ele.star.shopmenu.model.ShopMenuModel;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.widget.IndicatorBar;

public class ShopMenuBanner extends RelativeLayout implements MessageListener {

    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    public static final int SCROLL_NONE = 0;
    public static final int SCROLL_HORIZONTAL = 1;
    public static final int SCROLL_VERTICAL = 2;

    /**
     * The what code of the paging message; stopAutoScroll removes messages by this code, while
     * handleMessage does not check it.
     */
    public static final int AUTO_SCROLL_WHAT = 1000;
    /**
     * Delay in milliseconds between automatic page advances, used for the first post and for each
     * repost.
     */
    public static final int AUTO_SCROLL_DELAY = 5000;

    public ViewPager viewPager;
    public IndicatorBar indicatorBar;
    public ImageClickListener imageClickListener;

    /**
     * Posts the delayed paging messages; this view is passed to SafeHandler as its
     * MessageListener.
     */
    public SafeHandler.WeakHandler autoScrollHandler = new SafeHandler(this).getHandler();

    /**
     * Number of distinct topics before any doubling; it drives the page count, the number of dots
     * and the modulo that maps a page position to a topic.
     */
    public int topicCount = 0;
    /**
     * This view's own copy, possibly doubled, so its size matches views and an index into views is
     * also an index into it.
     */
    public List<ShopMenuModel.ShopTopic> topics;
    public int startPosition = 0;

    /**
     * True while a paging chain is running; it keeps a second chain from being posted and tells
     * handleMessage whether to continue.
     */
    public boolean isAutoScrolling = false;

    /**
     * Set false just before a programmatic page change and back to true in onPageSelected.
     */
    public boolean notifyOnSelect = true;

    public TextView titleView;
    public List<View> views;
    public int touchSlop;
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared with later moves to decide the
     * gesture direction.
     */
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    /**
     * One of the SCROLL_ constants; reset to SCROLL_NONE on down, up and cancel.
     */
    public int scrollDirection;
    /**
     * Set by setData; timed paging is only started when it is true.
     */
    public boolean autoPlay = false;

    public ShopMenuBanner(Context context) {
        this(context, null);
        InstantFixClassMap.get(2766, 18000);
    }

    public ShopMenuBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        InstantFixClassMap.get(2766, 18001);
    }

    public ShopMenuBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        InstantFixClassMap.get(2766, 18002);
        init(context);
    }

    private void init(Context context) {
        // When InstantFixClassMap returns a replacement for this method id, the call is handed to
        // it and the body is skipped; the same guard opens the methods below.
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18003);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18003, this, context);
            return;
        }
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        viewPager = new ViewPager(context);
        // The pager is added first, so the bottom-aligned indicator bar added next is drawn over
        // the images.
        addView(viewPager, new LayoutParams(MATCH_PARENT, MATCH_PARENT));

        LayoutParams lp = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        indicatorBar = new IndicatorBar(context);
        indicatorBar.setIndicatorRes(R.drawable.shopmenu_banner_point);
        indicatorBar.setIndicatorMargin(CommonUtils.dipToPx(getContext(), 5.0F));
        addView(indicatorBar, lp);
    }

    public void setData(List<ShopMenuModel.ShopTopic> topics, boolean autoPlay) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18004);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18004, this, topics, new Boolean(autoPlay));
            return;
        }
        this.autoPlay = autoPlay;
        // The previous copy is emptied before being replaced. The caller's list is copied, so
        // passing the same instance again keeps its topics.
        if (this.topics != null) {
            this.topics.clear();
        }
        // A null argument leaves topics null, which hasTopics and the empty branch below treat
        // like an empty list.
        this.topics = topics != null ? new ArrayList<ShopMenuModel.ShopTopic>(topics) : null;
        topicCount = 0;
        if (CommonUtils.isListNotEmpty(this.topics)) {
            topicCount = this.topics.size();
            // With two or three topics the copy is doubled (2 becomes 4, 3 becomes 6). With only
            // two views, pages p-1 and p+1 would need the
            // same View object at once. topicCount keeps the undoubled count.
            if (this.topics.size() == 2 || this.topics.size() == 3) {
                //这里补list
                this.topics.addAll(topics);
            }
            // One view per entry of the possibly doubled copy, so 3 topics give 6 views while
            // topicCount stays 3.
            fillViews(this.topics.size());
        } else {
            fillViews(0);
        }
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18005);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18005, this, imageClickListener);
            return;
        }
        this.imageClickListener = imageClickListener;
    }

    public void refreshAdapter() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18006);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18006, this);
            return;
        }
        // The adapter reads topicCount and views when the pager asks, so notifying makes the pager
        // pick up their current values.
        BannerAdapter adapter = (BannerAdapter) viewPager.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean hasTopics() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18007);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(18007, this)).booleanValue();
        }
        // Checks this view's copy, so it turns false after reset even though the pages are still
        // shown.
        return CommonUtils.isListNotEmpty(topics);
    }

    public void reset() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18008);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18008, this);
            return;
        }
        stopAutoScroll();
        if (autoScrollHandler != null) {
            // A null token removes every pending message and callback on the handler, not only
            // AUTO_SCROLL_WHAT.
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
        topicCount = 0;
        if (topics != null) {
            // Empties this view's copy. The views and adapter stay as they are until the next
            // setData.
            topics.clear();
        }
    }

    private void scrollToStart() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18009);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18009, this);
            return;
        }
        if (topicCount > 1) {
            // A multiple of views.size() maps to view 0 and topic 0: 2 topics give 4 views and
            // position 4000, where 4000 % 4 = 0 and 4000 % 2 = 0, and the large value leaves
            // thousands of pages to swipe backwards.
            startPosition = views.size() * 1000;
            notifyOnSelect = false;
            viewPager.setCurrentItem(startPosition);
        } else {
            // With zero or one topic the pager stays at position 0 and only the dot selection is
            // reset.
            setIndicatorIndex(0);
        }
    }

    private void fillViews(int count) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18010);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18010, this, new Integer(count));
            return;
        }
        ArrayList<View> list = new ArrayList<>();
        // A negative count yields an empty list, the same as zero.
        if (count >= 0) {
            for (int i = 0; i < count; i++) {
                list.add(createImageView());
            }
        }
        setViews(list);
    }

    private void setViews(List<View> views) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18011);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18011, this, views);
            return;
        }
        // Any paging chain running over the old pages is cancelled before the adapter changes.
        stopAutoScroll();
        this.views = views;
        // A new adapter makes the pager drop the old pages; it has to be in place before
        // scrollToStart, which needs a page count above the start position.
        viewPager.setAdapter(new BannerAdapter());

        // The page listener, indicator dots and far start position are set up only for a
        // multi-topic banner. A single topic stays at position 0 with no dots.
        if (topicCount > 1) {
            viewPager.setOnPageChangeListener(new PageChangeListener());
            initIndicator();
            scrollToStart();
        } else {
            indicatorBar.setData(0);
        }
        setIndicatorIndex(0);
    }

    private void initIndicator() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18012);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18012, this);
            return;
        }
        indicatorBar.setData(topicCount);
        indicatorBar.selectPoint(0);
    }

    private View createImageView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18013);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(18013, this);
        }
        SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy hierarchy = builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY).build();
        // Rounding is applied only if the built hierarchy has none, with the same radius on all
        // four corners, taken from the banner corner dimension.
        if (hierarchy.getRoundingParams() == null) {
            RoundingParams params = new RoundingParams();
            float radius = (float) getContext().getResources().getDimensionPixelSize(R.dimen.waimai_corner_radius_banner);
            params.setCornersRadii(radius, radius, radius, radius);
            hierarchy.setRoundingParams(params);
        }
        // Shown until the banner image has loaded, and for pages whose topic has no banner URL.
        hierarchy.setPlaceholderImage(R.drawable.shop_banner_place_normal);
        simpleDraweeView.setHierarchy(hierarchy);
        return simpleDraweeView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18014);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(18014, this, ev)).booleanValue();
        }
        // Only a multi-topic banner can be paging, so any touch down on one halts the chain before
        // the event is dispatched as usual.
        if (topicCount > 1) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoScroll();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18015);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(18015, this, ev)).booleanValue();
        }

        // This result is what gets returned unless the gesture is found to be vertical.
        boolean canScroll = super.onInterceptTouchEvent(ev);

        switch (ev.getAction() & MotionEvent.ACTION_MASK){
           case MotionEvent.ACTION_DOWN: {
               ev.getX();
               // Claims the gesture until its direction is known, so a scrolling parent cannot
               // take it on the first small move.
               getParent().requestDisallowInterceptTouchEvent(true);
               downX = ev.getRawX();
               downY = ev.getRawY();
               scrollDirection = SCROLL_NONE;
               break;
           }
            case MotionEvent.ACTION_UP:
               case MotionEvent.ACTION_CANCEL:
                scrollDirection = SCROLL_NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
               // lock the gesture to one direction once it passes a small threshold
               if (scrollDirection == SCROLL_HORIZONTAL) {
                   break;
               } else if (scrollDirection == SCROLL_VERTICAL) {
                   // Once vertical, every further move is left to the parent.
                   return false;
               } else {
                   if (scrollDirection == SCROLL_NONE) {
                       // The differences are in raw screen pixels and are compared with a fixed 5,
                       // not with touchSlop: dx 8 and dy 3 locks horizontal, dx 2 and dy 4 stays
                       // undecided, and equal differences never lock.
                       float diffX = Math.abs(ev.getRawX() - downX);
                       float diffY = Math.abs(ev.getRawY() - downY);
                       if (diffX > diffY) {
                           if (diffX > 5f) {
                               scrollDirection = SCROLL_HORIZONTAL;
                               getParent().requestDisallowInterceptTouchEvent(true);
                           }
                       } else if (diffY > diffX) {
                           if (diffY > 5f) {
                               scrollDirection = SCROLL_VERTICAL;
                               // Releases the parent so it can intercept the rest of the vertical
                               // drag.
                               getParent().requestDisallowInterceptTouchEvent(false);
                               return false;
                           }
                       }
                   }
               }
            // A move that locks nothing, or locks horizontal, falls through to here and returns
            // the RelativeLayout result.
            default:
               break;
        }
        return canScroll;


    }

    @Override
    public void onAttachedToWindow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18016);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18016, this);
            return;
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18017);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18017, this);
            return;
        }
        super.onDetachedFromWindow();
        // Removes the pending paging message so it does not fire while the view is detached.
        stopAutoScroll();
    }

    public void resume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18018);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18018, this);
            return;
        }
    }

    public void pause() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18019);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18019, this);
            return;
        }
        stopAutoScroll();
    }

    private void startAutoScroll() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18020);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18020, this);
            return;
        }
        // Does nothing if a chain is already running or there are fewer than two topics; with
        // autoPlay false it leaves isAutoScrolling false.
        if (!isAutoScrolling && topicCount > 1) {
            if (autoPlay) {
                isAutoScrolling = true;
                autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, AUTO_SCROLL_DELAY);
            }
        }
    }

    public void stopAutoScroll() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18021);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18021, this);
            return;
        }
        // A message queued earlier is cancelled even if autoPlay has since been turned off.
        if (isAutoScrolling) {
            isAutoScrolling = false;
            autoScrollHandler.removeMessages(AUTO_SCROLL_WHAT);
        }
    }

    private void setIndicatorIndex(int index) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18022);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18022, this, new Integer(index));
            return;
        }
        indicatorBar.selectPoint(index);
    }

    @Override
    public boolean isValid() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18023);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(18023, this)).booleanValue();
        }
        // Always reports this listener as valid.
        return true;
    }

    @Override
    public void handleMessage(Message msg) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2766, 18024);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(18024, this, msg);
            return;
        }
        // A message that arrives after stopAutoScroll finds the flag false and is dropped, which
        // ends the chain.
        if (isAutoScrolling) {
            notifyOnSelect = false;
            // Moves one page forward; with getCount at Integer.MAX_VALUE and the far start
            // position there is room to keep advancing.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            // Reposting here makes each advance schedule the next, 5000 ms apart.
            autoScrollHandler.sendEmptyMessageDelayed(AUTO_SCROLL_WHAT, AUTO_SCROLL_DELAY);
        }
    }

    public interface ImageClickListener {
        /**
         * Receives the topic's banner URL, its index among the undoubled topics and its topic id.
         */
        void onImageClick(String url, int adIndex, String topicId);
    }

    /**
     * Serves the shared views list as pages, reading the outer views, topics and topicCount fields
     * when called rather than copies of them.
     */
    public final class BannerAdapter extends PagerAdapter {
        private BannerAdapter(){
            InstantFixClassMap.get(2765, 17993);
        }

        @Override
        public int getCount() {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2765, 17994);
            if (incrementalChange != null) {
                return ((Number) incrementalChange._access$dispatch(17994, this)).intValue();
            }
            // endless paging unless there is at most one topic
            if (topicCount <= 1) {
                return topicCount;
            } else {
                // Two or more topics make the pager endless. A single topic gives one page that
                // cannot be swiped, and none gives no page.
                return Integer.MAX_VALUE;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2765, 17995);
            if (incrementalChange != null) {
                return incrementalChange._access$dispatch(17995, this, container, new Integer(position));
            }
            int index = position;
            // Views are reused by position modulo their count, so position 4005 with 4 views uses
            // view 1.
            index = index % views.size();
            final View view = views.get(index);
            // Because destroyItem leaves pages in the container, a reused view may still be
            // attached and has to be removed before it is added again.
            if (container.equals(view.getParent())) {
                container.removeView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(2763, 17988);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2763, 17989);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(17989, this, v);
                        return;
                    }
                    int topicIndex;
                    // When the shared Utils.clickDisabled flag is set, the tap is ignored
                    // entirely.
                    if (!Utils.clickDisabled) {
                        if (topicCount == 0) {
                            topicIndex = 0;
                        } else {
                            // Maps back to an undoubled topic, so position 4003 with 2 topics
                            // gives index 1, the same topic object the doubled copy holds at the
                            // view index.
                            topicIndex = position % topicCount;
                        }
                        final ShopMenuModel.ShopTopic topic = topics.get(topicIndex);
                        String bannerUrl = topic.getBannerUrl();
                        if (imageClickListener != null) {
                            imageClickListener.onImageClick(bannerUrl, topicIndex, topic.getTopicId());
                            // The click is tracked only when a listener is set, and after the
                            // listener has run.
                            SpmEventHelper.trackViewWithPre(container, "Page_Shop", "Module-Module-Click_ShopBanner", null, new SpmTracker.SpmSource() {
                                {
                                    InstantFixClassMap.get(2762, 17985);
                                }

                                @Override
                                public String getSpmc() {
                                    IncrementalChange incrementalChange = InstantFixClassMap.get(2762, 17986);
                                    if (incrementalChange != null) {
                                        return (String) incrementalChange._access$dispatch(17986, this);
                                    }
                                    return "Module-Module-Click_ShopBanner";
                                }

                                @Override
                                public String getSpmd() {
                                    IncrementalChange incrementalChange = InstantFixClassMap.get(2762, 17987);
                                    if (incrementalChange != null) {
                                        return (String) incrementalChange._access$dispatch(17987, this);
                                    }
                                    return "1";
                                }
                            });
                        }
                    }
                }
            });
            try {
                // Any exception while reading the topic or setting the image is printed and
                // swallowed, so the page is still added with its placeholder.
                ShopMenuModel.ShopTopic topic = topics.get(index);
                if (!TextUtils.isEmpty(topic.getBannerUrl())) {
                    if (view instanceof SimpleDraweeView) {
                        SimpleDraweeView head = (SimpleDraweeView) view;
                        // The URL is resized to 345 by 80 dp, converted to pixels, before it is
                        // handed to the drawee.
                        head.setImageURI(Uri.parse(Utils.resizeImageUrl(topic
                                .getBannerUrl(), Utils.dip2px(getContext(), 345.0F), Utils.dip2px(getContext(), 80.0F))));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            container.addView(view, new LayoutParams(MATCH_PARENT, MATCH_PARENT));

            // An exposure event is recorded each time a page is instantiated, including when the
            // pager re-creates a page it had scrolled past.
            trackShow(view);
            return view;
        }

        private void trackShow(View view) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2765, 17996);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17996, this, view);
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            SpmViewTracker.expose(view, "Module-Show_ShopBanner", params, new SpmTracker.SpmSource() {
                {
                    InstantFixClassMap.get(2764, 17990);
                }

                @Override
                public String getSpmc() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2764, 17991);
                    if (incrementalChange != null) {
                        return (String) incrementalChange._access$dispatch(17991, this);
                    }
                    return "Module-Show_ShopBanner";
                }

                @Override
                public String getSpmd() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(2764, 17992);
                    if (incrementalChange != null) {
                        return (String) incrementalChange._access$dispatch(17992, this);
                    }
                    return null;
                }
            });
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2765, 17997);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17997, this, container, new Integer(position), object);
                return;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2765, 17998);
            if (incrementalChange != null) {
                return ((Boolean) incrementalChange._access$dispatch(17998, this, view, object)).booleanValue();
            }
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough.
            return view == object;
        }
    }

    /**
     * Keeps the indicator dots in step with the selected page and reports which banner was shown;
     * setViews installs it only for multi-topic banners.
     */
    public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        private PageChangeListener(){
            InstantFixClassMap.get(2761, 17980);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 17981);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17981, this, new Integer(state));
            } else {
                super.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 17982);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17982, this, new Integer(position));
            } else {
                // The listener exists only when topicCount > 1, so the modulo cannot divide by
                // zero; position 4003 with 2 topics selects dot 1 and reports banner no2.
                int realPosition = views.size() != 0 ? position % topicCount : 0;
                setIndicatorIndex(realPosition);
                notifyOnSelect = true;
                StatReporter2.sendStatistic(String.format("shopmenu.banner.no%s", new Object[]{realPosition + 1}), "show");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(2761, 17983);
            if (incrementalChange != null) {
                incrementalChange._access$dispatch(17983, this, new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels));
            } else {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }
    }
}

/*
 * Drives a paged list through a DataSetController and reflects its progress in two places: a
 * full-screen LoadingLayoutView overlay and a loading-more footer with a Lottie animation.
 * Subclasses must set mViewGroup before onCreateView and assign mDataSetController. onCreateView
 * attaches both indicator views to mViewGroup and returns it. handleMessage maps message codes
 * from mHandler to the same callbacks used as ModelControllerListener. Pull-to-refresh listeners
 * call refreshDataSet, and last-item and scroll listeners call loadNextPage.
 */
package com.baidu.lbs.waimai.waimaihostutils.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.lbs.waimai.waimaihostutils.R;
import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandler;
import com.baidu.lbs.waimai.waimaihostutils.api.NoLeakHandlerInterface;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.ModelControllerListener;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.net.NetMonitor;
import com.baidu.lbs.waimai.waimaihostutils.net.exception.SilentException;
import com.baidu.lbs.waimai.waimaihostutils.net.exception.WithMsgException;
import com.baidu.lbs.waimai.waimaihostutils.net.exception.WrapedException;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.TimeUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.WMUtils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.LoadingLayoutView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

/**
 * 提供数据加载&刷新逻辑的Fragment
 *
 */
public abstract class DataSetFragment<S extends DataSetJSONModel<I>, I extends BaseListItemModel> extends BaseFragment
        implements NoLeakHandlerInterface, ModelControllerListener {

    protected static final String TAG = BaseFragment.class.getSimpleName();

    public static final int LOAD_PAGE_DELAY = 300;
    public static final int REQ_USER_PROFILE = 3;

    /**
     * Delay in milliseconds before a still-visible overlay becomes dismissible by a touch.
     */
    private static final int LOADING_DIALOG_TIMEOUT = 3000;

    public static final int READY_REPORT_DELAY = 450;

    protected ViewGroup mViewGroup;

    protected LoadingLayoutView mLoading;
    /**
     * Generation counter. Each show and each hide increments it, so a delayed runnable from an
     * earlier show sees a different id and does nothing.
     */
    private int mLoadingShowId = 0;
    protected Context mContext;

    /**
     * Inflated once through getLoadingMore. Its loading_more_tips text and progress animation are
     * looked up again on every onCreateView.
     */
    protected View mLoadingMore; // 上拉加载更多的视图

    protected DataSetController<S, I> mDataSetController;

    private boolean mEnableSliding = true;

    protected boolean mDataChanged = true; // 数据已变更时，加载第一页会强制重新请求
    /**
     * Passed to showLoading by loadFirstPage; false loads the first page without the overlay.
     */
    protected boolean mShowFirstLoading = true;

    private boolean mFragmentReady = false;
    /**
     * Set by showLoadingMoreError and showNoMoreData. The next showLoadingMore call first puts the
     * footer back into its progress state.
     */
    private boolean mLoadingMoreError = false;
    private TextView mLoadingMoreText;
    private LottieAnimationView mLoadingMoreView;

    private static long sLastFailTime = 0;

    @Override
    public void handleMessage(final Message msg) {
        // Codes 3, 4 and 5 also stop the footer animation. Code 5 passes arg2 == 1 as the boolean.
        // Code 20 runs loadFirstPage, and onPause removes pending code 20 messages.
        switch (msg.what) {
            case 1:
                onRefreshFail(msg.obj);
                break;
            case 2:
                onRefreshComplete(msg.obj);
                break;
            case 3:
                onLoadNextFail(msg.obj);
                showAnimation(mLoadingMoreView, false);
                break;
            case 4:
                onNoDataFound();
                showAnimation(mLoadingMoreView, false);
                break;
            case 5:
                onLoadNextComplete(msg.arg2 == 1, msg.obj);
                showAnimation(mLoadingMoreView, false);
                break;
            case 6:
                onGetInfoComplete(msg.obj);
                break;
            case 7:
                onGetInfoFail(msg.obj);
                break;
            case 8:
                onPostDataComplete(msg.obj);
                break;
            case 9:
                onPostDataFail((WrapedException) msg.obj);
                break;
            case 10:
                showLoadingMore(true);
                break;
            case 20:
                loadFirstPage();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isValid() {
        // True only while the fragment is added and not detached.
        return isAdded() && !isDetached();
    }

    /**
     * onCreate replaces it only when it is null or its host is no longer reachable, so a reachable
     * handler survives onCreate.
     */
    protected NoLeakHandler.WeakRefHandler mHandler; // shared with all subclasses

    protected DataSetFragment() {
        mEnableSliding = true;
    }

    protected DataSetFragment(final boolean enableSliding) {
        mEnableSliding = enableSliding;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires getActivity() to be non-null here. Later inflation, such as the overlay view,
        // uses this base context.
        mContext = getActivity().getBaseContext();
        mFragmentReady = false;
        if (mHandler == null || !mHandler.isHostReachable()) {
            mHandler = new NoLeakHandler(this).handler();
        }
    }

    @Override
    public void showLoadingDialog() {
        showLoading(true);
    }

    @Override
    public void dismissLoadingDialog() {
        showLoading(false);
    }

    /**
     * Without an overlay this is a no-op. When checkNetStatus returns 0, a show request is
     * ignored, but a hide still runs.
     */
    private void showLoading(final boolean showLoading) {
        if (mLoading == null) {
            return;
        }

        if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0 && showLoading) {
            return;
        }
        if (showLoading) {
            mLoading.setVisibility(View.VISIBLE);
            mLoading.startLoading();
            // Example: show gives id 1, hide makes it 2, show gives 3. The first runnable then
            // compares 1 with 3 and skips attaching the listener.
            final int showId = ++mLoadingShowId;
            // A later hide or show makes this runnable stale, and hiding drops its listener.
            // If the overlay is still up after 3000 ms, a touch-down on it hides it.
            mLoading.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (showId == mLoadingShowId && isLoadingViewShowing()) {
                        mLoading.setOnTouchListener(new View.OnTouchListener() {

                            @Override
                            public boolean onTouch(final View v, final MotionEvent event) {
                                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    showLoading(false);
                                }
                                // The event is not consumed, so the overlay's own touch handling
                                // still runs after it hides.
                                return false;
                            }
                        });
                    }
                }
            }, LOADING_DIALOG_TIMEOUT);
        } else {
            mLoading.setVisibility(View.GONE);
            mLoading.stopLoading();
            // Bumping the counter turns any pending timeout runnable into a no-op.
            ++mLoadingShowId;
            mLoading.setOnTouchListener(null);
        }
    }

    public void showLoadingMore(final boolean show) {
        if (mLoadingMore == null) {
            return;
        }
        // Undoes the error or no-more state: the progress view returns, the text is hidden and
        // reset, and the retry click is removed.
        if (mLoadingMoreError) {
            mLoadingMoreError = false;
            mLoadingMoreView.setVisibility(View.VISIBLE);
            mLoadingMoreText.setText(R.string.loading_more_tips);
            mLoadingMoreText.setVisibility(View.GONE);
            mLoadingMoreText.setOnClickListener(null);
        }
        if (show) {
            mLoadingMore.setVisibility(View.VISIBLE);
            showAnimation(mLoadingMoreView, true);
        } else {
            showAnimation(mLoadingMoreView, false);
            mLoadingMore.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the footer into a tappable retry message. A tap calls loadNextPage, and the footer
     * stays in this state until the next showLoadingMore call.
     */
    private void showLoadingMoreError() {
        if (mLoadingMore == null) {
            return;
        }
        mLoadingMoreError = true;
        showAnimation(mLoadingMoreView, false);
        mLoadingMore.setVisibility(View.VISIBLE);
        mLoadingMoreView.setVisibility(View.GONE);
        mLoadingMoreText.setVisibility(View.VISIBLE);
        mLoadingMoreText.setText(R.string.loading_more_fail_tips);
        mLoadingMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadNextPage();
            }
        });
    }

    protected void showNoMoreData(int resId) {
        if (mLoadingMore == null) {
            return;
        }
        // Shares the error flag so that a later showLoadingMore restores the progress footer.
        mLoadingMoreError = true;
        showAnimation(mLoadingMoreView, false);
        mLoadingMore.setVisibility(View.VISIBLE);
        mLoadingMoreView.setVisibility(View.GONE);
        mLoadingMoreText.setVisibility(View.VISIBLE);
        mLoadingMoreText.setText(resId);
    }


    protected void showAnimation(LottieAnimationView animationView, boolean isShow) {
        if (animationView == null) {
            return;
        }
        // playAnimation runs only when not already animating, so repeated show calls do not
        // restart the animation.
        if (isShow) {
            // 执行动画
            if (!animationView.isAnimating()) {
                animationView.playAnimation();
            }
        } else {
            // 停止动画
            animationView.cancelAnimation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a queued code 20 first-page load so it does not fire while paused, then hides
        // the soft keyboard.
        mHandler.removeMessages(20);
        WMUtils.hideInputMethod(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // mViewGroup outlives the view hierarchy. It is detached from any old parent because
        // Android rejects adding a view that already has a parent. When it is null, no overlay or
        // footer is created and the methods that check mLoading or mLoadingMore do nothing.
        if (mViewGroup != null) {
            if (mViewGroup.getParent() != null) {
                ((ViewGroup) mViewGroup.getParent()).removeView(mViewGroup);
            }

            // The overlay is added once, filling the root, and starts hidden.
            if (mLoading == null) {
                mLoading = new LoadingLayoutView(mContext);
                final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mLoading.setLayoutParams(params);
                mViewGroup.addView(mLoading);
                mLoading.setVisibility(View.GONE);
            }
            if (mLoadingMore == null) {
                mLoadingMore = getLoadingMore(inflater);
            }
            mLoadingMoreText = (TextView) mLoadingMore.findViewById(R.id.loading_more_tips);
            mLoadingMoreView = (LottieAnimationView) mLoadingMore.findViewById(R.id.progress);
        }

        // Hook runs after the indicator views are ready, whether or not mViewGroup was set.
        onViewCreated();

        return mViewGroup;
    }

    public void onViewCreated() {
        // empty,  wait for subclass to override
    }


    protected void loadFirstPage() {
        if (mDataSetController != null) {
            // Example: the controller already holds 20 items and mDataChanged is false, so nothing
            // is requested and the cached page stays. After markDataSetChanged, the next call
            // reloads.
            if (mDataSetController.getDataSize() == 0 || mDataChanged) {
                mDataSetController.loadFirstPage();
                showLoading(mShowFirstLoading);
            }
        }
        // Cleared even without a controller, so a pending change mark is consumed by any call.
        mDataChanged = false;
    }

    /**
     * 刷新数据
     */
    protected boolean refreshDataSet(boolean isSortChange) {
        // Always asks the controller to refresh. The overlay appears only for a sort change, and
        // the pull-to-refresh listeners pass false. The method always returns false.
        if (mDataSetController != null) {
            mDataSetController.refreshDataSet();
            showLoading(isSortChange);
        }

        mDataChanged = false;
        return false;
    }

    protected void loadNextPage() {
        if (mDataSetController != null) {
            mDataSetController.loadNextPage();
        }
    }


    public void markDataSetChanged() {
        mDataChanged = true;
    }

    @Override
    public void onRefreshFail(final Object obj) {
        showLoading(false);
        if (obj instanceof Exception) {
            handleException((Exception) obj, false);
        }
    }

    @Override
    public void onLoadNextFail(Object obj) {
        // SilentException failures leave the footer as it is.
        if (!(obj instanceof SilentException)) {
            showLoadingMoreError();
        }
    }

    @Override
    public void onGetInfoFail(final Object obj) {
        showLoading(false);
        if (obj instanceof Exception) {
            handleException((Exception) obj, false);
        }
    }

    @Override
    public void onNoDataFound() {

        showLoading(false);
        showLoadingMore(false);
    }

    @Override
    public void onLoadDataDone() {
        showLoading(false);
        showLoadingMore(false);
    }

    @Override
    public void onPostDataFail(WrapedException ex) {
        // Post failures unwrap the exception held in ex.e.
        handleException(ex.e, true);
    }

    public void handleException(final Exception e, boolean isMsg) {

        final Activity activity = getActivity();
        // Nothing happens for a null exception, a detached fragment or a SilentException.
        if (e == null || activity == null || e instanceof SilentException) {
            return;
        }
        String msg = e.getMessage();
        // A message is kept only when a WithMsgException carries a non-empty one. Otherwise
        // NetMonitor reachability chooses between the no-connection and network-failure strings.
        if (TextUtils.isEmpty(msg) || !(e instanceof WithMsgException)) {
            if (!NetMonitor.getInstance(mContext).isReachable()) {
                msg = activity.getString(R.string.netork_no_conn);
            } else {
                msg = activity.getString(R.string.network_fail);
            }
        }

        if (!TextUtils.isEmpty(msg)) {
        }
    }

    /**
     * Empties the controller's data and strips every child from the fragment's root view.
     */
    public void clearSelf() {
        final View view = getView();
        if (mDataSetController != null) {
            mDataSetController.clearData();
        }
        if (view != null & view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    public S getTaskModel() {
        // Requires mDataSetController to be set; the call goes straight through to it.
        return mDataSetController.getTaskModel();
    }

    public boolean isLoadingViewShowing() {
        return (mLoading != null && mLoading.getVisibility() == View.VISIBLE);
    }

    protected View getLoadingMore(LayoutInflater inflater) {
        return inflater.inflate(R.layout.loading_more, null, false);
    }

    /**
     * While the user is scrolling, totals how far the first visible child has moved vertically.
     * The total resets when scrolling returns to idle.
     */
    protected AbsListView.OnScrollListener mScrollLstener = new AbsListView.OnScrollListener() {
        private int mLastFirstItem = 0;// 记录上一次第一个Item的位置
        private int mLastFirstItemTop = -1; // 记录上一次第一个Item的Top
        private int mMovingDeltaY = 0; // 累加可见Item的Y方向滑动位移
        private int mScrollState = SCROLL_STATE_IDLE; // 记录滑动状态
        private View mWatchView; // 监听的View

        @Override
        public void onScrollStateChanged(final AbsListView view, final int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && mScrollState != SCROLL_STATE_IDLE) {
                mMovingDeltaY = 0;
                mLastFirstItemTop = -1;
            }
            mScrollState = scrollState;
        }

        @Override
        public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                             final int totalItemCount) {
            // Scroll callbacks arriving while idle, for example from a layout pass, are ignored.
            if (mScrollState == SCROLL_STATE_IDLE) {
                return;
            }
            mWatchView = view.getChildAt(0);
            // Same first item: adds the change in its top. Example: top going from -10 to -40 adds
            // -30. The first sample after a reset only records the top.
            if (mLastFirstItem == firstVisibleItem) {
                if (mLastFirstItemTop == -1) {
                    mLastFirstItemTop = mWatchView.getTop();
                } else {
                    final int top = mWatchView.getTop();
                    mMovingDeltaY += (top - mLastFirstItemTop);
                    mLastFirstItemTop = top;
                }
            } else if (mLastFirstItem - 1 == firstVisibleItem) {
                // 第一个可见Item回退了一项
                mLastFirstItemTop = mWatchView.getTop();
                // Stepping back one item adds the new first child's height plus its top.
                mMovingDeltaY += mWatchView.getHeight() + mLastFirstItemTop;
            } else if (mLastFirstItem + 1 == firstVisibleItem) {
                // 从上往下滑动了一项
                mLastFirstItemTop = mWatchView.getTop();
                // Stepping forward one item adds the new first child's top.
                mMovingDeltaY += mLastFirstItemTop;
            }
            mLastFirstItem = firstVisibleItem;
        }
    };

    /**
     * Pull-to-refresh reports the last item visible, which requests the next page.
     */
    protected PullToRefreshBase.b mLastItemVisibleListener = new PullToRefreshBase.b() {
        @Override
        public void onLastItemVisible() {
            loadNextPage();

        }
    };

    /**
     * Each label provider formats the controller's last refresh time with TimeUtil. The controller
     * must be set before a label is requested.
     */
    protected LastUpdatedLabelListener<ScrollView> mScrollRefreshEventListerner = new LastUpdatedLabelListener<ScrollView>(
            new LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeUtil.getTimeStr(mDataSetController.getRefreshTime());
                }
            });

    protected LastUpdatedLabelListener<ListView> mListRefreshEventListener = new LastUpdatedLabelListener<ListView>(
            new LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeUtil.getTimeStr(mDataSetController.getRefreshTime());
                }
            });

    protected LastUpdatedLabelListener<GridViewWithHeaderAndFooter> mGridRefreshEventListener = new LastUpdatedLabelListener<GridViewWithHeaderAndFooter>(
            new LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeUtil.getTimeStr(mDataSetController.getRefreshTime());
                }
            });

    /**
     * Pulling to refresh reloads without the full-screen overlay.
     */
    protected PullToRefreshBase.e<ListView> mDefaultListOnRefreshListener =
            new PullToRefreshBase.e<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    refreshDataSet(false);
                }
            };

    protected PullToRefreshBase.e<GridViewWithHeaderAndFooter> mDefaultGridOnRefreshListener =
            new PullToRefreshBase.e<GridViewWithHeaderAndFooter>() {
                @Override
                public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
                    refreshDataSet(false);
                }
            };

    protected PullToRefreshBase.e<ScrollView> mDefaultScrollOnRefreshListener =
            new PullToRefreshBase.e<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    refreshDataSet(false);
                }
            };

    /**
     * Requests the next page when the last visible row is within mBottomOffset rows of the end.
     * Example: 20 rows, offset 3, first visible 10 and 7 visible gives 17 ≥ 17, which triggers.
     * Every qualifying onScroll calls loadNextPage again.
     */
    private class LoadNextScrollListener implements AbsListView.OnScrollListener {

        private int mBottomOffset = 0;

        public LoadNextScrollListener(final int bottomOffset) {
            mBottomOffset = bottomOffset;
        }

        @Override
        public void onScrollStateChanged(final AbsListView paramAbsListView, final int paramInt) {
        }

        @Override
        public void onScroll(final AbsListView paramAbsListView, final int firstVisibleItem,
                             final int visibleItemCount, final int totalItemCount) {
            if (totalItemCount > 0) {
                if (firstVisibleItem + visibleItemCount >= totalItemCount - mBottomOffset) {
                    loadNextPage();
                }
            }
        }
    }

    // expandable list

    protected LastUpdatedLabelListener<ExpandableListView> mExpandableListRefreshEventListener = new LastUpdatedLabelListener<ExpandableListView>(
            new LastUpdatedLabelListener.LabelProvider() {
                // Same label logic for expandable lists.
                @Override
                public String getLabel() {
                    return TimeUtil.getTimeStr(mDataSetController.getRefreshTime());
                }
            });

    protected PullToRefreshBase.e<ExpandableListView> mDefaultExpandableListOnRefreshListener =
            new PullToRefreshBase.e<ExpandableListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                    // Expandable-list pull-to-refresh also reloads without the overlay.
                    refreshDataSet(false);
                }
            };

}

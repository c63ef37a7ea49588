/*
 * Drives a paged list, grid or scroll screen through a DataSetController and shows the loading
 * state for each request. The controller reports back by posting message codes to mHandler, and
 * handleMessage turns each code into a callback. The callbacks hide or show a full-screen
 * LoadingLayoutView overlay and a "loading more" footer, or show a retry or no-more-data text in
 * that footer. The pull-to-refresh listeners call refreshDataSet, while the last-item listener and
 * LoadMoreScrollListener call loadNextPage. mViewGroup and mDataSetController must be assigned
 * before the view is built and before any request is made.
 */
package me.ele.star.waimaihostutils.base;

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
import com.baidu.lbs.waimai.R;

import app.network.MessageListener;
import app.network.SafeHandler;

import me.ele.star.comuilib.model.BaseListItemModel;
import me.ele.star.comuilib.widget.LoadingLayoutView;
import me.ele.star.pulltorefresh.library.PullToRefreshBase;
import me.ele.star.pulltorefresh.library.extras.LastUpdatedLabelListener;
import me.ele.star.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import me.ele.star.waimaihostutils.base.controller.DataLoadCallback;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.model.DataSetJSONModel;
import me.ele.star.waimaihostutils.net.NetworkMonitor;
import me.ele.star.waimaihostutils.net.exception.ResultHolder;
import me.ele.star.waimaihostutils.net.exception.SilentException;
import me.ele.star.waimaihostutils.net.exception.WithMsgException;
import me.ele.star.waimaihostutils.utils.CommonUtils;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.utils.TimeFormatter;

public abstract class DataSetFragment<S extends DataSetJSONModel<I>, I extends BaseListItemModel> extends BaseFragment implements MessageListener, DataLoadCallback {
    /**
     * Holds the simple name of BaseFragment, so every subclass gets the same value.
     */
    public static final String TAG = BaseFragment.class.getSimpleName();
    public static final int LOAD_PAGE_DELAY = 300;
    public final static int LOADING_DIALOG_TIMEOUT = 3 * 1000;
    public final static int READY_REPORT_DELAY = 450;
    public final static int REQ_USER_PROFILE = 3;
    public static long sLastFailTime = 0;
    public DataSetController<S, I> mDataSetController;
    public SafeHandler.WeakHandler mHandler;
    public Context mContext;
    public LoadingLayoutView mLoading;
    /**
     * Incremented on every show and every hide. A delayed runnable keeps the id from its own show
     * and compares it with this field to tell whether it is stale.
     */
    private int mLoadingShowId = 0;
    public ViewGroup mViewGroup;
    public boolean mEnableSliding = true;
    public View mLoadingMore;
    public TextView mLoadingMoreText;
    public LottieAnimationView mLoadingMoreView;
    /**
     * When true, loadFirstPage reloads even if the controller already has data. loadFirstPage and
     * refreshDataSet set it back to false, and markDataSetChanged sets it to true.
     */
    public boolean mDataChanged = true;
    public boolean mShowFirstLoading = true;
    public boolean mFragmentReady = false;
    /**
     * Set while the footer shows error or no-more-data text instead of the spinner, so the next
     * showLoadingMore call restores the spinner and the default tip first.
     */
    public boolean mLoadingMoreError = false;
    public int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    public View mWatchView;
    public int mLastFirstItem = 0;
    /**
     * -1 means no baseline top has been taken yet for the current first visible child.
     */
    public int mLastFirstItemTop = -1;
    public int mMovingDeltaY = 0;
    // Accumulates the vertical distance the list has moved while it is scrolling.
    public AbsListView.OnScrollListener mScrollLstener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Clears the accumulated distance and the baseline only when scrolling moves from a
            // moving state to idle, so each gesture is measured from zero.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                mMovingDeltaY = 0;
                mLastFirstItemTop = -1;
            }
            mScrollState = scrollState;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Only counts movement while scrolling. Scroll callbacks in the idle state are
            // ignored.
            if (mScrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                mWatchView = view.getChildAt(0);
                // If the same item is still first, its change in top is added. For example, a top
                // going from -10 to -30 adds -20.
                if (mLastFirstItem == firstVisibleItem) {
                    if (mLastFirstItemTop == -1) {
                        mLastFirstItemTop = mWatchView.getTop();
                    } else {
                        int temp = mWatchView.getTop();
                        mMovingDeltaY += (temp - mLastFirstItemTop);
                        mLastFirstItemTop = temp;
                    }
                } else if (mLastFirstItem - 1 == firstVisibleItem) {
                    mLastFirstItemTop = mWatchView.getTop();
                    mMovingDeltaY += (mLastFirstItemTop + mWatchView.getHeight());
                } else if (mLastFirstItem + 1 == firstVisibleItem) {
                    mLastFirstItemTop = mWatchView.getTop();
                    mMovingDeltaY += mLastFirstItemTop;
                }
                mLastFirstItem = firstVisibleItem;
            }
        }
    };
    public PullToRefreshBase.OnLastItemVisibleListener mLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
        @Override
        public void onLastItemVisible() {
            loadNextPage();
        }
    };

    /**
     * Each label provider formats the controller's last refresh time for a pull header, so
     * mDataSetController must be set before a header asks for its label.
     */
    public LastUpdatedLabelListener<ScrollView> mScrollRefreshEventListerner = new LastUpdatedLabelListener<ScrollView>(new LastUpdatedLabelListener.LabelProvider() {
        @Override
        public String getLabel() {
            return TimeFormatter.format(mDataSetController.getRefreshTime());
        }
    });
    public LastUpdatedLabelListener<ListView> mListRefreshEventListener = new LastUpdatedLabelListener<ListView>(new LastUpdatedLabelListener.LabelProvider() {
        @Override
        public String getLabel() {
            return TimeFormatter.format(mDataSetController.getRefreshTime());
        }
    });
    public LastUpdatedLabelListener<GridViewWithHeaderAndFooter> mGridRefreshEventListener = new LastUpdatedLabelListener<GridViewWithHeaderAndFooter>(new LastUpdatedLabelListener.LabelProvider() {
        @Override
        public String getLabel() {
            return TimeFormatter.format(mDataSetController.getRefreshTime());
        }
    });
    /**
     * Each pull-to-refresh listener passes false, so the full-screen overlay is hidden during a
     * pull refresh.
     */
    public PullToRefreshBase.OnRefreshListener<ListView> mDefaultListOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            refreshDataSet(false);
        }
    };
    public PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter> mDefaultGridOnRefreshListener = new PullToRefreshBase.OnRefreshListener<GridViewWithHeaderAndFooter>() {
        @Override
        public void onRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
            refreshDataSet(false);
        }
    };
    public PullToRefreshBase.OnRefreshListener<ScrollView> mDefaultScrollOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ScrollView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            refreshDataSet(false);
        }
    };
    public LastUpdatedLabelListener<ExpandableListView> mExpandableListRefreshEventListener = new LastUpdatedLabelListener<ExpandableListView>(new LastUpdatedLabelListener.LabelProvider() {
        @Override
        public String getLabel() {
            return TimeFormatter.format(mDataSetController.getRefreshTime());
        }
    });
    public PullToRefreshBase.OnRefreshListener<ExpandableListView> mDefaultExpandableListOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
            refreshDataSet(false);
        }
    };

    public DataSetFragment() {
        super();
        mEnableSliding = true;
    }

    public DataSetFragment(boolean enableSilding) {
        mEnableSliding = enableSilding;
    }

    // Dispatches the message codes posted by the data set controller.
    @Override
    public void handleMessage(Message msg) {
        // Codes 3, 4 and 5 are next-page results, and each one stops the footer animation after
        // its callback has run.
        switch (msg.what) {
            // A pending code 20 is removed in onPause, so a delayed first-page load does not run
            // while the fragment is paused.
            case 20:
                loadFirstPage();
                break;
            case 1:
                onRefreshFail(msg.obj);
                break;
            case 2:
                onRefreshComplete(msg.obj);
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
                onPostDataFail((ResultHolder) msg.obj);
                break;

            case 3:
                onLoadNextFail(msg.obj);
                showAnimation(mLoadingMoreView, false);
                break;
            case 5:
                // arg2 equal to 1 becomes the boolean flag passed to onLoadNextComplete.
                onLoadNextComplete(msg.arg2 == 1, msg.obj);
                showAnimation(mLoadingMoreView, false);
                break;
            case 4:
                onNoDataFound();
                showAnimation(mLoadingMoreView, false);
                break;
            case 10:
                showLoadingMore(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isValid() {
        // Reports the fragment as usable only while it is added and not detached.
        return isAdded() && !isDetached();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs getActivity() to be non-null here. The base context is later used for the overlay
        // and the network monitor.
        mContext = getActivity().getBaseContext();

        mFragmentReady = false;

        // Keeps a live handler across repeated onCreate calls. Otherwise it wraps this listener in
        // a new SafeHandler.
        if (mHandler == null || !mHandler.isAlive()) {
            mHandler = new SafeHandler(this).getHandler();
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

    private void showLoading(boolean show) {
        // A show happens only when mLoading exists and NetworkUtils.getNetworkType returns
        // non-zero. A hide is never blocked by the network check.
        if (mLoading != null && (NetworkUtils.getNetworkType(getActivity()) != 0 || !show)) {
            if (show) {
                mLoading.setVisibility(View.VISIBLE);
                mLoading.show();
                // The pre-increment gives this show a fresh id, which makes runnables from earlier
                // shows stale.
                final int showId = ++mLoadingShowId;
                // If the overlay is still visible after LOADING_DIALOG_TIMEOUT (3000 ms), a touch
                // on it hides it. The listener returns false, so the touch is not consumed. A later
                // hide or show makes this runnable stale, and hiding drops its listener.
                mLoading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (showId == mLoadingShowId && isLoadingViewShowing()) {
                            mLoading.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        showLoading(false);
                                    }
                                    return false;
                                }
                            });
                        }
                    }
                }, LOADING_DIALOG_TIMEOUT);
            } else {
                mLoading.setVisibility(View.GONE);
                mLoading.hide();
                // Incrementing here invalidates any timeout runnable still pending from an earlier
                // show, and the touch-to-hide listener is dropped.
                ++mLoadingShowId;
                mLoading.setOnTouchListener(null);
            }
        }
    }

    /**
     * Undoes any error or no-more-data state first, restoring the spinner and the default tip and
     * removing the click listener, then shows or hides the footer with its animation.
     */
    public void showLoadingMore(boolean show) {
        if (null != mLoadingMore) {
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
    }

    /**
     * Turns the footer into tappable failure text whose click calls loadNextPage again. The error
     * flag makes the next showLoadingMore restore the normal footer.
     */
    private void showLoadingMoreError() {
        if (null != mLoadingMore) {
            mLoadingMoreError = true;
            showAnimation(mLoadingMoreView, false);
            mLoadingMore.setVisibility(View.VISIBLE);
            mLoadingMoreView.setVisibility(View.GONE);
            mLoadingMoreText.setVisibility(View.VISIBLE);
            mLoadingMoreText.setText(R.string.loading_more_fail_tips);
            mLoadingMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNextPage();
                }
            });
        }
    }

    /**
     * Shows the given string resource in the footer in place of the spinner. It reuses the error
     * flag so that a later showLoadingMore restores the spinner.
     */
    public void showNoMoreData(int resID) {
        if (null != mLoadingMore) {
            mLoadingMoreError = true;
            showAnimation(mLoadingMoreView, false);
            mLoadingMore.setVisibility(View.VISIBLE);
            mLoadingMoreView.setVisibility(View.GONE);
            mLoadingMoreText.setVisibility(View.VISIBLE);
            mLoadingMoreText.setText(resID);
        }
    }

    /**
     * Does nothing when view is null.
     */
    public void showAnimation(LottieAnimationView view, boolean show) {
        if (view != null) {
            if (show) {
                // Starting is skipped when view.isAnimating() is true.
                if (!view.isAnimating()) {
                    view.playAnimation();
                }
            } else {
                view.cancelAnimation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(20);
        CommonUtils.hideSoftInput(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached root view is detached from its previous parent so it can be returned again,
        // because Android rejects adding a view that already has a parent.
        if (mViewGroup != null) {
            ViewGroup tempGroup = (ViewGroup) mViewGroup.getParent();
            if (tempGroup != null) {
                tempGroup.removeView(mViewGroup);
            }

            // The overlay is created once, added over the content at full size and kept hidden
            // until showLoading(true) is called.
            if (mLoading == null) {
                mLoading = new LoadingLayoutView(mContext);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                mLoading.setLayoutParams(params);
                mViewGroup.addView(mLoading);
                mLoading.setVisibility(View.GONE);
            }

            if (null == mLoadingMore) {
                mLoadingMore = getLoadingMore(inflater);
            }

            // These lookups run on every onCreateView call, so the fields always point into the
            // current footer view.
            mLoadingMoreText = (TextView) mLoadingMore.findViewById(R.id.loading_more_tips);
            mLoadingMoreView = (LottieAnimationView) mLoadingMore.findViewById(R.id.progress);
        }

        // The hook runs even when mViewGroup is null, and in that case null is returned as the
        // view.
        onViewCreated();

        return mViewGroup;
    }

    public void onViewCreated() {
    }

    /**
     * Loads only when the controller is empty or the data is marked changed. With 20 items and
     * mDataChanged false, nothing is requested. The flag is cleared even when there is no
     * controller.
     */
    public void loadFirstPage() {
        if (mDataSetController != null) {
            if (mDataSetController.getDataSize() == 0 || mDataChanged) {
                mDataSetController.loadFirstPage();
                showLoading(mShowFirstLoading);
            }
        }
        mDataChanged = false;
    }

    /**
     * Always asks the controller to refresh. check decides whether the overlay is shown or hidden,
     * and the method always returns false.
     */
    public boolean refreshDataSet(boolean check) {
        if (mDataSetController != null) {
            mDataSetController.refreshDataSet();
            showLoading(check);
        }
        mDataChanged = false;

        return false;
    }

    public void loadNextPage() {
        if (mDataSetController != null) {
            mDataSetController.loadNextPage();
        }
    }

    public void markDataSetChanged() {
        mDataChanged = true;
    }

    @Override
    public void onRefreshFail(Object object) {
        showLoading(false);
        if (object instanceof Exception) {
            handleException((Exception) object, false);
        }
    }

    @Override
    public void onLoadNextFail(Object object) {
        // A SilentException leaves the footer unchanged. Any other failure shows the tappable
        // retry text.
        if (!(object instanceof SilentException)) {
            showLoadingMoreError();
        }
    }

    @Override
    public void onGetInfoFail(Object data) {
        showLoading(false);
        if (data instanceof Exception) {
            handleException(((Exception) data), false);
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
    public void onPostDataFail(ResultHolder holder) {
        // Reads holder.error directly, so holder must be non-null.
        handleException(holder.error, true);
    }

    /**
     * Returns early for a null exception, a missing activity or a SilentException. The exception's
     * message is kept only when it is a WithMsgException with a non-empty message. Otherwise a
     * string is chosen by current connectivity.
     */
    public void handleException(Exception exception, final boolean action) {
        Activity mActivity = getActivity();
        if (exception == null || mActivity == null || exception instanceof SilentException) {
            return;
        }
        String msg = exception.getMessage();

        if (TextUtils.isEmpty(msg) || !(exception instanceof WithMsgException)) {
            if (!NetworkMonitor.getInstance(mContext).isConnected()) {
                msg = mActivity.getString(R.string.netork_no_conn);
            } else {
                msg = mActivity.getString(R.string.network_fail);
            }
        }

        if (!TextUtils.isEmpty(msg)) {
        }
    }

    /**
     * Clears the controller's data first, then removes every child of the fragment's root view if
     * that root is a ViewGroup.
     */
    public void clearSelf() {
        View v = getView();
        if (mDataSetController != null) {
            mDataSetController.clearData();
        }
        if (v != null && v instanceof ViewGroup) {
            ((ViewGroup) v).removeAllViews();
        }
    }

    /**
     * Delegates to the controller, which must be set.
     */
    public S getTaskModel() {
        return mDataSetController.getTaskModel();
    }

    // Loads the next page once the visible items reach within threshold of the end of the list.
    public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
        public int threshold = 0;

        public LoadMoreScrollListener(int foot) {
            threshold = foot;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Fires when the last visible position is within threshold of the end. With 50 items,
            // threshold 5, first 40 and 6 visible, 46 >= 45 triggers. The check runs on every
            // scroll callback, so loadNextPage can be called repeatedly, and an empty list never
            // triggers it.
            if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - threshold)) {
                loadNextPage();
            }
        }
    }

    /**
     * True only when the overlay exists and is VISIBLE. The timeout runnable uses this check
     * before it installs the touch-to-hide listener.
     */
    public boolean isLoadingViewShowing() {
        return null != mLoading && mLoading.getVisibility() == View.VISIBLE;
    }

    /**
     * Inflates the footer without attaching it to a parent. Subclasses can override this to supply
     * a different footer, which must still contain the loading_more_tips and progress views.
     */
    public View getLoadingMore(LayoutInflater inflater) {
        return inflater.inflate(R.layout.loading_more, null, false);
    }
}

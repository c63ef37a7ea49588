/*
 * Shows a paged data set in a pull-to-refresh screen and drives a full-screen loading overlay and
 * a load-more footer while a DataSetController fetches pages. Subclasses create mViewGroup and
 * mDataSetController, then rely on this base to attach the overlay and footer views, map pull and
 * scroll events to refreshDataSet and loadNextPage, and turn controller results into UI changes.
 * Results arrive as Message codes on mHandler and are dispatched by handleMessage to the matching
 * on... callback. onCreate must run before any load, because it builds the handler the controller
 * is given. The subclass must also set mViewGroup before onCreateView reaches this class.
 */
package com.baidu.lbs.waimai.fragment;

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
import com.baidu.lbs.waimai.controller.DataSetCallback;
import com.baidu.lbs.waimai.controller.DataSetController;
import com.baidu.lbs.waimai.net.exception.NetException;
import com.baidu.lbs.waimai.net.exception.SilentException;
import com.baidu.lbs.waimai.net.exception.WithMsgException;
import app.network.MessageListener;
import com.baidu.lbs.waimai.util.TimeFormatUtils;
import app.network.WeakHandler;
import com.baidu.lbs.waimai.waimaihostutils.NetMonitor;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragment;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.LoadingLayoutView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

public abstract class DataSetFragment<S extends DataSetJSONModel<I>, I extends BaseListItemModel>
                      extends BaseFragment implements DataSetCallback, MessageListener {

    public static final int LOAD_PAGE_DELAY = 300;
    public static final int READY_REPORT_DELAY = 450;
    public static final int REQ_USER_PROFILE = 0x03;
    protected final static String TAG = BaseFragment.class.getSimpleName();

    protected Context mContext;

    protected ViewGroup mViewGroup;
    protected LoadingLayoutView mLoading;
    protected View mLoadingMore;

    protected DataSetController<S, I> mDataSetController;

    protected WeakHandler.SafeHandler mHandler;

    /**
     * Starts true so the first loadFirstPage reloads even when the controller already holds items;
     * markDataSetChanged sets it again and every load clears it.
     */
    protected boolean mDataChanged = true;
    /**
     * Chooses whether loadFirstPage shows the full-screen overlay while the first page loads.
     */
    protected boolean mShowFirstLoading = true;

    private boolean mHasPendingRefresh = false;

    /**
     * True while the footer shows a failure or no-more text in place of the animation;
     * showLoadingMore reads it to put the footer back into animation mode first.
     */
    private boolean mLoadMoreStatusShown = false;

    private static long sLastTime = 0;
    private boolean enableSliding = true;

    /**
     * The listener below updates these four fields together during one scroll gesture and resets
     * them once scrolling returns to idle.
     */
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private int lastFirstVisibleItem ;
    private int lastChildTop = -1;
    private int scrollOffset ;

    private TextView loadingMoreTips;
    private LottieAnimationView loadingMoreAnim;

    private View firstChildView;

    // Accumulates the scroll offset of the list while it is being scrolled
    protected AbsListView.OnScrollListener mScrollLstener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int newState) {
            // Only the move from a scrolling state into idle resets the total, so the next gesture
            // starts counting from zero.
            if (newState == SCROLL_STATE_IDLE && scrollState != SCROLL_STATE_IDLE) {
                scrollOffset = 0;
                lastChildTop = -1;
            }
            scrollState = newState;
        }

        @Override
        public void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
            // Layout-driven onScroll calls made while idle are ignored, so they do not change the
            // offset.
            if (scrollState == SCROLL_STATE_IDLE) {
                return;
            }
            firstChildView = absListView.getChildAt(0);
            // Same first row as last time: add the change in its top. For example, a top going
            // from -10 to -30 adds -20.
            if (lastFirstVisibleItem == firstVisibleItem) {
                // -1 means no top has been recorded yet in this gesture, so the first call only
                // stores a baseline.
                if (lastChildTop == -1){
                    lastChildTop = firstChildView.getTop();
                }else{
                    int currTop = firstChildView.getTop();
                    scrollOffset += currTop - lastChildTop;
                    lastChildTop = currTop;
                }
            }else if(lastFirstVisibleItem - 1 == firstVisibleItem){
                lastChildTop = firstChildView.getTop();
                scrollOffset += firstChildView.getHeight() + lastChildTop;
            }else if(lastFirstVisibleItem + 1 == firstVisibleItem){
                lastChildTop = firstChildView.getTop();
                scrollOffset += lastChildTop;
            }
            lastFirstVisibleItem = firstVisibleItem;
        }
    };

    /**
     * Its a() callback asks the controller for the next page.
     */
    protected PullToRefreshBase.b mLastItemVisibleListener = new PullToRefreshBase.b() {
        @Override
        public void a() {
            loadNextPage();
        }
    };

    /**
     * The four label listeners all format the controller's last request time when a label is
     * requested, so mDataSetController must already be set by then.
     */
    protected com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener<ScrollView> mScrollRefreshEventListerner = new com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener<ScrollView>(
            new com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeFormatUtils.formatTime(mDataSetController
                            .getLastRequestTime());
                }
            });


    protected com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener<ListView> mListRefreshEventListener = new com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener<ListView>(
            new com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeFormatUtils.formatTime(mDataSetController
                            .getLastRequestTime());
                }
            });

    protected com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener<GridViewWithHeaderAndFooter> mGridRefreshEventListener = new com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener<GridViewWithHeaderAndFooter>(
            new com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeFormatUtils.formatTime(mDataSetController
                            .getLastRequestTime());
                }
            });

    /**
     * A pull refresh calls refreshDataSet(false), so the full-screen overlay stays hidden and only
     * the pull header shows progress.
     */
    protected PullToRefreshBase.e<ListView> mDefaultListOnRefreshListener = new PullToRefreshBase.e<ListView>() {
        @Override
        public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
            refreshDataSet(false);
        }
    };

    protected PullToRefreshBase.e<GridViewWithHeaderAndFooter> mDefaultGridOnRefreshListener = new PullToRefreshBase.e<GridViewWithHeaderAndFooter>() {
        @Override
        public void onRefresh(final PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
            refreshDataSet(false);
        }
    };

    protected PullToRefreshBase.e<ScrollView> mDefaultScrollOnRefreshListener = new PullToRefreshBase.e<ScrollView>() {
        @Override
        public void onRefresh(final PullToRefreshBase<ScrollView> refreshView) {
            refreshDataSet(false);
        }
    };

    protected com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener<ExpandableListView> mExpandableListRefreshEventListener = new com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener<ExpandableListView>(
            new com.handmark.pulltorefresh.library.extras.LastUpdatedLabelListener.LabelProvider() {
                @Override
                public String getLabel() {
                    return TimeFormatUtils.formatTime(mDataSetController
                            .getLastRequestTime());
                }
            });

    protected PullToRefreshBase.e<ExpandableListView> mDefaultExpandableListOnRefreshListener = new PullToRefreshBase.e<ExpandableListView>() {
        @Override
        public void onRefresh(final PullToRefreshBase<ExpandableListView> refreshView) {
            refreshDataSet(false);
        }
    };

    protected DataSetFragment() {
        super();
        enableSliding = true;
    }

    protected DataSetFragment(boolean enableSliding) {
        super();
        this.enableSliding = enableSliding;
    }

    /**
     * Routes controller result codes to callbacks: 2 and 1 go to refresh success and failure, 5
     * and 3 to next-page success and failure, 4 to no data, 6 and 7 to info, 8 and 9 to post data,
     * 10 shows the footer and 0x14 runs loadFirstPage.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                onRefreshComplete(msg.obj);
                break;
            case 1:
                onRefreshFail(msg.obj);
                break;
            case 5:
                // 通知fragment底层数据已经变化了,fragment应该按需更新ui
                onLoadNextComplete(msg.arg2 == 1, msg.obj);
                showAnimation(loadingMoreAnim, false);
                break;
            case 3:
                onLoadNextFail(msg.obj);
                showAnimation(loadingMoreAnim, false);
                break;
            case 4:
                onNoDataFound();
                showAnimation(loadingMoreAnim, false);
                break;
            case 6:
                onGetInfoComplete(msg.obj);
                break;
            case 7:
                onGetInfoFail(msg.obj);
                break;
            case 10:
                showLoadingMore(true);
                break;
            case 0x14:
                loadFirstPage();
                break;
            case 8:
                onPostDataComplete(msg.obj);
                break;
            case 9:
                onPostDataFail((NetException) msg.obj);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isValid() {
        return isAdded() && !isDetached();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = getActivity().getBaseContext();
        mHasPendingRefresh = false;
        // A handler is kept while it is alive, so a fragment created again reuses it and only a
        // missing or dead handler is replaced. The handler is built with this fragment as its
        // listener.
        if (mHandler == null || !mHandler.isAlive()) {
            mHandler = new WeakHandler(this).getHandler();
        }
    }

    @Override
    public void showLoadingDialog() {
        toggleLoading(true);
    }

    @Override
    public void dismissLoadingDialog() {
        toggleLoading(false);
    }

    private void toggleLoading(final boolean show) {
        if (mLoading != null) {
            // A show request is dropped when checkNetStatus reports 0, but a hide request always
            // goes through.
            if (NetworkStatsUtil.checkNetStatus(getActivity()) == 0 && show) {
                return;
            }
            if (show) {
                mLoading.setVisibility(View.VISIBLE);
                mLoading.startLoading();

                // If the overlay is still up after 3000 ms, a touch on it hides it. onTouch
                // returns false, so the touch still reaches other listeners.
                mLoading.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadingViewShowing()) {
                            mLoading.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                        toggleLoading(false);
                                    }
                                    return false;
                                }

                            });

                        }
                    }
                }, 3000);
            } else {
                mLoading.setVisibility(View.GONE);
                mLoading.stopLoading();
            }
        }
    }

    /**
     * 滚到底部加载数据
     */
    public void showLoadingMore(boolean loading) {
        if (mLoadingMore != null) {
            // Undoes showLoadMoreFail or showNoMoreData: the animation is shown again, the tip
            // gets its normal text and is hidden, and the retry click is removed.
            if (mLoadMoreStatusShown) {
                mLoadMoreStatusShown = false;
                loadingMoreAnim.setVisibility(View.VISIBLE);
                loadingMoreTips.setText(R.string.loading_more_tips);
                loadingMoreTips.setVisibility(View.GONE);
                loadingMoreTips.setOnClickListener(null);
            }
            if (loading) {
                mLoadingMore.setVisibility(View.VISIBLE);
                showAnimation(loadingMoreAnim, true);
            } else {
                showAnimation(loadingMoreAnim, false);
                mLoadingMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Turns the footer into a failure tip. Tapping it calls loadNextPage again. The tip and anim
     * views must have been found in onCreateView before this runs.
     */
    private void showLoadMoreFail() {
        if (mLoadingMore != null) {
            mLoadMoreStatusShown = true;
            showAnimation(loadingMoreAnim, false);
            mLoadingMore.setVisibility(View.VISIBLE);
            loadingMoreAnim.setVisibility(View.GONE);
            loadingMoreTips.setVisibility(View.VISIBLE);
            loadingMoreTips.setText(R.string.loading_more_fail_tips);
            loadingMoreTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadNextPage();
                }
            });
        }
    }

    /**
     * Like the failure footer, but it shows the given string resource and has no click action.
     */
    protected void showNoMoreData(int stringId) {
        if (mLoadingMore != null) {
            mLoadMoreStatusShown = true;
            showAnimation(loadingMoreAnim, false);
            mLoadingMore.setVisibility(View.VISIBLE);
            loadingMoreAnim.setVisibility(View.GONE);
            loadingMoreTips.setVisibility(View.VISIBLE);
            loadingMoreTips.setText(stringId);
        }
    }

    protected void showAnimation(LottieAnimationView progress, boolean loading) {
        if (progress == null) {
            return;
        }

        if (loading) {
            // Starts only when the view is not already animating, so repeated show calls do not
            // restart the animation. A hide always cancels it.
            if (!progress.isAnimating()) {
                progress.playAnimation();
            }
        } else {
            progress.cancelAnimation();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 20 is 0x14, so any loadFirstPage message still queued is dropped when the fragment
        // pauses.
        mHandler.removeMessages(20);
        Utils.hideInputMethod(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is kept across view recreations, so it is detached from its old parent
        // before being returned again. When mViewGroup is null, nothing is set up and null is
        // returned.
        if (mViewGroup != null) {
            if (mViewGroup.getParent() != null) {
                ((android.view.ViewGroup) mViewGroup.getParent()).removeView(mViewGroup);
            }

            // The overlay is created once, fills the parent and starts hidden. The footer is
            // likewise inflated only once.
            if (mLoading == null) {
                mLoading = new LoadingLayoutView(mContext);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                mLoading.setLayoutParams(params);
                mViewGroup.addView(mLoading);
                mLoading.setVisibility(View.GONE);
            }

            if (mLoadingMore == null) {
                mLoadingMore = getLoadingMore(inflater);
            }
            // These lookups run on every creation, so any layout returned by getLoadingMore must
            // contain loading_more_tips and progress views.
            loadingMoreTips = (TextView)mLoadingMore.findViewById(R.id.loading_more_tips);
            loadingMoreAnim = (LottieAnimationView) mLoadingMore.findViewById(R.id.progress);

        }

        onViewCreated();
        return mViewGroup;
    }

    public void onViewCreated() {
    }


    /**
     * A hook subclasses can override to supply their own footer layout.
     */
    protected View getLoadingMore(LayoutInflater inflater) {
        return inflater.inflate(R.layout.loading_more, null, false);
    }

    protected void loadFirstPage() {
        // Reloads only when the controller is empty or the data was marked changed. With 12 items
        // held and mDataChanged false, nothing is requested, but the flag is still cleared.
        if (mDataSetController != null && (mDataSetController.getTotalCount() == 0 || mDataChanged)) {
            mDataSetController.reload();
            toggleLoading(mShowFirstLoading);
        }

        mDataChanged = false;
    }

    /**
     * Always fetches from the network. userInvoked only decides whether the overlay shows. The
     * result is always false.
     */
    protected boolean refreshDataSet(boolean userInvoked) {
        if (mDataSetController != null) {
            mDataSetController.refreshFromNetwork();
            toggleLoading(userInvoked);
        }

        mDataChanged = false;
        return false;
    }

    /**
     * Refreshes from the network, as the pull listeners do; the overlay shows when showLoading.
     */
    public void startLoad(boolean showLoading) {
        refreshDataSet(showLoading);
    }

    protected void loadNextPage() {
        if (mDataSetController != null) {
            mDataSetController.loadNextPage();
        }
    }

    /**
     * Makes the next loadFirstPage reload even though items are already held.
     */
    public void markDataSetChanged() {
        mDataChanged = true;
    }

    // 刷新出现异常，设置相应状态
    @Override
    public void onRefreshFail(final Object errorObj) {
        toggleLoading(false);
        // Only Exception payloads are reported. Any other object just hides the overlay.
        if (errorObj instanceof Exception) {
            handleException((Exception) errorObj, false);
        }
    }

    @Override
    public void onLoadNextFail(final Object errorObj) {
        // A SilentException leaves the footer as it is. Any other failure shows the retry tip.
        if (errorObj instanceof SilentException) {
            return;
        }
        this.showLoadMoreFail();
    }

    @Override
    public void onGetInfoFail(final Object errorObj) {
        toggleLoading(false);
        if (errorObj instanceof Exception) {
            handleException((Exception) errorObj, false);
        }
    }

    @Override
    public void onNoDataFound() {
        toggleLoading(false);
        // Both the overlay and the footer are hidden, so neither a spinner nor a load-more tip
        // remains.
        showLoadingMore(false);
    }

    @Override
    public void onLoadDataDone() {
        toggleLoading(false);
        showLoadingMore(false);
    }

    @Override
    public void onPostDataFail(NetException exception) {
        // The wrapped mException is reported, with toast notification requested.
        handleException(exception.mException, true);
    }

    /**
     * Picks a display message. A null exception, a detached fragment or a SilentException produce
     * nothing. Only a WithMsgException with non-empty text keeps its own message. Every other case
     * is replaced by the no-connection or network-failure string, depending on NetMonitor
     * reachability.
     */
    public void handleException(final Exception e, final boolean notifyToast) {
        final Activity activity = getActivity();
        if (e == null || activity == null) {
            return;
        }
        if (e instanceof SilentException) {
            return;
        }
        String msg = e.getMessage();
        if (TextUtils.isEmpty(msg)) {
            if (!NetMonitor.getInstance(mContext).isReachable()) {
                msg = activity.getString(R.string.netork_no_conn);
            } else {
                msg = activity.getString(R.string.network_fail);
            }
        } else if (!(e instanceof WithMsgException)) {
            if (!NetMonitor.getInstance(mContext).isReachable()) {
                msg = activity.getString(R.string.netork_no_conn);
            } else {
                msg = activity.getString(R.string.network_fail);
            }
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        } else if (notifyToast) {
        }
    }

    // 清理掉自己
    public void clearSelf() {
        // Empties the controller's data and then removes every child of the fragment's root view,
        // when that root is a ViewGroup.
        View v = getView();

        if (mDataSetController != null) {
            mDataSetController.clear();
        }

        if (v != null & v instanceof ViewGroup) {
            ((ViewGroup) v).removeAllViews();
        }
    }

    /**
     * Requires mDataSetController to be set, which subclasses do in onCreate.
     */
    public S getTaskModel() {
        return mDataSetController.getModel();
    }

    public boolean isLoadingViewShowing() {
        return mLoading != null && mLoading.getVisibility() == View.VISIBLE;
    }
}

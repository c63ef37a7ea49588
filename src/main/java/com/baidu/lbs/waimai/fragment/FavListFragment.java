/*
 * Shows a paged, pull-to-refresh list of favorited shops through PullToRefreshListFragment, whose
 * DataSetController sends FavListTask requests. pageIndex is the page number sent with each
 * request. It resets to 1 when the controller's pageOffset is 0 and grows by one after each
 * refresh or next-page completion; once the loaded count equals the server total the base class's
 * load-done step is called. Between onCreate and onDestroy the fragment listens on EventBus.
 * Favorite or unfavorite events reload the list, cart events redraw it, and delete events remove a
 * shop from favorites and then refresh. Visible rows are reported for exposure on every fifth
 * scroll callback, and the tracking stops on pause.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.lbs.waimai.FavListActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.FavListModel;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.net.http.task.json.FavListTask;
import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.FavoriteTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.ExposureReporter;
import com.baidu.lbs.waimai.waimaihostutils.stat.ExposureTracker;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferences;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatTracker;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.lbs.waimai.widget.ShopItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import gpt.ExposureHub;
import gpt.FavDeleteTask;
import gpt.ListRequest;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

public class FavListFragment extends PullToRefreshListFragment<FavListModel, ShopItemView, ShopItemModel> {
    private WhiteTitleBar mTitleBar;
    private PullToRefreshListView mPullToRefreshListView;
    private int pageIndex;
    /**
     * Counts onScroll callbacks and goes back to 0 after each fifth.
     */
    private int scrollCount = 0;
    private FavDeleteTask mFavTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        // Registered here and unregistered in onDestroy; EventBus delivers events to the onEvent
        // method below.
        EventBus.getDefault().register(this);

        mDataSetController = new DataSetController<FavListModel, ShopItemModel>(getActivity().getApplicationContext(),
                mHandler) {
            @Override
            public ListRequest<FavListModel, ShopItemModel> createRequest(HttpCallBack httpCallBack, long offset) {
                // statTracker is a field initializer, so it already exists when this runs.
                return new FavListTask(statTracker, httpCallBack, getPageParam(), getSearchParam());
            }

            @Override
            public String getPageParam() {
                // A zero offset marks a first-page load, so numbering restarts; the first request
                // sends "1", onRefreshComplete then makes pageIndex 2 and the next page sends "2".
                if (pageOffset == 0) {
                    pageIndex = 1;
                }
                return "" + pageIndex;
            }
        };
    }

    @Override
    public String getCurrentReference() {
        return StatReferences.forPage("favlistfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view tree is inflated and wired only once; later calls reuse mViewGroup.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.fav_list_fragment, null, false);

            mPullToRefreshListView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);

            mTitleBar = (WhiteTitleBar) mViewGroup.findViewById(R.id.title_bar);

            mTitleBar.setLeftListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            mTitleBar.setTitle("我的收藏");
            // The first load is posted to run later on the UI thread, after super.onCreateView
            // below has set up the list.
            mTitleBar.post(new Runnable() {

                @Override
                public void run() {

                    refreshDataSet(true);
                }
            });
            mErrorView = (ErrorView) mViewGroup.findViewById(R.id.error_view);

            mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    scrollCount++;
                    // Throttles reporting to the 5th, 10th, 15th ... scroll callback.
                    if (scrollCount == 5) {
                        reportVisibleItems(firstVisibleItem, visibleItemCount);
                        scrollCount = 0;
                    }
                }
            });
        }
        // The base class builds the list screen from mViewGroup and the view returned by
        // getListView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ShopItemView createItemView(Context context) {
        return new ShopItemView(getActivity());
    }

    public static void toFavList(Context context) {
        Intent intent = new Intent(context, FavListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PullToRefreshListView getListView() {
        return mPullToRefreshListView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page-ready event is logged only when this fragment is the visible one.
        if (checkVisableFragment()) {
            StatTracker.track(getCurrentReference(), getLastReference(), "ready", "");
            DATraceManager.a().a(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        // When the loaded count equals the server total, e.g. 20 of 20, load-done is called so no
        // further page is requested.
        if (mDataSetController.getResult() != null && mDataSetController.getDataCount() == mDataSetController.getResult()
                .getTotal()) {
            super.onLoadDataDone();
        }
        // Advanced after every completed page, including the last one.
        pageIndex += 1;
    }

    @Override
    public void onLoadNextComplete(boolean emptyHandled, Object data) {
        super.onLoadNextComplete(emptyHandled, data);
        if (mDataSetController.getResult() != null && mDataSetController.getDataCount() == mDataSetController.getResult()
                .getTotal()) {
            super.onLoadDataDone();
        }
        pageIndex += 1;
    }

    @Override
    public synchronized void onNoDataFound() {
        super.onNoDataFound();
        // The empty error view is shown only when no shop at all is loaded, not when a later page
        // comes back empty.
        if (mDataSetController.getDataCount() == 0) {
            this.notifyDataSetChanged();
            mErrorView.show(ErrorView.ErrorStaus.NO_FAV_LIST);
            mPullToRefreshListView.setEmptyView(mErrorView);
        }
    }

    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.FAV_SHOP
                    || event.getType() == MessageEvent.Type.UNFAV_SHOP) {
                refreshDataSet(true);
            } else if (event.getType() == MessageEvent.Type.SHOPCART_EVENT) {
                notifyDataSetChanged();
            } else if (MessageEvent.Type.DELETE_COLLECT_SHOP == event.getType()) {
                // The event data is taken to be the shop id as a String; an empty id sends
                // nothing.
                String shopId = (String) event.getData();
                if (!TextUtils.isEmpty(shopId)) {
                    deleteCollectShop(shopId, 1);
                }
            }
        }
    }

    private void deleteCollectShop(final String shop_id, final int type) {
        // Nothing is sent, and nothing is shown, when getNetworkType returns 0.
        if (NetworkUtils.getNetworkType(getActivity()) != 0) {
            mFavTask = new FavDeleteTask(new HttpCallBack() {
                @Override
                public void onStart(HttpTask curTask) {
                }

                @Override
                public void onSuccess(HttpTask curTask) {
                    // The model is read from the task that finished, not the most recently
                    // created delete task.
                    FavoriteTaskModel favoriteTaskModel = (FavoriteTaskModel) ((FavDeleteTask) curTask).getModel();
                    // Only errorNo 0 leads to a refresh, and only for a non-zero type, which is
                    // always the case from onEvent since it passes 1.
                    switch (favoriteTaskModel.getErrorNo()) {
                        case 0:
                            if (type != 0) {
                                refreshDataSet(false);
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onException(HttpTask curTask, EXCEPTION_TYPE type, Exception exception) {
                }
            }, getActivity(), shop_id, type);
            mFavTask.execute();
        }
    }

    /**
     * Shared by FavListTask requests and reportVisibleItems, so both feed the same exposure
     * record.
     */
    private ExposureTracker statTracker = new ExposureTracker();

    private void reportVisibleItems(int firstVisibleItem,
                                    int visibleItemCount) {
        ExposureReporter.report(statTracker, firstVisibleItem, visibleItemCount);
        // Passes the whole current result model along with the tracker to the favorite exposure
        // tracker.
        ExposureHub.getInstance().getFavExposure().track(mDataSetController.getResult(), statTracker);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends favorite exposure tracking when the page leaves the foreground.
        ExposureHub.getInstance().getFavExposure().stop();
    }

}

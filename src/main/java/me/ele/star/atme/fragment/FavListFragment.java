/*
 * Shows the user's favorite shops as a pull-to-refresh list that loads pages over the network,
 * stays in sync through EventBus messages and reports which items were seen. The DataSetController
 * built in onCreate asks for each page using pageNum as its start id. pageNum resets to 1 on a
 * fresh load and moves on by one after each completed refresh or next-page load. Loading stops
 * once the loaded count matches the model's total. onCreateView builds and caches the layout once
 * and posts the first refresh, events for favoriting, unfavoriting or deleting a shop lead to
 * reloads, and scroll callbacks feed exposure data that is sent when the fragment pauses.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import de.greenrobot.event.EventBus;

import app.network.CouponRepository;
import app.network.DataSetListRequest;
import app.network.FavoriteShopTask;
import app.network.FavoriteShopsRequest;
import app.network.HttpTask;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.FavListActivity;
import me.ele.star.atme.model.FavListModel;
import me.ele.star.atme.model.ShopItemModel;
import me.ele.star.atme.view.ShopItemView;
import me.ele.star.comuilib.widget.BaseListItemView;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.DATraceManager;
import me.ele.star.waimaihostutils.stat.ExposureInfo;
import me.ele.star.waimaihostutils.stat.PageNameManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.stat.ViewExposureUtils;
import me.ele.star.waimaihostutils.utils.ClickThrottle;
import me.ele.star.waimaihostutils.utils.NetworkUtils;
import me.ele.star.waimaihostutils.widget.WhiteTitleBar;

/**
 * The type Fav list fragment.
 */
public class FavListFragment extends PullToRefreshListFragment {

    /**
     * Set once in onCreateView and returned by getListView; it is null until the view is first
     * created.
     */
    public PullToRefreshListView listView;
    public WhiteTitleBar titleBar;

    /**
     * Page number sent as the start id of each list request; after a refresh of page 1 it becomes
     * 2, so the next load asks for page 2.
     */
    public int pageNum;
    /**
     * Counts onScroll callbacks since the last exposure report and goes back to 0 after reaching
     * 5.
     */
    public int scrollCount;

    /**
     * Holds the most recent delete request; each new delete replaces it.
     */
    public FavoriteShopTask requestTask;

    /**
     * A single ExposureInfo reused for every report; reportExposure overwrites its visible range
     * each time.
     */
    public ExposureInfo statRecord = new ExposureInfo();

    public FavListFragment() {
        super();
        InstantFixClassMap.get(1291, 8208);
    }

    @Override
    public BaseListItemView createItemView(Context context) {
        // When InstantFixClassMap returns a replacement, the call is forwarded to it and the body
        // below is skipped; the same check opens every method here.
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8224);
        if (incrementalChange != null) {
            return (BaseListItemView) incrementalChange._access$dispatch(8224, this, context);
        }
        // Delegates to newShopItemView, so each row of the list is a ShopItemView.
        return newShopItemView(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8209);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8209, this, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Gives the hosting window a white background behind the list.
        getActivity().getWindow().setBackgroundDrawableResource(AtmeResource.color.white);
        // Registers this fragment for onEvent callbacks; the matching unregister is in onDestroy,
        // so changing one needs the other changed too.
        EventBus.getDefault().register(this);
        // The controller fetches pages for the list; its FavListModel carries the total that
        // onRefreshComplete and onLoadNextComplete compare against, and its items are
        // ShopItemModel.
        mDataSetController = new DataSetController<FavListModel, ShopItemModel>(
                getActivity().getApplicationContext(), mHandler) {
            {
                InstantFixClassMap.get(1286, 8193);
            }

            @Override
            public DataSetListRequest<FavListModel, ShopItemModel> getDataSetTask(HttpCallBack callBack, long l) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1286, 8194);
                if (incrementalChange != null) {
                    return (DataSetListRequest<FavListModel, ShopItemModel>) incrementalChange._access$dispatch(8194, this, callBack, new Long(l));
                }
                // Builds the request from the controller context, the page number from getStartId
                // and the controller's page size; the long argument is not used.
                return new FavoriteShopsRequest(mContext, callBack, getStartId(), getReqCount());
            }

            @Override
            public String getStartId() {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1286, 8195);
                if (incrementalChange != null) {
                    return (String) incrementalChange._access$dispatch(8195, this);
                }
                // a fresh load starts again from the first page
                if (mDataRequestType == 0) {
                    pageNum = 1;
                }
                // The page number is returned as text, for example 3 becomes "3".
                return pageNum + "";
            }


        };
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8210);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(8210, this);
        }
        // Page name used for stat events, such as the ready event sent from onResume.
        return PageNameManager.toPageName("favlistfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8211);
        if (incrementalChange != null) {
            return (View) incrementalChange._access$dispatch(8211, this, inflater, container, savedInstanceState);
        }
        // The layout is inflated and wired only on the first call; later calls reuse the cached
        // mViewGroup, so listeners and the initial load are not set up twice.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(AtmeResource.layout.atme_fav_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(AtmeResource.id.list);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(AtmeResource.id.title_bar);
            titleBar.setLeftListener(new View.OnClickListener() {
                {
                    InstantFixClassMap.get(1287, 8197);
                }

                @Override
                public void onClick(View v) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1287, 8198);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8198, this, v);
                        return;
                    }
                    // ClickThrottle drops rapid repeat taps, so finish is not triggered twice.
                    if (!ClickThrottle.isFastClick(v)) {
                        getActivity().finish();
                    }
                }
            });
            titleBar.setTitle("我的收藏");

            // Posting defers the first full refresh until the title bar is attached, after
            // onCreateView has returned and the base class has set up the list.
            titleBar.post(new Runnable() {
                {
                    InstantFixClassMap.get(1288, 8199);
                }

                @Override
                public void run() {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1288, 8200);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8200, this);
                        return;
                    }
                    refreshDataSet(true);

                }
            });
            // This view is later set as the list's empty view by onNoDataFound.
            mErrorView = (ErrorView) mViewGroup.findViewById(AtmeResource.id.error_view);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                {
                    InstantFixClassMap.get(1289, 8201);
                }

                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1289, 8202);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8202, this, absListView, new Integer(i));
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    IncrementalChange incrementalChange = InstantFixClassMap.get(1289, 8203);
                    if (incrementalChange != null) {
                        incrementalChange._access$dispatch(8203, this, absListView, new Integer(firstVisibleItem), new Integer(visibleItemCount), new Integer(totalItemCount));
                        return;
                    }
                    // report exposure only on every fifth scroll callback
                    scrollCount++;
                    // For example, callbacks one to four only count up; the fifth reports the
                    // first visible position and the visible count, then the counter restarts.
                    if (scrollCount == 5) {
                        reportExposure(firstVisibleItem, visibleItemCount);
                        scrollCount = 0;
                    }
                }
            });
        }
        // The base class finishes view setup on every call, including when the cached layout is
        // reused.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * New shop item view shop item view.
     *
     * @param context the context
     * @return the shop item view
     */
    public ShopItemView newShopItemView(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8212);
        if (incrementalChange != null) {
            return (ShopItemView) incrementalChange._access$dispatch(8212, this, context);
        }
        // The passed context is not used; the view is built on the hosting activity, so this
        // relies on the fragment being attached.
        return new ShopItemView(getActivity());
    }

    public static void startFavListActivity(Context context) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8213);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8213, context);
            return;
        }
        // Static entry point that opens FavListActivity with no extras.
        Intent intent = new Intent(context, FavListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PullToRefreshListView getListView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8214);
        if (incrementalChange != null) {
            return (PullToRefreshListView) incrementalChange._access$dispatch(8214, this);
        }
        return listView;
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8215);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8215, this);
            return;
        }
        super.onResume();
        // Stats run only when checkVisibleFragment passes: a ready event with the current and last
        // page names is sent, and trace items at the mine page level are cleared.
        if (checkVisibleFragment()) {
            StatReporter2.sendEvent(getCurrentReference(), getLastReference(), "ready", "");
            DATraceManager.getInstance().removeTraceItemsByLevel(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
        }

    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8216);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8216, this);
            return;
        }
        super.onDestroy();
        // Stops event delivery to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefreshComplete(Object result) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8217);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8217, this, result);
            return;
        }
        super.onRefreshComplete(result);
        // When the loaded count equals the model total, the base class is told there is nothing
        // more to load; for example, a total of 12 reached by the first page stops further page
        // requests. The null check skips this before any model exists.
        if (mDataSetController.getTaskModel() != null && mDataSetController.getDataSize() == ((FavListModel) mDataSetController.getTaskModel()).getTotal()) {
            super.onLoadDataDone();
        }
        // Advances pageNum whether or not the end was reached, so the next load asks for the
        // following page.
        pageNum++;
    }

    @Override
    public void onLoadNextComplete(boolean success, Object result) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8218);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8218, this, new Boolean(success), result);
            return;
        }
        super.onLoadNextComplete(success, result);
        // Same end check as after a refresh; if page 1 brought 20 items of a total of 35 and page
        // 2 brings 15, the size reaches 35 and loading ends.
        if (mDataSetController.getTaskModel() != null && mDataSetController.getDataSize() == ((FavListModel) mDataSetController.getTaskModel()).getTotal()) {
            super.onLoadDataDone();
        }
        // Incremented regardless of the success flag.
        pageNum++;
    }

    @Override
    public synchronized void onNoDataFound() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8219);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8219, this);
            return;
        }
        super.onNoDataFound();

        // Only when nothing is loaded is the list redrawn and the no-favorites status shown as its
        // empty view; rows that are already loaded stay visible.
        if (mDataSetController.getDataSize() == 0) {
            notifyDataSetChanged();
            mErrorView.setStatus(ErrorView.ErrorStaus.NO_FAV_LIST);
            listView.setEmptyView(mErrorView);
        }
    }

    /**
     * On event.
     *
     * @param event the event
     */
    public void onEvent(MessageEvent event) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8220);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8220, this, event);
            return;
        }
        // Null events are ignored, and so are types other than the four handled below.
        if (event != null) {
            if (MessageEvent.Type.FAV_SHOP == event.getType() || MessageEvent.Type.UNFAV_SHOP == event.getType()) {
                // Favoriting or unfavoriting elsewhere triggers a full reload starting again from
                // page 1.
                refreshDataSet(true);
            } else if (MessageEvent.Type.SHOPCART_EVENT == event.getType()) {
                // Cart changes only redraw the existing rows without a request.
                notifyDataSetChanged();
            } else if (MessageEvent.Type.DELETE_COLLECT_SHOP == event.getType()) {
                // The payload is cast to String; null or empty ids are dropped.
                final String shopId = (String) event.getPayload();

                if (!TextUtils.isEmpty(shopId)) {
                    // Passes 1 as t, so a successful delete is followed by a reload.
                    requestDeleteShop(shopId, 1);
                }
            }
        }
    }

    private void requestDeleteShop(String shopId, final int t) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8221);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8221, this, shopId, new Integer(t));
            return;
        }
        // When getNetworkType returns 0, nothing is sent and no callback fires.
        if (NetworkUtils.getNetworkType(getActivity()) == 0) {
            return;
        }
        requestTask = new FavoriteShopTask(new HttpCallBack() {
            {
                InstantFixClassMap.get(1290, 8204);
            }

            @Override
            public void onStart(HttpTask task) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1290, 8206);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(8206, this, task);
                    return;
                }
            }

            @Override
            public void onSuccess(HttpTask task) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1290, 8205);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(8205, this, task);
                    return;
                }
                // Only error number 0 leads to any action; other error numbers and onException
                // leave the list unchanged.
                switch (((FavoriteShopTask) task).getModel().getErrorNo()) {
                    case 0:
                        if (t != 0) {
                            // t is 1 when called from onEvent, so a successful delete reloads the
                            // list through refreshDataSet(false); a t of 0 would leave the list as
                            // it is.
                            refreshDataSet(false);
                        }
                        break;
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(1290, 8207);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(8207, this, task, type, e);
                    return;
                }
            }
        }, getActivity(), shopId, t);
        // The result is read back from the task that finished, not the requestTask field.
        requestTask.execute();

    }

    private void reportExposure(int firstVisibleItem, int visibleItemCount) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8222);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8222, this, new Integer(firstVisibleItem), new Integer(visibleItemCount));
            return;
        }
        // Copies the visible range into statRecord, then hands it with the current task model to
        // the helper that records which favorite items were exposed.
        ViewExposureUtils.initVisibleInfo(statRecord, firstVisibleItem, visibleItemCount);
        CouponRepository.getInstance().getPrimaryHelper().exposeFavItems((FavListModel) mDataSetController.getTaskModel(), statRecord);
    }

    @Override
    public void onPause() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(1291, 8223);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(8223, this);
            return;
        }
        super.onPause();
        // Sends the collected favorite data asynchronously each time the fragment pauses.
        CouponRepository.getInstance().getPrimaryHelper().reportFavCollectAsync();
    }
}

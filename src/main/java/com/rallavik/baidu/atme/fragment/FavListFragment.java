/*
 * Lists the user's favorite shops in a pull-to-refresh list that loads one page at a time. The
 * DataSetController built in onCreate creates a StokenTask for each request from the current page
 * and request count; a refresh (request type 0) resets the page to 1, and each completed refresh
 * or next-page load moves it forward. Event bus messages about favoriting, cart changes or shop
 * deletion trigger a reload, a redraw or a delete request. Exposure is sampled on every fifth
 * scroll callback and sent on pause.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.baidu.lbs.waimai.waimaihostutils.base.PullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.base.controller.DataSetController;
import com.baidu.lbs.waimai.waimaihostutils.event.MessageEvent;
import com.baidu.lbs.waimai.waimaihostutils.model.FavoriteTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.stat.DATraceManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.ExposeViewModel;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatExposeUtils;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatReferManager;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.task.DataSetJSONHttpTask;
import com.baidu.lbs.waimai.waimaihostutils.task.FavoriteTask;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.NetworkStatsUtil;
import com.baidu.lbs.waimai.waimaihostutils.widget.WhiteTitleBar;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.activity.FavListActivity;
import com.rallavik.baidu.atme.model.FavListModel;
import com.rallavik.baidu.atme.model.ShopItemModel;
import com.rallavik.baidu.atme.view.ShopItemView;

import de.greenrobot.event.EventBus;
import trace.ExposeStatManager;
import trace.StokenTask;

public class FavListFragment extends PullToRefreshListFragment {

	private FavoriteTask favoriteTask;
    private PullToRefreshListView listView;
    private WhiteTitleBar titleBar;
    /**
     * Counts onScroll calls since the last exposure sample; it goes back to 0 at 5.
     */
    private int scrollCount;
    private ExposeViewModel exposeModel = new ExposeViewModel();
    /**
     * Page number sent as the start id; it is set to 1 on a refresh and incremented after each
     * completed load.
     */
    private int pageIndex;

	@Override
	public BaseListItemView createItemView(Context context) {
		return createShopItemView(context);
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		getActivity().getWindow().setBackgroundDrawableResource(AtmeResources.Color2.white);
        // Paired with the unregister in onDestroy; onEvent receives the posted MessageEvents.
        EventBus.getDefault().register(this);
        mDataSetController = new DataSetController<FavListModel, ShopItemModel>(
                getActivity().getApplicationContext(), mHandler) {

            @Override
            public DataSetJSONHttpTask<FavListModel, ShopItemModel> getHttpTask(
                    HttpCallBack callBack, long timestamp) {
                return new StokenTask(mContext, callBack, getStartId(), getReqCount());
            }

            @Override
            public String getStartId() {
               // Request type 0 is handled as a refresh that starts again from page 1. Example:
               // after two loads pageIndex is 3; a pull-to-refresh resets it to 1 for its request,
               // and onRefreshComplete then makes it 2 for the next page.
               if(mDataRequestType == 0){
                    pageIndex = 1;
               }
                return String.valueOf(pageIndex);
            }
        };

    }

    @Override
    public String getCurrentReference() {
        return StatReferManager.findStatisticsName("favlistfragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view tree is built only once; later calls go straight to the superclass with the
        // existing mViewGroup.
        if(mViewGroup == null) {
            mViewGroup = (ViewGroup)inflater.inflate(AtmeResources.Layout.atme_fav_list_fragment, null, false);
            listView = (PullToRefreshListView) mViewGroup.findViewById(AtmeResources.Id.list);
            titleBar = (WhiteTitleBar) mViewGroup.findViewById(AtmeResources.Id.title_bar);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            titleBar.setTitle("我的收藏");
            // Posting defers the first load until after this setup returns and the title bar's
            // message is handled on the UI thread.
            titleBar.post(new Runnable() {
                @Override
                public void run() {
                    refreshDataSet(true);
                }
            });
            mErrorView = (ErrorView) mViewGroup.findViewById(AtmeResources.Id.error_view);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    scrollCount++;
                    // Only every fifth scroll callback is reported, which thins out exposure
                    // collection during fast scrolling.
                    if(scrollCount == 5){
                        reportExposure(firstVisibleItem, visibleItemCount);
                        scrollCount = 0;
                    }
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public ShopItemView createShopItemView(Context context) {
    	return new ShopItemView(getActivity());
    }

    public static void start(Context context) {
    	Intent intent = new Intent(context, FavListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public PullToRefreshListView getListView() {
    	return listView;
    }

	@Override
	public void onResume() {
		super.onResume();
		// The ready statistic and the trace cleanup run only when this fragment is the visible
		// one.
		if (checkVisableFragment()) {
			StatUtils.sendNewStatistic(getCurrentReference(), getLastReference(), "ready", "");
            DATraceManager.getTraceManager().removeTraceItemByLevel(DATraceManager.PageCodeAndLevel.MINE_PAGE.mLevel);
		}
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefreshComplete(Object data) {
        super.onRefreshComplete(data);
        // When the number of loaded shops equals the total reported by the server, the base class
        // is told that no more pages remain.
        if(mDataSetController.getTaskModel() != null && mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()){
            super.onLoadDataDone();
        }
        // The page advances even when everything has already been loaded.
        pageIndex++;
    }

    @Override
    public void onLoadNextComplete(boolean isNewData, Object data) {
        super.onLoadNextComplete(isNewData, data);
        if(mDataSetController.getTaskModel() != null && mDataSetController.getDataSize() == mDataSetController.getTaskModel().getTotal()){
            super.onLoadDataDone();
        }
        pageIndex++;
    }

    @Override
    public synchronized void onNoDataFound() {
        super.onNoDataFound();
        // The empty-favorites error view is set only when no shop is loaded at all.
        if(mDataSetController.getDataSize() == 0) {
            notifyDataSetChanged();
            mErrorView.show(ErrorView.ErrorStaus.NO_FAV_LIST);
            listView.setEmptyView(mErrorView);
        }
    }

    /**
     * Favoriting or unfavoriting reloads from page 1, a cart change only redraws the rows, and a
     * delete request removes the shop from favorites; other event types are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if(event.getType() == MessageEvent.Type.FAV_SHOP || event.getType() == MessageEvent.Type.UNFAV_SHOP) {
                refreshDataSet(true);
            }else if(event.getType() == MessageEvent.Type.SHOPCART_EVENT) {
                notifyDataSetChanged();
            }else if(MessageEvent.Type.DELETE_COLLECT_SHOP == event.getType()){
                // The event object is expected to be the shop id as a String; an empty id is
                // ignored, and flag 1 makes a successful request reload the list.
                String shopId = (String)event.getObj();
                if(!TextUtils.isEmpty(shopId)){
                    deleteShop(shopId, 1);
                }
            }
        }
    }

    /**
     *  对商铺发起收藏操作请求，成功且 refreshFlag 非 0 时刷新列表
     *  @param shopId 商铺id
     *  @param refreshFlag 传给收藏请求的操作参数
     */
    private void deleteShop(String shopId, final int refreshFlag) {

        // A status of 0 is treated as no network, and the method returns without a request or any
        // message to the user.
        if(NetworkStatsUtil.checkNetStatus(getActivity()) == 0){

            return ;
        }
        favoriteTask = new FavoriteTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                FavoriteTaskModel model = (FavoriteTaskModel) ((FavoriteTask) task).getModel();
                // Only error number 0 counts as success; other codes and request exceptions are
                // dropped without feedback.
                switch (model.getErrorNo()) {
                    case 0:
                        if(refreshFlag != 0){
                            refreshDataSet(false);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception exception) {

            }
        }, getActivity(), shopId, refreshFlag);

        favoriteTask.execute();

    }

    private void reportExposure(int firstVisibleItem, int visibleItemCount) {
        StatExposeUtils.getVerticalExposeItem(exposeModel, firstVisibleItem, visibleItemCount);
        // Collects against the whole current task model, using the visible range just written into
        // exposeModel.
        ExposeStatManager.getInstance().getShopExposeHelper().collectShopExpose(mDataSetController.getTaskModel(), exposeModel);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the shop exposures gathered by reportExposure while the list was shown.
        ExposeStatManager.getInstance().getShopExposeHelper().sendShopExpose();
    }
}

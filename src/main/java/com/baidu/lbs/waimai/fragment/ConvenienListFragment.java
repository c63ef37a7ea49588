/*
 * Shows a pull-to-refresh list of shops for the session's address coordinates, loading pages
 * through a ConvenienListTask built from mParams. onCreate fills mParams with latitude and
 * longitude and installs a DataSetController whose task factory pairs those params with the
 * controller's start id and request count. onCreateView inflates the layout once, titles it from
 * the host activity's intent and posts the first refresh; later results arrive through the refresh
 * and failure callbacks overridden here. The fragment stays registered on the default EventBus
 * from onCreate to onDestroy so cart events can redraw rows.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.lbs.waimai.ConvenienStoreActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.ShopItemModel;
import com.baidu.lbs.waimai.model.ShopListModel;
import com.baidu.lbs.waimai.model.ShopListParams;
import com.baidu.lbs.waimai.net.http.task.json.ConvenienListTask;
import com.baidu.lbs.waimai.widget.ShopItemView;

import de.greenrobot.event.EventBus;

import app.network.DataSetListRequest;
import app.network.UserSession;

import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.waimaihostutils.base.PullToRefreshListFragment;
import me.ele.star.waimaihostutils.base.controller.DataSetController;
import me.ele.star.waimaihostutils.event.MessageEvent;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.UtmTracker;
import me.ele.star.waimaihostutils.widget.BasicTitleBar;

public class ConvenienListFragment extends PullToRefreshListFragment<ShopListModel, ShopItemView, ShopItemModel> {
    public PullToRefreshListView mListView;
    /**
     * Request parameters shared by every task the controller creates; the coordinates are set once
     * in onCreate and not refreshed later.
     */
    public ShopListParams mParams = new ShopListParams();
    public BasicTitleBar mTitleBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be matched by the unregister in onDestroy, or the bus keeps a
        // reference to a destroyed fragment.
        EventBus.getDefault().register(this);
        // Runs before the controller exists so the first task already sees the coordinates.
        initData();

        mDataSetController = new DataSetController<ShopListModel, ShopItemModel>(getActivity()
                .getApplicationContext(), mHandler) {
            @Override
            public DataSetListRequest<ShopListModel, ShopItemModel> getDataSetTask(HttpCallBack callback, long cacheTimeout) {
                // Called for each page request; only the start id and count change between pages,
                // while mParams is the same object each time.
                return new ConvenienListTask(mContext, callback, getStartId(), getReqCount(), mParams);
            }
        };
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Invoked by EventBus for every posted MessageEvent; null and other event types are ignored.
     */
    public void onEvent(MessageEvent event) {
        if (event != null) {
            if (event.getType() == MessageEvent.Type.SHOPCART_EVENT) {
                // A cart change only redraws the existing rows from the loaded data and does not
                // fetch anything new.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initData() {
        mParams.setLat(UserSession.getAddressLat());
        mParams.setLng(UserSession.getAddressLng());
    }

    public String mTitle = "";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setup run only while mViewGroup is null, so a recreated view reuses the
        // same layout and does not trigger a second initial load.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(
                    R.layout.convenien_list_fragment, null, false);
            mListView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            mTitleBar = (BasicTitleBar) mViewGroup.findViewById(R.id.title_bar);
            // The title comes from the activity's intent, where toConvenienList(context, title)
            // stores it under TITLE; a null or empty value falls back to the default text.
            mTitle = getActivity().getIntent().getStringExtra(TITLE);
            if (TextUtils.isEmpty(mTitle)) {
            	mTitleBar.setTitle("超市购");
            } else {
            	mTitleBar.setTitle(mTitle);
            }
    		mTitleBar.setRightBtnVisibility(View.GONE);
	        mTitleBar.setLeftBtnListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v) {
	        		// Pending tracking state is cleared before finishing so it is not carried over
	        		// when the user backs out.
	        		UtmTracker.clearIfPendingReset5();
	                getActivity().finish();
	        	}
	        });
	        
            // Posting delays the first load until after this method returns and the base class has
            // finished building the view.
            mTitleBar.post(new Runnable() {
                @Override
                public void run() {
                    refreshDataSet(true);
                }
            });
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public ShopItemView createItemView(Context mContext) {
        return new ShopItemView(getActivity());
    }

    @Override
    public PullToRefreshListView getListView() {
        return mListView;
    }

    @Override
    public void onRefreshComplete(Object result) {
        super.onRefreshComplete(result);
        
		// Loading is marked done once every item has been fetched, for example 20 loaded items
		// against a reported total of 20; with no task model yet, this check is skipped.
		if (mDataSetController.getTaskModel() != null) {
			if (mDataSetController.getDataSize() == mDataSetController.getTaskModel()
					.getTotal()) {
				super.onLoadDataDone();
			}

		}
		
        // Each completed refresh jumps the list back to the first row.
        mListView.getRefreshableView().setSelection(0);
    }

    @Override
    public void onRefreshFail(Object result) {
        super.onRefreshFail(result);
    }
    
    @Override
    public void onLoadNextFail(Object result) {
        super.onLoadNextFail(result);
    }

	public static final String TITLE = "title";
	/**
	 * Opens the store screen without a title extra, so the default title is shown.
	 */
	public static void toConvenienList(Context context) {
    	context.startActivity(new Intent(context, ConvenienStoreActivity.class));
    }
    
    public static void toConvenienList(Context context, String title) {
    	Intent intent = new Intent(context, ConvenienStoreActivity.class);
        intent.putExtra(TITLE, title);
    	context.startActivity(intent);
    }

    @Override
    public void onNoDataFound() {
        // Replaces the base handling: the loading dialog is closed and a "no more shops" tip is
        // shown instead.
        dismissLoadingDialog();
        showNoMoreData(R.string.no_more_shop_tips);
    }

}

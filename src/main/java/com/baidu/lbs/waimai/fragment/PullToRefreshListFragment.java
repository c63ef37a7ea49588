/*
 * Shows a paged data set in a pull-to-refresh list, with a load-more footer and an error view.
 * onCreateView inflates the views. The first showLoadMoreFail call, made from onViewCreated, finds
 * the list and attaches the footer, the paging and refresh listeners, and an adapter whose rows
 * come from the abstract createItemView. Controller callbacks (refresh, fail, next page, no data)
 * then stop the pull animation, swap the footer or error view in and out, and notify the adapter.
 * onLoadDataDone detaches the last-item listener to end paging, and refreshDataSet reattaches it.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.adapter.ItemViewAdapter;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public abstract class PullToRefreshListFragment<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
		extends DataSetFragment<S, IM> {

	/**
	 * Built by initAdapter during the first showLoadMoreFail call; the list callbacks below assume
	 * it exists once listView is set.
	 */
	ItemViewAdapter<S, IV, IM> adapter;
	private PullToRefreshListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public PullToRefreshListView getListView() {
		// Looks the view up by id on every call; only showLoadMoreFail keeps the result in
		// listView.
		return (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates only when mViewGroup is unset, so a subclass that assigns its own layout before
		// calling this keeps that layout.
		if (mViewGroup == null) {
			mViewGroup = (ViewGroup) inflater.inflate(
					R.layout.pulltorefresh_fragment, null, false);
		}
		if (mErrorView == null) {
			mErrorView = new ErrorView(getActivity());
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// The params assume a RelativeLayout parent that holds a title_bar view; the error
			// view fills the space under it.
			params.addRule(RelativeLayout.BELOW, R.id.title_bar);
			mViewGroup.addView(mErrorView, params);
		}
		if (mErrorView != null) {
			mErrorView.setBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry reloads with the loading dialog and hides the error view until the
					// next result arrives.
					refreshDataSet(true);
					mErrorView.setVisibility(View.GONE);
				}
			});
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated() {
		showLoadMoreFail();
	}

	@Override
	public void onRefreshComplete(Object result) {
		dismissLoadingDialog();
		if (mErrorView != null) {
			mErrorView.setVisibility(View.GONE);
		}
		if (listView != null) {
			listView.onRefreshComplete();
			// An empty data set makes the no-shop tip the list's empty view; otherwise the
			// load-more footer is added back if an earlier call removed it.
			if (mDataSetController.getTotalCount() == 0) {
				mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
				listView.setEmptyView(mErrorView);
			} else {
				if (listView.getFooterViewsCount() == 0) {
					listView.addFooterView(mLoadingMore);
				}
			}
			adapter.notifyDataSetChanged();
            // Jumps back to the first row so a fresh result set starts at the top.
            listView.getRefreshableView().setSelection(0);
		}
	}

	@Override
	public void onRefreshFail(Object result) {
		super.onRefreshFail(result);
		if (listView != null) {
			listView.onRefreshComplete();
		}
		mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
		// Replaces the retry listener set in onCreateView with the same reload-and-hide behaviour.
		mErrorView.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshDataSet(true);
				mErrorView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The first call caches the list and wires it; the footer is added hidden so it takes no space
	 * until showLoadingMore shows it. Later calls only take the footer off.
	 */
	private void showLoadMoreFail() {
		if (listView == null) {
			listView = getListView();
			if (listView.getFooterViewsCount() == 0) {
				mLoadingMore.setVisibility(View.GONE);
				listView.addFooterView(mLoadingMore);
			}
			listView.setOnLastItemVisibleListener(mLastItemVisibleListener);
			listView.setOnRefreshListener(mDefaultListOnRefreshListener);
			listView.setOnPullEventListener(mListRefreshEventListener);
			adapter = initAdapter();
			listView.setAdapter(adapter);
		} else {
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(mLoadingMore);
			}
		}
	}

	@Override
	public void handleMessage(Message msg) {
		DataSetJSONModel model = mDataSetController.getModel();
		if (model != null) {
			// A stop-service model ends handling here: the server error tip is shown, the spinner
			// stops, and super never sees the message.
			if (model.isStopService()) {
				mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
				dismissLoadingDialog();
				if (listView != null) {
					listView.onRefreshComplete();
				}
				return ;
			}
		}
		super.handleMessage(msg);
	}
	
	@Override
	public void onLoadNextComplete(boolean hasMore, Object result) {
		// With no more pages, onLoadDataDone detaches the last-item listener, so scrolling to the
		// end stops asking for pages.
		if (!hasMore) {
			onLoadDataDone();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void showLoadingMore(boolean show) {
		if (show) {
			// The footer is added before super shows it and removed only after super hides it.
			if (listView.getFooterViewsCount() == 0) {
				listView.addFooterView(mLoadingMore);
			}
			super.showLoadingMore(show);
		} else {
			super.showLoadingMore(show);
			if (listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(mLoadingMore);
			}
		}
	}

	@Override
	public void onGetInfoComplete(Object result) {

	}

	@Override
	public void onPostDataComplete(Object result) {

	}

	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public ItemViewAdapter<S, IV, IM> initAdapter() {
		// Each row view is produced by the subclass's createItemView.
		adapter = new ItemViewAdapter<S, IV, IM>(mContext, mDataSetController) {
			@Override
			public IV newItemView(Context context) {
				return createItemView(context);
			}
		};
		return adapter;
	}

	public abstract IV createItemView(Context context);

	public ItemViewAdapter<S, IV, IM> getAdapter() {
		return adapter;
	}

	@Override
	public void onNoDataFound() {
		super.onNoDataFound();
		if (listView != null) {
			listView.onRefreshComplete();
		}
	}
	
	@Override
	public void onLoadDataDone() {
		super.onLoadDataDone();
		if (listView != null) {
			// Removing this listener is what ends paging; refreshDataSet restores it.
			listView.setOnLastItemVisibleListener(null);
		}
	}
	
	@Override
	protected boolean refreshDataSet(boolean loadingDialog) {
		if (listView != null) {
			// Reattached so a new refresh can page again after an earlier onLoadDataDone.
			listView.setOnLastItemVisibleListener(mLastItemVisibleListener);
		}
		return super.refreshDataSet(loadingDialog);
	}
}

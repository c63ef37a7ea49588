/*
 * Wires a pull-to-refresh expandable list to the data set controller inherited from
 * DataSetFragment. onCreateView builds or reuses the root layout and an error view that overlays
 * the list. onViewCreated then binds the list's listeners and the subclass adapter. Refresh,
 * load-more and failure callbacks switch between the error view, the loading-more footer and the
 * list. The last-item listener is detached once no more pages remain and reattached on every
 * refresh.
 */
package com.baidu.lbs.waimai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.waimaihostutils.base.DataSetFragment;
import com.baidu.lbs.waimai.waimaihostutils.model.DataSetJSONModel;
import com.baidu.waimai.comuilib.model.BaseListItemModel;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

/**
 * 通过PullToRefresh进行上拉加载更多的Fragment基类
 */
public abstract class PullToRefreshExpandListViewFragment<S extends DataSetJSONModel<IM>, IV extends BaseListItemView<IM>, IM extends BaseListItemModel>
		extends DataSetFragment<S, IM> {

	/**
	 * Cached list widget, null until initListView first runs; most callbacks check it so they can
	 * run before the view exists.
	 */
	private PullToRefreshExpandableListView pullToRefreshListView;
	protected BaseExpandableListAdapter mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public PullToRefreshExpandableListView getListView() {
		// Looks the widget up on each call, so mViewGroup must already be inflated by
		// onCreateView.
		return (PullToRefreshExpandableListView) mViewGroup.findViewById(R.id.list);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The root view and error view are kept across view recreation, so the error view is added
		// to the layout only once.
		if (mViewGroup == null) {
			mViewGroup = (ViewGroup) inflater.inflate(
					R.layout.pulltorefresh_fragment, null, false);
		}

		if (mErrorView == null) {
			mErrorView = new ErrorView(getActivity());
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Matching size and aligning to the list's top makes the error view cover the list
			// area.
			lp.addRule(RelativeLayout.ALIGN_TOP, R.id.list);
			mViewGroup.addView(mErrorView, lp);
		}

		if (mErrorView != null) {
			mErrorView.setBtnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					refreshDataSet(true);
					mErrorView.setVisibility(View.GONE);
				}
			});
		}

		// The returned view comes from the superclass; the layout built above is only stored in
		// the inherited fields here.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onViewCreated() {
		initListView();
	}

	@Override
	public void onRefreshComplete(Object rs) {
		dismissLoadingDialog();
		if (mErrorView != null) {
			mErrorView.setVisibility(View.GONE);
		}
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
			// With zero items the error view shows the no-shop tip and becomes the list's empty
			// view; otherwise the loading-more footer is put back if an earlier call removed it.
			if (mDataSetController.getDataSize() == 0) {
				mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP);
				pullToRefreshListView.setEmptyView(mErrorView);
			} else {
				if (pullToRefreshListView.getFooterViewsCount() == 0) {
					pullToRefreshListView.addFooterView(mLoadingMore);
				}
			}
			mAdapter.notifyDataSetChanged();
			// Each completed refresh jumps back to the first row.
			pullToRefreshListView.setListSelection(0);
		}
	}

	@Override
	public void onRefreshFail(Object rs) {
		super.onRefreshFail(rs);
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
		// Unlike onRefreshComplete this does not null-check mErrorView, so it relies on
		// onCreateView having run.
		mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
		mErrorView.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshDataSet(true);
				mErrorView.setVisibility(View.GONE);
			}
		});
	}

	private void initListView() {
		if (pullToRefreshListView == null) {
			pullToRefreshListView = getListView();
			// On first binding the footer is added hidden, before the adapter is set.
			if (pullToRefreshListView.getFooterViewsCount() == 0) {
				mLoadingMore.setVisibility(View.GONE);
				pullToRefreshListView.addFooterView(mLoadingMore);
			}
			pullToRefreshListView.setOnLastItemVisibleListener(mLastItemVisibleListener);
			pullToRefreshListView.setOnRefreshListener(mDefaultExpandableListOnRefreshListener);
			pullToRefreshListView.setOnPullEventListener(mExpandableListRefreshEventListener);
			mAdapter = initAdapter();
			pullToRefreshListView.setListAdapter(mAdapter);
		} else if (pullToRefreshListView.getFooterViewsCount() > 0) {
			pullToRefreshListView.removeFooterView(mLoadingMore);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		DataSetJSONModel model = mDataSetController.getTaskModel();
		// A task model flagged as stopped service bypasses the superclass handling entirely and
		// shows the server-error tip.
		if (model != null && model.isStopService()) {
			mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NO_SHOP_SERVER_ERROR);
			dismissLoadingDialog();
			if (pullToRefreshListView != null) {
				pullToRefreshListView.onRefreshComplete();
			}
		} else {
			super.handleMessage(msg);
		}
	}

	@Override
	public void onLoadNextComplete(boolean hasmore, Object result) {
		// When no page follows, onLoadDataDone detaches the last-item listener, so scrolling to
		// the end requests nothing more.
		if (!hasmore) {
			onLoadDataDone();
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onGetInfoComplete(Object result) {

	}

	@Override
	public void onPostDataComplete(Object result) {

	}

	@Override
	public void showLoadingMore(boolean loading) {
		// Showing adds the footer before the superclass updates it; hiding lets the superclass
		// update it before the footer is removed.
		if (loading) {
			if (pullToRefreshListView.getFooterViewsCount() == 0) {
				pullToRefreshListView.addFooterView(mLoadingMore);
			}
			super.showLoadingMore(loading);
		} else {
			super.showLoadingMore(loading);
			if (pullToRefreshListView.getFooterViewsCount() > 0) {
				pullToRefreshListView.removeFooterView(mLoadingMore);
			}
		}
	}

	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	protected abstract BaseExpandableListAdapter initAdapter();

	/**
	 * 创建ItemView
	 *
	 * @return 返回根据具体业务需求创建好的ItemView
	 */
	public abstract IV createItemView(Context context);

	public BaseExpandableListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void onNoDataFound() {
		super.onNoDataFound();
		if (pullToRefreshListView != null) {
			pullToRefreshListView.onRefreshComplete();
		}
	}

	@Override
	public void onLoadDataDone() {
		super.onLoadDataDone();
		if (pullToRefreshListView != null) {
			// Detaching this listener stops further load-more requests until refreshDataSet
			// reattaches it.
			pullToRefreshListView.setOnLastItemVisibleListener(null);
		}
	}

	@Override
	protected boolean refreshDataSet(boolean showLoadingDialog) {
		if (pullToRefreshListView != null) {
			// Reattaching reverses onLoadDataDone, so a fresh data set can page again.
			pullToRefreshListView.setOnLastItemVisibleListener(mLastItemVisibleListener);
		}
		return super.refreshDataSet(showLoadingDialog);
	}
}

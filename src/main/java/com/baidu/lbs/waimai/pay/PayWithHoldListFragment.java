/*
 * Runs the screen that lists password-free (withhold) payment items. The screen is a
 * pull-to-refresh list with pulling turned off, whose rows come from the presenter's model.
 * onCreateView inflates the layout once and wires the title bar: the left button finishes the
 * activity and the right button opens a help web page. onResume reloads the data. Every row shares
 * one callback, so a row operation shows the loading dialog when it starts, reloads the list when
 * it succeeds and shows the network error view when it fails. The refresh-complete and no-data
 * paths update the list and the empty state, then hide the loading dialog.
 */
package com.baidu.lbs.waimai.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.baidu.lbs.waimai.PayWithHoldListActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.fragment.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.widget.ErrorView;
import com.baidu.lbs.waimai.web.WebPageLauncher;
import com.baidu.lbs.waimai.widget.BaseListItemView;
import com.baidu.lbs.waimai.widget.WhiteTitleBarWithRightImg;
import com.baidu.lbs.waimai.widget.payloading.PayLoadingContract;
import com.baidu.lbs.waimai.widget.payloading.PayCheckLoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class PayWithHoldListFragment extends
		MVPPullToRefreshListFragment<PayWithHoldListView, PayWithHoldListPresenter> implements PayWithHoldListView
{

	private WhiteTitleBarWithRightImg titleBar;
	private PullToRefreshListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated layout is kept in mViewGroup and reused on later calls, so view lookups and
		// listeners are set up only once, while presenter.onViewCreate still runs on every call.
		if (mViewGroup == null) {
			mViewGroup = (ViewGroup) inflater.inflate(
					R.layout.pay_with_hold_list_fragment, null, false);
			listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
			// Pulling is disabled, so the list only reloads through refreshDataSet from onResume,
			// the retry button and the row callback.
			listView.setPullToRefreshEnabled(false);
			titleBar = (WhiteTitleBarWithRightImg) mViewGroup
					.findViewById(R.id.title_bar);
			titleBar.setTitle("免密支付");
			titleBar.setRightImg(R.drawable.global_question_icon);
			titleBar.setLeftListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
			titleBar.setRightListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					WebPageLauncher.open(getActivity(),
							"http://takeout.example/fly/h5/noneedpwd");
				}
			});
			// The check dialog is a view inside this layout rather than a separate window, and it
			// is set to null again in onDestroy.
			loadingDialog = (PayCheckLoadingDialog) mViewGroup
					.findViewById(R.id.pay_with_hold_loading_dialog);
		}
		mPresenter.onViewCreate();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public String getCurrentReference() {
		return null;
	}

	@Override
	public void showErrorView() {
		// Its retry button reloads the list through refreshDataSet(true).
		mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
		mErrorView.setBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				refreshDataSet(true);
			}
		});
	}

	@Override
	public PullToRefreshListView getListView() {
		return listView;
	}

	@Override
	public BaseAdapter initAdapter() {
		// Items are read from the presenter's model, and each row is a GetWithHoldItemView that
		// receives the shared loadingListener, so an operation on any row drives this fragment's
		// loading dialog and refresh.
		return new com.baidu.lbs.waimai.adapter.ListItemViewAdapter(getActivity(), mPresenter.getModel()) {
			@Override
			public BaseListItemView createItemView(Context context) {
				return newItemView(context);
			}

			public GetWithHoldItemView newItemView(Context context) {
				return new GetWithHoldItemView(getActivity(), loadingListener);
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list reloads on every resume, so returning from another screen shows current data,
		// and the presenter is told afterwards.
		refreshDataSet(true);
		mPresenter.onViewResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		loadingDialog = null;
	}

	@Override
	protected PayWithHoldListPresenter createPresenter() {
		return new PayWithHoldListPresenter();
	}

	@Override
	public void onRefreshComplete(Object o) {
		super.onRefreshComplete(o);
		// onLoadDataDone runs only when the model holds a list, but the adapter update and the
		// dialog dismissal run in every case.
		if (mPresenter.getModel().getDataList() != null) {
			super.onLoadDataDone();
		}
		notifyDataSetChanged();
		dismissLoadingDialog();
	}

	@Override
	public void onNoDataFound() {
		super.onNoDataFound();
		// The "no withhold record" empty state is shown only when the model has zero items.
		if (mPresenter.getModel().getItemCount() == 0) {//0个列表项
			mErrorView.show(ErrorView.ErrorStaus.NO_PAY_WITHHOLD_RECORD);
			notifyDataSetChanged();
			onLoadDataDone();
		}
	}

	private PayCheckLoadingDialog loadingDialog;

	@Override
	public void startCheckLoadingDialog() {
		// Any exception from showing the dialog, including a null loadingDialog after onDestroy,
		// is printed and not passed to the caller.
		try {
			loadingDialog.setVisibility(View.VISIBLE);
			loadingDialog.startLoading("查询中");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void finishCheckLoadingDialog(String msg, PayLoadingContract.LoadingFinishListener loadingFinishListener) {
		// Both the finish and cancel calls do nothing once loadingDialog has been cleared in
		// onDestroy.
		if (loadingDialog != null) {
			loadingDialog.finishLoading(msg, loadingFinishListener);
		}
	}

	@Override
	public void cancelCheckLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.cancelLoading();
		}
	}

	/**
	 * One callback shared by every row view. A successful operation reloads the list, and starting
	 * one shows the standard loading dialog.
	 */
	private WithHoldOperation.Callback loadingListener = new WithHoldOperation.Callback() {

        @Override
        public void onSuccess() {
            refreshDataSet(true);
        }

        @Override
        public void onStart() {
            showLoadingDialog();
        }

        @Override
        public void onFail() {
            // The network error view is shown first, so its retry button is available, and then
            // the loading dialog is hidden.
            showErrorView();
			dismissLoadingDialog();
        }
    };

	/**
	 * 跳转到免密支付列表页
	 */
	public static void toPayWithHoldFragment(Context context){
		Intent intent = new Intent(context, PayWithHoldListActivity.class);
		// The click statistic is sent before the activity starts, and the intent carries no
		// extras.
		StatUtils.sendStatistic("mypage.freepasswordpayment", "click");
		context.startActivity(intent);
	}

}

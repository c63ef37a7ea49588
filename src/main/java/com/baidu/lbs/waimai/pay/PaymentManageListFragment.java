/*
 * Hosts the payment-management screen: a withholding-channel list and a separate smart-pay
 * section, both driven by PaymentManagePresenter. The list adapter reads the presenter's data
 * model, and each row reports back through itemListener, which maps row events onto this
 * fragment's refresh, loading and error display. Data is requested when the view is created and
 * again on every resume, and the PaymentManageView callbacks below update the screen with the
 * results.
 */
package com.baidu.lbs.waimai.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.PayWithHoldListActivity;
import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SmartPaySignStatusTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import com.baidu.lbs.waimai.widget.WhiteTitleBarWithRightImg;
import com.baidu.lbs.waimai.widget.payloading.LoadingView;
import com.baidu.lbs.waimai.widget.payloading.PayCheckLoadingDialog;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.router.web.WebRouterHelper;

import gpt.LogUtil;
import gpt.PayWithHoldAdapter;

public class PaymentManageListFragment extends MVPPullToRefreshListFragment<PaymentManageView, PaymentManagePresenter>
	implements PaymentManageView {

    private PullToRefreshListView listView;

    private RelativeLayout withHoldLayout;

    private RelativeLayout smartPayLayout;

    private SmartPayItemView smartPayItem;

    private WhiteTitleBarWithRightImg titleBar;

    private PayCheckLoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	// Views are inflated and looked up only once; a later call reuses the cached mViewGroup, but
	// loadData still runs every time.
	if (mViewGroup == null) {
	    mViewGroup = (ViewGroup) inflater.inflate(R.layout.payment_manage_list_fragment, container, false);
	    withHoldLayout = (RelativeLayout) mViewGroup.findViewById(R.id.with_hold_layout);
	    listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
	    // Pull gestures are disabled, so reloads come only from the refreshDataSet(true) calls in
	    // this class: retry, resume and row refresh.
	    listView.setPullToRefreshEnabled(false);
	    titleBar = (WhiteTitleBarWithRightImg) mViewGroup.findViewById(R.id.title_bar);
	    titleBar.setTitle("支付管理");
	    titleBar.setRightImg(R.drawable.global_question_icon);
	    titleBar.setLeftListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {
		    PaymentManageListFragment.this.getActivity().finish();
		}
	    });
	    titleBar.setRightListener(new View.OnClickListener() {
		@Override
		public void onClick(View view) {

		    WebRouterHelper.open(PaymentManageListFragment.this.getActivity(), "http://h5.example/fly/h5/noneedpwd");
		}
	    });
	    smartPayLayout = (RelativeLayout) mViewGroup.findViewById(R.id.smart_pay_layout);
	    smartPayItem = (SmartPayItemView) mViewGroup.findViewById(R.id.smart_pay_item);
	    loadingDialog = (PayCheckLoadingDialog) mViewGroup.findViewById(R.id.pay_with_hold_loading_dialog);
	}
	mPresenter.loadData();

	return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
	return null;
    }

    @Override
    public void showErrorView() {
	mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
	// The retry button reloads the list from scratch through refreshDataSet(true).
	mErrorView.setBtnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		refreshDataSet(true);
	    }
	});
    }

    @Override
    public void showSmartPay(SmartPaySignStatusTaskModel model) {
	// The smart-pay section is shown only when the model asks for it; the item also receives the
	// presenter so its turn-on tap can call it.
	if (model.isShow()) {
	    smartPayItem.setData(model, mPresenter);
	    smartPayLayout.setVisibility(View.VISIBLE);
	} else {
	    smartPayLayout.setVisibility(View.GONE);
	}

    }

    @Override
    public PullToRefreshListView getListView() {
	return listView;
    }

    @Override
    public BaseAdapter initAdapter() {
	// Rows are built with the activity as context and the shared itemListener, so every row
	// reports to this fragment.
	return new PayWithHoldAdapter(getActivity(), mPresenter.getDataModel()) {

	    @Override
	    public BaseListItemView createItemView(Context context) {
		return newItemView(context);
	    }

	    public GetWithHoldItemView newItemView(Context context) {
		return new GetWithHoldItemView(getActivity(), itemListener);
	    }
	};
    }
    
    /**
     * Bridges row callbacks to this screen; an error both shows the network error view and closes
     * the loading dialog.
     */
    private WithHoldSignHelper.PaymentStatusListener itemListener = new WithHoldSignHelper.PaymentStatusListener() {
	
	@Override
	public void refresh() {
	    refreshDataSet(true);
	}

	@Override
	public void showLoading() {
	    showLoadingDialog();
	}

	@Override
	public void showError() {
	    showErrorView();
	    dismissLoadingDialog();
	}
    };


    @Override
    public void onResume() {
	super.onResume();
	// Each resume reloads the list and asks the presenter to refresh and query status, so
	// returning from another screen re-reads the current state.
	refreshDataSet(true);
	mPresenter.refreshStatus();
	mPresenter.queryStatus();
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// Nulled so that later finish and cancel calls become no-ops; startCheckLoadingDialog relies
	// on its catch block instead.
	loadingDialog = null;
    }

    @Override
    protected PaymentManagePresenter createPresenter() {
	return new PaymentManagePresenter();
    }

    @Override
    public void onRefreshComplete(Object obj) {
	super.onRefreshComplete(obj);
	super.onLoadDataDone();
	// The list area becomes visible here once a load completes, and the loading dialog is
	// dismissed after the adapter is notified.
	withHoldLayout.setVisibility(View.VISIBLE);
	notifyDataSetChanged();
	dismissLoadingDialog();
    }

    @Override
    public void onNoDataFound() {
	super.onNoDataFound();
	// The empty-record view is shown only when the data model really has no rows.
	if (mPresenter.getDataModel().getCount() == 0) {
	    mErrorView.show(ErrorView.ErrorStaus.NO_PAY_WITHHOLD_RECORD);
	    notifyDataSetChanged();
	    onLoadDataDone();
	}
    }

    @Override
    public void startCheckLoadingDialog() {
	try {
	    loadingDialog.setVisibility(View.VISIBLE);
	    loadingDialog.startLoading("查询中");
	} catch (Exception e) {
	    LogUtil.printStackTrace(e);
	}
    }

    @Override
    public void finishCheckLoadingDialog(String title, LoadingView.LoadingFinishListener onFinishListener) {
	if (loadingDialog != null) {
	    loadingDialog.finishLoading(title, onFinishListener);
	}
    }

    @Override
    public void cancelCheckLoadingDialog() {
	if (loadingDialog != null) {
	    loadingDialog.cancelLoading();
	}
    }
    
    /**
     * Opens the screen by starting PayWithHoldListActivity rather than attaching this fragment
     * directly.
     */
    public static void toPaymentManageFragment(Context context) {
	context.startActivity(new Intent(context, PayWithHoldListActivity.class));
    }
}

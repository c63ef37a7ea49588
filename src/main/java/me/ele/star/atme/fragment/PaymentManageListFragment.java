/*
 * Shows the payment management list: withhold entries from the presenter's data set, an optional
 * smart-pay item and an overlaid loading dialog. createPresenter supplies a PayWithHoldPresenter,
 * and every method casts mPresenter to that type. onCreateView inflates the layout once and
 * reloads the page, and each onResume refreshes the list and asks the presenter for the sign
 * status and check status. Results come back through the PayWithHoldView methods, which toggle the
 * layouts, the error view and the dialog. Each row receives payRefreshCallback, so actions in a
 * row can refresh the list, show the dialog or show the retry state.
 */
package me.ele.star.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import app.network.DataSetAdapter;
import me.ele.star.atme.R;
import me.ele.star.atme.activity.PayWithHoldListActivity;
import me.ele.star.atme.model.SmartPaySignStatusTaskModel;
import me.ele.star.atme.pay.BasePayView;
import me.ele.star.atme.pay.GetWithHoldItemView;
import me.ele.star.atme.pay.PayFlowCallback;
import me.ele.star.atme.pay.PayWithHoldPresenter;
import me.ele.star.atme.pay.PayWithHoldView;
import me.ele.star.atme.pay.SmartPayItemView;
import me.ele.star.atme.view.PayCheckLoadingDialog;
import me.ele.star.atme.view.WhiteTitleBarWithRightImg;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.pulltorefresh.library.PullToRefreshListView;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class PaymentManageListFragment extends MVPPullToRefreshListFragment implements
        PayWithHoldView {

    public PullToRefreshListView listView;
    public WhiteTitleBarWithRightImg titleBar;
    /**
     * A view from the layout rather than a window dialog; it is set to null in onDestroy.
     */
    public PayCheckLoadingDialog loadingDialog;
    public RelativeLayout withHoldLayout;
    public RelativeLayout smartPayLayout;
    public SmartPayItemView smartPayItem;

    public static final String SECRET_URL_PLACEHOLDER = "http://pay-help.example/fly/h5/noneedpwd";

    public PaymentManageListFragment() {

    }

    /**
     * Starts the list activity without any extras.
     */
    public static void openWithHoldList(Context context) {
        Intent intent = new Intent(context, PayWithHoldListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter2 createPresenter() {
        // Each cast of mPresenter in this class depends on this returning a PayWithHoldPresenter.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view tree is built only while mViewGroup is null, so later calls reuse the same
        // views but still trigger reloadPage.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(R.layout.atme_payment_manage_list_fragment, container, false);

            withHoldLayout = (RelativeLayout)mViewGroup.findViewById(R.id.with_hold_layout);
            listView = (PullToRefreshListView) mViewGroup.findViewById(R.id.list);
            // Pulling does nothing here; refreshes come only from onResume, the retry button and
            // the row callback.
            listView.setPullToRefreshEnabled(false);
            titleBar = (WhiteTitleBarWithRightImg) mViewGroup.findViewById(R.id.title_bar);
            titleBar.setTitle("支付管理");
            titleBar.setRightImg(R.drawable.global_question_icon);
            titleBar.setLeftListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (!ClickThrottle.isFastClick(v)) {
                        getActivity().finish();
                    }
                }
            });
            titleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ClickThrottle.isFastClick(v)) {
                        UrlRouter.route(SECRET_URL_PLACEHOLDER, getContext());
                    }
                }
            });
            smartPayLayout = (RelativeLayout)mViewGroup.findViewById(R.id.smart_pay_layout);
            smartPayItem = (SmartPayItemView)mViewGroup.findViewById(R.id.smart_pay_item);
            loadingDialog = (PayCheckLoadingDialog) mViewGroup.findViewById(R.id.pay_with_hold_loading_dialog);
        }

        ((PayWithHoldPresenter) mPresenter).reloadPage();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void showRetryState() {
        // The retry button repeats the full refresh that onResume performs.
        mErrorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        mErrorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    refreshDataSet(true);
                }
            }
        });
    }

    @Override
    public void showSignStatus(SmartPaySignStatusTaskModel model) {
        // The model must be non-null; the smart-pay item gets the presenter so that its own
        // actions go through the same presenter.
        if (model.isShow()) {
            smartPayItem.setData(model, (PayWithHoldPresenter) mPresenter);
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
        // Rows read from the presenter's data set controller, and each row is a
        // GetWithHoldItemView wired to payRefreshCallback.
        return new DataSetAdapter(getActivity(),
                ((PayWithHoldPresenter) mPresenter).getDataSetController()) {
            @Override
            public GetWithHoldItemView createView(Context context) {
                return new GetWithHoldItemView(PaymentManageListFragment.this.getActivity(), payRefreshCallback);
            }

        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the list and both
        // statuses.
        refreshDataSet(true);
        ((PayWithHoldPresenter) mPresenter).queryPaySignStatus();
        ((PayWithHoldPresenter) mPresenter).loadCheckStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialog = null;
    }

    /**
     * A row reports confirm to refresh the list, cancel to show the loading dialog, and dismiss to
     * show the retry state and hide the dialog.
     */
    public BasePayView.Callback2 payRefreshCallback = new BasePayView.Callback2() {
        @Override
        public void onConfirm() {
            refreshDataSet(true);
        }

        @Override
        public void onCancel() {
            showLoadingDialog();
        }

        @Override
        public void onDismiss() {
            showRetryState();
            dismissLoadingDialog();
        }
    };

    public PayWithHoldPresenter newPresenter() {
        return new PayWithHoldPresenter();
    }

    @Override
    public void onRefreshComplete(Object o) {
        super.onRefreshComplete(o);
        super.onLoadDataDone();
        // The withhold section is revealed only after a refresh completes.
        withHoldLayout.setVisibility(View.VISIBLE);
        this.notifyDataSetChanged();
        dismissLoadingDialog();
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The no-record status is shown only when the data set is empty, so rows that are already
        // loaded stay visible.
        if (((PayWithHoldPresenter) mPresenter).getDataSetController().getDataSize() == 0) {
            mErrorView.setStatus(ErrorView.ErrorStaus.NO_PAY_WITHHOLD_RECORD);
            notifyDataSetChanged();
            onLoadDataDone();
        }
    }

    @Override
    public void showLoadingState() {
        // loadingDialog is null after onDestroy, and the catch turns that failure into a printed
        // stack trace.
        try {
            loadingDialog.setVisibility(View.VISIBLE);
            loadingDialog.onError("查询中");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showConfirmDialog(String result, PayFlowCallback.PayFinishCallback payFinishCallback) {
        if (loadingDialog != null) {

            // The dialog receives payFinishCallback, so the caller is told when the user finishes
            // with the result.
            loadingDialog.onResult(result, payFinishCallback);
        }
    }

    @Override
    public void hideContent() {
        if (loadingDialog != null) {
            // Hiding content here means switching the loading dialog to its retry state.
            loadingDialog.onRetry();
        }
    }
}

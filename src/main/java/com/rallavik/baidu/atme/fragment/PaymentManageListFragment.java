/*
 * Lists the user's withhold payment agreements and an optional smart-pay entry, with a title bar,
 * an error view and a loading overlay for sign-result checks. The presenter is created as a
 * SmartPayListener and cast back to that type wherever it is used, so any override of newPresenter
 * must return that class or a subclass. The adapter reads rows from the presenter's data set
 * controller, and each row reports its request lifecycle through the shared itemListener. Each
 * onResume reloads the list, refreshes the smart-pay status and checks the sign result, while the
 * WithHoldView callbacks drive the error view, the smart-pay section and the loading overlay.
 */
package com.rallavik.baidu.atme.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.baidu.lbs.waimai.waimaihostutils.api.ListAdapter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.BasePresenter;
import com.baidu.lbs.waimai.waimaihostutils.base.mvp.pulltorefresh.MVPPullToRefreshListFragment;
import com.baidu.waimai.comuilib.widget.BaseListItemView;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.activity.PayWithHoldListActivity;
import com.rallavik.baidu.atme.model.SmartPaySignStatusTaskModel;
import com.rallavik.baidu.atme.pay.GetWithHoldItemView;
import com.rallavik.baidu.atme.pay.PayCheckEvents;
import com.rallavik.baidu.atme.pay.PayItemEvents;
import com.rallavik.baidu.atme.pay.SmartPayItemView;
import com.rallavik.baidu.atme.pay.SmartPayListener;
import com.rallavik.baidu.atme.pay.WithHoldView;
import com.rallavik.baidu.atme.view.PayCheckLoadingDialog;
import com.rallavik.baidu.atme.view.WhiteTitleBarWithRightImg;
import com.rallavik.router.web.WebRouter;

public class PaymentManageListFragment extends MVPPullToRefreshListFragment implements WithHoldView {
    private final static String HELP_URL = "http://help.shop.example/fly/h5/noneedpwd";
    private RelativeLayout withHoldLayout;
    private RelativeLayout smartPayLayout;
    private WhiteTitleBarWithRightImg titleBar;
    private SmartPayItemView smartPayItem;
    private PullToRefreshListView listView;
    private PayCheckLoadingDialog loadingDialog;

    /**
     * Shared by every row view: a successful row request reloads the whole list, leaving the
     * loading dialog for onRefreshComplete to close, while a failure shows the network error and
     * closes the dialog at once.
     */
    private PayItemEvents.OnItemClickListener itemListener = new PayItemEvents.OnItemClickListener() {
        @Override
        public void onRequestSuccess() {
            refreshDataSet(true);
        }

        @Override
        public void onRequestStart() {
            showLoadingDialog();
        }

        @Override
        public void onRequestFailed() {
            showNetError();
            dismissLoadingDialog();
        }
    };


    @Override
    protected BasePresenter createPresenter() {
        // Delegates to newPresenter so a subclass can supply its own SmartPayListener.
        return newPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are inflated and looked up only the first time; later calls reuse mViewGroup and
        // its listeners, but the presenter's initialize still runs on every call.
        if (mViewGroup == null) {
            mViewGroup = (ViewGroup) inflater.inflate(AtmeResources.Layout.atme_payment_manage_list_fragment, container,
                    false);
            withHoldLayout = (RelativeLayout) mViewGroup.findViewById(AtmeResources.Id.with_hold_layout);
            listView = (PullToRefreshListView) mViewGroup.findViewById(AtmeResources.Id.list);
            // With pulling disabled, the reloads in this class come from onResume, the retry
            // button and itemListener.
            listView.setPullToRefreshEnabled(false);
            titleBar = (WhiteTitleBarWithRightImg) mViewGroup.findViewById(AtmeResources.Id.title_bar);
            titleBar.setTitle("支付管理");
            titleBar.setRightImg(AtmeResources.Drawable2.global_question_icon);
            titleBar.setLeftListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            titleBar.setRightListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebRouter.openUrl(HELP_URL, getContext());
                }
            });
            smartPayLayout = (RelativeLayout) mViewGroup.findViewById(AtmeResources.Id.smart_pay_layout);
            smartPayItem = (SmartPayItemView) mViewGroup.findViewById(AtmeResources.Id.smart_pay_item);
            loadingDialog = (PayCheckLoadingDialog) mViewGroup.findViewById(AtmeResources.Id.pay_with_hold_loading_dialog);
        }
        ((SmartPayListener)mPresenter).initialize();
        // The base onCreateView is reached only after mViewGroup has been set.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    @Override
    public void showNetError() {
        // Called both by the presenter and by itemListener's failure path; the retry button
        // reloads the list from scratch.
        mErrorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
        mErrorView.setBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDataSet(true);
            }
        });
    }

    @Override
    public void showSmartPay(SmartPaySignStatusTaskModel model) {
        // When isShow is false the section is hidden and the model is not passed to smartPayItem.
        if (model.isShow()) {
            smartPayItem.setData(model, (SmartPayListener) mPresenter);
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
        // Rows come from the presenter's data set controller, so notifyDataSetChanged after a load
        // reflects whatever the presenter stored there.
        return new ListAdapter(getActivity(), ((SmartPayListener) mPresenter).getDataSetController()) {
            @Override
            public BaseListItemView createView(Context context) {
                return createItemView(context);
            }

            public GetWithHoldItemView createItemView(Context context) {
                // Every row gets the same itemListener, so any single row's request result reloads
                // or errors the whole page.
                return new GetWithHoldItemView(PaymentManageListFragment.this.getActivity(), itemListener);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first and each return from another screen, so list
        // data, smart-pay status and sign result are re-queried each time.
        refreshDataSet(true);
        ((SmartPayListener) mPresenter).refreshSmartPayStatus();
        ((SmartPayListener) mPresenter).checkSignResult();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, showSignResult and hideLoading skip their work through their null checks,
        // while showQuerying catches and prints any exception instead.
        loadingDialog = null;
    }


    protected SmartPayListener newPresenter() {
        return new SmartPayListener();
    }

    @Override
    public void onRefreshComplete(Object object) {
        super.onRefreshComplete(object);
        // Besides the base completion, withHoldLayout is made visible once data arrives, the
        // adapter is notified and the dialog opened by itemListener is closed.
        super.onLoadDataDone();
        withHoldLayout.setVisibility(View.VISIBLE);
        notifyDataSetChanged();
        dismissLoadingDialog();
    }

    @Override
    public void onNoDataFound() {
        super.onNoDataFound();
        // The empty-record view appears only when the controller holds zero items; otherwise the
        // existing rows stay on screen.
        if (((SmartPayListener) mPresenter).getDataSetController().getDataSize() == 0) {
            mErrorView.show(ErrorView.ErrorStaus.NO_PAY_WITHHOLD_RECORD);
            notifyDataSetChanged();
            onLoadDataDone();
        }
    }

    @Override
    public void showQuerying() {
        try {
            loadingDialog.setVisibility(View.VISIBLE);
            loadingDialog.showMessage("查询中");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showSignResult(String status, PayCheckEvents.PayCheckCallback callback) {
        if (loadingDialog != null) {
            loadingDialog.showMessageAndFinish(status, callback);
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.reset();
        }
    }

    /**
     * Opens PayWithHoldListActivity with no extras.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, PayWithHoldListActivity.class));
    }


}

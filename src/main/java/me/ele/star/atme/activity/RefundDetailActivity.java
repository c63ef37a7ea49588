/*
 * Fetches the refunds for one refund number and order id and shows them in a single container,
 * either as one refund's detail or as a list. onCreate reads the two extras, reuses or creates
 * both fragments, and then starts the request behind a loading dialog. A successful reply with
 * error number "0" goes to the detail fragment when the total is 1 and to the list fragment
 * otherwise. showFragment adds the chosen fragment on demand, shows it and hides the other one. A
 * network exception shows the error view, whose button repeats the whole request.
 */
package me.ele.star.atme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.network.HttpTask;
import app.network.RefundSearchRequest;

import java.util.List;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.fragment.RefundDetailFragment;
import me.ele.star.atme.fragment.RefundDetailListFragment;
import me.ele.star.atme.model.RefundItemModel;
import me.ele.star.atme.model.RefundListModel;
import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.comuilib.widget.ErrorView;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class RefundDetailActivity extends BaseFragmentActivity {
    private ErrorView errorView;
    private RefundSearchRequest refundRequest;

    private RefundDetailFragment detailFragment;
    private RefundDetailListFragment listFragment;

    /**
     * Overwritten in readIntentAndInitFragments by getStringExtra, which yields null for a missing
     * extra, so these can be null when the request is built.
     */
    private String refundNo = "";
    private String orderId = "";

    /**
     * Declared final with constant initializers so they count as compile-time constants, which
     * showFragment's switch labels require.
     */
    private final int detailPage = 0;
    private final int listPage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResource.layout.atme_refund_detail_activity);

        errorView = (ErrorView) findViewById(AtmeResource.id.error);
        readIntentAndInitFragments();
        requestRefundDetail();
    }

    @Override
    public boolean isPageTrackEnable() {
        return true;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public void readIntentAndInitFragments() {
        Intent intent = getIntent();
        this.refundNo = intent.getStringExtra("refund_no");
        this.orderId = intent.getStringExtra("order_id");

        // Fragments restored with a re-created screen are reused, so none is added twice.
        detailFragment = (RefundDetailFragment) getSupportFragmentManager().findFragmentByTag("refund_detail");
        if (detailFragment == null) {
            detailFragment = new RefundDetailFragment();
        }
        listFragment = (RefundDetailListFragment) getSupportFragmentManager().findFragmentByTag("refund_detail_list");
        if (listFragment == null) {
            listFragment = new RefundDetailListFragment();
        }
    }

    public void showFragment(int page) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (page) {
            case detailPage:
                if (!detailFragment.isAdded()) {
                    // The tag matches the one looked up in readIntentAndInitFragments, so a
                    // restored fragment is found again after re-creation.
                    transaction.add(AtmeResource.id.refund_detail_content, detailFragment, "refund_detail");
                }
                transaction.show(detailFragment);
                transaction.hide(listFragment);
                break;

            case listPage:
                if (!listFragment.isAdded()) {
                    transaction.add(AtmeResource.id.refund_detail_content, listFragment, "refund_detail_list");
                }
                transaction.show(listFragment);
                transaction.hide(detailFragment);
                break;
            default:
                break;
        }
        // Allowing state loss lets a reply that arrives after the state was saved still switch
        // fragments, at the cost of that change not being kept across a restore.
        transaction.commitAllowingStateLoss();
    }

    private void requestRefundDetail() {
        refundRequest = new RefundSearchRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {
            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                errorView.setVisibility(View.GONE);
                RefundListModel model = refundRequest.getModel();
                // A null model or any error number other than "0" ends in a failure toast, and no
                // fragment is shown.
                if (model != null && model.getErrorNo().equals("0")) {
                    // 只有一条退款时直接展示详情，否则展示列表
                    if (model.getTotal() == 1) {
                        List<RefundItemModel> list = model.getDataSet();
                        if (list != null && list.size() > 0) {
                            detailFragment.setRefundItem(list.get(0));
                            // A fragment restored with the screen has its view already.
                            if (detailFragment.getView() != null) {
                                detailFragment.showRefund();
                            }
                            // A fragment that was never added receives its item before being
                            // added, and showRefund is skipped for it.
                            showFragment(detailPage);
                        }
                    } else {
                        listFragment.setRefundList(model);
                        if (listFragment.getView() != null) {
                            listFragment.showRefundList();
                        }
                        showFragment(listPage);
                    }
                } else {
                    new CustomToast(RefundDetailActivity.this, "退款详情获取失败").show();
                }
            }

            // The loading dialog is dismissed on both outcomes; this path also shows the network
            // error view with a retry button.
            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE eType, Exception e) {
                dismissLoadingDialog();
                errorView.setVisibility(View.VISIBLE);
                errorView.setStatus(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                errorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickThrottle.isFastClick(v)) {
                            // Retrying builds a new request and replaces refundRequest, so
                            // onSuccess always reads the model of the most recent request.
                            requestRefundDetail();
                        }
                    }
                });
            }
        }, this, refundNo, orderId);
        // The dialog is shown before execute, and both onSuccess and onException dismiss it;
        // onStart does nothing.
        showLoadingDialog();
        refundRequest.execute();
    }

    /**
     * Puts the two extras under the same keys that readIntentAndInitFragments reads.
     */
    public static void startRefundDetail(Context context, String refundNo, String orderId) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("refund_no", refundNo);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }
}

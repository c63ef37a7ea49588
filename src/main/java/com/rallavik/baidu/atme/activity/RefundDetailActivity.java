/*
 * Shows the refund behind an order: it reads a refund number and order id from its launch intent,
 * requests the matching refunds over the network, and shows one of two fragments in a shared
 * container. A loading dialog covers the request. Success with a total of exactly one refund fills
 * the detail fragment, any other total fills the list fragment, and switchTab adds the chosen
 * fragment on demand and hides the other. A non-zero server error code brings a toast, while a
 * network exception shows an error view whose button repeats the request. start builds the launch
 * intent with the extras initData reads.
 */
package com.rallavik.baidu.atme.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;
import com.rallavik.baidu.atme.AtmeResources;
import com.rallavik.baidu.atme.fragment.RefundDetailFragment;
import com.rallavik.baidu.atme.fragment.RefundDetailListFragment;
import com.rallavik.baidu.atme.model.RefundItemModel;
import com.rallavik.baidu.atme.model.RefundListModel;

import gpt.RefundListTask;

import java.util.List;

/**
 * 申请退款的详情
 */
public class RefundDetailActivity extends BaseFragmentActivity {

    private ErrorView errorView;

    private RefundDetailFragment detailFragment;
    private RefundDetailListFragment listFragment;

    /**
     * Replaced in initData by the intent extras, which are null when the caller set none.
     */
    private String refundNo = "";
    private String orderId = "";

    /**
     * Kept as a field so the success callback can read the parsed model from the same task; each
     * retry replaces it.
     */
    private RefundListTask refundListTask;

    /**
     * Instance fields, but final with constant values, so they can serve as switch case labels.
     */
    private final int TAB_DETAIL = 0;
    private final int TAB_LIST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AtmeResources.Layout.atme_refund_detail_activity);
        errorView = (ErrorView) findViewById(AtmeResources.Id.error);
        initData();
        requestRefundDetail();
    }

    @Override
    protected boolean allowSkipPage() {
        return false;
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public void initData() {
        Intent intent = getIntent();
        refundNo = intent.getStringExtra("refund_no");
        orderId = intent.getStringExtra("order_id");
        // Each fragment is created once per activity instance and reused by later switchTab calls;
        // one restored with a re-created activity is reused, so none is added twice.
        detailFragment = (RefundDetailFragment) getSupportFragmentManager().findFragmentByTag("refund_detail");
        if (detailFragment == null) {
            detailFragment = new RefundDetailFragment();
        }

        listFragment = (RefundDetailListFragment) getSupportFragmentManager().findFragmentByTag("refund_detail_list");
        if (listFragment == null) {
            listFragment = new RefundDetailListFragment();
        }
    }

    /**
     * Any id other than the two tabs commits an empty transaction and changes nothing.
     */
    public void switchTab(int fragmentID) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        switch (fragmentID) {
            case TAB_DETAIL: {
                // Adding only on first use keeps a fragment from being added twice when tabs
                // switch again; showing one and hiding the other leaves a single fragment visible
                // in the shared container.
                if (!detailFragment.isAdded()) {
                    ft.add(AtmeResources.Id.refund_detail_content, detailFragment, "refund_detail");
                }
                ft.show(detailFragment);
                ft.hide(listFragment);
                break;
            }
            case TAB_LIST: {
                if (!listFragment.isAdded()) {
                    ft.add(AtmeResources.Id.refund_detail_content, listFragment, "refund_detail_list");
                }
                ft.show(listFragment);
                ft.hide(detailFragment);
                break;
            }

            default:
                break;
        }
        // The response may arrive after the activity has saved its state, when a plain commit
        // would throw; this commit goes ahead, and the change may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    private void requestRefundDetail() {
        refundListTask = new RefundListTask(
                new HttpCallBack() {

                    @Override
                    public void onStart(HttpTask task) {
                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        dismissLoadingDialog();
                        // Clears an error view left over from an earlier failed attempt.
                        errorView.setVisibility(View.GONE);
                        RefundListModel model = (RefundListModel) refundListTask.getModel();
                        // Success needs a model whose error number is "0"; anything else only
                        // shows a toast and switches no tab.
                        if (model != null && model.getErrorNo().equals("0")) {
                            // A total of 1 shows the first item in the detail fragment; totals
                            // such as 0 or 3 go to the list. A total of 1 with a null or empty
                            // data set shows no tab.
                            if (model.getTotal() == 1) {
                                List<RefundItemModel> dataSet = model.getDataSet();
                                if (dataSet != null && dataSet.size() > 0) {
                                    detailFragment.setRefundItem(dataSet.get(0));
                                    // A fragment restored with the activity has its view already.
                                    if (detailFragment.getView() != null) {
                                        detailFragment.bindRefundInfo();
                                    }
                                    switchTab(TAB_DETAIL);
                                }
                            } else {
                                listFragment.setRefundList(model);
                                if (listFragment.getView() != null) {
                                    listFragment.showRefundList();
                                }
                                switchTab(TAB_LIST);
                            }
                        } else {
                            CustomToast toast = new CustomToast(RefundDetailActivity.this, "退款详情获取失败");
                            toast.show();
                        }
                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                        dismissLoadingDialog();
                        // The view stays visible until a later success hides it.
                        errorView.setVisibility(View.VISIBLE);
                        errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                        errorView.setBtnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each tap builds a new task and shows the loading dialog again.
                                requestRefundDetail();
                            }
                        });
                    }

                },
                RefundDetailActivity.this,
                refundNo,
                orderId);
        // The dialog goes up before the task starts and is dismissed in onSuccess or onException;
        // onStart does nothing.
        showLoadingDialog();
        refundListTask.execute();
    }

    /**
     * The extra keys set here must match the ones initData reads.
     */
    public static void start(Context context, String refundNo, String orderId) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("refund_no", refundNo);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }
}

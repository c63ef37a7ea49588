/*
 * Shows the refunds of an order. The refund number and order id are read from the launching
 * intent, the refund data is fetched over HTTP, and the result goes into one of two fragments that
 * share a single container. One refund opens the detail fragment and any other count opens the
 * list fragment. The fragments are looked up by tag, so instances restored with the screen are
 * reused rather than stacked. A failed request shows an error view whose button runs the request
 * again. The static toRefundDetail is the way in, and initData must run before loadRefundDetail,
 * because the request and its callback use the values initData sets.
 */
package com.baidu.lbs.waimai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.baidu.lbs.waimai.fragment.RefundDetailFragment;
import com.baidu.lbs.waimai.fragment.RefundDetailListFragment;
import com.baidu.lbs.waimai.model.RefundItemModel;
import com.baidu.lbs.waimai.model.RefundListModel;
import com.baidu.lbs.waimai.net.http.task.json.RefundDetailTask;
import com.baidu.lbs.waimai.waimaihostutils.base.BaseFragmentActivity;
import com.baidu.lbs.waimai.waimaihostutils.net.callback.HttpCallBack;
import com.baidu.waimai.comuilib.widget.CustomToast;
import com.baidu.waimai.comuilib.widget.ErrorView;

import com.baidu.lbs.waimai.waimaihostutils.task.HttpTask;

import java.util.List;

public class RefundDetailActivity extends BaseFragmentActivity {
    /**
     * These empty defaults only last until initData, which replaces them with getStringExtra
     * results; those are null when the extra is absent.
     */
    private String refundNo = "";
    private String orderId = "";

    private RefundDetailFragment detailFragment;
    private RefundDetailListFragment detailListFragment;

    /**
     * Both flags are final ints with constant initializers, which lets switchPage use them as case
     * labels.
     */
    private final int pageDetail = 0;
    private final int pageList = 1;
    private ErrorView errorView;

    private RefundDetailTask jsonTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.refund_detail_activity);
        // Looked up before loading starts, because both request callbacks use it.
        errorView = (ErrorView) findViewById(R.id.error);
        initData();
        loadRefundDetail();
    }

    @Override
    public String getCurrentReference() {
        return null;
    }

    public void initData() {
        Intent intent = getIntent();
        refundNo = intent.getStringExtra("refund_no");
        orderId = intent.getStringExtra("order_id");

        // The tags here must match the ones switchPage adds with. Otherwise a recreated activity
        // would add a second copy into the same container.
        detailFragment = (RefundDetailFragment) getSupportFragmentManager().findFragmentByTag("refund_detail");
        if (detailFragment == null) {
            detailFragment = new RefundDetailFragment();
        }

        detailListFragment = (RefundDetailListFragment) getSupportFragmentManager().findFragmentByTag("refund_detail_list");
        if (detailListFragment == null) {
            detailListFragment = new RefundDetailListFragment();
        }
    }

    /**
     * Adds the chosen fragment on first use, shows it and hides the other. Any flag besides 0 or 1
     * commits an empty transaction.
     */
    public void switchPage(int flag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        switch (flag) {
            case pageDetail:
                if (!detailFragment.isAdded()) {
                    transaction.add(R.id.refund_detail_content, detailFragment, "refund_detail");
                }
                transaction.show(detailFragment);
                transaction.hide(detailListFragment);
                break;
            case pageList:
                if (!detailListFragment.isAdded()) {
                    transaction.add(R.id.refund_detail_content, detailListFragment, "refund_detail_list");
                }
                transaction.show(detailListFragment);
                transaction.hide(detailFragment);
                break;
            default:
                break;
        }
        // Allows the switch when the response arrives after the state was saved, at the cost of
        // losing that switch if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void loadRefundDetail() {
        // Each call builds a new task, so a retry replaces jsonTask and the success callback reads
        // the model of the latest request.
        jsonTask = new RefundDetailTask(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                dismissLoadingDialog();
                errorView.setVisibility(View.GONE);
                RefundListModel model = jsonTask.getModel();
                // An error number of "0" marks success; anything else, or no model, only shows a
                // toast.
                if (model != null && model.getErrorNo().equals("0")) {
                    // A single refund opens its details directly, several open the list
                    if (model.getTotal() == 1) {
                        // With a total of 1 but an empty data set, no page is shown at all.
                        List<RefundItemModel> data = model.getDataSet();
                        if (data != null && data.size() > 0) {
                            detailFragment.setData(data.get(0));
                            // A fragment restored with the screen has its view already.
                            if (detailFragment.getView() != null) {
                                detailFragment.initdata();
                            }
                            switchPage(pageDetail);
                        }
                    } else {
                        detailListFragment.setData(model);
                        if (detailListFragment.getView() != null) {
                            detailListFragment.initData();
                        }
                        switchPage(pageList);
                    }
                } else {
                    new CustomToast(RefundDetailActivity.this, "退款详情获取失败").show();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                dismissLoadingDialog();
                // Each failure sets a new retry listener, and a retry shows the loading dialog
                // again before sending.
                errorView.setVisibility(View.VISIBLE);
                errorView.show(ErrorView.ErrorStaus.SHOWTIP_NET_ERROR);
                errorView.setBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadRefundDetail();
                    }
                });
            }
        }, this, refundNo, orderId);
        showLoadingDialog();
        jsonTask.execute();
    }

    /**
     * Both extra keys must match the ones initData reads.
     */
    public static void toRefundDetail(Context context, String refundNo, String orderId) {
        Intent intent = new Intent(context, RefundDetailActivity.class);
        intent.putExtra("refund_no", refundNo);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }
    
}

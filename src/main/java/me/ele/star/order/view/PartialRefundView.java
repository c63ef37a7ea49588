/*
 * View callback for a partial refund screen: replace or append list pages, toggle select-all,
 * render summary, detail, reason, amount and status from one result, submit, show an empty state
 * and control the loading dialog.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.PartialRefundListModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

public interface PartialRefundView extends ViewCallback {

    public void dismissLoadingDialog();

    public void showLoadingDialog();

    public void setSelectAll(boolean isSelectAll);

    public void showList(PartialRefundListModel.Result result);

    public void appendList(PartialRefundListModel.Result result);

    public void showSummary(PartialRefundListModel.Result result);

    public void showDetail(PartialRefundListModel.Result result);

    public void showReason(PartialRefundListModel.Result result);

    public void showAmount(PartialRefundListModel.Result result);

    public void showStatus(PartialRefundListModel.Result result);

    public void submit();

    public void showEmptyView();
}

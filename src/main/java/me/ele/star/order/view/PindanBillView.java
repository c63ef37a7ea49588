/*
 * View callback for a paged bill list: showBillList replaces the list and appendBillList adds
 * later pages, with load-more, loading and empty-state hooks.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.PindanBillListModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

public interface PindanBillView extends ViewCallback {

    public void dismissLoadingDialog();

    public void showLoadingDialog();

    public void showBillList(PindanBillListModel model);

    public void appendBillList(PindanBillListModel model);

    public void onLoadMore();

    public void showEmptyView();

}

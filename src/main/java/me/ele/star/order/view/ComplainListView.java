/*
 * View callback for a complaint list screen: toggle a loading dialog, then show the list model, an
 * error or an empty state.
 */
package me.ele.star.order.view;

import me.ele.star.order.model.ComplainListModel;
import me.ele.star.waimaihostutils.base.mvp.ViewCallback;

public interface ComplainListView extends ViewCallback {

    public void dismissLoadingDialog();

    public void showLoadingDialog();

    public void showComplainList(ComplainListModel model);

    public void showError();

    public void showEmptyView();

}

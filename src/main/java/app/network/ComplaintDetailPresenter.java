/*
 * Fetches the complaint detail for one order and moves the bound view through its loading, list
 * and error states. loadComplaintDetail builds a request whose callback reads the parsed model
 * back from the same field, shows the loading dialog, then executes it. A success whose error
 * number is "0" renders the list, and any other outcome shows the error view.
 */
package app.network;

import android.content.Context;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.model.ComplainListModel;
import me.ele.star.order.view.ComplainListView;
import me.ele.star.waimaihostutils.base.mvp.BasePresenter2;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;

public class ComplaintDetailPresenter extends BasePresenter2<ComplainListView> {

    private ComplainListRequest complaintRequest;
    
    public void loadComplaintDetail(Context context, String orderId){

        complaintRequest = new ComplainListRequest(new HttpCallBack() {
            @Override
            public void onStart(HttpTask task) {

            }

            @Override
            public void onSuccess(HttpTask task) {
                getViewInterface().dismissLoadingDialog();
                getViewInterface().showEmptyView();
                // showEmptyView has already run for every successful response. Only a non-null
                // model with error number exactly "0" reaches showComplainList; a null model or
                // any other code takes the toast-and-error branch.
                if (complaintRequest.getModel() != null && complaintRequest.getModel().getErrorNo().equals("0")){
                    getViewInterface().showComplainList(complaintRequest.getModel());
                }else{
                    new CustomToast(getContext(),"投诉详情获取失败").show();
                    getViewInterface().showError();
                }
            }

            @Override
            public void onException(HttpTask task, EXCEPTION_TYPE exceptionType, Exception e) {
                getViewInterface().dismissLoadingDialog();
                getViewInterface().showError();
            }
        }, context, orderId);
        // The dialog is shown before execute, so the dismiss calls in both callbacks always follow
        // it.
        getViewInterface().showLoadingDialog();
        complaintRequest.execute();

    }

}

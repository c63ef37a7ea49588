/*
 * Handles the reply to the cancel-apply request that CancelOrderHelper sends, by reading the error
 * number from the model of owner.cancelTask. Error "0" opens the cancel-order page when a reason
 * list came back, shows show_msg as a toast, and posts a refresh event chosen by the helper's
 * source. Errors 111305 and 111307 only show the error message. Errors 111306, 111308 and 111309
 * open a ConfirmDialog that is stored in owner.cancelDialog, so its button listeners can close it.
 * Other errors show a toast and post a refresh event, as on success. Start and exception events
 * are ignored.
 */
package com.baidu.lbs.waimai;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.lbs.waimai.event.MessageEvent;
import com.baidu.lbs.waimai.fragment.CanelOrderFragement;
import com.baidu.lbs.waimai.model.ShopCancelTaskModel;
import com.baidu.lbs.waimai.waimaihostutils.HttpCallBack;
import com.baidu.lbs.waimai.waimaihostutils.HttpTask;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.baidu.lbs.waimai.widget.ConfirmDialog;
import com.baidu.lbs.waimai.widget.MessageToast;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 取消回调
 *
 */
final class CancelOrderCallback implements HttpCallBack {

    /**
     * Package-visible so the dialog button listeners can reach the helper's activity, order id,
     * source and dialog through this callback.
     */
    final CancelOrderHelper owner;
    private CanelOrderFragement.FROMCANCELORDER fromapply;

    CancelOrderCallback(CancelOrderHelper helper, CanelOrderFragement.FROMCANCELORDER fromapply) {
        this.owner = helper;
        this.fromapply = fromapply;
    }

    /**
     * Network failures produce no toast, no dialog and no refresh event.
     */
    @Override
    public void onException(HttpTask arg0, HttpCallBack.EXCEPTION_TYPE arg1, Exception arg2) {
    }

    @Override
    public void onStart(HttpTask arg0) {
    }

    @Override
    public void onSuccess(HttpTask arg0) {
        String showToastMessage = "";
        // With no parsed model, nothing is shown and no event is posted.
        if (owner.cancelTask.getModel() != null) {
            String eno = ((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorNo();
            // The reason-list check and the show_msg check are independent: a reply carrying both
            // opens the cancel page and also shows the toast.
            if ("0".equals(eno)) {
                if (((ShopCancelTaskModel) owner.cancelTask.getModel()).getResult() != null && Utils.hasContent(((ShopCancelTaskModel) owner.cancelTask.getModel()).getResult().getApply_reason())) {// 返回了取消理由列表时进入取消订单页
                    CanelOrderFragement.startCancelOrder(owner.activity, owner.source, owner.orderId, fromapply, (ArrayList) ((ShopCancelTaskModel) owner.cancelTask.getModel()).getResult().getApply_reason());
                }
                if (((ShopCancelTaskModel) owner.cancelTask.getModel()).getResult() != null && !TextUtils.isEmpty(((ShopCancelTaskModel) owner.cancelTask.getModel()).getResult().getShow_msg())) {
                    showToastMessage = ((ShopCancelTaskModel) owner.cancelTask.getModel()).getResult().getShow_msg();
                    new MessageToast(owner.activity, showToastMessage).show();

                    // source must be non-null here, since equals is called on it. A source other
                    // than these three posts no refresh event.
                    if (owner.source.equals("orderlist")) {
                        // The list refresh carries empty text, while the two detail refreshes
                        // carry the source name as their text.
                        EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                    } else if (owner.source.equals("ordertail")) {
                        EventBus.getDefault().post(new MessageEvent("ordertail", MessageEvent.Type.REFRESHORDERDETAIL));
                    } else if (owner.source.equals("orderstates")) {
                        EventBus.getDefault().post(new MessageEvent("orderstates", MessageEvent.Type.REFRESHORDERDETAIL));
                    }
                }
            } else if ("111305".equals(eno)) {
                // 111305 and 111307 take identical paths: a toast only when errorMsg is non-empty,
                // and no refresh event.
                if (!TextUtils.isEmpty(((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg())) {
                    showToastMessage = ((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg();
                    new MessageToast(owner.activity, showToastMessage).show();
                }
            } else if ("111307".equals(eno)) {
                if (!TextUtils.isEmpty(((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg())) {
                    showToastMessage = ((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg();
                    new MessageToast(owner.activity, showToastMessage).show();
                }
            } else if ("111308".equals(eno)) {// 弹窗，可查看订单
                if (!TextUtils.isEmpty(((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg())) {
                    String text = ((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg();
                    Bundle arguments = ConfirmDialog.createArguments();
                    arguments.putString("infoText", text);
                    arguments.putString("leftText", "知道了");
                    arguments.putString("rightText", "查看");
                    arguments.putBoolean("rightRed", true);
                    // Replaces any earlier dialog reference on the helper, so the dismiss
                    // listeners always act on the newest dialog.
                    owner.cancelDialog = new ConfirmDialog(owner.activity, arguments);
                    owner.cancelDialog.setClickListeners(new CancelDialogDismissClickListener(owner), new OrderListDismissClickListener(this));
                    owner.cancelDialog.show();
                }
            } else if ("111306".equals(eno)) {// 弹窗，可申请客服介入
                if (!TextUtils.isEmpty(((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg())) {
                    String text = ((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg();
                    Bundle arguments = ConfirmDialog.createArguments();
                    arguments.putString("infoText", text);
                    arguments.putString("leftText", "不了");
                    arguments.putString("rightText", "申请客服介入");
                    arguments.putBoolean("rightRed", true);
                    owner.cancelDialog = new ConfirmDialog(owner.activity, arguments);
                    owner.cancelDialog.setClickListeners(new CancelDialogDismissClickListener(owner), new ServiceCancelRetryClickListener(this));
                    owner.cancelDialog.show();
                }
            } else if ("111309".equals(eno)) {// 弹窗，可继续取消
                if (!TextUtils.isEmpty(((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg())) {
                    String text = ((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg();
                    Bundle arguments = ConfirmDialog.createArguments();
                    arguments.putString("infoText", text);
                    arguments.putString("leftText", "先不取消了");
                    arguments.putString("rightText", "继续取消");
                    arguments.putBoolean("rightRed", true);
                    owner.cancelDialog = new ConfirmDialog(owner.activity, arguments);
                    owner.cancelDialog.setClickListeners(new CancelDialogDismissClickListener(owner), new ServiceCancelConfirmClickListener(this));
                    owner.cancelDialog.show();
                }
            } else {
                showToastMessage = ((ShopCancelTaskModel) owner.cancelTask.getModel()).getErrorMsg();
                new MessageToast(owner.activity, showToastMessage).show();

                if (owner.source.equals("orderlist")) {
                    EventBus.getDefault().post(new MessageEvent("", MessageEvent.Type.REFRESHORDERLIST));
                } else if (owner.source.equals("ordertail")) {
                    EventBus.getDefault().post(new MessageEvent("ordertail", MessageEvent.Type.REFRESHORDERDETAIL));
                } else if (owner.source.equals("orderstates")) {
                    EventBus.getDefault().post(new MessageEvent("orderstates", MessageEvent.Type.REFRESHORDERDETAIL));
                }
            }
        }
    }
}

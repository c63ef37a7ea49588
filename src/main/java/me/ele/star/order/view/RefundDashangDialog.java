/*
 * Wraps an untitled Android dialog that shows a given message with a close button and a refund
 * button. Tapping refund sends a RefundDashangRequest for the order id and shows the host
 * activity's loading indicator while it runs. On success a toast built from the response model
 * appears and the dialog closes; on an exception the dialog just closes. The context must be a
 * BaseActivity, because each request callback casts it to reach the loading indicator. Callers
 * construct it, may attach a dismiss listener, then call show.
 */
package me.ele.star.order.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import app.network.HttpTask;
import app.network.RefundDashangRequest;

import me.ele.star.comuilib.widget.CustomToast;
import me.ele.star.order.model.RefundDashangModel;
import me.ele.star.waimaihostutils.base.BaseActivity;
import me.ele.star.waimaihostutils.net.callback.HttpCallBack;
import me.ele.star.waimaihostutils.stat.StatReporter2;

public class RefundDashangDialog {
    private TextView messageView;
    private TextView refundButton;
    private ImageButton closeButton;
    private Dialog dialog;
    private String message;
    private String orderId;
    private Context context;
    /**
     * Holds the most recent refund request so the success callback can read that request's parsed
     * model. Each tap on the refund button replaces it with a new request.
     */
    private RefundDashangRequest refundTask;

    public RefundDashangDialog(Context context, String orderId, String message) {
        this.context = context;
        this.orderId = orderId;
        this.message = message;
        this.dialog = new Dialog(this.context, me.ele.star.order.R.style.global_transparent_90_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(me.ele.star.order.R.layout.order_add_comment_refund_dialog);
        // Outside taps are ignored, so the dialog closes only through the close button or when a
        // refund request finishes.
        dialog.setCanceledOnTouchOutside(false);
        messageView = (TextView) dialog.findViewById(me.ele.star.order.R.id.dialog_text);
        closeButton = (ImageButton) dialog.findViewById(me.ele.star.order.R.id.dialog_close_btn);
        refundButton = (TextView) dialog.findViewById(me.ele.star.order.R.id.dialog_refund);
        refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StatReporter2.sendStatistic("returnxiaofeilv.returnxiaofeibtn", "click");
                refundTask = new RefundDashangRequest(new HttpCallBack() {
                    @Override
                    public void onStart(HttpTask task) {
                        ((BaseActivity) context).showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(HttpTask task) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        RefundDashangModel model = refundTask.getModel();
                        if (model != null) {
                            // The toast appears only when the response parsed into a model; either
                            // way the dialog is dismissed next.
                            new CustomToast(context, model.getCancelShow()).showFor(1);
                        }

                        RefundDashangDialog.this.dialog.dismiss();

                    }

                    @Override
                    public void onException(HttpTask task, EXCEPTION_TYPE type, Exception e) {
                        ((BaseActivity) context).dismissLoadingDialog();
                        // A failed request closes the dialog with no message, after the loading
                        // indicator is removed.
                        RefundDashangDialog.this.dialog.dismiss();

                    }
                }, context, orderId);
                refundTask.execute();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        bindMessage();
    }

    private void bindMessage() {
        messageView.setText(message);
    }

    public void show() {
        StatReporter2.sendStatistic("returnxiaofeilv", "show");
        dialog.show();
    }

    /**
     * Returns the wrapped Dialog rather than this wrapper, so chained calls continue on the
     * Android dialog itself.
     */
    public Dialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
        return dialog;
    }
}

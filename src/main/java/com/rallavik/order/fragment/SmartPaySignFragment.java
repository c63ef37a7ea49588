/*
 * Shows a bottom-anchored, full-width dialog that offers to turn on smart pay for one order, with
 * close, sign and help buttons. The three buttons share one click listener, which tells them apart
 * by comparing the clicked view with the fields filled in onCreateView. The sign path starts an
 * async sign task for the stored order id, sets the WaimaiPay sign flag and then calls the host's
 * DismissListener. The fragment never dismisses itself: both the close button and the back key
 * hand that job to the listener. The host must call setDismissListener and setOrderId before the
 * buttons can be clicked.
 */
package com.rallavik.order.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.lbs.waimai.waimaihostutils.pay.WaimaiPay;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.order.OrderResources;
import com.rallavik.order.model.SmartPaySignTaskModel;
import com.rallavik.router.web.WebRouter;

import trace.SmartPaySignTask;

public class SmartPaySignFragment extends DialogFragment{
    private static final String ORDER_ID_KEY = "order_id";

    private static final String HELP_URL = "http://payhelp.example/fly/h5/fastPaymentHelp";

    /**
     * These are filled in onCreateView and compared by identity in clickListener, so they must
     * point at the inflated buttons before any click arrives.
     */
    private TextView closeButton;
    private TextView signButton;
    private TextView helpButton;

    /**
     * The close and sign paths call this without a null check, so it must be set before the dialog
     * is shown; only the back-key path tolerates null.
     */
    private DismissListener dismissListener;
    private String orderId;
    View rootView;

    /**
     * A click on any view other than the three buttons falls through every branch and does
     * nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            if (v == closeButton){
                dismissListener.onDismiss();
                StatUtils.sendStatistic("owncashier.na.smartcashier.smartpaysigncancelbtn", "click");
            }else if (v == signButton){
                // The sign task runs asynchronously, and the flag and dismiss callback below run
                // right away. They run whether or not the server call later succeeds.
                activateSmartPay();
                WaimaiPay.getInstance().setSmartPaySign();
                dismissListener.onDismiss();
                StatUtils.sendStatistic("owncashier.na.smartcashier.smartpaysignconfirmbtn", "click");
            }else if (v == helpButton){
                // The help page opens through the web router; the dialog stays open, and no
                // dismiss callback is made.
                WebRouter.openUrl(HELP_URL, getContext());
                StatUtils.sendStatistic("owncashier.na.smartcashier.smartpaysignhelpLv", "click");
            }
        }
    };


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds the dialog, so setStyle has to run here in
        // onCreate, before onCreateDialog.
        setStyle(DialogFragment.STYLE_NORMAL, OrderResources.Style.global_transparent_90_dialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The three findViewById calls below expect these ids in this layout; a missing id leaves
        // a null field and a crash at setOnClickListener.
        rootView = inflater.inflate(OrderResources.Layout.order_smart_pay_sign_fragment, container, true);

        closeButton = (TextView)rootView.findViewById(OrderResources.Id.smart_cashier_close_btn);
        signButton = (TextView)rootView.findViewById(OrderResources.Id.smart_cashier_sign_btn);
        helpButton = (TextView)rootView.findViewById(OrderResources.Id.smart_cashier_question_btn);

        closeButton.setOnClickListener(clickListener);
        signButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);

        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is widened to the full screen width and pinned to the bottom edge, so the
        // content sits like a bottom sheet.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = Utils.getScreenWidth(getActivity());
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);

        // Returning true for the back key consumes it, so the dialog's default cancel does not run
        // and closing is left to the listener. The check ignores the key action, so every
        // non-canceled back event that reaches here calls the listener.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean dealed = false;
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && !event.isCanceled()) {
                    // back key notifies the listener instead of dismissing the dialog directly
                    if (dismissListener != null){
                        dismissListener.onDismiss();
                    }
                    dealed = true;
                }
                return dealed;
            }
        });

        return dialog;
    }

    private void activateSmartPay(){
        // The order id is read when the task is built, that is at click time, so setOrderId must
        // have run by then. The outcome comes back through the OnSubscriberListener callbacks.
        TasksRepository.getInstance().buildTask(new SmartPaySignTask(getActivity(), orderId,""))
                .activateTask(new OnSubscriberListener(){
                    @Override
                    public void onSuccess(Object object) {
                        // The task's result object is cast to SmartPaySignTaskModel, which assumes
                        // SmartPaySignTask always delivers that type.
                        handleSignResult((SmartPaySignTaskModel)object);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    public void handleSignResult(SmartPaySignTaskModel model){
                        if (model != null && "0".equals(model.getErrorNo()) && model.getResult() != null && model.isSuccess()) {
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * The host implements this to remove the dialog; it is called from both the buttons and the
     * back key.
     */
    public interface DismissListener {
        public void onDismiss();
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * The value is used only when the sign button starts the task.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}

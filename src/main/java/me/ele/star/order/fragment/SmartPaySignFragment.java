/*
 * Shows a bottom-anchored, screen-wide dialog that offers smart pay signing. Its three buttons
 * share one click listener that dispatches by view identity. Close notifies the listener. Sign
 * sends a SmartPaySignRequest for orderId, marks smart pay on CashierManager and notifies the
 * listener. The question button opens a help page. The back key is consumed and also reported
 * through the listener. The owner must call setListener before the buttons can be used and
 * setOrderId before a sign request is sent.
 */
package me.ele.star.order.fragment;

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

import app.network.RequestDispatcherImpl;
import app.network.ResponseCallback2;
import app.network.SmartPaySignRequest;

import me.ele.star.order.OrderResources;
import me.ele.star.order.model.SmartPaySignTaskModel;
import me.ele.star.router.web.UrlRouter;
import me.ele.star.waimaihostutils.pay.CashierManager;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.Utils;

public class SmartPaySignFragment extends DialogFragment {

    /**
     * Help page opened by the question button.
     */
    public static final String FAST_PAYMENT_HELP_URL = "http://help.example/fly/h5/fastPaymentHelp";

    private static final String ORDER_ID = "order_id";

    private String orderId;
    private View rootView;
    private TextView closeBtn;
    private TextView signBtn;
    private TextView questionBtn;
    private SmartPaySignListener listener;

    /**
     * Views are compared by reference with the fields set in onCreateView, so only those three
     * buttons trigger any action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == closeBtn) {
                listener.onAction();
                StatReporter2.sendStatistic("owncashier.na.smartcashier.smartpaysigncancelbtn", "click");
            } else if (view == signBtn) {
                // The request runs asynchronously, and markSmartPay and onAction follow at once
                // without waiting for, or depending on, the sign result.
                requestSign();
                CashierManager.getInstance().markSmartPay();
                listener.onAction();
                StatReporter2.sendStatistic("owncashier.na.smartcashier.smartpaysignconfirmbtn", "click");
            } else if (view == questionBtn) {
                UrlRouter.route(FAST_PAYMENT_HELP_URL, getContext());
                StatReporter2.sendStatistic("owncashier.na.smartcashier.smartpaysignhelpLv", "click");
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the dialog theme before the dialog is created, which is the order DialogFragment
        // requires for setStyle.
        setStyle(STYLE_NORMAL, OrderResources.ResStyle.global_transparent_90_dialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(OrderResources.LayoutRes2.order_smart_pay_sign_fragment, container, true);
        closeBtn = (TextView) rootView.findViewById(OrderResources.IdRes2.smart_cashier_close_btn);
        signBtn = (TextView) rootView.findViewById(OrderResources.IdRes2.smart_cashier_sign_btn);
        questionBtn = (TextView) rootView.findViewById(OrderResources.IdRes2.smart_cashier_question_btn);
        closeBtn.setOnClickListener(onClickListener);
        signBtn.setOnClickListener(onClickListener);
        questionBtn.setOnClickListener(onClickListener);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full screen width plus bottom gravity makes the dialog sit like a sheet along the bottom
        // edge.
        params.width = Utils.getScreenWidth(getActivity());
        params.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(params);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes back presses that are not cancelled, so the default back
                // handling does not run; the listener is told instead.
                if (keyCode == KeyEvent.KEYCODE_BACK && !event.isCanceled()) {
                    if (listener != null) {
                        listener.onAction();
                    }
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    private void requestSign() {
        RequestDispatcherImpl.getInstance().setPrimary(new SmartPaySignRequest(getActivity(), orderId, "")).execute(new ResponseCallback2() {
            @Override
            public void onSuccess(Object response) {
                handleSuccess((SmartPaySignTaskModel) response);
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            public void handleSuccess(SmartPaySignTaskModel taskModel) {
                // A response counts only when the error number is exactly "0" and a result is
                // present; anything else returns silently.
                if (taskModel == null ||
                        !"0".equals(taskModel.getErrorNo()) ||
                        taskModel.getResult() == null) {
                    return;
                }
                if (taskModel.isSuccess()) {
                    // no follow-up action on a successful sign
                }
            }

            @Override
            public void onFailure(Throwable e) {

            }
        });
    }

    /**
     * Stores the callback used by the close and sign buttons and by the back key.
     */
    public void setListener(SmartPaySignListener listener) {
        this.listener = listener;
    }

    /**
     * Order id sent with the sign request; it must be set before the sign button is clicked.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Single callback fired after close, after sign and on back, with no argument telling the
     * three apart.
     */
    public interface SmartPaySignListener {
        void onAction();
    }
}

/*
 * Bottom-anchored dialog that offers smart-pay signing for one order. The host supplies the order
 * id with setData and the listener with setOnFinishListener before the buttons are used. Signing
 * sends a SmartPaySignTask through TasksRepository, records the signed state in PayManager and
 * calls onFinish at once without waiting for a reply. Closing only finishes, and help opens a web
 * page through WebRouter.
 */
package com.baidu.lbs.waimai.fragment.cashier;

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

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.model.SmartPaySignTaskModel;
import com.baidu.lbs.waimai.net.http.task.json.SmartPaySignTask;
import com.baidu.lbs.waimai.waimaihostutils.pay.PayManager;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.data.TasksRepository;
import com.baidu.lbs.waimai.waimaihostutils.rxretrofit.subscribers.OnSubscriberListener;
import com.baidu.lbs.waimai.waimaihostutils.stat.StatUtils;
import com.baidu.lbs.waimai.waimaihostutils.utils.Utils;
import com.rallavik.router.web.WebRouter;

/**
 * A bottom dialog offering smart-pay signing with close, sign and help buttons. Close, sign and
 * back all end through onFinishListener.onFinish.
 */
public class SmartPaySignFragment extends DialogFragment {
    View rootView;
    private TextView closeButton;
    private TextView signButton;
    private TextView helpButton;
    private OnFinishListener onFinishListener;
    private String orderId;

    /**
     * One listener serves all three buttons and tells them apart by comparing the clicked view
     * with the stored button references.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == closeButton) {
                onFinishListener.onFinish();
                StatUtils.sendStatistic("owncashier.na.smartcashier.smartpaysigncancelbtn", "click");
            } else if (v == signButton) {
                // requestSign only starts the request; PayManager is marked signed and the
                // listener is told to finish right after, before any response arrives.
                requestSign();
                PayManager.getInstance().setSmartPaySigned();
                onFinishListener.onFinish();
                StatUtils.sendStatistic("owncashier.na.smartcashier.smartpaysignconfirmbtn", "click");
            } else if (v == helpButton) {
                // Help does not finish the dialog; it only opens the help page and logs the click.
                WebRouter.open(getActivity(), "http://delivery.example/fly/h5/fastPaymentHelp");
                StatUtils.sendStatistic("owncashier.na.smartcashier.smartpaysignhelpLv", "click");
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set before onCreateDialog builds the dialog from it.
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.global_transparent_90_dialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.smart_pay_sign_fragment, container, true);
        closeButton = (TextView) rootView.findViewById(R.id.smart_cashier_close_btn);
        signButton = (TextView) rootView.findViewById(R.id.smart_cashier_sign_btn);
        helpButton = (TextView) rootView.findViewById(R.id.smart_cashier_question_btn);

        closeButton.setOnClickListener(clickListener);
        signButton.setOnClickListener(clickListener);
        helpButton.setOnClickListener(clickListener);
        return rootView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Full screen width, anchored to the bottom of the screen.
        layoutParams.width = Utils.getScreenWidth(getActivity());
        layoutParams.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back key events that aren't canceled are consumed, so the system never dismisses
                // the dialog on back; closing is left to the listener when one is set.
                if (keyCode == KeyEvent.KEYCODE_BACK && !event.isCanceled()) {

                    if (onFinishListener != null) {
                        onFinishListener.onFinish();
                    }
                    return true;
                }

                return false;
            }
        });
        return dialog;
    }

    private void requestSign() {
        // The request carries the order id from setData and an empty string as its third argument.
        SmartPaySignTask task = new SmartPaySignTask(getActivity(), orderId, "");
        TasksRepository.getInstance()
                .buildTask(task)
                .activateTask(new OnSubscriberListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The returned object is cast to SmartPaySignTaskModel before it is handed
                        // to onSignResult.
                        onSignResult((SmartPaySignTaskModel) o);
                    }

                    @Override
                    public void onFinish() {

                    }

                    public void onSignResult(SmartPaySignTaskModel model) {
                        if (model != null && "0".equals(model.getErrorNo())) {
                            if (model.getResult() != null) {

                                if (model.isSuccess()) {

                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }


    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    /**
     * Order id sent with the sign request; it must be set before the sign button is tapped.
     */
    public void setData(String orderId) {
        this.orderId = orderId;
    }

    /**
     * The host's signal that the dialog is done. The fragment never calls dismiss itself, so
     * closing is up to whoever implements this.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}

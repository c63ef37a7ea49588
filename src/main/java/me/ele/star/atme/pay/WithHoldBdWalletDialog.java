/*
 * Bottom-aligned, full-width confirmation for paying a given amount, with confirm, use-password
 * and close buttons. Callers set listeners through the chained setters, then call createDialog.
 * Each button tap reports to the action listener and dismisses without firing the dismiss
 * listener.
 */
package me.ele.star.atme.pay;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.ele.star.atme.AtmeResource;
import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class WithHoldBdWalletDialog implements View.OnClickListener {

    public PopupDialog dialog;

    public Activity activity;
    public ImageView closeButton;
    public TextView confirmButton;
    public TextView usePwButton;
    public String amount; // 支付金额
    public DialogActionListener actionListener;
    public DialogInterface.OnDismissListener dismissListener;

    public WithHoldBdWalletDialog(Activity activity, String amount) {
        this.activity = activity;
        this.amount = amount;
    }

    /**
     * buildDialog copies the dismiss listener into the dialog, so setOnDismissListener must be
     * called before this. A later call does not reach a dialog that already exists.
     */
    public PopupDialog createDialog() {
        View layout = LayoutInflater.from(activity).inflate(AtmeResource.layout.atme_pay_with_hold_bdwallet_dialog, null);
        buildDialog(layout);
        bindButtons(layout);
        return dialog;    }

    private void bindButtons(View layout) {
        confirmButton = (TextView) layout.findViewById(AtmeResource.id.btn_confirm);
        closeButton = (ImageView) layout.findViewById(AtmeResource.id.btn_close);
        usePwButton = (TextView) layout.findViewById(AtmeResource.id.btn_use_pw);

        // The amount string is inserted exactly as given, with no formatting.
        confirmButton.setText("确定支付¥" + amount + "元");

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        usePwButton.setOnClickListener(this);
    }

    private void buildDialog(View layout) {
        dialog = new PopupDialog(activity, layout);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setWidthMatchParent(true);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setOnDismissListener(dismissListener);
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isFastClick(v)) {
            return;
        }

        // The close button has no action of its own. Like the other two buttons, it falls through
        // to the dismissal below.
        if (v.getId() == AtmeResource.id.btn_close) {
            // do nothing
        } else if (v.getId() == AtmeResource.id.btn_confirm) {
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        } else if (v.getId() == AtmeResource.id.btn_use_pw) {
            if (actionListener != null) {
                actionListener.onUsePassword();
            }
        }
        // Clearing the listener before dismissing means a button-driven dismissal never calls the
        // caller's dismiss listener.
        dialog.setOnDismissListener(null);
        dialog.dismiss();
    }

    public WithHoldBdWalletDialog setActionListener(DialogActionListener listener) {
        actionListener = listener;
        return this;
    }

    public WithHoldBdWalletDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public interface DialogActionListener {
        void onConfirm();
        void onUsePassword();
    }

}

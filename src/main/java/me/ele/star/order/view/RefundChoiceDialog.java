/*
 * Builds a modal dialog that shows a refund amount and lets the user pick between two refund
 * routes, reporting the pick through RefundChoiceListener. setAmount, setCancelable and
 * setListener only store values. show calls createDialog, which inflates the layout and applies
 * those values, so set them before calling show. Each call to show builds a new Dialog and
 * replaces the dialog field.
 */
package me.ele.star.order.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import me.ele.star.order.OrderResources;

public class RefundChoiceDialog {

    public String amount = "";

    public Context context;

    public TextView amountView;
    public TextView leftButton;
    public TextView rightButton;
    public ImageView closeButton;
    public RadioButton originalWayButton;
    public RadioButton balanceWayButton;

    public Dialog dialog;
    public boolean cancelable = true;

    /**
     * Holds this instance so the anonymous click listener can reach listener.
     */
    public RefundChoiceDialog self;
    public RefundChoiceListener listener;

    public RefundChoiceDialog(Context context) {
        this.context = context;
        self = this;
    }

    public RefundChoiceDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog createDialog() {
        dialog = new Dialog(context, OrderResources.ResStyle.ImageDialog);
        dialog.setContentView(OrderResources.LayoutRes2.order_refund_choice_dialog);
        amountView = (TextView) dialog.findViewById(OrderResources.IdRes2.refund_amount);
        originalWayButton = (RadioButton) dialog.findViewById(OrderResources.IdRes2.refund_original_way);
        balanceWayButton = (RadioButton) dialog.findViewById(OrderResources.IdRes2.refund_balance_way);
        leftButton = (TextView) dialog.findViewById(OrderResources.IdRes2.dialog_button_left);
        rightButton = (TextView) dialog.findViewById(OrderResources.IdRes2.dialog_button_right);
        closeButton = (ImageView) dialog.findViewById(OrderResources.IdRes2.dialog_close);
        // The amount is read only here, so a later setAmount does not change a dialog already
        // showing. With no amount set, the view shows just the unit.
        amountView.setText(amount + "元");
        closeButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The flag is copied at build time, so setCancelable has to come before show.
        dialog.setCancelable(this.cancelable);

        return dialog;
    }

    public void setListener(RefundChoiceListener listener) {
        this.listener = listener;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel and close only dismiss. Confirm dismisses first, then reports 1 when the
            // original-route button is checked and 2 otherwise, including when neither is checked.
            // listener must have been set through setListener, or this call dereferences null.
            if (v.getId() == OrderResources.IdRes2.dialog_button_left || v.getId() == OrderResources.IdRes2.dialog_close) {
                dialog.dismiss();
            } else if (v.getId() == OrderResources.IdRes2.dialog_button_right) {
                dialog.dismiss();
                self.listener.onChoose(originalWayButton.isChecked() ? "1" : "2");
            }
        }
    };

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public Dialog show() {
        Dialog dialog = createDialog();
        dialog.show();
        return dialog;
    }

    public static interface RefundChoiceListener {
        public void onChoose(String choice);
    }
}

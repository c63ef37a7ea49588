/*
 * Dialog that lets the user choose how a refund is paid. The caller sets the amount and the
 * listener, calls show, and must display the returned Dialog itself. RefundChoiceClickListener
 * reads the package-visible fields to dismiss the dialog and report "1" or "2" from the radio
 * button.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

/**
 * 退款方式选择对话框
 * 
 */
public final class RefundChoiceDialog {

    public interface RefundChoiceListener {
        void onChoiceSelected(String type);
    }

    /**
     * Always this instance; the click listener reaches the listener through it.
     */
    RefundChoiceDialog self;
    /**
     * Assigned in show; the right button reads whether it is checked.
     */
    RadioButton originalWayButton;
    RefundChoiceListener listener;
    /**
     * Replaced on every show call, and the click listener dismisses whichever Dialog was built
     * last.
     */
    Dialog dialog;

    private boolean cancelable = true;

    private TextView amountView;
    private TextView leftButton;
    private TextView rightButton;
    private ImageView closeButton;
    private String amount = "";
    /**
     * One listener shared by the close, left and right buttons, which it tells apart by view id.
     */
    private View.OnClickListener clickListener = new RefundChoiceClickListener(this);

    private Context context;

    public RefundChoiceDialog(Context context) {
        this.context = context;
        self = this;
    }

    /**
     * 创建对话框并返回
     */
    public Dialog show() {
        // show only builds and configures the Dialog; displaying it is left to the caller.
        dialog = new Dialog(context, R.style.ImageDialog);
        dialog.setContentView(R.layout.refund_choice_dialog);
        amountView = (TextView) dialog.findViewById(R.id.refund_amount);
        originalWayButton = (RadioButton) dialog.findViewById(R.id.refund_original_way);
        dialog.findViewById(R.id.refund_balance_way);
        leftButton = (TextView) dialog.findViewById(R.id.dialog_button_left);
        rightButton = (TextView) dialog.findViewById(R.id.dialog_button_right);
        closeButton = (ImageView) dialog.findViewById(R.id.dialog_close);

        // The amount is read here, so setAmount must come before show; with the default empty
        // amount only the unit is shown.
        amountView.setText(amount + "元");
        closeButton.setOnClickListener(clickListener);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        // The window is set full width and only as tall as its content after the layout is loaded.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(cancelable);
        return dialog;
    }

    /**
     * Read only when the right button is pressed, so it may be set after show but before that
     * click.
     */
    public void setListener(RefundChoiceListener listener) {
        this.listener = listener;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

}

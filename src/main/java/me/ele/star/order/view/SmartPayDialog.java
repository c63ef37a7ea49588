/*
 * Shows a centred popup that fills the screen and introduces smart pay on first use. The caller
 * constructs it with an Activity, registers a ConfirmListener, then calls createDialog and shows
 * the returned PopupDialog. createDialog inflates the layout, builds the popup through initDialog
 * and wires two clicks: the confirm button calls the listener and dismisses, and a click anywhere
 * else on the root view only dismisses.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.R;

public class SmartPayDialog {

    public ConfirmListener listener;

    public Activity activity;

    public PopupDialog dialog;

    public TextView confirmButton;

    public SmartPayDialog(Activity activity) {
        this.activity = activity;
    }


    /**
     * Each call inflates a fresh view and overwrites the dialog field that both click handlers
     * read when they fire.
     */
    public PopupDialog createDialog() {
        View view = LayoutInflater.from(activity).inflate(R.layout.order_smart_pay_first_use_dialog, null);

        // Assigns the dialog field that the handlers below dismiss; touches outside the content
        // are set not to close it.
        initDialog(view);

        confirmButton = (TextView) view.findViewById(R.id.smart_pay_dialog_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // listener is only assigned through setListener, so it must be set before the
                // button is tapped or this call throws a NullPointerException; the dialog is
                // dismissed only after onConfirm returns.
                listener.onConfirm();
                dialog.dismiss();

            }
        });
        // A tap on the root view outside the button closes the popup without calling the listener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });
        return dialog;
    }

    private void initDialog(View view) {
        dialog = new PopupDialog(activity, view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setFullWidthAndHeight(true);
        dialog.setGravity(Gravity.CENTER);

    }

    public void setListener(ConfirmListener confirmListener) {

        this.listener = confirmListener;
    }

    public interface ConfirmListener {

        public void onConfirm();
    }

}

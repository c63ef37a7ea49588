/*
 * Shows a dialog with a message and two buttons, cancel or appeal by phone, that does not close on
 * an outside touch. The constructor builds the window and wires both buttons through the listener
 * classes to onCancelClick and onAppealClick; show stores the callback and logs a show event. Each
 * button logs its own event, dismisses, then runs the stored callback, with appeal first dialing
 * the stored phone.
 */
package me.ele.star.order.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import me.ele.star.order.R;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.CommonUtils;

public class CommentSecurityDialog {
    public interface ActionCallback {
        void onAction();
    }

    public ActionCallback callback = null;

    public Dialog dialog;
    public Context context;
    public String phone;

    /**
     * content fills the message view and phone is kept for the appeal button.
     */
    @SuppressWarnings("ConstantConditions")
    public CommentSecurityDialog(Context context, String content, String phone) {
        this.context = context;
        this.dialog = new Dialog(this.context, R.style.global_transparent_90_dialog);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.order_comment_security_dialog_layout);
        this.dialog.setCanceledOnTouchOutside(false);

        this.phone = phone;

        TextView title = ((TextView) dialog.findViewById(R.id.dialog_text));
        title.setText(content);

        ((TextView) dialog.findViewById(R.id.tv_close)).setOnClickListener(new CancelClickListener(this));
        ((TextView) dialog.findViewById(R.id.tv_ok)).setOnClickListener(new AppealClickListener(this));

    }

    public final void onCancelClick(View v) {
        StatReporter2.sendEventSimple("orderdetailpg.banned.cancel", "click");
        dialog.dismiss();

        if (callback != null) {
            callback.onAction();
        }
    }

    public final void onAppealClick(View v) {
        StatReporter2.sendEventSimple("orderdetailpg.banned.telephoneappeal", "click");
        // The boolean result of callPhone is ignored, so the dialog dismisses and the callback
        // runs whether or not dialing started.
        CommonUtils.callPhone(context, phone);
        dialog.dismiss();

        if (callback != null) {
            callback.onAction();
        }
    }

    /**
     * The callback is stored here, not in the constructor, so the button handlers see it only once
     * the dialog has been shown this way.
     */
    public void show(ActionCallback callback) {
        StatReporter2.sendEventSimple("orderdetailpg.bannedshow", "show");
        this.callback = callback;
        this.dialog.show();
    }
}

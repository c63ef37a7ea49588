/*
 * Popup that offers to pick an existing picture or take a new one, with a message line above the
 * options. Every button dismisses the popup first, and the two picture options then notify the
 * listener if one is set.
 */
package me.ele.star.order.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import me.ele.star.comuilib.widget.PopupDialog;
import me.ele.star.order.OrderResources;

public class PhotoChooseDialog extends PopupDialog {

    public String message = "";

    public TextView cancelView;
    public TextView pickPicView;
    public TextView takePicView;
    public TextView messageView;

    public PhotoChooseListener listener;

    /**
     * contentView and dialog come from PopupDialog and are used right after super returns.
     */
    public PhotoChooseDialog(Activity context, String textString) {
        super(context, OrderResources.LayoutRes2.order_photo_choose_list);
        this.message = textString;

        dialog.getWindow().setWindowAnimations(OrderResources.ResStyle.wmcom_dialog_animation);

        cancelView = (TextView) contentView.findViewById(OrderResources.IdRes2.cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pickPicView = (TextView) contentView.findViewById(OrderResources.IdRes2.pick_pic);
        pickPicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener runs after the popup has closed; with no
                // listener, the tap only closes it.
                dismiss();
                if (listener != null) {
                    listener.onPickPic();
                }
            }
        });
        takePicView = (TextView) contentView.findViewById(OrderResources.IdRes2.take_pic);
        takePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onTakePic();
                }
            }
        });
        messageView = (TextView) contentView.findViewById(OrderResources.IdRes2.remind_message);
        // The message is applied once here; changing the message field later does not update the
        // view.
        messageView.setText(this.message);
    }

    public void setListener(PhotoChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the chosen option; the cancel button calls neither method.
     */
    public static interface PhotoChooseListener {
        public void onPickPic();

        public void onTakePic();
    }

}

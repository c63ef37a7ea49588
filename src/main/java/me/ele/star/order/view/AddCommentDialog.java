/*
 * Wraps a titleless Android Dialog that shows a title line, a tips line and a close button. The
 * constructor inflates the layout, looks up the views, wires the close button and binds the two
 * texts, so show() and setOnDismissListener() can be called right after construction.
 */
package me.ele.star.order.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.order.OrderResources;

public class AddCommentDialog {

    public Dialog dialog;
    public TextView mercyText;
    public TextView tipsText;
    public SimpleDraweeView image;
    public ImageView closeButton;

    public Context context;
    public String title;
    public String tips;
    public String imageUrl;

    public AddCommentDialog(Context context, String title, String tips, String imageUrl) {
        this.context = context;
        this.title = title;
        this.tips = tips;
        this.imageUrl = imageUrl;

        dialog = new Dialog(this.context, OrderResources.ResStyle.global_transparent_90_dialog);
        // The window feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(OrderResources.LayoutRes2.order_add_comment_dialog);
        // Touches outside do not close the dialog; the close button dismisses it, and the back key
        // still can because cancelable keeps its default.
        dialog.setCanceledOnTouchOutside(false);

        mercyText = (TextView) dialog.findViewById(OrderResources.IdRes2.dialog_text_merci);
        tipsText = (TextView) dialog.findViewById(OrderResources.IdRes2.dialog_text_tips);
        image = (SimpleDraweeView) dialog.findViewById(OrderResources.IdRes2.dialog_image);
        closeButton = (ImageView) dialog.findViewById(OrderResources.IdRes2.dialog_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        bindTexts();
    }

    private void bindTexts() {
        mercyText.setText(title);
        tipsText.setText(tips);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Returns the wrapped Dialog rather than this wrapper, so callers can chain calls straight
     * onto the Android dialog.
     */
    public Dialog setOnDismissListener(DialogInterface.OnDismissListener onDismiss) {
        dialog.setOnDismissListener(onDismiss);
        return this.dialog;
    }
}

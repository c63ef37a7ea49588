/*
 * Builds a tip dialog whose texts come from constructor arguments. The constructor inflates the
 * layout, looks up its views, fills the texts and wires both buttons, so the dialog is ready once
 * construction ends. show() then logs a display event and shows it. The close button only
 * dismisses. The tip button opens the description string as a web route, logs a click event and
 * then dismisses. setDismissListener lets callers react after either button closes the dialog.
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

import me.ele.star.order.R;
import me.ele.star.router.web.WebRouter;
import me.ele.star.waimaihostutils.stat.StatUtils;

public class RiderTipsDialog {

    public Context context;

    public String jumpUrl;
    public String description;
    public String mainText;
    public String subTitle;
    public String imageUrl;
    public String buttonText;

    public Dialog dialog;

    public TextView riderTipsButton;

    public ImageView closeButton;

    public TextView mainTextView;

    public TextView subTitleView;

    public SimpleDraweeView imageView;

    public RiderTipsDialog(Context context, String jumpUrl, String description, String mainText, String subTitle, String imageUrl, String buttonText) {
        this.context = context;

        this.jumpUrl = jumpUrl;
        this.description = description;
        this.mainText = mainText;
        this.subTitle = subTitle;
        this.imageUrl = imageUrl;
        this.buttonText = buttonText;

        dialog = new Dialog(this.context, R.style.global_transparent_90_dialog);
        // Android requires requestWindowFeature to be called before setContentView; if the order
        // is swapped, the call throws once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.order_add_comment_rider_tips_dialog);
        // Touches outside the dialog do not close it, so it closes through the two buttons or a
        // back press.
        dialog.setCanceledOnTouchOutside(false);
        riderTipsButton = (TextView) dialog.findViewById(R.id.rider_tips_btn);
        closeButton = (ImageView) dialog.findViewById(R.id.dialog_close_btn);
        mainTextView = (TextView) dialog.findViewById(R.id.dialog_text_merci);
        subTitleView = (TextView) dialog.findViewById(R.id.dialog_sub_title);
        imageView = (SimpleDraweeView) dialog.findViewById(R.id.dialog_image);

        // Must run after the findViewById lookups above, because it writes into the view fields
        // they assign.
        bindTexts();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        riderTipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The description field is passed as the URI to open. The click is logged before
                // the dialog is dismissed, and dismissing it also fires any listener set through
                // setDismissListener.
                WebRouter.openUri(description, context);
                StatUtils.onEvent("commentendpg.tipbtn.click", "click");
                dialog.dismiss();
            }
        });
    }

    private void bindTexts() {
        mainTextView.setText(mainText);
        subTitleView.setText(subTitle); riderTipsButton.setText(buttonText);
    }

    public void show() {
        // Logs the show event on every call, even if the dialog is already showing.
        StatUtils.onEvent("commentendpg.tipbtn.show", "show");
        dialog.show();
    }

    public Dialog setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        // Replaces any earlier dismiss listener. The listener fires whichever button closed the
        // dialog. The underlying Dialog is returned so the caller can keep configuring it.
        dialog.setOnDismissListener(dismissListener);
        return dialog;
    }

}

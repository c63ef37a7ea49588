package me.ele.star.atme.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.ele.star.atme.AtmeResource;
import me.ele.star.atme.activity.NoSecretPayCloseActivity;
import me.ele.star.waimaihostutils.stat.StatReporter2;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class HoldCloseDialog {

    public Dialog dialog;
    public Activity activity;
    public ImageButton closeButton;
    public TextView messageText;
    public TextView confirmButton;
    public SimpleDraweeView image;
    public TextView subText;

    /**
     * The layout must contain all five view ids looked up in initDialog, or the casts and later
     * calls on those views fail.
     */
    public static final int DIALOG_LAYOUT = AtmeResource.layout.atme_pay_with_hold_close_dialog;

    public HoldCloseDialog(Activity activity) {
        this.activity = activity;
        initDialog(DIALOG_LAYOUT);
    }

    public HoldCloseDialog(Context context) {
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity) context;
        initDialog(DIALOG_LAYOUT);
    }


    private void initDialog(int layout) {
        dialog = new Dialog(activity, AtmeResource.style.global_transparent_90_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(false);
        confirmButton = (TextView) dialog.findViewById(AtmeResource.id.btn_confirm);
        messageText = (TextView) dialog.findViewById(AtmeResource.id.dialog_text);
        closeButton = (ImageButton) dialog.findViewById(AtmeResource.id.dialog_close_btn);
        image = (SimpleDraweeView) dialog.findViewById(AtmeResource.id.dialog_image);
        subText = (TextView) dialog.findViewById(AtmeResource.id.dialog_sub_text);
        // The sub-text stays hidden until setSubText makes it visible.
        subText.setVisibility(View.GONE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    dialog.dismiss();
                    // Channel 1 and channel 2 each send their own cancel-button event; any other
                    // channel value, including the default 0, sends nothing.
                    if (activity instanceof NoSecretPayCloseActivity) {
                        switch (PayConfig.getInstance().getPayChannel()) {
                            case 1:
                                StatReporter2.sendStatistic("freepasswordpayment.baifubao.cancelbtn", "click");
                                break;
                            case 2:
                                StatReporter2.sendStatistic("freepasswordpayment.alipay.cancelbtn", "click");
                                break;
                            default:
                        }
                    }
                }
            }
        });
    }

    /**
     * The listener is called without a null check, so a non-null listener is required here.
     */
    public HoldCloseDialog setSubText(String text, final View.OnClickListener listener) {
        subText.setText(text);
        subText.setVisibility(View.VISIBLE);
        subText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!ClickThrottle.isFastClick(v)) {
                    dialog.dismiss();
                    listener.onClick(v);
                }

            }
        });
        return this;
    }

    public HoldCloseDialog setMessage(String msg) {
        messageText.setText(msg);
        return this;
    }

    /**
     * Replaces the default close handler from initDialog, so the pay-channel statistic is no
     * longer sent after this call.
     */
    public HoldCloseDialog setCloseListener(final View.OnClickListener listener) {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        });
        return this;
    }

    /**
     * Unlike setConfirmText, this runs the given listener after dismissing; a null listener only
     * dismisses.
     */
    public HoldCloseDialog setConfirmButton(String text, final View.OnClickListener listener) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            }
        });
        return this;
    }

    /**
     * Overwrites any listener set by setConfirmButton with one that only dismisses.
     */
    public HoldCloseDialog setConfirmText(String text) {
        confirmButton.setText(text);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickThrottle.isFastClick(v)) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    /**
     * Takes a drawable resource id and resolves it through the activity's resources.
     */
    public HoldCloseDialog setImage(int resoruce) {
        image.setImageDrawable(activity.getResources().getDrawable(resoruce));
        return this;
    }


    /**
     * Building the dialog does not show it; the caller must call show() on it.
     */
    public Dialog getDialog() {
        return dialog;
    }
}

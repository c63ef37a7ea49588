/*
 * Shows a focusable, wrap-content popup that closes on outside touches. Its content comes either
 * from a fixed notify layout or from a layout the caller passes in, and two constructors also put
 * a message into a chosen TextView. Every constructor repeats the same window setup and installs a
 * dismiss listener that clears mHandler, so anything posted on mHandler, such as a delayed
 * dismiss, is dropped once the popup closes. The action click path goes through mTextView, which
 * only the one-argument constructor looks up; setOnActionClickListener wraps the caller's listener
 * so the popup closes before that listener runs.
 */
package com.baidu.lbs.waimai.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

public class NotifyPopupWindow extends PopupWindow {

    /**
     * Handler for delayed work tied to this popup; each dismiss listener calls
     * removeCallbacksAndMessages(null), and the null token matches every pending callback and
     * message.
     */
    public Handler mHandler = new Handler();

    public NotifyPopupWindow(Context context) {
        super(context);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // PopupWindow needs a background drawable to react to outside touches on some platform
        // versions; color 0 keeps that background fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(context, R.layout.popup_address_notify, null);
        setContentView(contentView);
        // mTextView is assigned only here, from the fixed layout; setOnActionClickListener calls
        // methods on it.
        mTextView = (TextView) contentView.findViewById(R.id.address_notify_action);
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mHandler.removeCallbacksAndMessages(null);
            };
        });
    }

    /**
     * Inflates any layout resource and binds no text; mTextView is not assigned on this path.
     */
    public NotifyPopupWindow(Context context, int resource) {
        super(context);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(context, resource, null);
        setContentView(contentView);
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mHandler.removeCallbacksAndMessages(null);
            };
        });
    }

    /**
     * Puts msg into the TextView with id txtId; that id must exist in the inflated layout, because
     * findViewById returns null otherwise and setText is called on the result.
     */
    public NotifyPopupWindow(Context context, int layout, int txtId, String msg) {
        super(context);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(context, layout, null);
        setContentView(contentView);
        TextView textView = (TextView) contentView.findViewById(txtId);
        textView.setText(msg);
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mHandler.removeCallbacksAndMessages(null);
            };
        });
    }

    /**
     * Same as the String variant, except the text is resolved from string resource strId through
     * the context.
     */
    public NotifyPopupWindow(Context context, int layout, int txtId, int strId) {
        super(context);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = View.inflate(context, layout, null);
        setContentView(contentView);
        TextView textView = (TextView) contentView.findViewById(txtId);
        textView.setText(context.getString(strId));
        setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                mHandler.removeCallbacksAndMessages(null);
            };
        });
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public void setOnActionClickListener(final View.OnClickListener listener) {
        // dismiss() runs first, so the dismiss listener clears mHandler before the caller's
        // listener sees the click; with a null listener the click only closes the popup.
        mTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public TextView mTextView;
}

/*
 * Builds and shows a simple alert dialog from options gathered by a fluent builder. Callers get a
 * builder from builder(), chain setters that only store values, then call create, which constructs
 * the dialog and hands it to DialogUtil.showDialog. The constructor inflates dialog_base and fills
 * in a title, message, optional custom layout and up to two buttons. The cancel button is added
 * before the confirm button, so it comes first in the button row.
 */
package me.ele.signin.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.ele.signin.R;
import me.ele.signin.util.DialogUtil;
import me.ele.signin.util.StringUtil;

public class BaseDialog extends Dialog {

    private View customView;

    private BaseDialog(@NonNull final Context context, final BaseDialogBuilder builder) {
        super(context);
        // The content view must be set before the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.dialog_base);

        TextView titleView = (TextView) findViewById(R.id.title);
        TextView messageView = (TextView) findViewById(R.id.content_text);
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.button_container);

        // With an empty or null title, the title view keeps whatever text the layout gives it.
        if (StringUtil.isNotEmpty(builder.title)) {
            titleView.setText(builder.title);
        }

        // The gravity setting only takes effect when a message is present.
        if (StringUtil.isNotEmpty(builder.message)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(builder.message);
            messageView.setGravity(builder.gravity);
        }

        // A layoutRes of 0, the default, means no custom content; any positive id replaces the
        // container's children and hides the message even if one was set.
        if (builder.layoutRes > 0) {
            container.removeAllViews();
            // Because a root is passed, inflate attaches the layout to the container and returns
            // the container itself, so customView holds that FrameLayout.
            customView = LayoutInflater.from(context).inflate(builder.layoutRes, container);
            messageView.setVisibility(View.GONE);
        }

        if (builder.cancelButton != null) {
            // Inflated with attachToRoot false so the row's layout params apply, then added
            // explicitly.
            final TextView buttonView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_dialog_button, buttonContainer, false);
            buttonContainer.addView(buttonView);
            buttonView.setText(builder.cancelButton.text);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking does not dismiss the dialog; the listener must do that if wanted.
                    if (builder.cancelButton.listener != null) {
                        builder.cancelButton.listener.onClick(v);
                    }
                }
            });
            // A null or empty color falls back to color_3; otherwise Color.parseColor is used,
            // which throws IllegalArgumentException for text like "red2".
            if (TextUtils.isEmpty(builder.cancelButton.color)) {
                buttonView.setTextColor(context.getResources().getColor(R.color.color_3));
            } else {
                buttonView.setTextColor(Color.parseColor(builder.cancelButton.color));
            }
        }

        if (builder.confirmButton != null) {
            final TextView buttonView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_dialog_button, buttonContainer, false);
            buttonView.setTypeface(Typeface.DEFAULT_BOLD);
            buttonContainer.addView(buttonView);
            buttonView.setText(builder.confirmButton.text);
            // The confirm button always uses bold text and color_red; it takes no custom color.
            buttonView.setTextColor(context.getResources().getColor(R.color.color_red));
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.confirmButton.listener != null) {
                        builder.confirmButton.listener.onClick(v);
                    }
                }
            });
        }
    }

    /**
     * Holds one button's label, optional color string and click listener.
     */
    static class DialogButton {
        private String text;
        private String color;
        private View.OnClickListener listener;

        DialogButton(String text, View.OnClickListener listener) {
            this.text = text;
            this.listener = listener;
        }

        public void setColor(String color) {
            this.color = color;
        }
    }

    public View getCustomView() {
        return customView;
    }

    public static class BaseDialogBuilder {

        private String title;
        private String message;
        /**
         * Defaults to horizontal centering when setGravity is never called.
         */
        private int gravity = Gravity.CENTER_HORIZONTAL;
        private DialogButton confirmButton;
        private DialogButton cancelButton;
        private int layoutRes;

        /**
         * The private constructor makes builder() the only entry point.
         */
        private BaseDialogBuilder() {}

        public BaseDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public BaseDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public BaseDialogBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public BaseDialogBuilder setConfirmButton(String text, View.OnClickListener listener) {
            this.confirmButton = new DialogButton(text, listener);
            return this;
        }

        /**
         * Calling either cancel setter again replaces the earlier button.
         */
        public BaseDialogBuilder setCancelButton(String text, View.OnClickListener listener) {
            this.cancelButton = new DialogButton(text, listener);
            return this;
        }

        public BaseDialogBuilder setCancelButtonWithColor(String text, String color, View.OnClickListener listener) {
            this.cancelButton = new DialogButton(text, listener);
            this.cancelButton.setColor(color);
            return this;
        }

        public BaseDialogBuilder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * The dialog is already shown when this returns, so callers should not show it again.
         */
        public BaseDialog create(Context context) {
            BaseDialog dialog = new BaseDialog(context, this);
            DialogUtil.showDialog(dialog);
            return dialog;
        }
    }

    public static BaseDialogBuilder builder() {
        return new BaseDialogBuilder();
    }
}

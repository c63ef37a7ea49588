/*
 * Dialog with an optional title, message or custom layout, and up to two text buttons, configured
 * through a fluent Builder. The private constructor reads the builder's fields once, so later
 * changes to the builder do not affect a dialog already built. Builder.create constructs the
 * dialog and hands it to DialogUtil.showDialog before returning it, so callers receive a dialog
 * that has already been passed for display.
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

public class CommonDialog extends Dialog {
    private TextView titleView;
    private TextView contentTextView;
    private View contentView;
    private FrameLayout container;
    private LinearLayout buttonContainer;

    private CommonDialog(@NonNull final Context context, final Builder builder) {
        super(context);

        // The layout must be set before the findViewById calls below, which look up views inside
        // it.
        setContentView(R.layout.dialog_base);

        titleView = (TextView) findViewById(R.id.title);
        contentTextView = (TextView) findViewById(R.id.content_text);
        container = (FrameLayout) findViewById(R.id.container);
        buttonContainer = (LinearLayout) findViewById(R.id.button_container);

        // A null or empty title leaves whatever text the layout defines in the title view.
        if (StringUtil.isNotEmpty((CharSequence) builder.title)) {
            titleView.setText(builder.title);
        }

        if (StringUtil.isNotEmpty((CharSequence) builder.message)) {
            contentTextView.setVisibility(View.VISIBLE);
            contentTextView.setText(builder.message);
            contentTextView.setGravity(builder.gravity);
        }

        // A custom layout takes precedence: the message text view is hidden even when a message
        // was also set. Zero, the builder's default, means no custom layout.
        if (builder.contentLayoutRes > 0) {
            container.removeAllViews();
            // With a non-null root, inflate attaches the layout to container and returns container
            // itself, so contentView holds the container rather than the inflated layout's root
            // view.
            contentView = LayoutInflater.from(context).inflate(builder.contentLayoutRes, container);
            contentTextView.setVisibility(View.GONE);
        }

        // The negative button is added before the positive one, so it comes first in
        // buttonContainer's child order.
        if (builder.negativeButton != null) {
            TextView negativeButton = (TextView) LayoutInflater.from(context).inflate(R.layout.view_dialog_button, buttonContainer, false);
            buttonContainer.addView(negativeButton);
            negativeButton.setText(builder.negativeButton.text);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking only calls the listener; the dialog is not dismissed here, so a
                    // listener must do that if needed.
                    if (builder.negativeButton.listener != null) {
                        builder.negativeButton.listener.onClick(v);
                    }
                }
            });

            if (TextUtils.isEmpty(builder.negativeButton.color)) {
                negativeButton.setTextColor(context.getResources().getColor(R.color.color_3));
            } else {
                // Accepts forms like "#RRGGBB" or "#AARRGGBB"; a string it cannot parse makes
                // Color.parseColor throw IllegalArgumentException during construction.
                negativeButton.setTextColor(Color.parseColor(builder.negativeButton.color));
            }
        }

        if (builder.positiveButton != null) {
            TextView positiveButton = (TextView) LayoutInflater.from(context).inflate(R.layout.view_dialog_button, buttonContainer, false);
            // The positive button always gets bold text and the red color; unlike the negative
            // button, it has no color override.
            positiveButton.setTypeface(Typeface.DEFAULT_BOLD);
            buttonContainer.addView(positiveButton);
            positiveButton.setText(builder.positiveButton.text);
            positiveButton.setTextColor(context.getResources().getColor(R.color.color_red));
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (builder.positiveButton.listener != null) {
                        builder.positiveButton.listener.onClick(v);
                    }
                }
            });
        }
    }

    public View getContentView() {
        return contentView;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String title;
        private String message;
        private int contentLayoutRes;
        /**
         * Applied to the message text only, and only when a message is set.
         */
        private int gravity = Gravity.CENTER_HORIZONTAL;
        private DialogButton positiveButton;
        private DialogButton negativeButton;

        private Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;

            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;

            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;

            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveButton = new DialogButton(text, listener);

            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeButton = new DialogButton(text, listener);

            return this;
        }

        /**
         * Like setNegativeButton, this replaces any earlier negative button; an empty color falls
         * back to the default color.
         */
        public Builder setNegativeButtonWithColor(String text, String color, View.OnClickListener listener) {
            this.negativeButton = new DialogButton(text, listener);
            negativeButton.setColor(color);

            return this;
        }

        public Builder setContentLayout(@LayoutRes int id) {
            contentLayoutRes = id;

            return this;
        }

        /**
         * Each call builds and shows a new dialog from the builder's current values.
         */
        public CommonDialog create(Context context) {
            final CommonDialog dialog = new CommonDialog(context, this);
            DialogUtil.showDialog(dialog);

            return dialog;
        }

    }

    /**
     * Holds a button's label, optional color string and click listener; the color is read only for
     * the negative button.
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
}

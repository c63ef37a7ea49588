/*
 * Builds and wraps an Android Dialog whose title, body and up to two buttons are driven by a
 * Bundle of arguments. createArguments seeds the keys the constructor reads. The constructor
 * inflates a fixed layout, looks up its views, then setupViews reads the Bundle once to show or
 * hide each part. The view fields stay public, so callers can attach listeners, read the custom
 * content view or change cancel behaviour afterwards. Changing the Bundle after construction does
 * not update the views.
 */
package me.ele.star.comuilib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import me.ele.star.comuilib.ResourceIds;

public class CommonDialog {
    /**
     * 对话框是否可取消
     */
    public static final String KEY_CANCELABLE = "cancelable";
    public static final int DIALOG_LAYOUT = ResourceIds.Layout.wmui_dialog_custom;
    public static final int TITLE_ID = ResourceIds.Id.wmui_dialog_title;
    public static final int CONTENT_ID = ResourceIds.Id.wmui_dialog_content;
    public static final int INFO_TEXT_ID = ResourceIds.Id.wmui_dialog_info_text;
    public static final int LEFT_BUTTON_ID = ResourceIds.Id.wmui_dialog_button_left;
    public static final int RIGHT_BUTTON_ID = ResourceIds.Id.wmui_dialog_button_right;
    public static final int BUTTON_SPLIT_ID = ResourceIds.Id.wmui_dialog_button_split;
    public static final int BUTTON_CONTAINER_ID = ResourceIds.Id.wmui_dialog_button_container;
    public static final int RED_COLOR_ID = ResourceIds.Color2.wmui_wmred;

    public Dialog dialog;
    public TextView titleView;
    public LinearLayout contentContainer;
    public TextView infoTextView;
    public TextView leftButton;
    public TextView rightButton;
    public View buttonSplit;
    public LinearLayout buttonContainer;
    public Bundle arguments;
    public Context context;

    //自定义的dialog对应xml
    public View contentView = null;

    public SeekBar seekBar;


    /**
     * Every key the constructor reads is set to a value meaning absent: null strings and a 0
     * layout or size hide or skip that part, both red flags are off, and cancelable is true.
     * Callers overwrite only what they need. The optional "infoText_char_sequence" key is not
     * seeded here.
     */
    public static Bundle createArguments() {
        Bundle arguments = new Bundle();
        arguments.putString("title", null); // 标题
        arguments.putInt("contentLayout", 0); // 自定义布局
        arguments.putString("infoText", null); // 内容文字
        arguments.putInt("infoTextSize", 0); // 内容文字大小（sp）
        arguments.putString("leftText", null); // 左边的按钮文字
        arguments.putString("rightText", null); // 右边的按钮文字
        arguments.putBoolean("leftRed", false); // 左边的按钮是否显示红色
        arguments.putBoolean("rightRed", false); // 右边的按钮是否显示红色
        arguments.putBoolean(KEY_CANCELABLE, true);
        return arguments;
    }

    /**
     * @param context   上下文
     * @param arguments 参数
     */
    public CommonDialog(Context context, Bundle arguments) {
        this.context = context;
        this.arguments = arguments;
        dialog = new Dialog(this.context);
        // A transparent window background means only what the layout itself draws is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(ResourceIds.Color2.wmui_transparent)));
        // The no-title feature has to be requested before setContentView, because the framework
        // rejects feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(DIALOG_LAYOUT);
        // A missing key falls back to true, the same default that createArguments uses.
        dialog.setCancelable(this.arguments.getBoolean(KEY_CANCELABLE, true));
        titleView = (TextView) dialog.findViewById(TITLE_ID);
        contentContainer = (LinearLayout) dialog.findViewById(CONTENT_ID);
        infoTextView = (TextView) dialog.findViewById(INFO_TEXT_ID);
        leftButton = (TextView) dialog.findViewById(LEFT_BUTTON_ID);
        rightButton = (TextView) dialog.findViewById(RIGHT_BUTTON_ID);
        buttonSplit = dialog.findViewById(BUTTON_SPLIT_ID);
        buttonContainer = (LinearLayout) dialog.findViewById(BUTTON_CONTAINER_ID);
        setWindowAnimations(ResourceIds.Style.wmui_dialog_animation);
        // This call comes after the view lookups because every update step writes to those fields.
        setupViews();
    }

    private void updateTitle() {
        String title = arguments.getString("title");
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    /**
     * 设置自定义布局内容
     */
    private boolean inflateContent() {
        // Zero means no custom layout. Any other id is inflated into contentContainer and replaces
        // the plain text, whose view is hidden.
        int contentLayout = arguments.getInt("contentLayout");
        if (contentLayout != 0) {
            contentView = View.inflate(context, contentLayout, null);
            infoTextView.setVisibility(View.GONE);
            contentContainer.addView(contentView);
            return true;
        }
        return false;
    }

    /**
     * 设置文本内容
     */
    private void updateInfoText(boolean isContentSet) {
        // When a custom layout was inflated, this step is skipped and both infoText keys are
        // ignored.
        if (!isContentSet) {
            String infoText = arguments.getString("infoText");
            // A plain String under infoText takes priority, and the CharSequence key is read only
            // when that String is empty, so styled text can still be passed. If both are empty,
            // the whole content area is hidden, not just the text view.
            if (TextUtils.isEmpty(infoText)) {
                CharSequence charSequence = arguments.getCharSequence("infoText_char_sequence");
                if (TextUtils.isEmpty(charSequence)) {
                    contentContainer.setVisibility(View.GONE);
                } else {
                    contentContainer.setVisibility(View.VISIBLE);
                    infoTextView.setText(charSequence);
                    int size = arguments.getInt("infoTextSize");
                    // The size is in sp, and 0 keeps the layout's own size; for example,
                    // infoTextSize 16 gives 16sp text.
                    if (size != 0) {
                        infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                    }
                }
            } else {
                contentContainer.setVisibility(View.VISIBLE);
                infoTextView.setText(infoText);
                int size = arguments.getInt("infoTextSize");
                if (size != 0) {
                    infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
                }
            }
        }
    }

    /**
     * Both texts set shows both buttons and the divider. One empty text hides the divider and that
     * button; for example, leftText "OK" with a null rightText leaves a single left button. Both
     * empty hides the whole button row. Red color is applied only to a button that has text.
     */
    private void updateButtons() {
        String leftButtonString = arguments.getString("leftText");
        String rightButtonString = arguments.getString("rightText");
        boolean leftEmpty = TextUtils.isEmpty(leftButtonString);
        boolean rightEmpty = TextUtils.isEmpty(rightButtonString);
        if (!leftEmpty) {
            leftButton.setText(leftButtonString);
            if (arguments.getBoolean("leftRed")) {
                leftButton.setTextColor(context.getResources().getColor(RED_COLOR_ID));
            }
        }
        if (!rightEmpty) {
            rightButton.setText(rightButtonString);
            if (arguments.getBoolean("rightRed")) {
                rightButton.setTextColor(context.getResources().getColor(RED_COLOR_ID));
            }
        }
        if (leftEmpty || rightEmpty) {
            buttonSplit.setVisibility(View.GONE);
        }
        if (leftEmpty && rightEmpty) {
            buttonContainer.setVisibility(View.GONE);
        }
        if (!leftEmpty && rightEmpty) {
            rightButton.setVisibility(View.GONE);
        }
        if (leftEmpty && !rightEmpty) {
            leftButton.setVisibility(View.GONE);
        }
    }

    public void setButtonClickListener(final View.OnClickListener listener) {
        // The listener always goes to the left button. It also goes to the right button only when
        // the left one is hidden, which is the single-right-button layout. With both buttons
        // visible, the right one receives null and keeps any listener it already had.
        setButtonClickListeners(listener, leftButton.getVisibility() == View.GONE ? listener : null);
    }

    public void setButtonClickListeners(final View.OnClickListener leftListener, final View.OnClickListener rightListener) {
        // A null argument leaves the existing listener in place instead of clearing it.
        if (leftListener != null) {
            leftButton.setOnClickListener(leftListener);
        }
        if (rightListener != null) {
            rightButton.setOnClickListener(rightListener);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            // An IllegalArgumentException thrown while dismissing is printed and swallowed, so
            // callers never receive it.
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void setupViews() {
        if (context != null) {
            updateTitle();
            // inflateContent runs first because its result tells updateInfoText whether to skip
            // the text body.
            updateInfoText(inflateContent());
            updateButtons();
        }
    }

    public void setWindowAnimations(int resId) {
        dialog.getWindow().setWindowAnimations(resId);
    }

    public TextView getInfoTextView() {
        return infoTextView;
    }

    public void setCanceledOnTouchOutside (boolean cancel) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setCancelable(boolean flag){
        if (dialog != null) {
            dialog.setCancelable(flag);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Only the field reference changes: the given view is not added to the layout and setupViews
     * is not rerun.
     */
    public void setInfoTextView(TextView infoText) {
        infoTextView = infoText;
    }

    public void setOnDismissListener( DialogInterface.OnDismissListener listener) {
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        }
        return false;
    }


}

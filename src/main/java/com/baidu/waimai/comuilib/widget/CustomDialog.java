/*
 * Shows a popup dialog built from one fixed layout, with its title, body and up to two buttons
 * chosen by string keys in a Bundle. getDefaultParams supplies every key with a value that turns
 * its part off. The constructor puts the layout in a transparent, untitled Dialog, finds the child
 * views, sets the default animation and then runs init. init applies the title, then either a
 * custom content layout or the info text, then the buttons. The Bundle is read only during
 * construction, so later edits to it change nothing; callers then attach click listeners and call
 * show or dismiss.
 */
package com.baidu.waimai.comuilib.widget;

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

import com.baidu.waimai.comuilib.R;

/**
 * 弹出对话框提示
 */
public class CustomDialog {

    /**
     * Bundle key for whether the back key cancels the dialog; a Bundle without it is read as true.
     */
    public static final String CANCELABLE = "cancelable";

    // Dialog XML 布局Id
    private static final int layoutId = R.layout.wmui_dialog_custom;
    private static final int titleId = R.id.wmui_dialog_title;
    private static final int contentId = R.id.wmui_dialog_content;
    private static final int infoTextId = R.id.wmui_dialog_info_text;
    private static final int leftId = R.id.wmui_dialog_button_left;
    private static final int rightId = R.id.wmui_dialog_button_right;
    private static final int splitId = R.id.wmui_dialog_button_split;
    private static final int buttonContainerId = R.id.wmui_dialog_button_container;
    private static final int redColorId = R.color.wmui_wmred;

    private Context mContext;
    private Bundle mParams;
    /**
     * Stays null unless the "contentLayout" parameter names a layout.
     */
    private View mVcontentView = null;
    private Dialog mDialog;

    // 主要是Dialog XML组成
    private TextView mVdialogTitle;
    private LinearLayout mVdialogContent;
    private TextView mVdialogInfoText;
    private TextView mVdialogButtonLeft;
    private TextView mVdialogButtonRight;
    private SeekBar mProgressBar;
    private View mVdialogButtonSplit;
    private LinearLayout mVdialogButtonContainer;

    /**
     * Each key maps to its off value: a null string hides the title, the info text or a button, a
     * layout of 0 means no custom content, and a text size of 0 keeps the layout's own size.
     * Callers overwrite only the keys they need; "infoText_char_sequence" is not preset and is
     * simply absent.
     */
    public static Bundle getDefaultParams() {
        Bundle params = new Bundle();
        params.putString("title", null);
        params.putInt("contentLayout", 0);
        params.putString("infoText", null);
        params.putInt("infoTextSize", 0);
        params.putString("leftText", null);
        params.putString("rightText", null);
        params.putBoolean("leftRed", false);
        params.putBoolean("rightRed", false);
        params.putBoolean(CANCELABLE, true);

        return params;
    }

    /**
     * Both arguments are dereferenced here, so neither may be null.
     */
    public CustomDialog(Context context, Bundle params) {
        this.mContext = context;
        this.mParams = params;

        mDialog = new Dialog(context);
        mDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(mContext.getResources().getColor(R.color.wmui_transparent)));
        // Android requires a window feature request before content is set, so this call must stay
        // ahead of setContentView.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(layoutId);
        mDialog.setCancelable(mParams.getBoolean(CANCELABLE, true));

        // components
        mVdialogTitle = (TextView) mDialog.findViewById(titleId);
        mVdialogContent = (LinearLayout) mDialog.findViewById(contentId);
        mVdialogInfoText = (TextView) mDialog.findViewById(infoTextId);
        mVdialogButtonLeft = (TextView) mDialog.findViewById(leftId);
        mVdialogButtonRight = (TextView) mDialog.findViewById(rightId);
        mVdialogButtonSplit = mDialog.findViewById(splitId);
        mVdialogButtonContainer = (LinearLayout) mDialog.findViewById(buttonContainerId);

        setWindowAnimations(R.style.wmui_dialog_animation);

        // init writes into the views found above, so it must run last.
        init();
    }

    private void titleInit() {
        // An empty title and a null one are treated alike: the title view is removed from the
        // layout.
        String title = mParams.getString("title");
        if (TextUtils.isEmpty(title)) {
            mVdialogTitle.setVisibility(View.GONE);
        } else {
            mVdialogTitle.setVisibility(View.VISIBLE);
            mVdialogTitle.setText(title);
        }
    }

    /**
     * Returns true only when a custom layout was inflated. In that case the info text view is
     * hidden and the new view is appended to the content container, where getContentView can reach
     * it. For example, contentLayout 0 returns false, and the info text path is taken instead.
     */
    private boolean contentLayoutInit() {
        int layout = mParams.getInt("contentLayout");
        if (layout == 0) {
            // disable
            return false;
        } else {
            mVcontentView = View.inflate(mContext, layout, null);
            mVdialogInfoText.setVisibility(View.GONE);
            mVdialogContent.addView(mVcontentView);
            return true;
        }
    }

    /**
     * Runs only when there is no custom layout. The plain string "infoText" wins. If it is empty,
     * the CharSequence under "infoText_char_sequence" is used, which can carry styled text. If
     * both are empty, the whole content container is hidden. A non-zero infoTextSize is applied in
     * sp, so 16 means 16sp.
     */
    private void infoTextInit(boolean hasContent) {
        if (!hasContent) {
            String infoText = mParams.getString("infoText");
            if (TextUtils.isEmpty(infoText)) {
                CharSequence infoTextSp = mParams.getCharSequence("infoText_char_sequence");
                if (TextUtils.isEmpty(infoTextSp)) {
                    mVdialogContent.setVisibility(View.GONE);
                } else {
                    mVdialogContent.setVisibility(View.VISIBLE);
                    mVdialogInfoText.setText(infoTextSp);

                    int infoTextSize = mParams.getInt("infoTextSize");
                    if (infoTextSize != 0) {
                        mVdialogInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoTextSize);
                    }
                }
            } else {
                mVdialogContent.setVisibility(View.VISIBLE);
                mVdialogInfoText.setText(infoText);

                int infoTextSize = mParams.getInt("infoTextSize");
                if (infoTextSize != 0) {
                    mVdialogInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoTextSize);
                }
            }
        }
    }

    /**
     * The visible combination follows from the two texts. With both texts set, both buttons and
     * the split line show. With one text, the split line and the other button go. With neither,
     * the split line and the whole button container go. The red flag only recolors a button that
     * has text.
     */
    private void buttonsInit() {
        String leftText = mParams.getString("leftText");
        String rightText = mParams.getString("rightText");
        boolean hasLeft = !TextUtils.isEmpty(leftText);
        boolean hasRight = !TextUtils.isEmpty(rightText);

        if (hasLeft) {
            mVdialogButtonLeft.setText(leftText);
            if (mParams.getBoolean("leftRed")) {
                mVdialogButtonLeft.setTextColor(mContext.getResources().getColor(redColorId));
            }
        }

        if (hasRight) {
            mVdialogButtonRight.setText(rightText);
            if (mParams.getBoolean("rightRed")) {
                mVdialogButtonRight.setTextColor(mContext.getResources().getColor(redColorId));
            }
        }

        // Either of them missing, hide split line
        if (!hasLeft || !hasRight) {
            mVdialogButtonSplit.setVisibility(View.GONE);
        }

        // Both of them not existing, hide whole buttons
        if (!hasLeft && !hasRight) {
            mVdialogButtonContainer.setVisibility(View.GONE);
        }

        // Only has left one, right one invisible
        if (hasLeft && !hasRight) {
            mVdialogButtonRight.setVisibility(View.GONE);
        }

        // Only has right one, left one invisible
        if (!hasLeft && hasRight) {
            mVdialogButtonLeft.setVisibility(View.GONE);
        }
    }

    /**
     * The single listener goes to the left button only.
     */
    public void attach(View.OnClickListener viewClicker) {
        attach(viewClicker, null);
    }

    /**
     * A null listener is skipped, so any listener set earlier on that button stays in place.
     */
    public void attach(View.OnClickListener leftClicker, View.OnClickListener rightClicker) {
        if (leftClicker != null) mVdialogButtonLeft.setOnClickListener(leftClicker);
        if (rightClicker != null) mVdialogButtonRight.setOnClickListener(rightClicker);
    }


    public View getContentView() {
        return mVcontentView;
    }

    /**
     * 显示
     */
    public void show() {
        mDialog.show();
    }

    /**
     * 隐藏显示的dialog
     */
    public void dismiss() {
        // An IllegalArgumentException from dismiss is caught and printed, so closing after the
        // host window has gone does not crash the caller.
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            }
        }
    }

    private void init() {
        if (mContext != null) {
            // The order matters: contentLayoutInit's result decides whether infoTextInit touches
            // the info text at all.
            titleInit();

            boolean hasContent = contentLayoutInit();
            infoTextInit(hasContent);

            buttonsInit();
        }
    }

    /**
     * 设置样式
     *
     * @param windowAnimations
     */
    public void setWindowAnimations(int windowAnimations) {
        // The constructor already applies the library's default animation; calling this again
        // replaces it.
        mDialog.getWindow().setWindowAnimations(windowAnimations);
    }

    /**
     * 获取内容显示所用控件
     */
    public TextView getmVdialogInfoText() {
        return mVdialogInfoText;
    }


    /**
     * 设置点击对话框之外时是否能消失
     *
     * @param canceledOnTouchOutside
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside){
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
    }

    /**
     * 设置点击是否可以消失
     *
     * @param cancelabe
     */
    public void setCancelabe(boolean cancelabe) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelabe);
        }
    }

    public Dialog getmDialog() {
        return mDialog;
    }

    /**
     * 显示dialog时，显示内容的text
     * @param mVdialogInfoText
     */
    public void setmVdialogInfoText(TextView mVdialogInfoText) {
        // Only swaps the reference that getmVdialogInfoText returns. The dialog's layout is left
        // as it is, and init has already run, so nothing is re-applied.
        this.mVdialogInfoText = mVdialogInfoText;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(dismissListener);
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}

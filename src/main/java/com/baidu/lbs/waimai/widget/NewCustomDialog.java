/*
 * Builds a dialog from a Bundle of options (keys as in getDefaultParams) and a fixed layout. The
 * constructor creates the Dialog and looks up its views, then init applies the options in turn:
 * title, subtitle, custom content or info text, buttons, progress area, close button. Any part
 * whose option is empty is hidden. The Bundle is read only during construction, so changing it
 * later has no effect. Callers then attach button listeners, call show, and may update setProgress
 * while it is showing.
 */
package com.baidu.lbs.waimai.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import java.text.DecimalFormat;

public class NewCustomDialog {
    public static final String CANCELABLE = "cancelable";

    /**
     * Text color given to a button when its leftRed or rightRed option is true.
     */
    public static final int redColorId = R.color.custom_inputright_red;
    public TextView mVdialogTitle;
    public TextView mSubtitle;
    public LinearLayout mVdialogContent;
    public TextView mVdialogInfoText;
    public TextView mVdialogButtonLeft;
    public TextView mVdialogButtonRight;
    public ImageView mCloseButton;
    public LinearLayout mVdialogButtonContainer;
    public Dialog mDialog;
    public Context mContext;
    public Bundle mParams;
    public View mVcontentView = null;
    public SeekBar mProgressBar;
    public TextView mProgressInfo;
    public ViewGroup mProgressLayout;

    public NewCustomDialog(Context context, Bundle params) {
        mContext = context;
        mParams = params;
        mDialog = new Dialog(mContext, R.style.global_transparent_90_dialog);
        mDialog.setContentView(R.layout.dialog_custom_new);
        // A Bundle without this key yields a cancelable dialog; params must be non-null since it
        // is read here.
        mDialog.setCancelable(mParams.getBoolean(CANCELABLE, true));

        mVdialogTitle = (TextView) mDialog.findViewById(R.id.dialog_title);
        mSubtitle = (TextView) mDialog.findViewById(R.id.dialog_subtitle);
        mVdialogContent = (LinearLayout) mDialog.findViewById(R.id.dialog_content);
        mVdialogInfoText = (TextView) mDialog.findViewById(R.id.dialog_info_text);
        mVdialogButtonLeft = (TextView) mDialog.findViewById(R.id.dialog_button_left);
        mVdialogButtonRight = (TextView) mDialog.findViewById(R.id.dialog_button_right);
        mCloseButton = (ImageView) mDialog.findViewById(R.id.dialog_close);
        // The default close action cancels rather than dismisses, so a cancel listener on the
        // Dialog runs; the three-argument attach can replace it.
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDialog.isShowing()) {
                    mDialog.cancel();
                }
            }
        });
        mVdialogButtonContainer = (LinearLayout) mDialog.findViewById(R.id.dialog_button_container);
        mProgressBar = (SeekBar) mDialog.findViewById(R.id.dialog_seekbar);
        // The progress bar only displays progress; it swallows all touches
        mProgressBar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mProgressInfo = (TextView) mDialog.findViewById(R.id.dialog_progress_tv);
        mProgressLayout = (ViewGroup) mDialog.findViewById(R.id.dialog_rl_progress);

        init();
    }

    /**
     * Null strings and zero ints here mean "hide" or "leave as laid out" in init. Start from this
     * Bundle: one built from scratch lacks enableClose, and getBoolean then returns false, which
     * hides the close button.
     */
    public static Bundle getDefaultParams() {
        Bundle defaultParams = new Bundle();
        defaultParams.putString("title", null);
        defaultParams.putString("subtitle", null);
        defaultParams.putInt("contentLayout", 0);
        defaultParams.putString("infoText", null);
        defaultParams.putInt("infoTextSize", 0);
        defaultParams.putString("leftText", null);
        defaultParams.putString("rightText", null);
        defaultParams.putBoolean("leftRed", false);
        defaultParams.putBoolean("rightRed", false);
        defaultParams.putBoolean("useProgress", false);
        defaultParams.putBoolean("enableClose", true);
        defaultParams.putBoolean(CANCELABLE, true);
        return defaultParams;
    }

    private void titleInit() {
        String title = mParams.getString("title");
        if (TextUtils.isEmpty(title)) {
            mVdialogTitle.setVisibility(View.GONE);
        } else {
            mVdialogTitle.setText(title);
        }
    }

    private void subtitleInit() {
        String subtitle = mParams.getString("subtitle");
        if (TextUtils.isEmpty(subtitle)) {
            mSubtitle.setVisibility(View.GONE);
        } else {
            mSubtitle.setText(subtitle);
        }
    }

    private boolean contentLayoutInit() {
        int contentLayout = mParams.getInt("contentLayout");
        // Zero means no custom layout. When one is given, its inflated view takes the place of the
        // info text, and infoText and infoTextSize are ignored.
        if (contentLayout != 0) {
            mVcontentView = View.inflate(mContext, contentLayout, null);
            mVdialogInfoText.setVisibility(View.GONE);
            mVdialogContent.addView(mVcontentView);
            return true;
        }
        return false;
    }

    private void infoTextInit(boolean hasLayout) {
        if (!hasLayout) {
            String infoText = mParams.getString("infoText");
            if (TextUtils.isEmpty(infoText)) {
                // Neither a custom layout nor info text, so the whole content area is hidden.
                mVdialogContent.setVisibility(View.GONE);
            } else {
                mVdialogInfoText.setText(infoText);

                int infoTextSize = mParams.getInt("infoTextSize");
                // Size is applied in sp; zero keeps the size from the layout.
                if (infoTextSize != 0) {
                    mVdialogInfoText.setTextSize(TypedValue.COMPLEX_UNIT_SP, infoTextSize);
                }
            }
        }
    }

    /**
     * A red flag only takes effect when that button has text. A single button hides the other one,
     * and no text on either hides the whole button row.
     */
    private void buttonsInit() {
        String leftText = mParams.getString("leftText");
        String rightText = mParams.getString("rightText");

        boolean leftIsEmpty = TextUtils.isEmpty(leftText);
        boolean rightIsEmpty = TextUtils.isEmpty(rightText);

        if (!leftIsEmpty) {
            mVdialogButtonLeft.setText(leftText);
            if (mParams.getBoolean("leftRed"))
                mVdialogButtonLeft.setTextColor(mContext.getResources().getColor(redColorId));
        }

        if (!rightIsEmpty) {
            mVdialogButtonRight.setText(rightText);
            if (mParams.getBoolean("rightRed"))
                mVdialogButtonRight.setTextColor(mContext.getResources().getColor(redColorId));
        }

        if (leftIsEmpty && rightIsEmpty) {
            mVdialogButtonContainer.setVisibility(View.GONE);
        }

        if (!leftIsEmpty && rightIsEmpty) {
            mVdialogButtonRight.setVisibility(View.GONE);
        }

        if (leftIsEmpty && !rightIsEmpty) {
            mVdialogButtonLeft.setVisibility(View.GONE);
        }
    }

    private void closeInit() {
        if (!mParams.getBoolean("enableClose"))
            mCloseButton.setVisibility(View.GONE);
    }

    public void attach(View.OnClickListener leftListener) {
        attach(leftListener, null);
    }

    /**
     * A null listener leaves that button's current listener in place.
     */
    public void attach(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        if (leftListener != null)
            mVdialogButtonLeft.setOnClickListener(leftListener);
        if (rightListener != null)
            mVdialogButtonRight.setOnClickListener(rightListener);
    }

    /**
     * A non-null close listener replaces the default cancel action, so it must close the dialog
     * itself if that is wanted.
     */
    public void attach(View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener colseListener) {
        if (leftListener != null)
            mVdialogButtonLeft.setOnClickListener(leftListener);
        if (rightListener != null)
            mVdialogButtonRight.setOnClickListener(rightListener);
        if (colseListener != null) {
            mCloseButton.setOnClickListener(colseListener);
        }
    }

    public View getContentView() {
        return mVcontentView;
    }

    public void show() {
        mDialog.show();
    }

    /**
     * An IllegalArgumentException from dismissing is logged instead of thrown.
     */
    public void dismiss() {
        if (mDialog != null) {
            try {
                mDialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * contentLayoutInit must run before infoTextInit because its result decides whether the info
     * text is used. With a null context the whole setup is skipped and the views keep their layout
     * state.
     */
    private void init() {
        if (mContext != null) {
            titleInit();
            subtitleInit();
            infoTextInit(contentLayoutInit());
            buttonsInit();
            progressInit();
            closeInit();
        }
    }

    public void setProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    /**
     * total is in bytes and current is a percentage. Example: total 10485760 and current 35 give
     * tot 10.0 and 3.5, shown as "3.5M/10.0M", and the bar is set to 35.
     */
    public void setProgress(int current, int total) {
        double tot = total / 1024.0 / 1024.0;
        // Formats with one decimal place and at least one integer digit.
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        String curMB = decimalFormat.format(tot * (current / 100.0));
        String totMB = decimalFormat.format(tot);
        String progressMsg = curMB + "M" + "/" + totMB + "M";
        mProgressInfo.setText(progressMsg);
        setProgress(current);
    }

    private void progressInit() {
        // The progress area stays only when useProgress is true.
        if (!mParams.getBoolean("useProgress")) {
            mProgressLayout.setVisibility(View.GONE);
        }
    }


    public TextView getmVdialogInfoText() {
        return mVdialogInfoText;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
    }

    public void setCancelabe(boolean cancelabe) {
        if (mDialog != null) {
            mDialog.setCancelable(cancelabe);
        }
    }

    public Dialog getmDialog() {
        return mDialog;
    }

    /**
     * Only replaces the field; the view inside the dialog layout is not changed.
     */
    public void setmVdialogInfoText(TextView mVdialogInfoText) {
        this.mVdialogInfoText = mVdialogInfoText;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(dismissListener);
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }
}

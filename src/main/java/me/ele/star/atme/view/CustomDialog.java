/*
 * Builds an Android Dialog from a fixed layout and configures it from a Bundle of keys;
 * defaultArgs lists every key. The keys control title, subtitle, a custom content layout or plain
 * info text, up to two buttons with optional red text, a progress bar the user cannot drag, a
 * close button and cancelability. The constructor looks up every view and wires the close button
 * to cancel the dialog. It then makes the seek bar swallow touches and runs setupViews, whose bind
 * steps each read args and hide whatever is not configured. After that, callers attach button
 * listeners, show the dialog, feed progress and dismiss it. Each method forwards to a registered
 * IncrementalChange when one exists.
 */
package me.ele.star.atme.view;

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

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.DecimalFormat;

import me.ele.star.atme.R;
import me.ele.star.waimaihostutils.utils.ClickThrottle;

public class CustomDialog {

    /**
     * Bundle key for cancelability, read once in the constructor; a missing key counts as true.
     */
    public static final String CANCELABLE_KEY = "cancelable";
    /**
     * A color resource id, not a color value; it is resolved through getResources().getColor when
     * a button is bound.
     */
    public static final int redColor = R.color.custom_inputright_red;
    public Dialog dialog;
    public View contentView = null;
    public SeekBar progressBar;
    public TextView progressText;
    public TextView infoTextView;
    public TextView titleView;
    public TextView subtitleView;
    public LinearLayout buttonContainer;
    public TextView leftButton;
    public TextView rightButton;
    public LinearLayout contentContainer;
    public ImageView closeButton;
    /**
     * Must be non-null, because the constructor reads it directly. Missing keys fall back to
     * Bundle defaults: null strings, 0 ints and false booleans. A Bundle without enableClose
     * therefore hides the close button.
     */
    public Bundle args;
    public Context context;
    public ViewGroup progressContainer;

    /**
     * Static accessor the close-button listener uses to reach the wrapped Dialog.
     */
    public static Dialog getDialogOf(CustomDialog dialog) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10417);
        if (change != null) {
            return (Dialog) change._access$dispatch(10417, dialog);
        }
        return dialog.dialog;
    }

    public CustomDialog(Context context, Bundle args) {
        InstantFixClassMap.get(1697, 10393);
        this.context = context;
        this.args = args;
        dialog = new Dialog(this.context, R.style.global_transparent_90_dialog);
        dialog.setContentView(R.layout.atme_dialog_custom_new);
        // Later calls to setCancelable override this value.
        dialog.setCancelable(this.args.getBoolean(CANCELABLE_KEY, true));
        titleView = (TextView) dialog.findViewById(R.id.dialog_title);
        subtitleView = (TextView) dialog.findViewById(R.id.dialog_subtitle);
        contentContainer = (LinearLayout) dialog.findViewById(R.id.dialog_content);
        infoTextView = (TextView) dialog.findViewById(R.id.dialog_info_text);
        leftButton = (TextView) dialog.findViewById(R.id.dialog_button_left);
        rightButton = (TextView) dialog.findViewById(R.id.dialog_button_right);
        closeButton = (ImageView) dialog.findViewById(R.id.dialog_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(1695, 10388);
            }

            @Override
            public void onClick(View v) {
                IncrementalChange change = InstantFixClassMap.get(1695, 10389);
                if (change != null) {
                    change._access$dispatch(10389, this, v);
                    return;
                }
                // Throttled so a double tap cannot cancel twice. Cancel runs only while the dialog
                // is showing and goes through the dialog's cancel path rather than a plain
                // dismiss.
                if (ClickThrottle.isFastClick(v)) {
                    return;
                }

                if (getDialogOf(CustomDialog.this).isShowing()) {
                    getDialogOf(CustomDialog.this).cancel();
                }

            }
        });
        buttonContainer = (LinearLayout) dialog.findViewById(R.id.dialog_button_container);
        progressBar = (SeekBar) dialog.findViewById(R.id.dialog_seekbar);
        // Consume all touches so the user cannot drag the progress bar.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            {
                InstantFixClassMap.get(1696, 10390);
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IncrementalChange change = InstantFixClassMap.get(1696, 10391);
                if (change != null) {
                    return ((Boolean) change._access$dispatch(10391, this, v, event)).booleanValue();
                }
                return true;
            }
        });
        progressText = (TextView) dialog.findViewById(R.id.dialog_progress_tv);
        progressContainer = (ViewGroup) dialog.findViewById(R.id.dialog_rl_progress);
        // Must come after every findViewById above, because the bind steps use these fields
        // directly.
        setupViews();
    }

    /**
     * Returns a Bundle with every key present, set to "off" values, except enableClose and
     * cancelable, which are true. Callers override the keys they need before passing it to the
     * constructor.
     */
    public static Bundle defaultArgs() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10392);
        if (change != null) {
            return (Bundle) change._access$dispatch(10392);
        }
        Bundle args = new Bundle();
        args.putString("title", (String) null);
        args.putString("subtitle", (String) null);
        args.putInt("contentLayout", 0);
        args.putString("infoText", (String) null);
        args.putInt("infoTextSize", 0);
        args.putString("leftText", (String) null);
        args.putString("rightText", (String) null);
        args.putBoolean("leftRed", false);
        args.putBoolean("rightRed", false);
        args.putBoolean("useProgress", false);
        args.putBoolean("enableClose", true);
        args.putBoolean("cancelable", true);
        return args;
    }

    private void bindTitle() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10394);
        if (change != null) {
            change._access$dispatch(10394, this);
            return;
        }
        String title = this.args.getString("title");
        // TextUtils.isEmpty treats both null and "" as absent, so either hides the title.
        if (TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(title);
        }

    }

    private void bindSubtitle() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10395);
        if (change != null) {
            change._access$dispatch(10395, this);
            return;
        }
        String subtitle = this.args.getString("subtitle");
        if (TextUtils.isEmpty(subtitle)) {
            this.subtitleView.setVisibility(View.GONE);
        } else {
            this.subtitleView.setText(subtitle);
        }

    }

    /**
     * A nonzero contentLayout is inflated and appended to contentContainer, and the info text is
     * hidden in its favour. The return value tells bindInfoText whether to skip its work.
     */
    private boolean bindContentLayout() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10396);
        if (change != null) {
            return (Boolean) change._access$dispatch(10396, this);
        }
        int contentRes = this.args.getInt("contentLayout");
        if (0 != contentRes) {
            this.contentView = View.inflate(this.context, contentRes, (ViewGroup) null);
            this.infoTextView.setVisibility(View.GONE);
            this.contentContainer.addView(this.contentView);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when a custom content view exists. Otherwise, empty info text hides the whole
     * content container. infoTextSize is applied in sp, and 0 keeps the layout's own size.
     */
    private void bindInfoText(boolean hasContentView) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10397);
        if (change != null) {
            change._access$dispatch(10397, this, new Boolean(hasContentView));
            return;
        }
        if (!hasContentView) {
            String infoText = this.args.getString("infoText");
            if (TextUtils.isEmpty(infoText)) {
                this.contentContainer.setVisibility(View.GONE);
            } else {
                this.infoTextView.setText(infoText);
                int textSize = this.args.getInt("infoTextSize");
                if (0 != textSize) {
                    this.infoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
                }

            }
        }
    }

    /**
     * Four cases: both texts set shows both buttons; left only hides the right; right only hides
     * the left; neither hides the whole container. The red flags take effect only for a button
     * whose text is set.
     */
    private void bindButtons() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10398);
        if (change != null) {
            change._access$dispatch(10398, this);
            return;
        }
        String leftText = this.args.getString("leftText");
        String rightText = this.args.getString("rightText");
        boolean showLeftButton = !TextUtils.isEmpty(leftText);
        boolean showRightButton = !TextUtils.isEmpty(rightText);
        if (showLeftButton) {
            this.leftButton.setText(leftText);
            if (this.args.getBoolean("leftRed")) {
                this.leftButton.setTextColor(this.context.getResources().getColor(redColor));
            }
        }

        if (showRightButton) {
            this.rightButton.setText(rightText);
            if (this.args.getBoolean("rightRed")) {
                this.rightButton.setTextColor(this.context.getResources().getColor(redColor));
            }
        }

        if (!showLeftButton && !showRightButton) {
            this.buttonContainer.setVisibility(View.GONE);
        }

        if (showLeftButton && !showRightButton) {
            this.rightButton.setVisibility(View.GONE);
        }

        if (!showLeftButton && showRightButton) {
            this.leftButton.setVisibility(View.GONE);
        }

    }

    private void bindCloseButton() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10399);
        if (change != null) {
            change._access$dispatch(10399, this);
            return;
        }
        // Only an explicit true keeps the close button; a missing key hides it.
        if (!this.args.getBoolean("enableClose")) {
            this.closeButton.setVisibility(View.GONE);
        }

    }

    /**
     * Passes null for the right side, which leaves any existing right listener untouched.
     */
    public void setLeftButtonListener(View.OnClickListener listener) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10400);
        if (change != null) {
            change._access$dispatch(10400, this, listener);
            return;
        }
        this.setButtonListeners(listener, (View.OnClickListener) null);
    }

    /**
     * A null argument is skipped, so the button keeps whatever listener it already had.
     */
    public void setButtonListeners(View.OnClickListener leftListener, View.OnClickListener rightListener) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10401);
        if (change != null) {
            change._access$dispatch(10401, this, leftListener, rightListener);
            return;
        }
        if (leftListener != null) {
            this.leftButton.setOnClickListener(leftListener);
        }

        if (rightListener != null) {
            this.rightButton.setOnClickListener(rightListener);
        }

    }

    /**
     * A non-null closeListener replaces the throttled cancel handler installed in the constructor,
     * so closing then does only what the new listener does.
     */
    public void setAllButtonListeners(View.OnClickListener leftListener, View.OnClickListener rightListener, View.OnClickListener closeListener) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10402);
        if (change != null) {
            change._access$dispatch(10402, this, leftListener, rightListener, closeListener);
            return;
        }
        if (leftListener != null) {
            this.leftButton.setOnClickListener(leftListener);
        }

        if (rightListener != null) {
            this.rightButton.setOnClickListener(rightListener);
        }

        if (closeListener != null) {
            this.closeButton.setOnClickListener(closeListener);
        }

    }

    /**
     * Stays null unless args held a nonzero contentLayout.
     */
    public View getContentView() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10403);
        if (change != null) {
            return (View) change._access$dispatch(10403, this);
        }
        return this.contentView;
    }

    public void show() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10404);
        if (change != null) {
            change._access$dispatch(10404, this);
            return;
        }
        this.dialog.show();
    }

    public void dismiss() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10405);
        if (change != null) {
            change._access$dispatch(10405, this);
            return;
        }
        // Any IllegalArgumentException thrown by Dialog.dismiss is printed and swallowed, so
        // callers never see it.
        if (this.dialog != null) {
            try {
                this.dialog.dismiss();
            } catch (IllegalArgumentException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }

    }

    private void setupViews() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10406);
        if (change != null) {
            change._access$dispatch(10406, this);
            return;
        }
        // With a null context no bind step runs, and every view keeps its state from the layout.
        if (this.context != null) {
            this.bindTitle();
            this.bindSubtitle();
            boolean hasContentView = this.bindContentLayout();
            this.bindInfoText(hasContentView);
            this.bindButtons();
            this.bindProgress();
            this.bindCloseButton();
        }
    }

    /**
     * Passes the value unchanged to the SeekBar, which applies its own range from the layout.
     */
    public void setProgress(int progress) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10407);
        if (change != null) {
            change._access$dispatch(10407, this, new Integer(progress));
            return;
        }
        this.progressBar.setProgress(progress);
    }

    /**
     * Reads progress as a percentage and total as bytes. With total 10485760 and progress 45,
     * totalSize is 10.0 and the downloaded part is 4.5, giving "4.5M/10.0M". The same raw progress
     * goes to the bar, so bar and text agree only if the bar's maximum is 100.
     */
    public void updateProgress(int progress, int total) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10408);
        if (change != null) {
            change._access$dispatch(10408, this, new Integer(progress), new Integer(total));
            return;
        }
        double totalSize = (double) total / 1024.0D / 1024.0D;
        // This pattern always prints one decimal and at least one integer digit, for example 0.3
        // or 12.0.
        DecimalFormat df = new DecimalFormat("##0.0");
        String download = df.format((double) progress / 100.0D * totalSize);
        String downloadAndTotal = download + "M/" + df.format(totalSize) + "M";
        this.progressText.setText(downloadAndTotal);
        this.setProgress(progress);
    }

    /**
     * The progress area stays visible only when useProgress is explicitly true.
     */
    private void bindProgress() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10409);
        if (change != null) {
            change._access$dispatch(10409, this);
            return;
        }
        if (!this.args.getBoolean("useProgress")) {
            this.progressContainer.setVisibility(View.GONE);
        }

    }

    public TextView getInfoTextView() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10410);
        if (change != null) {
            return (TextView) change._access$dispatch(10410, this);
        }
        return this.infoTextView;
    }

    public void setCanceledOnTouchOutside(boolean cancelable) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10411);
        if (change != null) {
            change._access$dispatch(10411, this, new Boolean(cancelable));
            return;
        }
        if (this.dialog != null) {
            this.dialog.setCanceledOnTouchOutside(cancelable);
        }

    }

    public void setCancelable(boolean flag) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10412);
        if (change != null) {
            change._access$dispatch(10412, this, new Boolean(flag));
            return;
        }
        if (this.dialog != null) {
            this.dialog.setCancelable(flag);
        }

    }

    public Dialog getDialog() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10413);
        if (change != null) {
            return (Dialog) change._access$dispatch(10413, this);
        }
        return this.dialog;
    }

    /**
     * Replaces only the field; text and size already bound to the old view are not moved, and
     * getInfoTextView returns the new view afterwards.
     */
    public void setInfoTextView(TextView infoTextView) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10414);
        if (change != null) {
            change._access$dispatch(10414, this, infoTextView);
            return;
        }
        this.infoTextView = infoTextView;
    }

    /**
     * Replaces any dismiss listener already set on the dialog; it fires for both cancel and
     * dismiss.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        IncrementalChange change = InstantFixClassMap.get(1697, 10415);
        if (change != null) {
            change._access$dispatch(10415, this, listener);
            return;
        }
        if (this.dialog != null) {
            this.dialog.setOnDismissListener(listener);
        }

    }

    /**
     * Returns false when there is no dialog rather than throwing.
     */
    public boolean isShowing() {
        IncrementalChange change = InstantFixClassMap.get(1697, 10416);
        if (change != null) {
            return (Boolean) change._access$dispatch(10416, this);
        }
        return this.dialog != null ? this.dialog.isShowing() : false;
    }
}

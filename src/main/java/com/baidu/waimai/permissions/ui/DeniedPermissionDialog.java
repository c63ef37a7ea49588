/*
 * A non-cancelable, untitled dialog tells the user a permission was denied and offers two buttons:
 * the positive one opens this app's page in system settings, and the negative one only dismisses.
 * init() runs in the constructor, inflates the layout and caches its text views, so the public
 * setters write straight into views that already exist. onClick routes taps by view id to the
 * protected click hooks. The nested builder creates the dialog up front, forwards each setter to
 * it, and hands back that same instance.
 */
package com.baidu.waimai.permissions.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.waimai.permissions.R;

/**
 * 权限拒绝弹框
 *
 */
public class DeniedPermissionDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept after construction for inflating views, reading resources, getting the package name and
     * starting the settings activity.
     */
    private Context mContext;

    private TextView mTitleTextView;
    private TextView mDescriptionTextView;
    private TextView mDescription2TextView;
    private TextView mPositiveTextView;
    private TextView mNegativeTextView;

    public DeniedPermissionDialog(Context context) {
        super(context);
        mContext = context;
        init();
    }

    protected void onNegativeClick() {
        this.dismiss();
    }

    /**
     * Dismisses first, then builds an intent for the system app-details screen. If no activity
     * resolves it, a short toast is shown instead, so startActivity is never called with an intent
     * that would throw ActivityNotFoundException.
     */
    protected void onPositiveClick() {
        this.dismiss();
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        String packageName = mContext.getPackageName();
        // Builds a URI with the "package" scheme and this app's package name, e.g.
        // package:com.example.app.
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        // NEW_TASK is required when mContext is not an Activity. NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep the settings screen out of the back stack and the recents
        // list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            mContext.startActivity(intent);
        } else {
            Toast.makeText(mContext, mContext.getResources()
                            .getString(R.string.wm_permissions_cannot_find_setting_page),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void init() {
        // requestWindowFeature must run before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back key and outside touches do not close the dialog, so only the two buttons can
        // dismiss it.
        setCancelable(false);
        // The window is null-checked before the translucent background is applied.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(mContext.getResources().getColor(R.color.wm_permissions_transparent_black_90)));
        }
        View contentView = View.inflate(mContext, R.layout.wm_permissions_dialog_settings, null);
        setContentView(contentView);

        mTitleTextView = (TextView) contentView.findViewById(R.id.tv_title);
        mDescriptionTextView = (TextView) contentView.findViewById(R.id.tv_description);
        mDescription2TextView = (TextView) contentView.findViewById(R.id.tv_description2);
        mNegativeTextView = (TextView) contentView.findViewById(R.id.tv_negative);
        mPositiveTextView = (TextView) contentView.findViewById(R.id.tv_positive);

        // The root view also gets this listener, but its id matches neither branch in onClick, so
        // taps on the background are absorbed without effect.
        contentView.setOnClickListener(this);
        mNegativeTextView.setOnClickListener(this);
        mPositiveTextView.setOnClickListener(this);
    }

    /**
     * Overrides Dialog.setTitle to fill the custom title view, because the window's own title bar
     * was removed in init().
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitleTextView.setText(title);
    }

    public void setDescription(CharSequence description) {
        mDescriptionTextView.setText(description);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. The builder has no counterpart, so callers set this
     * on the built dialog.
     */
    public void setDescription2Visible(int visibility) {
        mDescription2TextView.setVisibility(visibility);
    }

    public void setPositiveText(CharSequence positiveText) {
        mPositiveTextView.setText(positiveText);
    }

    public void setNegativeText(CharSequence negativeText) {
        mNegativeTextView.setText(negativeText);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_negative) {
            onNegativeClick();
        } else if (id == R.id.tv_positive) {
            onPositiveClick();
        }
    }

    /**
     * The dialog is created in the constructor, so every setter acts on a real instance
     * immediately.
     */
    public static class PermissionsDialogBuilder {
        private DeniedPermissionDialog mDialog;

        public PermissionsDialogBuilder(Context context) {
            mDialog = new DeniedPermissionDialog(context);
        }

        public PermissionsDialogBuilder setTitle(CharSequence title) {
            mDialog.setTitle(title);
            return this;
        }

        public PermissionsDialogBuilder setDescription(CharSequence description) {
            mDialog.setDescription(description);
            return this;
        }

        public PermissionsDialogBuilder setPositiveText(CharSequence positiveText) {
            mDialog.setPositiveText(positiveText);
            return this;
        }

        public PermissionsDialogBuilder setNegativeText(CharSequence negativeText) {
            mDialog.setNegativeText(negativeText);
            return this;
        }

        /**
         * Returns the same instance on every call; nothing is copied.
         */
        public DeniedPermissionDialog build() {
            return mDialog;
        }

    }
}

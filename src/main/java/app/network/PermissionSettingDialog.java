/*
 * Provides a modal dialog that explains a missing permission and offers to open the app's system
 * settings page. The constructor inflates the layout and wires the clicks, the setters fill its
 * text views, and the nested Builder wraps one instance built up front. The negative button
 * cancels the dialog, while the positive button dismisses it and starts the settings activity for
 * this package, or shows a toast when no activity can handle that request. Each method first asks
 * InstantFixClassMap for an IncrementalChange and, when one is returned, hands the call to it
 * instead of running its own body.
 */
package app.network;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import com.baidu.lbs.waimai.R;

public class PermissionSettingDialog extends Dialog implements View.OnClickListener{
    public Context context;
    public TextView title;
    public TextView description;
    public TextView subDescription;
    public TextView negativeView;
    public TextView positiveView;

    /**
     * initView runs inside the constructor, so every view field is set before any setter or
     * Builder call can use it.
     */
    public PermissionSettingDialog(Context context){
        super(context);
        InstantFixClassMap.get(3825, 25432);
        this.context = context;
        initView();
    }

    /**
     * Uses cancel, so any OnCancelListener runs before the dialog closes; openAppSettings uses
     * dismiss, which skips it.
     */
    public void cancelDialog(){
        IncrementalChange incrementalChange = InstantFixClassMap.get(3825, 25433);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25433, new Object[]{this});
        } else {
            cancel();
        }
    }

    public void openAppSettings() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3825, 25434);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25434, new Object[]{this});
            return;
        }
        // Closes the dialog first, so it is gone whether the settings page opens or the toast
        // appears.
        dismiss();
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // A package: URI for this app's own package tells the settings action which app's details
        // page to show.
        intent.setData(Uri.fromParts("package", this.context.getPackageName(), null));
        // NEW_TASK lets a context that is not an Activity start the page; NO_HISTORY and
        // EXCLUDE_FROM_RECENTS keep it out of the back stack and the recents list once the user
        // leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        // Checking for a resolving activity first avoids ActivityNotFoundException on devices
        // without this settings screen.
        if (intent.resolveActivity(this.context.getPackageManager()) != null) {
            this.context.startActivity(intent);
        } else {
            Toast.makeText(this.context, this.context.getResources().getString(R.string.wm_permissions_cannot_find_setting_page), Toast.LENGTH_SHORT).show();
        }
    }

    private void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3825, 25435);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25435, new Object[]{this});
            return;
        }
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches cannot close the dialog, so the two buttons are the
        // only ways out.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.wm_permissions_transparent_black_90)));
        }
        View rootView = View.inflate(this.context, R.layout.wm_permissions_dialog_settings, null);
        setContentView(rootView);
        this.title = (TextView) rootView.findViewById(R.id.tv_title);
        this.description = (TextView) rootView.findViewById(R.id.tv_description);
        this.subDescription = (TextView) rootView.findViewById(R.id.tv_description2);
        this.negativeView = (TextView) rootView.findViewById(R.id.tv_negative);
        this.positiveView = (TextView) rootView.findViewById(R.id.tv_positive);
        // The root view also gets this listener, but onClick ignores every id other than the two
        // buttons.
        rootView.setOnClickListener(this);
        this.negativeView.setOnClickListener(this);
        this.positiveView.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence text){
        IncrementalChange incrementalChange = InstantFixClassMap.get(3825, 25436);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25436, new Object[]{this, text});
        } else {
            title.setText(text);
        }
    }

    public void setDescription(CharSequence text){
        IncrementalChange incrementalChange = InstantFixClassMap.get(3825, 25437);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25437, new Object[]{this, text});
        } else {
            description.setText(text);
        }
    }

    /**
     * Takes a View visibility constant such as View.GONE; the Builder offers no matching setter,
     * so callers use the dialog itself.
     */
    public void setSubDescriptionVisibility(int visibility){
        IncrementalChange incrementalChange = InstantFixClassMap.get(3825, 25438);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25438, new Object[]{this, Integer.valueOf(visibility)});
        } else {
            subDescription.setVisibility(visibility);
        }
    }

    public void setPositiveText(CharSequence text){
        IncrementalChange incrementalChange = InstantFixClassMap.get(3825, 25439);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25439, new Object[]{this, text});
        } else {
            positiveView.setText(text);
        }
    }

    public void setNegativeText(CharSequence text){
        IncrementalChange incrementalChange = InstantFixClassMap.get(3825, 25440);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25440, new Object[]{this, text});
        } else {
            negativeView.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3825, 25441);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25441, new Object[]{this, v});
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_negative) {
            cancelDialog();
        } else if (id == R.id.tv_positive) {
            openAppSettings();
        }
    }

    /**
     * The dialog is created in the Builder's constructor and each setter changes it at once, so
     * create returns that same instance every time.
     */
    public static class Builder {
        public PermissionSettingDialog dialog;

        public Builder(Context context){
            InstantFixClassMap.get(3824, 25426);
            dialog = new PermissionSettingDialog(context);
        }

        public Builder setTitle(CharSequence title) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3824, 25427);
            if (incrementalChange != null) {
                return (Builder) incrementalChange._access$dispatch(25427, new Object[]{this, title});
            }
            dialog.setTitle(title);
            return this;
        }

        public Builder setDescription(CharSequence description) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3824, 25428);
            if (incrementalChange != null) {
                return (Builder) incrementalChange._access$dispatch(25428, new Object[]{this, description});
            }
            dialog.setDescription(description);
            return this;
        }

        public Builder setPositiveText(CharSequence text) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3824, 25429);
            if (incrementalChange != null) {
                return (Builder) incrementalChange._access$dispatch(25429, new Object[]{this, text});
            }
            dialog.setPositiveText(text);
            return this;
        }

        public Builder setNegativeText(CharSequence text) {
            IncrementalChange incrementalChange = InstantFixClassMap.get(3824, 25430);
            if (incrementalChange != null) {
                return (Builder) incrementalChange._access$dispatch(25430, new Object[]{this, text});
            }
            dialog.setNegativeText(text);
            return this;
        }

        public PermissionSettingDialog create(){
            IncrementalChange incrementalChange = InstantFixClassMap.get(3824, 25431);
            if (incrementalChange != null) {
                return (PermissionSettingDialog) incrementalChange._access$dispatch(25431, new Object[]{this});
            }
            return dialog;
        }
    }
}

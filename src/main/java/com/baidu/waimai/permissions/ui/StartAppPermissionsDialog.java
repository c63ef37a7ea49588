/*
 * A non-cancelable startup dialog lists which of three permission groups (phone, storage,
 * location) are still denied. It has one forwarding button, which dismisses the dialog and then
 * notifies the listener. show(Set) reads the set's size and compares its entries with the group
 * constants from SplashPermissionsManager to decide which group rows and which of two dividers are
 * visible, then calls Dialog.show(). The dialog appears only for set sizes 1 to 3.
 */
package com.baidu.waimai.permissions.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.waimai.permissions.R;
import com.baidu.waimai.permissions.manager.SplashPermissionsManager;

import java.util.List;
import java.util.Set;

public class StartAppPermissionsDialog extends Dialog {

    private Context mContext;
    /**
     * Called unconditionally on the button tap, so it must be non-null.
     */
    private StartAppPermissionsListener mListener;

    private Button mForwardingButton;
    private RelativeLayout mPhoneContainer;
    private RelativeLayout mStorageContainer;
    private RelativeLayout mLocationContainer;
    private LinearLayout mPermissionsGroupContainer;
    private View mDivider1;
    private View mDivider2;

    public interface StartAppPermissionsListener {

        void onForwarding();
    }

    public StartAppPermissionsDialog(Context context, StartAppPermissionsListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        init();
    }

    /**
     * Sets the window feature before setContentView, which the platform requires, and disables
     * cancel so the forwarding button is the only way out.
     */
    private void init() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(
                    new ColorDrawable(
                            mContext.getResources().getColor(R.color.wm_permissions_transparent_black_90)));
        }
        View contentView = View.inflate(mContext, R.layout.wm_permissions_dialog_start_app, null);
        setContentView(contentView);
        mForwardingButton = (Button) contentView.findViewById(R.id.forwarding_button);
        mPhoneContainer = (RelativeLayout) contentView.findViewById(R.id.permissions_group_phone);
        mStorageContainer = (RelativeLayout) contentView.findViewById(R.id.permissions_group_storage);
        mLocationContainer = (RelativeLayout) contentView.findViewById(R.id.permissions_group_location);
        mPermissionsGroupContainer = (LinearLayout) contentView.findViewById(R.id.permissions_group_container);
        mDivider1 = contentView.findViewById(R.id.divider_1);
        mDivider2 = contentView.findViewById(R.id.divider_2);

        // The dialog is dismissed before the listener runs, so the listener can open a permission
        // request or another screen without this dialog staying on top.
        mForwardingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAppPermissionsDialog.this.dismiss();
                mListener.onForwarding();
            }
        });
    }

    /**
     * These three helpers skip the call if the row was not found in the layout. The dividers are
     * not guarded this way.
     */
    private void setPhoneVisibility(int visibility) {
        if (mPhoneContainer != null) {
            mPhoneContainer.setVisibility(visibility);
        }
    }

    private void setStorageVisibility(int visibility) {
        if (mStorageContainer != null) {
            mStorageContainer.setVisibility(visibility);
        }
    }

    private void setLocationVisibility(int visibility) {
        if (mLocationContainer != null) {
            mLocationContainer.setVisibility(visibility);
        }
    }

    /**
     * 显示Dialog
     */
    public void show(Set<List<String>> deniedPermissionsGroups) {
        // A set of 3 means every group is denied, so all rows and both dividers are shown.
        // Membership uses List.equals, so an entry matches a group constant when it holds equal
        // strings in the same order, not only when it is the same object. A null set throws at
        // size().
        if (deniedPermissionsGroups.size() == 3) {
            setPhoneVisibility(View.VISIBLE);
            setStorageVisibility(View.VISIBLE);
            setLocationVisibility(View.VISIBLE);
            mDivider1.setVisibility(View.VISIBLE);
            mDivider2.setVisibility(View.VISIBLE);
            show();
        } else if (deniedPermissionsGroups.size() == 2) {
            if (!deniedPermissionsGroups.contains(SplashPermissionsManager.PHONE_PERMISSIONS_GROUP)) {
                setPhoneVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.VISIBLE);
            } else if (!deniedPermissionsGroups.contains(SplashPermissionsManager.STORAGE_PERMISSIONS_GROUP)) {
                setStorageVisibility(View.GONE);
                mDivider1.setVisibility(View.GONE);
                mDivider2.setVisibility(View.VISIBLE);
            } else {
                setLocationVisibility(View.GONE);
                mDivider1.setVisibility(View.VISIBLE);
                mDivider2.setVisibility(View.GONE);
            }
            show();
        } else if (deniedPermissionsGroups.size() == 1) {
            if (deniedPermissionsGroups.contains(SplashPermissionsManager.PHONE_PERMISSIONS_GROUP)) {
                setPhoneVisibility(View.VISIBLE);
                setStorageVisibility(View.GONE);
                setLocationVisibility(View.GONE);
            } else if (deniedPermissionsGroups.contains(SplashPermissionsManager.STORAGE_PERMISSIONS_GROUP)) {
                setPhoneVisibility(View.GONE);
                setStorageVisibility(View.VISIBLE);
                setLocationVisibility(View.GONE);
            } else {
                setPhoneVisibility(View.GONE);
                setStorageVisibility(View.GONE);
                setLocationVisibility(View.VISIBLE);
            }
            mDivider1.setVisibility(View.GONE);
            mDivider2.setVisibility(View.GONE);
            // An empty set, or one with more than three entries, matches no branch, so nothing is
            // shown.
            show();
        }
    }

}

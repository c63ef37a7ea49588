/*
 * Shows a modal start-up dialog listing the permission groups (phone, storage, location) the app
 * still needs, and hands control back when the user taps the forward button. The caller passes a
 * set of groups to updatePermissionGroups, which hides the rows and dividers for groups not in the
 * set and then shows the dialog. The forward click dismisses the dialog and calls the
 * ForwardListener given to the constructor. Each method first asks InstantFixClassMap for an
 * IncrementalChange and, when one is returned, hands the call to it instead of running its own
 * body.
 */
package app.network;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.List;
import java.util.Set;

import com.baidu.lbs.waimai.R;

public class PermissionStartDialog extends Dialog{
    public View divider1;
    public View divider2;
    public Button forwardingButton;
    public Context context;
    /**
     * Must be non-null, because the forward click calls onForward on it without a check.
     */
    public ForwardListener listener;
    public RelativeLayout phoneGroup;
    public RelativeLayout storageGroup;
    public RelativeLayout locationGroup;
    public LinearLayout permissionsGroupContainer;

    /**
     * Static accessor that the anonymous click listener uses to reach the listener field.
     */
    public static ForwardListener getListener(PermissionStartDialog paramPermissionStartDialog) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 25450);
        if (incrementalChange != null) {
            return (ForwardListener) incrementalChange._access$dispatch(25450, new Object[]{paramPermissionStartDialog});
        }
        return paramPermissionStartDialog.listener;
    }

    public PermissionStartDialog(Context context, ForwardListener listener) {
        super(context);
        InstantFixClassMap.get(3827, 25444);
        this.context = context;
        this.listener = listener;
        initView();
    }

    private void initView() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 25445);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25445, new Object[]{this});
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches cannot close the dialog, so the forward button is the only way
        // to continue.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(this.context.getResources().getColor(R.color.wm_permissions_transparent_black_90)));
        }
        View views = View.inflate(this.context, R.layout.wm_permissions_dialog_start_app, null);
        setContentView(views);
        this.forwardingButton = (Button) views.findViewById(R.id.forwarding_button);
        this.phoneGroup = (RelativeLayout) views.findViewById(R.id.permissions_group_phone);
        this.storageGroup = (RelativeLayout) views.findViewById(R.id.permissions_group_storage);
        this.locationGroup = (RelativeLayout) views.findViewById(R.id.permissions_group_location);
        this.permissionsGroupContainer = (LinearLayout) views.findViewById(R.id.permissions_group_container);
        this.divider1 = views.findViewById(R.id.divider_1);
        this.divider2 = views.findViewById(R.id.divider_2);
        this.forwardingButton.setOnClickListener(new View.OnClickListener() {
            {
                InstantFixClassMap.get(3826, 25442);
            }

            @Override
            public void onClick(View paramAnonymousView) {
                IncrementalChange incrementalChange = InstantFixClassMap.get(3826, 25443);
                if (incrementalChange != null) {
                    incrementalChange._access$dispatch(25443, new Object[]{this, paramAnonymousView});
                    return;
                }
                // Dismisses before calling onForward, so the listener runs with the dialog already
                // closed.
                PermissionStartDialog.this.dismiss();
                PermissionStartDialog.getListener(PermissionStartDialog.this).onForward();
            }
        });
    }

    /**
     * The argument is a View visibility constant: callers pass 0 for VISIBLE and 8 for GONE.
     */
    private void setPhoneGroupVisibility(int visibility) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 25446);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25446, new Object[]{this, Integer.valueOf(visibility)});
        } else if (this.phoneGroup != null) {
            this.phoneGroup.setVisibility(visibility);
        }
    }

    private void setStorageGroupVisibility(int visibility) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 25447);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25447, new Object[]{this, Integer.valueOf(visibility)});
        } else if (this.storageGroup != null) {
            this.storageGroup.setVisibility(visibility);
        }
    }

    private void setLocationGroupVisibility(int visibility) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 25448);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25448, new Object[]{this, Integer.valueOf(visibility)});
        } else if (this.locationGroup != null) {
            this.locationGroup.setVisibility(visibility);
        }
    }

    /**
     * Only sizes 1, 2 and 3 show the dialog; an empty set, or one larger than 3, changes nothing
     * and never calls show. Membership is tested with contains against the SplashPermissionManager
     * group constants.
     */
    public void updatePermissionGroups(Set<List<String>> permissionGroups) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3827, 25449);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25449, new Object[]{this, permissionGroups});
            return;
        }
        if (permissionGroups.size() == 3) {
            setPhoneGroupVisibility(0);
            setStorageGroupVisibility(0);
            setLocationGroupVisibility(0);
            this.divider1.setVisibility(View.VISIBLE);
            this.divider2.setVisibility(View.VISIBLE);
            show();
            return;
        }
        // With two groups, only the missing group's row is hidden and the other rows keep their
        // current visibility; divider1 goes when phone or storage is missing, and divider2 goes
        // when location is missing.
        if (permissionGroups.size() == 2) {
            if (!permissionGroups.contains(SplashPermissionManager.PHONE_GROUP)) {
                setPhoneGroupVisibility(8);
                this.divider1.setVisibility(View.GONE);
                this.divider2.setVisibility(View.VISIBLE);
            } else if (!permissionGroups.contains(SplashPermissionManager.STORAGE_GROUP)) {
                setStorageGroupVisibility(8);
                this.divider1.setVisibility(View.GONE);
                this.divider2.setVisibility(View.VISIBLE);
            } else {
                setLocationGroupVisibility(8);
                this.divider1.setVisibility(View.VISIBLE);
                this.divider2.setVisibility(View.GONE);
            }
            show();
            return;
        }
        // With one group, that row is shown, the other two are hidden, and both dividers go; a set
        // whose single element is neither phone nor storage shows the location row.
        if (permissionGroups.size() == 1) {
            if (permissionGroups.contains(SplashPermissionManager.PHONE_GROUP)) {
                setPhoneGroupVisibility(0);
                setStorageGroupVisibility(8);
                setLocationGroupVisibility(8);
            } else if (permissionGroups.contains(SplashPermissionManager.STORAGE_GROUP)) {
                setPhoneGroupVisibility(8);
                setStorageGroupVisibility(0);
                setLocationGroupVisibility(8);
            } else {
                setPhoneGroupVisibility(8);
                setStorageGroupVisibility(8);
                setLocationGroupVisibility(0);
            }
            this.divider1.setVisibility(View.GONE);
            this.divider2.setVisibility(View.GONE);
            show();
        }
    }

    public static abstract interface ForwardListener {
        public abstract void onForward();
    }
}

/*
 * Shows the last confirmation after the user declines the privacy terms: the left button records
 * the refusal and closes the splash screen, and the right button goes back to the deny dialog. The
 * content, link, version and callback are not used here; they are only carried along so the dialog
 * it reopens gets the same values. Whoever opens this dialog calls setCancelable(false) after
 * show().
 */
package com.baidu.lbs.waimai.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;
import com.baidu.lbs.waimai.SplashActivity;
import com.baidu.lbs.waimai.util.PrivacyProtocolUtil;

public class PrivatePermissionDenyConfirmDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Kept so onClick can finish the host screen when that screen is the SplashActivity.
     */
    public Context mContext;
    public String content;
    public TextView tv_left;
    public TextView tv_right;
    public PrivatePermissionDialog.PermitCallback permitCallback;
    public String link;
    public int permissionVersion;

    public PrivatePermissionDenyConfirmDialog(Context context, String content, String link, int permissionVersion, PrivatePermissionDialog.PermitCallback permitCallback) {
        super(context, R.style.private_permission_dialog);
        mContext = context;
        this.content = content;
        this.link = link;
        this.permissionVersion = permissionVersion;
        this.permitCallback = permitCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain tv_left and tv_right, or findViewById returns null and setting
        // the listeners below throws.
        setContentView(R.layout.dialog_private_permission_deny_confirm);
        tv_left = (TextView)findViewById(R.id.tv_left);
        tv_right = (TextView)findViewById(R.id.tv_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                //直接退出
                PrivacyProtocolUtil.setIsLastDeny(mContext, true);
                cancel();
                if (mContext instanceof SplashActivity) {
                    ((SplashActivity)mContext).finish();
                }
                break;
            case R.id.tv_right:
                //重新勾选权限
                cancel();
                // This dialog is cancelled first, then the deny dialog is rebuilt with the same
                // four values, so going back loses nothing. setCancelable(false) keeps the back
                // key and outside taps from dismissing it.
                PrivatePermissionDenyDialog dialog = new PrivatePermissionDenyDialog(mContext,content,link,permissionVersion,permitCallback);
                dialog.show();
                dialog.setCancelable(false);
                break;
        }
    }
}

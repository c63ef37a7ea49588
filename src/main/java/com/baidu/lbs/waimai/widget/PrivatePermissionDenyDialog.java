/*
 * Shows a two-button dialog whose buttons each close it and open another permission dialog. The
 * constructor stores a text, link, version and callback that this dialog never displays; onClick
 * passes all four unchanged to whichever dialog comes next, so the chain keeps the same data.
 * onCreate must run (through show) before the buttons exist and can take clicks.
 */
package com.baidu.lbs.waimai.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.lbs.waimai.R;

import me.ele.star.router.web.UrlRouter;

public class PrivatePermissionDenyDialog extends AlertDialog implements View.OnClickListener {

    public Context mContext;
    public String content;
    public TextView tv_left;
    public TextView tv_right;
    /**
     * Besides being forwarded, the link is also passed to UrlRouter when the right button is
     * tapped.
     */
    public String link;
    public int permissionVersion;
    public PrivatePermissionDialog.PermitCallback permitCallback;

    public PrivatePermissionDenyDialog(Context context, String content, String link, int permissionVersion, PrivatePermissionDialog.PermitCallback permitCallback) {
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
        // The layout must be set first, or findViewById returns null and the listener calls below
        // would throw.
        setContentView(R.layout.dialog_private_permission_deny);
        tv_left = (TextView)findViewById(R.id.tv_left);
        tv_right = (TextView)findViewById(R.id.tv_right);
        tv_left.setOnClickListener(this);
        tv_right.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                //弹出确认弹框
                cancel();
                // This dialog is cancelled before the next opens, so only one of the chain is on
                // screen.
                PrivatePermissionDenyConfirmDialog dialog = new PrivatePermissionDenyConfirmDialog(mContext,content,link,permissionVersion,permitCallback);
                dialog.show();
                // Set after show, this stops the back key from dismissing the confirmation, so the
                // user must answer with a button.
                dialog.setCancelable(false);
                break;
            case R.id.tv_right:
                //弹出协议弹框
                cancel();
                PrivatePermissionDialog agreementDialog = new PrivatePermissionDialog(mContext, content,link,permissionVersion,permitCallback);
                agreementDialog.show();
                agreementDialog.setCancelable(false);
                // The link is routed after the permission dialog is shown again, with the same
                // context.
                UrlRouter.route(link, mContext);

                break;
        }
    }
}

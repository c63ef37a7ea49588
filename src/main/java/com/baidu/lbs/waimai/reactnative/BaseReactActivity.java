/*
 * Base React Native activity that owns at most one progress dialog reference, which the WMUIModule
 * bridge shows or hides on request from script code.
 */
package com.baidu.lbs.waimai.reactnative;

import android.app.Dialog;

import com.baidu.lbs.waimai.widget.CustomProgressDialog;
import com.facebook.react.ReactActivity;

public class BaseReactActivity extends ReactActivity {
    private Dialog mLoadingDialog;

    /**
     * Does nothing when no dialog has been created or the current one is already hidden.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * A new dialog is built only when none is showing, so repeated calls while one is visible do
     * not stack dialogs.
     */
    public void showLoading() {
        if ((mLoadingDialog == null) || !mLoadingDialog.isShowing()) {
            mLoadingDialog = CustomProgressDialog.createDialog(BaseReactActivity.this);
            mLoadingDialog.show();
        }

    }
}

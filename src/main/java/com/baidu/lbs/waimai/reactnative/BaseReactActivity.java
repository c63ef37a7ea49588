package com.baidu.lbs.waimai.reactnative;

import android.app.Dialog;

import com.baidu.lbs.waimai.widget.CustomProgressDialog;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;

import java.util.Arrays;
import java.util.List;

public abstract class BaseReactActivity extends ReactActivity {
    private Dialog mLoadingDialog;

    @Override
    protected boolean getUseDeveloperSupport() {
        return false;
    }

    /** The same packages as the application's {@link WMReactNativeHost}. */
    @Override
    protected List<ReactPackage> getPackages() {
        return Arrays.<ReactPackage>asList(new MainReactPackage(), new WMReactPackage());
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog only when none is showing, so repeated calls never stack spinners.
     */
    public void showLoading() {
        if ((mLoadingDialog == null) || !mLoadingDialog.isShowing()) {
            mLoadingDialog = CustomProgressDialog.createDialog(BaseReactActivity.this);
            mLoadingDialog.show();
        }

    }
}

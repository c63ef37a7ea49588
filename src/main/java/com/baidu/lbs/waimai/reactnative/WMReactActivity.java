/*
 * Hosts one React Native component. toWMReactActivity packs the bundle id, component name and page
 * data into an Intent. onCreate reads them back, fetches that bundle's ReactInstanceManager from
 * the application's host, and starts the component in a ReactRootView with the page data as a
 * launch option. The lifecycle callbacks forward resume, pause, activity results and back presses
 * to the manager. onDestroy only detaches the root view and leaves the manager alive. The start
 * time is recorded in onCreate, and callers can show or dismiss a loading dialog.
 */
package com.baidu.lbs.waimai.reactnative;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.lbs.waimai.widget.CustomProgressDialog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

/**
 * Shows one component of a JS bundle. The bundle's {@link ReactInstanceManager} comes from the
 * application's {@link WMReactNativeHost}, so pages of one bundle share it.
 */
public class WMReactActivity extends Activity implements DefaultHardwareBackBtnHandler {

    public static final String INTENT_JS_BUNDLE_ID = "jsBundleId";
    public static final String INTENT_MAIN_COMPONENT_NAME = "mainComponentName";
    public static final String INTENT_PAGE_DATA = "pageData";

    private String mJSBundleId;
    private String mMainComponentName;
    private String mPageData;
    private long mPageStartTime;
    private ReactInstanceManager mReactInstanceManager;
    private ReactRootView mReactRootView;
    private Dialog mLoadingDialog;

    public static void toWMReactActivity(Context context, String jsBundleId, String mainComponentName, String pageData) {
        Intent intent = new Intent(context, WMReactActivity.class);
        intent.putExtra(INTENT_JS_BUNDLE_ID, jsBundleId);
        intent.putExtra(INTENT_MAIN_COMPONENT_NAME, mainComponentName);
        intent.putExtra(INTENT_PAGE_DATA, pageData);
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or Android refuses the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageStartTime = System.currentTimeMillis();
        Intent intent = getIntent();
        mJSBundleId = intent.getStringExtra(INTENT_JS_BUNDLE_ID);
        mMainComponentName = intent.getStringExtra(INTENT_MAIN_COMPONENT_NAME);
        mPageData = intent.getStringExtra(INTENT_PAGE_DATA);
        // Only a WMReactApplication can supply the host; any other application leaves the manager
        // null.
        if (getApplication() instanceof WMReactApplication) {
            mReactInstanceManager = ((WMReactApplication) getApplication()).getReactNativeHost()
                    .getReactInstanceManager(mJSBundleId);
        }
        // Without a manager or a component name there is nothing to show, so the activity closes
        // before setting content. mReactRootView then stays null, which the null checks in the
        // later callbacks rely on.
        if (mReactInstanceManager == null || TextUtils.isEmpty(mMainComponentName)) {
            finish();
            return;
        }
        mReactRootView = new ReactRootView(this);
        Bundle launchOptions = new Bundle();
        // The page data goes in under the same "pageData" key the Intent used, and the component
        // receives it in its initial props.
        launchOptions.putString(INTENT_PAGE_DATA, mPageData);
        mReactRootView.startReactApplication(mReactInstanceManager, mMainComponentName, launchOptions);
        setContentView(mReactRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mReactInstanceManager != null) {
            // Passing this activity as the back-button handler lets the manager call
            // invokeDefaultOnBackPressed when JS does not handle a back press.
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before teardown so it does not stay attached to a destroyed
        // window.
        dismissLoading();
        if (mReactRootView != null && mReactInstanceManager != null) {
            // the manager stays with the host for the bundle's next page
            mReactInstanceManager.detachRootView(mReactRootView);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (mReactInstanceManager != null) {
            // JS sees the back press first; the activity closes only if the manager calls back
            // through invokeDefaultOnBackPressed.
            mReactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Goes straight to Activity's own back handling. Calling this class's onBackPressed here would
     * send the press to the manager again.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    /**
     * Milliseconds taken in onCreate, returned as text; it is "0" if onCreate has not run.
     */
    public String getPageStartTime() {
        return String.valueOf(mPageStartTime);
    }

    public void showLoading() {
        // A new dialog is created only when none is showing, so repeated calls don't stack
        // dialogs.
        if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
            mLoadingDialog = CustomProgressDialog.createDialog(this);
            mLoadingDialog.show();
        }
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}

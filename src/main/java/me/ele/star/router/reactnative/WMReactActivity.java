/*
 * Hosts a React Native screen inside a plain Activity. toWMReactActivity packs a bundle id,
 * component name and page data into the launch Intent; onCreate reads them back, resolves the
 * bundle file through ReactBundleManager and builds a WMReactActivityDelegate from them.
 * Lifecycle, key, back, new-intent, activity-result and permission callbacks are then forwarded to
 * that delegate, which also supplies the React host and instance manager. mDelegate is set only in
 * onCreate, so every forwarding method depends on onCreate having run first. The activity also
 * offers a loading dialog and the time its page was created.
 */
package me.ele.star.router.reactnative;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

import javax.annotation.Nullable;

import me.ele.star.comuilib.widget.LoadingDialog;
import me.ele.star.waimaihostutils.utils.StatusBarUtils;

public class WMReactActivity extends Activity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    /**
     * Intent extra keys. onCreate and toWMReactActivity use the same literal strings rather than
     * these constants, so changing a constant alone would not change the key written or read.
     */
    public static final String INTENT_JS_BUNDLE_ID = "jsBundleId";
    public static final String INTENT_MAIN_COMPONENT_NAME = "mainComponentName";
    public static final String INTENT_PAGE_DATA = "pageData";
    /**
     * Path that ReactBundleManager resolves from mJSBundleId in onCreate. Stays null when the
     * activity has no intent.
     */
    public String mJSBundleFile;
    public String mJSBundleId;
    /**
     * Held so that dismissLoading can close the dialog created by showLoading. Null until the
     * first showLoading call.
     */
    public Dialog mLoadingDialog;
    public WMReactActivityDelegate mDelegate;
    public String mMainComponentName;
    /**
     * Wall-clock millis taken at the start of onCreate. It stays 0 before that, and
     * getPageStartTime reports 0 as an empty string.
     */
    public long mPageStartTime = 0;
    public String mPageData;

    public WMReactActivity() {
        InstantFixClassMap.get(2928, 19061);
    }

    @Nullable
    public String getMainComponentName() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19062);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19062, new Object[]{this}) : this.mMainComponentName;
    }

    @Nullable
    public String getJSBundleId() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19063);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19063, new Object[]{this}) : this.mJSBundleId;
    }

    @Nullable
    public String getJSBundleFile() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19064);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19064, new Object[]{this}) : this.mJSBundleFile;
    }

    @Nullable
    public String getPageData() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19065);
        return incrementalChange != null ? (String) incrementalChange._access$dispatch(19065, new Object[]{this}) : this.mPageData;
    }

    /**
     * Reads the four fields through their getters, so it must run after onCreate has filled them.
     * A subclass can override the getters or this method to supply other values.
     */
    public WMReactActivityDelegate createReactActivityDelegate() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19066);
        return incrementalChange != null ? (WMReactActivityDelegate) incrementalChange._access$dispatch(19066, new Object[]{this}) : new WMReactActivityDelegate(this, getMainComponentName(), getJSBundleId(), getJSBundleFile(), getPageData());
    }

    @Override
    public void onCreate(Bundle bundle) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19067);
        // When a replacement is returned for this id, it receives the activity and bundle, and
        // this body, including super.onCreate, is skipped.
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19067, new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        this.mPageStartTime = System.currentTimeMillis();
        Intent intent = getIntent();
        // With no intent the fields stay null, and the delegate is still created with those null
        // values.
        if (intent != null) {
            this.mJSBundleId = intent.getStringExtra("jsBundleId");
            this.mMainComponentName = intent.getStringExtra("mainComponentName");
            this.mPageData = intent.getStringExtra("pageData");
            // Depends on mJSBundleId having been read on the line above.
            this.mJSBundleFile = ReactBundleManager.getInstance().getJSBundleFile(this.mJSBundleId);
        }
        // Assigned before delegate.onCreate so that every later callback finds a non-null
        // delegate.
        this.mDelegate = createReactActivityDelegate();
        this.mDelegate.onCreate(bundle);
    }

    @Override
    public void onStart() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19068);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19068, new Object[]{this});
            return;
        }
        super.onStart();
        StatusBarUtils.setStatusBarWhite(this);
    }

    @Override
    public void onPause() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19069);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19069, new Object[]{this});
            return;
        }
        super.onPause();
        // The superclass runs first, then the delegate, for pause, resume and destroy alike.
        this.mDelegate.onPause();
    }

    @Override
    public void onResume() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19070);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19070, new Object[]{this});
            return;
        }
        super.onResume();
        this.mDelegate.onResume();
    }

    @Override
    public void onDestroy() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19071);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19071, new Object[]{this});
            return;
        }
        super.onDestroy();
        this.mDelegate.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19072);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19072, new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
        } else {
            // Only the delegate receives the result; the Activity superclass is not called here.
            this.mDelegate.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public boolean onKeyUp(int i, KeyEvent keyEvent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19073);
        // The delegate sees the key first. The superclass handles it only when the delegate
        // returns false; otherwise true is returned.
        return incrementalChange != null ? ((Boolean) incrementalChange._access$dispatch(19073, new Object[]{this, new Integer(i), keyEvent})).booleanValue() : !this.mDelegate.onKeyUp(i, keyEvent) ? super.onKeyUp(i, keyEvent) : true;
    }

    @Override
    public void onBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19074);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19074, new Object[]{this});
        } else if (!this.mDelegate.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19075);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19075, new Object[]{this});
        } else {
            // Required by DefaultHardwareBackBtnHandler, which React Native calls when its side
            // leaves the back press to the host. It calls super directly, skipping the delegate,
            // so the standard Activity back action of finishing runs.
            super.onBackPressed();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19076);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19076, new Object[]{this, intent});
        } else if (!this.mDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void requestPermissions(String[] strArr, int i, PermissionListener permissionListener) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19077);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19077, new Object[]{this, strArr, new Integer(i), permissionListener});
        } else {
            // The listener is handed to the delegate. Results that arrive in
            // onRequestPermissionsResult are forwarded to it as well.
            this.mDelegate.requestPermissions(strArr, i, permissionListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19078);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19078, new Object[]{this, new Integer(i), strArr, iArr});
        } else {
            this.mDelegate.onRequestPermissionsResult(i, strArr, iArr);
        }
    }

    public final WMReactNativeHost getReactNativeHost() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19079);
        // Both accessors read through mDelegate, so calling them before onCreate throws a
        // NullPointerException.
        return incrementalChange != null ? (WMReactNativeHost) incrementalChange._access$dispatch(19079, new Object[]{this}) : this.mDelegate.getReactNativeHost();
    }

    public final ReactInstanceManager getReactInstanceManager() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19080);
        return incrementalChange != null ? (ReactInstanceManager) incrementalChange._access$dispatch(19080, new Object[]{this}) : this.mDelegate.getReactInstanceManager();
    }

    public final void loadApp(String str) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19081);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19081, new Object[]{this, str});
        } else {
            // Passes the given component name straight to the delegate; it is not checked against
            // mMainComponentName here.
            this.mDelegate.loadApp(str);
        }
    }

    public void dismissLoading() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19082);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19082, new Object[]{this});
        } else if (this.mLoadingDialog != null && this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog.dismiss();
        }
    }

    public void showLoading() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19083);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19083, new Object[]{this});
        } else if (this.mLoadingDialog == null || !this.mLoadingDialog.isShowing()) {
            this.mLoadingDialog = LoadingDialog.create(this);
            this.mLoadingDialog.show();
        }
    }

    public String getPageStartTime() {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19084);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(19084, new Object[]{this});
        }
        // Concatenating with an empty string turns the long into text; for example 12345 becomes
        // "12345".
        return this.mPageStartTime > 0 ? this.mPageStartTime + "" : "";
    }

    public static void toWMReactActivity(Context context, String jsBundleId, String mainComponentName, String pageData) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(2928, 19085);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(19085, new Object[]{context, jsBundleId, mainComponentName, pageData});
            return;
        }
        // Extras are written under the keys that onCreate reads. A null argument is stored as
        // null, and onCreate then reads null for it.
        Intent intent = new Intent(context, WMReactActivity.class);
        intent.putExtra("jsBundleId", jsBundleId);
        intent.putExtra("mainComponentName", mainComponentName);
        intent.putExtra("pageData", pageData);
        context.startActivity(intent);
    }
}

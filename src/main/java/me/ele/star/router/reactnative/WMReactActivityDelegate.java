/*
 * Binds one Android activity's lifecycle to a React Native root view whose instance manager is
 * looked up by bundle id from the application's host, which is reached through UserSession's
 * application object. Most lifecycle, key, back and intent calls are forwarded to that manager
 * only when the host reports an instance for mJSBundleId. onCreate must run first: it creates the
 * double-tap recognizer and, in developer mode without overlay rights, defers loadApp until
 * onActivityResult sees the permission granted. Runtime permission results are wrapped in a
 * callback and handed to the listener on the next onResume.
 */
package me.ele.star.router.reactnative;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.facebook.common.logging.FLog;
import com.facebook.infer.annotation.Assertions;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.devsupport.DoubleTapReloadRecognizer;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionListener;

import app.network.UserSession;

import javax.annotation.Nullable;

public class WMReactActivityDelegate {

    public static final String REDBOX_PERMISSION_MESSAGE =
            "Overlay permissions needs to be granted in order for react native apps to run in dev mode";
    public static final String REDBOX_PERMISSION_GRANTED_MESSAGE =
            "Overlay permissions have been granted.";

    /**
     * Each constructor sets one of mActivity and mFragmentActivity and nulls the other; getContext
     * and getPlainActivity read whichever is non-null.
     */
    public final @Nullable Activity mActivity;
    public final @Nullable FragmentActivity mFragmentActivity;
    public final @Nullable
    String mMainComponentName;
    public final @Nullable
    String mJSBundleId;
    public final @Nullable
    String mJSBundleFile;
    public final @Nullable
    String mPageData;

    public @Nullable
    ReactRootView mReactRootView;
    public @Nullable
    DoubleTapReloadRecognizer mDoubleTapReloadRecognizer;

    public @Nullable
    PermissionListener mPermissionListener;
    public @Nullable
    Callback mPermissionsCallback;

    /**
     * Passed to startActivityForResult in onCreate; onActivityResult matches it to tell the
     * overlay-settings result apart from others.
     */
    public final int REQUEST_OVERLAY_PERMISSION_CODE = 1111;

    public WMReactActivityDelegate(
            Activity activity,
            @Nullable String mainComponentName,
            @Nullable String bundleId,
            @Nullable String bundleFile,
            @Nullable String pageData) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
        mJSBundleId = bundleId;
        mJSBundleFile = bundleFile;
        mPageData = pageData;
        mFragmentActivity = null;
    }

    public WMReactActivityDelegate(
            FragmentActivity fragmentActivity,
            @Nullable String mainComponentName,
            @Nullable String bundleId,
            @Nullable String bundleFile,
            @Nullable String pageData) {
        mFragmentActivity = fragmentActivity;
        mMainComponentName = mainComponentName;
        mJSBundleId = bundleId;
        mJSBundleFile = bundleFile;
        mPageData = pageData;
        mActivity = null;
    }

    /**
     * Only the "pageData" key is sent to the JS app; a null mPageData is still stored, as a null
     * string under that key.
     */
    public @Nullable
    Bundle getLaunchOptions() {
        Bundle bundle = new Bundle();
        bundle.putString("pageData", mPageData);
        return bundle;
    }

    public ReactRootView createRootView() {
        return new ReactRootView(getContext());
    }

    /**
     * Returns the host held by the application, or null if the application is not a
     * {@link WMReactApplication}.
     */
    public WMReactNativeHost getReactNativeHost() {
        if (UserSession.getApplicationLike() == null || !(UserSession.getApplicationLike() instanceof WMReactApplication)) {
            return null;
        }
        return ((WMReactApplication) UserSession.getApplicationLike()).getReactNativeHost();
    }

    /**
     * No null check is made, so this requires the application object to be a WMReactApplication.
     */
    public ReactInstanceManager getReactInstanceManager() {
        return getReactNativeHost().getReactInstanceManager(mJSBundleId);
    }

    public void onCreate(Bundle savedInstanceState) {
        boolean needsOverlayPermission = false;
        // The overlay check runs only with developer support on and API 23 or later, where
        // Settings.canDrawOverlays exists.
        if (getReactNativeHost().getUseDeveloperSupport() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Get permission to show redbox in dev builds.
            if (!Settings.canDrawOverlays(getContext())) {
                Intent serviceIntent = new Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
                FLog.w("React", REDBOX_PERMISSION_MESSAGE);
                Toast.makeText(getContext(), REDBOX_PERMISSION_MESSAGE, Toast.LENGTH_LONG).show();
                ((Activity) getContext()).startActivityForResult(serviceIntent, REQUEST_OVERLAY_PERMISSION_CODE);
                // Setting this skips the loadApp below; the app is then loaded from
                // onActivityResult once the user grants the permission.
                needsOverlayPermission = true;
            }
        }

        if (mMainComponentName != null && !needsOverlayPermission) {
            loadApp(mMainComponentName);
        }
        // Created even when loading is deferred, because onKeyUp asserts it is non-null.
        mDoubleTapReloadRecognizer = new DoubleTapReloadRecognizer();
    }

    public void loadApp(String appKey) {
        // A delegate holds one root view at a time; onDestroy nulls it, which is what allows a
        // later loadApp.
        if (mReactRootView != null) {
            throw new IllegalStateException("Cannot loadApp while app is already running.");
        }
        mReactRootView = createRootView();
        // Any exception from starting the app is printed and swallowed, and the root view is still
        // set as the content view.
        try {
            mReactRootView.startReactApplication(
                    getReactNativeHost().getReactInstanceManager(mJSBundleId),
                    appKey,
                    getLaunchOptions());
        } catch (Exception e) {
            e.printStackTrace();
        }
        getPlainActivity().setContentView(mReactRootView);
    }

    public void onPause() {
        if (getReactNativeHost().hasInstance(mJSBundleId)) {
            getReactNativeHost().getReactInstanceManager(mJSBundleId).onHostPause(getPlainActivity());
        }
    }

    public void onResume() {
        if (getReactNativeHost().hasInstance(mJSBundleId)) {
            // The cast requires the host activity to implement DefaultHardwareBackBtnHandler,
            // otherwise it throws ClassCastException.
            getReactNativeHost().getReactInstanceManager(mJSBundleId).onHostResume(
                    getPlainActivity(),
                    (DefaultHardwareBackBtnHandler) getPlainActivity());
        }
        // A permission result stored by onRequestPermissionsResult is delivered once here and then
        // cleared so it is not replayed on later resumes.
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
    }

    public void onDestroy() {
        // The root view is unmounted before the instance manager hears onHostDestroy.
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (getReactNativeHost().hasInstance(mJSBundleId)) {
            getReactNativeHost().getReactInstanceManager(mJSBundleId).onHostDestroy(getPlainActivity());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getReactNativeHost().hasInstance(mJSBundleId)) {
            getReactNativeHost().getReactInstanceManager(mJSBundleId).onActivityResult(getPlainActivity(), requestCode, resultCode, data);
        } else {
            // Did we request overlay permissions?
            if (requestCode == REQUEST_OVERLAY_PERMISSION_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(getContext())) {
                    if (mMainComponentName != null) {
                        loadApp(mMainComponentName);
                    }
                    Toast.makeText(getContext(), REDBOX_PERMISSION_GRANTED_MESSAGE, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * In developer mode with a live instance, the menu key opens the dev options dialog and a
     * double tap of R reloads the JS bundle; any other case returns false so the activity handles
     * the key.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (getReactNativeHost().hasInstance(mJSBundleId)) {
            if (getReactNativeHost().getUseDeveloperSupport()) {
                if (keyCode == KeyEvent.KEYCODE_MENU) {
                    getReactNativeHost().getReactInstanceManager(mJSBundleId).showDevOptionsDialog();
                    return true;
                }
                if (Assertions.assertNotNull(mDoubleTapReloadRecognizer)
                        .didDoubleTapR(keyCode, getPlainActivity().getCurrentFocus())) {
                    getReactNativeHost().getReactInstanceManager(mJSBundleId).getDevSupportManager().handleReloadJS();
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Returns true whenever an instance exists, so the press is always consumed here and the React
     * side decides what back does.
     */
    public boolean onBackPressed() {
        if (getReactNativeHost().hasInstance(mJSBundleId)) {
            getReactNativeHost().getReactInstanceManager(mJSBundleId).onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * The return value tells the caller whether the intent was forwarded to a live instance.
     */
    public boolean onNewIntent(Intent intent) {
        if (getReactNativeHost().hasInstance(mJSBundleId)) {
            getReactNativeHost().getReactInstanceManager(mJSBundleId).onNewIntent(intent);
            return true;
        }
        return false;
    }

    /**
     * Stores the listener, replacing any earlier one, before asking the activity for the
     * permissions.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void requestPermissions(
            String[] permissions,
            int requestCode,
            PermissionListener listener) {
        mPermissionListener = listener;
        getPlainActivity().requestPermissions(permissions, requestCode);
    }

    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The result is not delivered now but wrapped for onResume to run. The listener is cleared
        // only when it returns true, so a listener returning false stays for later results.
        mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null &&
                        mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    mPermissionListener = null;
                }
            }
        };
    }

    private Context getContext() {
        // Prefers mActivity; otherwise asserts mFragmentActivity is non-null, which throws if the
        // delegate was built with a null activity.
        return mActivity != null ? mActivity : Assertions.assertNotNull(mFragmentActivity);
    }

    private Activity getPlainActivity() {
        return ((Activity) getContext());
    }
}

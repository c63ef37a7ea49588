/*
 * Opens web pages in a BridgeWebViewFragment, either as a full activity or inside a container of
 * another activity. The start methods build an intent with buildIntent, which picks this class or
 * BridgeWebViewTransparent from bgColor, and then set canSetResult. The InFragment variants skip
 * the activity and pass that intent straight to loadIntoFragment with the caller's WebPageParams.
 * Inside the activity, onCreate sends its own launch intent through the same loadIntoFragment, so
 * both paths give the fragment the same arguments. Back presses, status bar styling and activity
 * results are delegated to the fragment. Each method forwards to a replacement from
 * InstantFixClassMap when one is registered.
 */
package me.ele.star.router.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import me.ele.star.router.R;
import me.ele.star.waimaihostutils.base.BaseFragmentActivity;

public class BridgeWebView extends BaseFragmentActivity {
    /**
     * Assigned in onCreate; initSystemBar, onBackPressed and onActivityResult all dereference it.
     */
    public BridgeWebViewFragment webViewFragment;

    public BridgeWebView() {
        InstantFixClassMap.get(2959, 19239);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IncrementalChange change = InstantFixClassMap.get(2959, 19240);
        if (change != null) {
            change._access$dispatch(19240, new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.bridge_webview_activity);
            // Zero animations here and in finish make opening and closing instant.
            overridePendingTransition(0, 0);
            this.webViewFragment = new BridgeWebViewFragment();
            loadIntoFragment(getIntent(), new WebPageParams(this.webViewFragment, this, R.id.bridge_fragment_container));
        }
    }

    @Override
    public boolean isPageTrackEnable() {
        IncrementalChange change = InstantFixClassMap.get(2959, 19241);
        if (change != null) {
            return ((Boolean) change._access$dispatch(19241, new Object[]{this})).booleanValue();
        }
        // Unless a replacement is registered, the answer to the base class is false.
        return false;
    }

    @Override
    public void initSystemBar() {
        IncrementalChange change = InstantFixClassMap.get(2959, 19242);
        if (change != null) {
            change._access$dispatch(19242, new Object[]{this});
        } else {
            // The fragment gets the statusBarStyle value through its arguments, which
            // loadIntoFragment copies from the intent.
            this.webViewFragment.applyStatusBarStyle();
        }
    }

    @Override
    public void onBackPressed() {
        IncrementalChange change = InstantFixClassMap.get(2959, 19243);
        if (change != null) {
            change._access$dispatch(19243, new Object[]{this});
        } else {
            try {
                // super is never called, so leaving the screen is up to the fragment. Any
                // exception from goBack is printed and swallowed, and the screen stays as it is.
                this.webViewFragment.goBack();
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    @Override
    public String getCurrentReference() {
        IncrementalChange change = InstantFixClassMap.get(2959, 19244);
        if (change != null) {
            return (String) change._access$dispatch(19244, new Object[]{this});
        }
        // Unless a replacement is registered, no reference string is reported to the base class.
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IncrementalChange change = InstantFixClassMap.get(2959, 19245);
        if (change != null) {
            change._access$dispatch(19245, new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            this.webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void start(WebPageParams2 options, Context context) {
        IncrementalChange change = InstantFixClassMap.get(2959, 19246);
        if (change != null) {
            change._access$dispatch(19246, new Object[]{options, context});
            return;
        }
        Intent intent = buildIntent(options, context);
        // This repeats the false default from buildIntent; start launches without a request code,
        // so no result is expected.
        intent.putExtra("canSetResult", false);
        context.startActivity(intent);
    }

    public static void startForResult(WebPageParams2 options, Activity activity) {
        IncrementalChange change = InstantFixClassMap.get(2959, 19247);
        if (change != null) {
            change._access$dispatch(19247, new Object[]{options, activity});
        } else {
            Intent intent = buildIntent(options, activity);
            intent.putExtra("canSetResult", true);
            // Request code 100 identifies this launch when the result comes back to the caller's
            // onActivityResult.
            activity.startActivityForResult(intent, 100);
        }
    }

    public static void startInFragment(WebPageParams2 options, Context context,
            WebPageParams params) {
        IncrementalChange change = InstantFixClassMap.get(2959, 19248);
        if (change != null) {
            change
                    ._access$dispatch(19248, new Object[]{options, context, params});
        } else {
            // No activity is started here, so the class that buildIntent chose is not used; only
            // the data URL and the extras reach the fragment.
            Intent intent = buildIntent(options, context);
            intent.putExtra("canSetResult", false);
            loadIntoFragment(intent, params);
        }
    }

    public static void startForResultInFragment(WebPageParams2 options, Activity activity,
            WebPageParams params) {
        IncrementalChange change = InstantFixClassMap.get(2959, 19249);
        if (change != null) {
            change
                    ._access$dispatch(19249, new Object[]{options, activity, params});
        } else {
            Intent intent = buildIntent(options, activity);
            // The true flag reaches the fragment through its arguments; no request code is
            // involved because no activity is started.
            intent.putExtra("canSetResult", true);
            loadIntoFragment(intent, params);
        }
    }

    // Pages with a background color open in the transparent variant of this activity.
    private static Intent buildIntent(WebPageParams2 options, Context context) {
        IncrementalChange change = InstantFixClassMap.get(2959, 19250);
        if (change != null) {
            return (Intent) change
                    ._access$dispatch(19250, new Object[]{options, context});
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // options.getUrl() becomes the intent data, which loadIntoFragment prefers over a "url"
        // extra.
        intent.setData(Uri.parse(options.getUrl()));
        // Example: a bgColor of null or "" selects BridgeWebView, while any non-empty bgColor
        // selects BridgeWebViewTransparent.
        if (TextUtils.isEmpty(options.getBgColor())) {
            intent.setClass(context, BridgeWebView.class);
        } else {
            intent.setClass(context, BridgeWebViewTransparent.class);
        }
        intent.putExtra("header", options.getHeader());
        intent.putExtra("bgColor", options.getBgColor());
        intent.putExtra("pageData", options.getPageData());
        // Only a default; every start method shown puts its own value over it.
        intent.putExtra("canSetResult", false);
        intent.putExtra("statusBarStyle", options.getStatusBarStyle());
        intent.putExtra("dialogCloseTop", options.getDialogCloseTop());
        // The coordinates are passed only as a pair: if either one is empty, neither is added.
        if ((!TextUtils.isEmpty(options.getLatitude())) && (!TextUtils
                .isEmpty(options.getLongitude()))) {
            intent.putExtra("latitude", options.getLatitude());
            intent.putExtra("longitude", options.getLongitude());
        }
        // An empty title is left out, so the key stays absent.
        if (!TextUtils.isEmpty(options.getTitle())) {
            intent.putExtra("title", options.getTitle());
        }

        return intent;
    }

    // Copies the intent's page settings into the fragment's arguments and shows the fragment in the container.
    public static void loadIntoFragment(Intent intent, WebPageParams params) {
        IncrementalChange change = InstantFixClassMap.get(2959, 19251);
        if (change != null) {
            change._access$dispatch(19251, new Object[]{intent, params});
            return;
        }
        Bundle bundle = new Bundle();
        String value;
        // A null intent still yields an empty bundle, and the fragment is attached with no page
        // settings.
        if (intent != null) {
            // The data string wins. Data "a" with a url extra "b" gives the fragment url "a", and
            // the extra is read only when the data is null or empty.
            if (!TextUtils.isEmpty(intent.getDataString())) {
                bundle.putString("url", intent.getDataString());
            } else {
                if (intent.hasExtra("url")) {
                    String url = intent.getStringExtra("url");
                    bundle.putString("url", url);
                }
            }
            // Each key is copied only if it is present, so keys the caller never set stay absent
            // from the bundle rather than holding null.
            if (intent.hasExtra("header")) {
                value = intent.getStringExtra("header");
                bundle.putString("header", value);
            }
            if (intent.hasExtra("title")) {
                value = intent.getStringExtra("title");
                bundle.putString("title", value);
            }
            if (intent.hasExtra("bgColor")) {
                value = intent.getStringExtra("bgColor");
                bundle.putString("bgColor", value);
            }
            if (intent.hasExtra("pageData")) {
                value = intent.getStringExtra("pageData");
                bundle.putString("pageData", value);
            }
            if (intent.hasExtra("canSetResult")) {
                boolean canSetResult = intent.getBooleanExtra("canSetResult", false);
                bundle.putBoolean("canSetResult", canSetResult);
            }
            if (intent.hasExtra("statusBarStyle")) {
                value = intent.getStringExtra("statusBarStyle");
                bundle.putString("statusBarStyle", value);
            }
            if (intent.hasExtra("dialogCloseTop")) {
                value = intent.getStringExtra("dialogCloseTop");
                bundle.putString("dialogCloseTop", value);
            }
            if (intent.hasExtra("latitude")) {
                value = intent.getStringExtra("latitude");
                bundle.putString("latitude", value);
            }
            if (intent.hasExtra("longitude")) {
                value = intent.getStringExtra("longitude");
                bundle.putString("longitude", value);
            }
        }

        // Arguments are set before the transaction, while the fragment is not yet attached.
        params.fragment.setArguments(bundle);
        FragmentTransaction transaction = params.activity.getSupportFragmentManager().beginTransaction();
        // replace removes any fragment already in the container with id params.pageIndex, so
        // loading again swaps the page instead of stacking one more. Nothing is added to the back
        // stack.
        transaction.replace(params.pageIndex, params.fragment);
        // commit is asynchronous, so the fragment's view exists only after the transaction has
        // run.
        transaction.commit();
    }

    @Override
    public void onPause() {
        IncrementalChange change = InstantFixClassMap.get(2959, 19252);
        if (change != null) {
            change._access$dispatch(19252, new Object[]{this});
        } else {
            super.onPause();
        }
    }

    @Override
    public void onResume() {
        IncrementalChange change = InstantFixClassMap.get(2959, 19253);
        if (change != null) {
            change._access$dispatch(19253, new Object[]{this});
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        IncrementalChange change = InstantFixClassMap.get(2959, 19254);
        if (change != null) {
            change._access$dispatch(19254, new Object[]{this});
        } else {
            super.onDestroy();
        }
    }

    @Override
    public void finish() {
        IncrementalChange change = InstantFixClassMap.get(2959, 19255);
        if (change != null) {
            change._access$dispatch(19255, new Object[]{this});
        } else {
            super.finish();
            overridePendingTransition(0, 0);
        }
    }
}

/*
 * Shows a popup page in a transparent window over whatever activity is in front when it opens.
 * start() packs the URI and dialog payload into the intent. onCreate keeps a weak reference to the
 * activity underneath, clears all backgrounds and hides the page container. While forwardTouches
 * is true, touches go to the activity underneath, so it stays usable while the popup loads.
 * onInitDone or notifyAppId ends that, and notifyAppId also closes the popup and opens the given
 * app id through UrlOpener.
 */
package me.ele.android.windrunner.popup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.container.utils.b;

import app.network.ContextProvider;
import app.network.UrlOpener;

import java.lang.ref.WeakReference;

import me.ele.foundation.R;
import me.ele.android.windrunner.ServiceRegistry;

public class TransparentWMLActivity extends WMLActivity {

    private static final String KEY_DIALOG_DATA = "dialog_data";
    private static final String KEY_ORG_URL = "orgUrl";
    private static final int MAX_DIALOG_DATA_BYTES = 512 * 1024;

    private String dialogData;
    private WeakReference<Activity> activityRef;
    private View containerView;
    private boolean forwardTouches = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The underlying activity is read before super.onCreate runs. Because it is held weakly,
        // dispatchTouchEvent and notifyAppId can later find it null.
        ContextProvider contextProvider = ServiceRegistry.get(ContextProvider.class);
        Activity context = contextProvider.getActivity();
        activityRef = new WeakReference<Activity>(context);

        super.onCreate(savedInstanceState);
        // Backgrounds are cleared here and again in onInitDone and onResume, so views added after
        // this point also end up transparent.
        transparentAllView(getWindow().getDecorView());

        dialogData = getIntent().getStringExtra(KEY_DIALOG_DATA);
        // If initContainer throws, for example when findViewById returns null, one retry is posted
        // 50 ms later. A second failure is ignored and containerView may stay null, which
        // onInitDone checks for.
        try {
            initContainer();
        } catch (Exception e) {
            contextProvider.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        initContainer();
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }, 50L);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dialogData = null;
    }

    /**
     * Returns the payload taken from the intent. This is an empty string when start() dropped it,
     * and null after onDestroy or notifyAppId.
     */
    public String buildLaunchParams() {
        return dialogData;
    }

    private void initContainer() {
        containerView = findViewById(R.id.wml_tab_page_container);
        // The container stays hidden until onInitDone() makes it visible.
        containerView.setVisibility(forwardTouches ? View.INVISIBLE : View.VISIBLE);
        hideNavBar();
    }

    /**
     * Returns true only when an activity was started. If b.a(uri) gives a non-empty value, it is
     * sent as appCode. Otherwise both b.a on the application and b.b(uri) must be true, and no
     * appCode extra is set.
     */
    public static boolean start(Context context, Uri uri, String dialogData) {

        final Intent intent = new Intent(context, TransparentWMLActivity.class);
        String appCode = b.a(uri);
        if (!TextUtils.isEmpty(appCode)) {
            intent.putExtra(KEY_ORG_URL, uri.toString());
            // An empty or oversized payload is replaced by an empty string instead of being sent
            // in the intent.
            intent.putExtra(KEY_DIALOG_DATA, isDataWithinLimit(dialogData) ? dialogData : "");
            intent.putExtra("appCode", appCode);
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        }

        if (b.a((Application) (context.getApplicationContext()))) {
            if (b.b(uri)) {
                intent.putExtra(KEY_ORG_URL, uri.toString());
                intent.putExtra(KEY_DIALOG_DATA, isDataWithinLimit(dialogData) ? dialogData : "");
                intent.setData(uri);
                context.startActivity(intent);
                return true;
            }
        }
        return false;
    }

    /**
     * The limit is checked against the byte length in the platform default charset and uses strict
     * less-than: 524287 bytes passes, 524288 is replaced. Null or empty input returns false.
     */
    private static boolean isDataWithinLimit(String dialogData) {
        if(TextUtils.isEmpty(dialogData)) {
            return false;
        }
        return dialogData.getBytes().length < MAX_DIALOG_DATA_BYTES;
    }

    @Override
    public void onInitDone() {
        transparentAllView(getWindow().getDecorView());
        forwardTouches = false;
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }
        super.onInitDone();
    }

    // Touches go to the underlying activity until the popup content is shown.
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // If the weak reference has been cleared, the event is handled here even while forwarding
        // is on.
        return forwardTouches && activityRef.get() != null
                ? activityRef.get().dispatchTouchEvent(event)
                : super.dispatchTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        transparentAllView(getWindow().getDecorView());
    }


    public void transparentAllView(View v) {
        v.setBackgroundColor(Color.TRANSPARENT);
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                transparentAllView(viewGroup.getChildAt(i));
            }
        }
    }

    public void notifyAppId(String appId) {
        // Forwarding is switched off before finishing, so later touches stay in this window. The
        // app id is then opened from the underlying activity, which may be null. Nothing is opened
        // when no UrlOpener is registered.
        forwardTouches = false;
        finish();
        dialogData = null;

        UrlOpener urlOpener = ServiceRegistry.get(UrlOpener.class);
        if (urlOpener != null) {
            urlOpener.open(activityRef.get(), appId);
        }
    }

}

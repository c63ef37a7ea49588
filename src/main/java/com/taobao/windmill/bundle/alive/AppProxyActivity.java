/*
 * Blank placeholder activity that stands in for a running app in the task stack. On creation it
 * parses the app code from its intent, asks AliveManager to launch the app and keeps the returned
 * task id. After recreation from saved state it reads back its earlier hash-based id so
 * AliveManager can swap in the new instance, and it relaunches the app only if it is the top
 * proxy. The skipResume flag turns the onResume that directly follows creation into a no-op, while
 * later resumes relaunch the app. Close and clearTop intents are handled here for its own app or
 * forwarded when they name another app, and back or a touch-up reports the closure.
 */
package com.taobao.windmill.bundle.alive;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.frame.FrameType;
import com.taobao.windmill.bundle.container.launcher.LauncherIntentParser;
import com.taobao.windmill.bundle.container.utils.WmlReportUtils;
import com.taobao.windmill.container.R.AnimRes;

public class AppProxyActivity extends Activity {
    private int taskId;
    private AppCodeModel appCodeModel;
    private boolean skipResume;
    private int originalId;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WmlReportUtils.notifyActivityStart(this);
        Intent intent = getIntent();
        // Without an intent, or before the Windmill context is ready, there is nothing to launch,
        // so the proxy closes at once.
        if (intent == null || !WindmillContext.isReady()) {
            finish();
            return;
        }
        appCodeModel = LauncherIntentParser.parseAppCode(intent);
        if (savedInstanceState != null) {
            // The id saved by the previous instance keys the replacement in AliveManager, and only
            // after that swap does originalId take this instance's own hash code, so later saves
            // store the new key.
            originalId = savedInstanceState.getInt("oriId");
            //从旧的重建
            AliveManager.getInstance().replaceProxyActivity(originalId, this);
            originalId = hashCode();
            if (AliveManager.getInstance().isTopProxy(this)) {
                skipResume = true;
                // True is passed here and in onResume, while false is passed only on a fresh
                // start.
                taskId = AliveManager.getInstance().launchApp(this, appCodeModel, true);
            }
        } else {
            originalId = hashCode();
            taskId = AliveManager.getInstance().launchApp(this, appCodeModel, false);
        }
        // Set on every path, so the first onResume after creation only clears this flag instead of
        // launching the app a second time.
        skipResume = true;
        View html = new View(this);
        setContentView(html);
        // Lifting a touch on the blank content view closes the proxy and reports it closed.
        html.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    finish();
                    AliveManager.getInstance().onProxyClosed(AppProxyActivity.this, appCodeModel, taskId);
                }
                return true;
            }
        });
    }

    public AppCodeModel getAppCodeModel(){
        return appCodeModel;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the current hash-based id so a recreated instance can find and replace this one
        // in AliveManager.
        savedInstanceState.putInt("oriId", originalId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String type = intent.getStringExtra("action");
        AppCodeModel appCodeModel = (AppCodeModel) intent.getSerializableExtra("appCode");
        if ("close".equals(type)) {
            // The request applies to this proxy only when the app codes match. Pri-area templates
            // then get a scale and slide-down exit, and any other template gets a push-right exit.
            if (appCodeModel.appCode.equals(this.appCodeModel.appCode)) {
                finish();
                String templateType = getAppCodeModel().getFrameTempType();

                if(FrameType.isPriAreaName(templateType)){
                    overridePendingTransition(AnimRes.wml_pri_exit_scale,AnimRes.wml_pri_exit_down_out);
                }
                else{
                    overridePendingTransition(AnimRes.wml_push_right_in, AnimRes.wml_push_right_out);
                }

            } else {
                // another app: finish self and forward the intent
                finish();
                forwardIntent(intent);
            }
        } else if ("clearTop".equals(type)) {
            if (appCodeModel.appCode.equals(this.appCodeModel.appCode)) {
                // For the same app, clearing startPath drops the page path parsed at creation from
                // the shared model.
                this.appCodeModel.startPath = null;
            } else {
                // another app: finish self and forward the intent
                finish();
                forwardIntent(intent);
            }
        }
    }

    /**
     * Restarts the intent only when it names an explicit component inside this package, and any
     * other intent is dropped without starting anything.
     */
    private void forwardIntent(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !getPackageName().equals(component.getPackageName())) {
            return;
        }
        // The selector is cleared and every URI-grant flag is masked off before restarting, so the
        // forwarded intent carries no URI permission grants.
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reported after the default back handling finishes the activity, passing the task id
        // obtained from launchApp.
        AliveManager.getInstance().onProxyClosed(this, appCodeModel, taskId);
    }

    protected void onResume() {
        super.onResume();
        // For example, on returning to this proxy after the first resume, skipResume is false, so
        // the app is launched again with true.
        if (!skipResume) {
            AliveManager.getInstance().launchApp(this, appCodeModel, true);
        } else {
            skipResume = false;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public int getTaskId() {
        return taskId;
    }

    @Override
    public boolean isDestroyed() {
        // Activity.isDestroyed exists only from API 17, so earlier versions always report false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return super.isDestroyed();
        }
        return false;
    }
}

/*
 * WMLActivity subclass that routes its lifecycle and navigation through AliveManager. finish() is
 * redirected: when the feature is disabled or the activity is not ready the app is closed, and
 * otherwise the frame listener is cleared and the app is moved to the background.
 * buildLaunchParams is the route to the real Activity.finish. Intent parsing registers the
 * activity with AliveManager, and page opening, URL checks and init completion also delegate to
 * it.
 */
package com.taobao.windmill.bundle.alive;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.taobao.windmill.bundle.WMLActivity;
import com.taobao.windmill.bundle.container.core.AppCodeModel;
import com.taobao.windmill.bundle.container.launcher.LauncherIntentParser;

public class WMLActivityX  extends WMLActivity {


    @Override
    public void finish(){
        // When AliveManager is disabled or the activity isn't ready, the app is closed. Otherwise
        // the activity survives by being moved to the background rather than finished.
        if(!AliveManager.getInstance().getEnabled() || !isReady()){
            AliveManager.getInstance().closeApp(this, getAppCodeModel());
        }else{
            if(getAppContext() != null) {
                if(getAppContext().getFrame() != null) {
                    // Detaches this activity from frame callbacks before it is moved to the
                    // background.
                    getAppContext().getFrame().setListener(null);
                }
            }
            AliveManager.getInstance().moveAppToBackground(this, getAppCodeModel());
        }
    }

    public void buildLaunchParams(){
        // Calls Activity's own finish, bypassing the override above.
        super.finish();
    }

    @Override
    protected void trackActivity() {
    }

    @Override
    protected AppCodeModel parseIntent(Intent intent) {
        AppCodeModel appCodeModel = null;
        // A serialized AppCodeModel in the appCode extra takes precedence, and otherwise the model
        // is parsed from the launcher intent. Either result is registered with AliveManager before
        // being returned.
        if (intent.getSerializableExtra("appCode") instanceof AppCodeModel) {
            appCodeModel = (AppCodeModel) intent.getSerializableExtra("appCode");
        } else {
            appCodeModel = LauncherIntentParser.parseAppCode(intent);
        }
        AliveManager.getInstance().addAliveActivity(appCodeModel, WMLActivityX.this);
        return appCodeModel;
    }

    @Override
    public boolean openUrl(String s){
        AliveManager.getInstance().openAppPage(WMLActivityX.this, getAppCodeModel(), s);
        return true;
    }

    @Override
    public void startActivityForResult(Intent intent, int code, @Nullable Bundle options) {
        if(intent != null && intent.getBooleanExtra("_wml_task_adjustment", false)) {
            // setFlags replaces every existing flag, so the intent ends up with exactly these
            // three: a new task, a separate task even if a matching one exists, and no recents
            // entry.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        }
        super.startActivityForResult(intent, code, options);
    }

    @Override
    public boolean isUrlAllowed(String s){
        return AliveManager.getInstance().returnToPreviousTask(this, getAppCodeModel());
    }

    @Override
    public void onSnapshot(String title ,Bitmap bitmap) {
        // A TaskDescription with a title and bitmap needs API 21, so older versions ignore the
        // snapshot.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(
                    title,
                    bitmap
            ));
        }
    }

    @Override
    public void onInitDone() {
        // Once initialisation completes, AliveManager is asked to clear the other apps relative to
        // this one.
        AliveManager.getInstance().clearOtherApps(this, getAppCodeModel());
    }
}

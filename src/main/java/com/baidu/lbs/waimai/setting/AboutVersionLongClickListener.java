/*
 * Does the same for the version label as the logo listener: it sets its own flag, and when the
 * logo flag is also set it opens the same page and resets both flags.
 */
package com.baidu.lbs.waimai.setting;

import android.view.View;

import com.baidu.lbs.waimai.web.WebLauncher;

final class AboutVersionLongClickListener implements View.OnLongClickListener {

    private AboutActivity activity;
    
    AboutVersionLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        activity.versionLongPressed = true;
        if (activity.logoLongPressed && activity.versionLongPressed) {
            WebLauncher.launch(activity, "http://dev-bridge.example:8090/wmjsbridge/jsbridge.html");
            activity.versionLongPressed = false;
            activity.logoLongPressed = false;
        }
        // True consumes the event, so no ordinary click fires after it.
        return true;
    }

}

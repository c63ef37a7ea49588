/*
 * Starts an activity for a custom WEB intent action with url and title extras; startActivity
 * throws ActivityNotFoundException if no activity handles that action.
 */
package me.ele.signin.util;

import android.app.Activity;
import android.content.Intent;

public class WebPageLauncher {
    public static void openWebPage(Activity activity, String title, String url) {
        Intent intent = new Intent("me.ele.intent.eussdk.WEB");
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }
}

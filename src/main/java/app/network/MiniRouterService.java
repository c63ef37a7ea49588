/*
 * Scheme handler that only writes a debug log; it ignores the context and scheme string it is
 * given and opens nothing.
 */
package app.network;

import android.content.Context;

import me.ele.star.waimaihostutils.common.logging.Log;

public class MiniRouterService implements SchemeHandler {
    public static final String TAG = "MiniRouterService";

    @Override
    public void handle(Context context, String s) {
        Log.d(TAG, "MiniRouterService openURL");
    }
}

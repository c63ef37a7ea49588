/*
 * Picks the frame-loop engine: the Choreographer one from Jelly Bean (API 16), where Choreographer
 * exists, and the Handler one below it.
 */
package com.baidu.lbs.waimai.waimaihostutils.homenavi;

import android.content.Context;
import android.os.Build;

public class ScrollEngineManager {

    public static IScrollEngine getScrollEngine(Context context, String symbol){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return ScrollEngine.getInstance(context, symbol);
        } else {
            return ScrollEngineCompat.getInstance(context, symbol);
        }
    }

}

/*
 * On API 16 (Jelly Bean) and later, returns the shared Choreographer ticker; otherwise returns the
 * shared Handler ticker. Both are shared per home-or-other id.
 */
package me.ele.star.waimaihostutils.homenavi;

import android.content.Context;
import android.os.Build;

public class TickerFactory {
    public static FrameTicker create(Context context, String id) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ?
                ChoreographerTicker.getInstance(context, id) : HandlerTicker.getInstance(context, id);
    }
}

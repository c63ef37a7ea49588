/* Stand-in for the Weibo share SDK's factory, which no registry serves. */
package app.network;

import android.content.Context;

public class WeiboShareApiFactory {

    public static WeiboShareApi createWeiboApi(Context context, String appKey) {
        return new WeiboShareApi(context, appKey);
    }
}

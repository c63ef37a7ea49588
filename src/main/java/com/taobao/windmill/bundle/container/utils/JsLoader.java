/*
 * Loads script text by path through an in-memory string cache, refreshing it from a key-value
 * store and falling back to the bundled asset of the same path. The cache is shared, so whatever
 * is stored for jsPath is served to later calls.
 */
package com.taobao.windmill.bundle.container.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.bundle.WindmillContext;
import com.taobao.windmill.bundle.alive.LruStringCache;
import com.taobao.windmill.service.KeyValueStore;

public class JsLoader {

  private static final String TAG = "LoadJsUtils";

  public static String loadJs(Context ctx, String jsPath, String debugUrl){
    // debug时每次都重新加载jsPath的内容
    String result = LruStringCache.getValue(jsPath);
    // Outside debug mode a cached non-empty value is returned at once; in debug mode the lookup is
    // redone on every call.
    if(TextUtils.isEmpty(result)|| CommonUtils.isDebuggable()) {
      KeyValueStore kvStore = WindmillContext.getInstance().getService(KeyValueStore.class);
      if (kvStore != null) {
        String update = null;
        try {
          if (CommonUtils.isDebuggable()) {
            // In debug mode the value returned by put(jsPath, debugUrl) is taken as the new
            // content instead of a get.
            update = kvStore.put(jsPath,debugUrl);
          } else {
            update = kvStore.get(jsPath);
          }
          if (!TextUtils.isEmpty(update)) {
            // Only the first 100 characters are logged.
            Log.e(TAG, "Hot update js is updated :" + update.substring(0, Math.min(100, update.length())));
            LruStringCache.putValue(jsPath, update);
          }
        } catch (Exception e) {
          Log.e("windmill", "readWorkerJs", e);
        }
      }

      // If neither the cache nor the store produced text, the asset at jsPath is read and cached,
      // which may store null or "" when the asset is missing.
      if(TextUtils.isEmpty(LruStringCache.getValue(jsPath))){
        LruStringCache.putValue(jsPath, FileUtils.readAsset(jsPath,ctx));
      }
      result = LruStringCache.getValue(jsPath);

    }
    return result;
  }

  public static String loadJs(Context ctx, String jsPath){
    // Passes an empty debugUrl.
    return loadJs(ctx,jsPath,"");
  }

}

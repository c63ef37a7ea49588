/*
 * Ends virtual pages along with their host activity: register subscribes this object to destroy
 * events, and each destroy reports every virtual page stored for that activity as destroyed to the
 * page-hit helper, then removes it from PageObjectStore. Activities destroyed before register is
 * called are not handled.
 */
package com.alibaba.ut.page;

import android.app.Activity;
import android.util.Log;

import com.ut.mini.UTPageHitHelper;

import app.network.ActivityLifecycleDispatcher;
import app.network.DebugLog;
import app.network.TraceLog;

import java.util.List;

/**
 * 页面生命周期监听器
 */

public class PageLifecycleCallbacks implements ActivityLifecycleDispatcher.DestroyListener {
    public void register() {
        ActivityLifecycleDispatcher.getInstance().addDestroyListener(this);
    }
    @Override
    public void onDestroy(Activity activity) {
        DebugLog.checkNotNull(null, "activity", activity);

        List<VirtualPageObject> virtualPageObjects = PageObjectStore.getPageObjects(activity);
        if (virtualPageObjects.size() > 0) {
            for (VirtualPageObject pageObject : virtualPageObjects) {
                // A failing report is only logged, so the page is still traced and removed from
                // the store.
                try {
                    UTPageHitHelper.getInstance().pageDestroyed(pageObject);
                } catch (Throwable e) {
                    Log.i("onActivityDestroyed", "onActivityDestroyed is exception");
                }
                TraceLog.log("" + pageObject.delegateActivityHashcode);
                PageObjectStore.remove(pageObject);
            }
        }
    }
}
